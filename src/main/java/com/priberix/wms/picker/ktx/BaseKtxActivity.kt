/*
 * Gives activities a main-thread coroutine scope that ends when the activity is destroyed.
 */
package com.priberix.wms.picker.ktx

import com.priberix.wms.picker.base.BaseActivity
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel

@Suppress("UNUSED")
abstract class BaseKtxActivity : BaseActivity(), CoroutineScope by MainScope() {

    /**
     * The parent teardown runs first, then the scope is cancelled.
     */
    override fun onDestroy() {
        super.onDestroy()
        cancel() //取消协程作用域
    }
}
