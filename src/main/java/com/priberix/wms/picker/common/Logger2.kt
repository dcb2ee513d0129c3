/*
 * Discards every log call; the supplier lambdas are never invoked, so message text is never built.
 */
package com.priberix.wms.picker.common

object Logger2 {
    // Intentionally a no-op.
    fun d(tag: String, supplier: () -> String) {
    }

    // Intentionally a no-op.
    fun e(tag: String, supplier: () -> String) {
    }

    fun debug(tag: String, supplier: () -> String) = d(tag, supplier)

    fun error(tag: String, supplier: () -> String) = e(tag, supplier)
}
