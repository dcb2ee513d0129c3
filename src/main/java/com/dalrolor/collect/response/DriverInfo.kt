/*
 * Represents a driver by id and name, and a picker shows only the name.
 */
package com.dalrolor.collect.response

import com.contrarywind.interfaces.IPickerViewData

data class DriverInfo(var userId: Long, var userName: String) : IPickerViewData {
    override fun getPickerViewText(): String {
        return userName
    }
}
