/*
 * Contract for anything exposing a nullable character-sequence name.
 */
package com.priberix.wms.picker.common

interface NamedItem {
    val name: CharSequence?
}
