/*
 * Loads time options from a proxy API into a grid popup and opens it below an anchor. show opens
 * it at once when the grid already has data; otherwise it runs prefetch first and opens it only
 * from the completion callback. prefetch also preselects the option that was last saved locally.
 */
package com.priberix.wms.picker.popup

import android.view.View

import com.priberix.wms.picker.api.BaseAppProxyParam
import com.priberix.wms.picker.api.HttpApi
import com.priberix.wms.picker.api.ProxyRequest
import com.priberix.wms.picker.base.BaseActivity
import com.priberix.wms.picker.base.LocalDataManager
import com.priberix.wms.picker.common.CommonGridPopup
import com.priberix.wms.picker.common.PopupCallback
import com.priberix.wms.picker.ktx.ApiTypeToken
import com.priberix.wms.picker.model.PickedTimeBean1
import com.priberix.wms.picker.model.PickedTimeBean2
import com.priberix.wms.picker.util.ToastUtils
import com.ixlevia.picker.common.api.ApiFailException
import com.ixlevia.picker.common.ktx.launch

import kotlin.LazyThreadSafetyMode

class HPTimeChoosePopup(val activity: BaseActivity, private val callback: PopupCallback<PickedTimeBean1>?){

    /**
     * NONE mode adds no locking, so the popup must be touched from one thread only.
     */
    private val popup: CommonGridPopup<PickedTimeBean1> by lazy(mode = LazyThreadSafetyMode.NONE) {
        CommonGridPopup<PickedTimeBean1>(activity, callback)
    }

    fun prefetch(onComplete: (() -> Unit)? = null) {
        activity.launch {
            try {
                val result = HttpApi.request(
                    ProxyRequest("priberix-fulfillment-pick-api-TaskStatisticsDubbo-timeOption", BaseAppProxyParam()),
                    object : ApiTypeToken<PickedTimeBean2>() {}.type
                ) as PickedTimeBean2
                val lastTimeOption = LocalDataManager.getLastTimeOption()
                // Preselect the option that was chosen last time
                val selectedItem = result.option?.firstOrNull { "${it.id}" == lastTimeOption }
                popup.setSelectedItem(selectedItem)
                popup.refresh(result.option)
                onComplete?.invoke()
            } catch (e: ApiFailException) {
                // onComplete is skipped here, so a failed fetch started by show gives a toast and
                // no popup.
                ToastUtils.showShort(e.mBaseResult.message)
            }
        }
    }


    fun show(anchor: View) {
        if (popup.hasData()) {
            popup.show(anchor)
        } else {
            prefetch {
                popup.show(anchor)
            }
        }
    }
}
