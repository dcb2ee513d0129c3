/*
 * Lazily inflates VB through its static inflate(LayoutInflater) and, on first access, sets the
 * root as this Dialog's content view.
 */
package com.priberix.media.picker.base

import android.app.Dialog
import android.view.LayoutInflater
import androidx.viewbinding.ViewBinding

/**
 * 通过反射调用VB.inflate创建ViewBinding，并设置为Dialog的内容视图
 */
inline fun <reified VB : ViewBinding> Dialog.inflate(): Lazy<VB> = lazy {
    val layoutInflater = this@inflate.layoutInflater
    // Fails on first access if VB lacks this method.
    val inflateMethod = VB::class.java.getMethod("inflate", LayoutInflater::class.java)
    val binding = inflateMethod.invoke(null, layoutInflater) as VB
    setContentView(binding.root)
    binding
}
