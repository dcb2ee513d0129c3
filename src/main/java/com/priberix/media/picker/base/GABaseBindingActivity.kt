/*
 * Base activity that reads the ViewBinding once from the subclass's abstract binding property in
 * onCreate and sets its root as the content view.
 */
package com.priberix.media.picker.base

import android.os.Bundle
import android.util.Log
import androidx.viewbinding.ViewBinding

abstract class GABaseBindingActivity<VB : ViewBinding> : GABaseActivity() {

    /**
     * ViewBinding
     */
    private var viewBinding: VB? = null

    /**
     * 用来初始化ViewBinding的方法
     *
     * @return ViewBinding
     */
    abstract val binding: VB

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Read after super.onCreate, so the content view is set only after the base setup.
        viewBinding = binding
        if (viewBinding == null) {
            Log.d("Warning", "getBinding()为空，如需使用ViewBinding请进行相关配置")
        } else {
            setContentView(viewBinding!!.root)
        }
    }
}
