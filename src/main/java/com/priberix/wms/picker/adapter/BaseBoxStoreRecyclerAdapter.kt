/*
 * Feeds a list adapter from an ObjectBox query and hands each result to refresh on the main
 * thread. changeQuery sets up a live subscription that reruns the query on the IO scheduler
 * whenever the entity's box changes. reload runs the query once. setOffsetAndLimit changes the
 * paging window and then reloads. Both paths share mQuery, offset and limit, and each path
 * disposes its previous observer before subscribing again.
 */
package com.priberix.wms.picker.adapter

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import com.priberix.wms.picker.rx.BaseObserver
import com.priberix.wms.picker.rx.BaseSingleObserver
import com.priberix.wms.picker.rx.BoxRx
import io.objectbox.BoxStore
import io.objectbox.query.Query
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.lang.reflect.ParameterizedType
import java.util.concurrent.Callable
import java.util.concurrent.TimeUnit

abstract class BaseBoxStoreRecyclerAdapter<T, VH : RecyclerView.ViewHolder>(context: Context, val boxStore: BoxStore, mQuery: Query<T>?) : BaseListAdapter2<T, VH>(context) {
    var mQuery: Query<T>? = mQuery
    private var queryObserver: BaseObserver<List<T>>? = null
    private var reloadObserver: BaseSingleObserver<List<T>>? = null
    private var offset: Long = 0

    private var limit: Long = 0

    init {
        // The live subscription starts during construction, so it exists before any subclass code
        // has run.
        changeQuery()
    }

    /**

     * 实体类类型

     * @return 类型
     */
    private fun entityClass(): Class<T> {

        // The subclass must extend this adapter directly with a concrete entity as the first type
        // argument. For example, class A : BaseBoxStoreRecyclerAdapter<Order, VH> yields
        // Order.class, and otherwise the cast fails.
        val type = this.javaClass.genericSuperclass

        return (type as ParameterizedType).actualTypeArguments[0] as Class<T>

    }

    /**

     * 执行数据请求

     * @return list

     */
    private fun queryItems(): List<T> {
        // A null query yields an empty list instead of null.
        return mQuery?.find(offset, limit) ?: listOf()
    }

    /**

     * 取消请求

     */
    fun cancelSubscription() {
        // Only the live box observer is disposed here; a reload that is in flight keeps running.
        queryObserver?.dispose()
    }

    /**

     * 查询数据并观察变化

     */
    fun changeQuery() {
        // Without a query, nothing is subscribed and an existing subscription is left untouched.
        if (mQuery == null) return

        cancelSubscription()
        queryObserver = object : BaseObserver<List<T>>() {

            override fun onErrorLogic(e: Throwable) {
                e.printStackTrace()
            }

            override fun onNextLogic(t: List<T>?) {
                refresh(t)
            }

        }
        // Box changes that arrive within 300 ms of each other collapse into a single query, and
        // the result is delivered on the main thread.
        BoxRx.observable(boxStore, entityClass()).debounce(300, TimeUnit.MILLISECONDS).map { queryItems() }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(queryObserver!!)

    }

    /**

     * 查询重置数据

     */
    fun reload() {

        if (mQuery == null) return



        // Disposing the earlier reload means only the latest reload's result reaches refresh.
        reloadObserver?.dispose()

        reloadObserver = object : BaseSingleObserver<List<T>>() {

            override fun onErrorLogic(e: Throwable) {

                e.printStackTrace()

            }



            override fun onSuccessLogic(t: List<T>?) {

                refresh(t)

            }

        }

        Single.fromCallable(object : Callable<List<T>> {

            override fun call(): List<T> {

                return queryItems()

            }

        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(reloadObserver!!)

    }



    /**

     * 设置limit 和 offset 重新设置查询

     * @param offset offset

     * @param limit limit

     */
    fun setOffsetAndLimit(offset: Long, limit: Long) {
        this.offset = offset
        this.limit = limit
        // The reload reads the new offset and limit just stored.
        reload()
    }
}
