/*
 * Anything that exposes a nullable display name.
 */
package com.priberix.wms.picker.common

interface NamedItem2 {
    val name: String?
}
