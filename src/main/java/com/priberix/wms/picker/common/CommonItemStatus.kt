/*
 * A status code with a display title that serves as its name; two instances are equal when both
 * the code and the title match.
 */
package com.priberix.wms.picker.common

import com.ixlevia.picker.common.model.BaseModel

class CommonItemStatus(
    val status: Int,
    val title: String
) : BaseModel(), NamedItem2 {

    override val name: String? get() {
        return title
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as CommonItemStatus

        if (status != other.status) return false
        if (title != other.title) return false

        return true
    }

    /**
     * Status 2 with title "A" hashes to 31*2+65 = 127.
     */
    override fun hashCode(): Int {
        return 31 * status + title.hashCode()
    }

}
