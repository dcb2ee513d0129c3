/*
 * Wraps another RecyclerView adapter and appends one footer row, shown only when enabled and the
 * wrapped list is non-empty. Inner positions pass through unchanged and the footer sits at
 * adapter.itemCount. A proxy observer registered at construction forwards inner changes. A scroll
 * listener added on attach calls prepareLoadMore, and load results reach the footer holder kept
 * from the last onCreateViewHolder.
 */
package com.priberix.wms.loadmore

import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

/**
 *
 * @desc 装饰者模式：持有基础adpter的引用，并在基础adapter的基础上改造出一个适配器
 */
class LoadMoreAdapter<VH : RecyclerView.ViewHolder> @JvmOverloads constructor(
    val adapter: RecyclerView.Adapter<VH>,
    private val loadMoreViewFactory: LoadMoreViewFactory = DefaultLoadMoreViewFactory()) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Set by the scroll listener from the latest dy while scrolling, and read once scrolling
     * stops.
     */
    var scrollingDown = false
    private var loadMoreEnabled = true
    /**
     * Holds only the most recently created footer holder and stays null until the footer is first
     * created, so the forwarding methods below do nothing before then.
     */
    private var loadMoreViewHolder: LoadMoreViewHolder? = null
    var loadMoreListener: LoadMoreListener? = null

    private val scrollListener: RecyclerView.OnScrollListener by lazy(LazyThreadSafetyMode.NONE) {
        LoadMoreScrollListener(this)
    }

    init {
        // 注册基础adapter数据变化观察者，基础adapter调用notifyXxx()时我们就能收到
        adapter.registerAdapterDataObserver(AdapterDataObserverProxy(this))
    }

    private fun shouldShowLoadMore(): Boolean = loadMoreEnabled && adapter.itemCount > 0

    override fun getItemCount(): Int {// 总条目 = 正常条目 + 1个加载更多View
        // Example: 10 inner items with loading enabled gives 11, with the footer at position 10; 0
        // inner items gives 0 and no footer.
        return if (shouldShowLoadMore()) adapter.itemCount + 1 else adapter.itemCount
    }

    override fun getItemViewType(position: Int): Int {
        // 不显示加载更多条目时，所有条目都属于被包裹的列表
        if (!shouldShowLoadMore() && position >= 0 && position < adapter.itemCount) {
            return adapter.getItemViewType(position)
        }
        // With the footer shown, positions below adapter.itemCount keep the inner type and every
        // later position gets the footer type.
        return if (shouldShowLoadMore() && position < adapter.itemCount) {
            adapter.getItemViewType(position)// 使用被包裹的列表正常布局的ViewTypeId
        } else {
            LoadMoreViewHolder.VIEW_TYPE_LOAD_MORE// 使用给自己设定的ViewTypeId，表明是加载更多View
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        recyclerView.addOnScrollListener(scrollListener)
        val layoutManager = recyclerView.layoutManager
        if (layoutManager is GridLayoutManager) {
            val lookup = object : GridLayoutManager.SpanSizeLookup() {
                // The footer takes the whole row and every other item one span; this replaces any
                // lookup set before.
                override fun getSpanSize(position: Int): Int {
                    return if (getItemViewType(position) == LoadMoreViewHolder.VIEW_TYPE_LOAD_MORE) {
                        layoutManager.spanCount
                    } else {
                        1
                    }
                }
            }
            layoutManager.spanSizeLookup = lookup
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (getItemViewType(position) == LoadMoreViewHolder.VIEW_TYPE_LOAD_MORE) {
            (holder as LoadMoreViewHolder).onBindView()
        } else {
            // The cast holds because every non-footer holder comes from the wrapped adapter's
            // onCreateViewHolder.
            adapter.onBindViewHolder(holder as VH, position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == LoadMoreViewHolder.VIEW_TYPE_LOAD_MORE) {
            loadMoreViewHolder = loadMoreViewFactory.createLoadMoreView(parent)
            // Copies the current listener, so a listener set later reaches this holder only
            // through prepareLoadMore.
            loadMoreViewHolder?.loadMoreListener = loadMoreListener
            return loadMoreViewHolder!!
        } else {
            return adapter.onCreateViewHolder(parent, viewType)
        }
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        recyclerView.removeOnScrollListener(scrollListener)
    }

    fun onLoadFailed() {
        if (loadMoreViewHolder != null) {
            loadMoreViewHolder?.onLoadFailed()
        }
    }

    /**
     * 加载成功后被调用，hasMore 是否还有更多数据的标志
     */
    fun onLoadSuccess(hasMore: Boolean) {
        if (loadMoreViewHolder != null) {
            loadMoreViewHolder?.onLoadSuccess(hasMore)
        }
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        if (holder !is LoadMoreViewHolder) return

        val lp = holder.itemView.layoutParams
        if (lp is StaggeredGridLayoutManager.LayoutParams) {
            // Staggered grids have no span lookup, so the footer is made full width through its
            // layout params when attached.
            lp.isFullSpan = true
        }
    }

    fun prepareLoadMore() {
        if (loadMoreViewHolder != null) {
            loadMoreViewHolder?.loadMoreListener = loadMoreListener
            loadMoreViewHolder?.prepareLoadMore()
        }
    }

    /**
     * 可手动设置true、false来自行控制是否显示加载更多条目
     */
    fun setLoadMoreEnable(enable: Boolean) {
        // Repeated calls with the same value skip the full refresh.
        if (loadMoreEnabled == enable) return

        loadMoreEnabled = enable
        notifyDataSetChanged()
    }
}
