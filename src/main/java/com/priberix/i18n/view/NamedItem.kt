package com.priberix.i18n.view

interface NamedItem {
    /**
     * Get name to display
     *
     * @return name to display
     */
    val name: String?
}
