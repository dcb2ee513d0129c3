/*
 * Gives callers access to the hosting BaseActivity.
 */
package com.priberix.wms.picker.common

import com.priberix.wms.picker.base.BaseActivity

interface BaseActivityProvider {
    val baseActivity: BaseActivity
}
