/*
 * Holds helpers for fetching configuration behind a progress dialog and for painting crate
 * counters. getConfig runs in a coroutine bound to the given activity. It shows a dialog, hashes
 * the password off the main thread, requests the configuration through the proxy, and always
 * dismisses the dialog at the end. setCrateTxtView walks a map of view ids to counts and sets each
 * counter's text, colour and background from its count.
 */
package com.priberix.wms.picker.util

import android.view.ViewGroup
import android.widget.TextView
import com.priberix.wms.picker.PickerAppHelper
import com.priberix.wms.picker.POSPreScan.ConfigInfo
import com.priberix.wms.picker.api.HttpApi
import com.priberix.wms.picker.api.ProxyRequest
import com.priberix.wms.picker.base.BaseActivity
import com.priberix.wms.picker.ktx.ApiTypeToken
import com.priberix.wms.picker.ktx.showToastShort
import com.priberix.wms.picker.network.params.AppProxyParamWrapper
import com.rta.wms.picker.R
import com.ixlevia.picker.common.api.ApiFailException
import com.ixlevia.picker.common.ktx.launch
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class UiUtils {
    companion object {
        fun getConfig(account: String, password: String, activity: BaseActivity) {
            launch(activity) {
                activity.showNewDialog()
                // MD5 is applied to the password first, and SHA-256 is then taken of that result.
                // This runs on the IO dispatcher so hashing does not block the UI thread.
                val encryptPassword =
                    withContext(Dispatchers.IO) {
                        HashUtils.getSHA256(
                            Md5Utils.md5(password)
                        )
                    }
                try {
                    val configInfo = HttpApi.request<ConfigInfo>(
                        ProxyRequest(
                            "priberix-fulfillment-pick-api-ConfigDubbo-getConfig",
                            AppProxyParamWrapper.train()
                        ), object : ApiTypeToken<ConfigInfo>() {}.type
                    )
                } catch (apiException: ApiFailException) {
                    // Only ApiFailException becomes a toast. Any other exception still propagates,
                    // but the finally block dismisses the dialog either way.
                    showToastShort(R.string.fail_to_get_config)
                } finally {
                    activity.dismissDialog()
                }
            }
        }

        /**
         * Each key must be the id of a TextView under viewGroup whose parent is a ViewGroup,
         * because the lookup and the cast below rely on it.
         */
        fun setCrateTxtView(viewGroup: ViewGroup, boxCountMap: Map<Int, Int>) {
            for((viewId, count) in boxCountMap) {
                val tv = viewGroup.findViewById<TextView>(viewId)
                // Positive counts show the number in black on the red shape. Zero or negative
                // counts show "0" in gray on the b3b3b3 shape. For example, 3 shows "3" and -2
                // shows "0".
                if (count > 0) {
                    tv.text = count.toString()
                    // Text colour goes on the TextView, but the background is set on its parent.
                    tv.setTextColor(PickerAppHelper.getContext().getColor(R.color.black))
                    (tv.parent as ViewGroup).background = PickerAppHelper.getContext().getDrawable(R.drawable.shape_crate_number_red)
                } else {
                    tv.text = "0"
                    tv.setTextColor(PickerAppHelper.getContext().getColor(R.color.text_gray))
                    (tv.parent as ViewGroup).background = PickerAppHelper.getContext().getDrawable(R.drawable.shape_crate_number_b3b3b3)
                }
            }
        }
    }
}
