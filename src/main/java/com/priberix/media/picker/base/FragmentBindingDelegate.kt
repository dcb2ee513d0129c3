/*
 * Property delegate that gives a Fragment its ViewBinding by calling the binding class's static
 * bind(View) on the fragment's view at first read. An observer on the view lifecycle drops the
 * binding on destroy, so the first read after the view is recreated binds again.
 */
package com.priberix.media.picker.base

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.viewbinding.ViewBinding
import kotlin.reflect.KProperty

/**
 * Fragment懒加载ViewBinding实现
 */
class FragmentBindingDelegate<VB : ViewBinding>(private val bindingClass: Class<*>) {
    private var binding: VB? = null
    private var bound = false

    private fun requireBinding(): VB = binding ?: error("_binding未进行初始化")

    operator fun getValue(thisRef: Fragment, property: KProperty<*>): VB {
        if (!bound) {
            // Must be read while the view exists, because viewLifecycleOwner and requireView throw
            // otherwise.
            thisRef.viewLifecycleOwner.lifecycle.addObserver(object : LifecycleObserver {
                @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
                fun onDestroyView() {
                    binding = null
                    // 视图重建后需要重新绑定
                    bound = false
                }
            })
            val method = bindingClass.getMethod("bind", View::class.java)
            binding = method.invoke(null, thisRef.requireView()) as VB
            bound = true
        }
        return requireBinding()
    }
}
