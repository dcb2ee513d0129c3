/*
 * Drives the footer's progress bar and text from three flags: loading, hasMore and failed.
 * prepareLoadMore shows progress, sets loading and calls the listener. It then returns early until
 * onLoadSuccess or onLoadFailed clears loading. Tapping the text retries through the same path.
 */
package com.priberix.wms.loadmore

import android.view.View
import android.widget.ProgressBar
import android.widget.TextView

class DefaultLoadMoreViewHolder(itemView: View) : LoadMoreViewHolder(itemView) {
    private val progressBar: ProgressBar = itemView.findViewById(R.id.progress_bar)
    private val loadingText: TextView = itemView.findViewById(R.id.tv_loading)

    private var loading: Boolean = false
    private var hasMore = true
    private var failed = false

    init {
        loadingText.setOnClickListener { onLoadMoreClick(it) }
        progressBar.visibility = View.GONE
    }

    private fun onLoadMoreClick(view: View) {
        prepareLoadMore()
    }

    fun isLoading() = loading

    fun setLoading(loading: Boolean) {
        this.loading = loading
    }


    override fun onBindView() {
        // While a load runs, a rebind leaves the views as they are; otherwise no-more wins over
        // failure.
        if (!loading) {
            progressBar.visibility = View.GONE
            when {
                !hasMore -> loadingText.setText(R.string.lm_no_more_data)
                failed -> loadingText.setText(R.string.lm_loading_failed)
                else -> loadingText.text = null
            }
        }
    }

    override fun onLoadFailed() {
        loading = false
        failed = true

        progressBar.visibility = View.GONE
        loadingText.setText(R.string.lm_loading_failed)
    }

    override fun onLoadSuccess(hasMore: Boolean) {
        loading = false
        failed = false
        this.hasMore = hasMore

        // 没有更多数据
        if (!hasMore) {
            progressBar.visibility = View.GONE
            loadingText.setText(R.string.lm_no_more_data)
        } else {
            // With more data, onBindView hides progress and clears the text, because loading and
            // failed are now false.
            onBindView()
        }
    }

    override fun prepareLoadMore() {
        if (loading) return

        if (hasMore) {
            progressBar.visibility = View.VISIBLE
            loadingText.setText(R.string.lm_loading)

            loading = true
            loadMoreListener?.onLoadMore()
        } else {
            loadingText.setText(R.string.lm_no_more_data)
        }
    }
}
