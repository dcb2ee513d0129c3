package com.dalrolor.collect.response

import com.contrarywind.interfaces.IPickerViewData as a

data class DriverInfo(var userId: Long, var userName: String) : a {
    /**
     * Text for this entry is userName only; userId is not included.
     */
    override fun getPickerViewText(): String {
        return userName
    }
}
