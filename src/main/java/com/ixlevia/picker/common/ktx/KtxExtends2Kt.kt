/*
 * General Kotlin extensions for activities, views, LiveData, dialogs, collections, files and
 * coroutines. Most are independent one-step helpers. LifecycleOwner.launch ties a coroutine to a
 * lifecycle, and the owner-first launch delegates to it. The JvmName annotation on that second
 * launch keeps the two functions from clashing on the JVM. apiResultLiveData pairs MutableLiveData
 * with the ApiResult types, and hide exposes a MutableLiveData as read-only.
 */
@file:JvmName("KtxExtends2Kt")
package com.ixlevia.picker.common.ktx

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.text.TextUtils
import android.view.View
import android.widget.ExpandableListView

import androidx.annotation.UiThread
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.ixlevia.picker.common.api.ApiResult

import java.io.Closeable
import java.io.File
import java.util.Locale

import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

inline fun <reified T : Activity> Activity?.startActivity() {
    // A null activity starts nothing instead of failing.
    if (this == null) return
    this.startActivity(Intent(this, T::class.java))
}

/**
 * 不被其他任何元素包含
 */
inline fun <T, U> Iterable<T>.subtractCustom(other: Iterable<U>, predicate: (T, U) -> Boolean): List<T> {
    // Keeps each element for which predicate matches no element of other. For example, [1,2,3]
    // minus [2] with equality gives [1,3]. An empty other keeps every element.
    return filter { e ->
        other.none { s ->
            predicate(e, s)
        }
    }
}

/**
 * 被其他任何元素包含
 */
inline fun <T, U> Iterable<T>.intersectCustom(other: Iterable<U>, predicate: (T, U) -> Boolean): List<T> {
    // Keeps each element that matches at least one element of other. An empty other gives an empty
    // list.
    return filter { e ->
        other.any { s ->
            predicate(e, s)
        }
    }
}

fun View.isVisible(): Boolean {
    return visibility == View.VISIBLE
}

fun View.isInvisible(): Boolean {
    return visibility == View.INVISIBLE
}

fun View.isGone(): Boolean {
    return visibility == View.GONE
}

fun <T> mutableLiveData(): MutableLiveData<T> {
    return MutableLiveData()
}

/**
 * The same object is returned, typed as read-only LiveData.
 */
fun <T> MutableLiveData<T>.hide(): LiveData<T> {
    return this
}

/**
 * 安全显示dialogFragment
 */
fun DialogFragment.showSafely(fragmentManager: FragmentManager?, tag: String) {
    // A null manager shows nothing.
    fragmentManager ?: return
    val transaction = fragmentManager.beginTransaction()
    // A fragment not yet added is added under tag, and a detached one is reattached. Otherwise the
    // transaction commits empty.
    if (!isAdded) {
        transaction.add(this, tag)
    } else if (isDetached) {
        transaction.attach(this)
    }
    // The commit runs synchronously and allows state loss, so it does not throw after the host has
    // saved its state.
    transaction.commitNowAllowingStateLoss()
}

fun List<Long>.toArray(): LongArray {
    // Copies the boxed list into a primitive array in iteration order. For example, [5,7] gives a
    // LongArray of 5 and 7.
    val ls = LongArray(size)
    var i = 0
    forEach {
        ls[i++] = it
    }
    return ls
}

fun <T> apiResultLiveData(): MutableLiveData<ApiResult<T>> {
    return MutableLiveData()
}

fun ExpandableListView.expandAllGroup() {
    val adapter = expandableListAdapter ?: return
    // Expands groups 0 through groupCount minus 1, and a missing adapter skips the loop.
    for (i in 0 until adapter.groupCount) {
        expandGroup(i)
    }
}

fun String.inArrays(vararg arrays: String) :Boolean{
    arrays.forEach {
        // Returns at the first equal string, and with no arguments the result is false.
        if (TextUtils.equals(this, it))
            return true
    }

    return false
}

/**
 * 关闭时忽略受检异常，运行时异常照常抛出
 */
fun Closeable.closeQuietly() {
    try {
        close()
    } catch (e: RuntimeException) {
        throw e
    } catch (e: Exception) {
    }
}

/**
 * 父目录不存在时创建
 */
fun File.ensureParent() {
    // A path with no parent does nothing. mkdirs creates every missing ancestor, and its result is
    // ignored.
    val parent = parentFile ?: return
    if (!parent.exists()) {
        parent.mkdirs()
    }
}

/**
 * 创建并绑定LifecycleOwner的生命周期
 * onDestroy的时候自动取消协程
 */
@UiThread
inline fun LifecycleOwner.launch(crossinline block: suspend () -> Unit): Job {
    // Each call uses a new main-thread scope, so the job is cancelled only by the observer below
    // or by the caller.
    val job = MainScope().launch(block = { block() })
    lifecycle.addObserver(object : DefaultLifecycleObserver {

        // Cancels the coroutine when the owner is destroyed. The observer then removes itself, so
        // the lifecycle no longer holds it.
        override fun onDestroy(owner: LifecycleOwner) {
            job.cancel()
            lifecycle.removeObserver(this)
        }
    })

    return job
}

/**
 * The same, with the owner given as the first argument.
 */
@UiThread
@JvmName("launchWithOwner") // LifecycleOwner.launch above has the same JVM signature
inline fun launch(owner: LifecycleOwner, crossinline block: suspend () -> Unit): Job = owner.launch(block)

@Suppress("DEPRECATION")
fun Context.getLocale(): Locale {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        // From API 24 on, the first entry of the locale list is the primary locale. Older versions
        // have only the single deprecated field.
        resources.configuration.locales[0]
    } else {
        resources.configuration.locale
    }
}
