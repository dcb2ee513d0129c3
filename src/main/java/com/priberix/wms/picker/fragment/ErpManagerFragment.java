/*
 * Shows a grid of the work modules the server returns for the user and opens each module's screen
 * on tap. refreshData, pull-to-refresh, the error page's button and bus event 7 all lead to
 * loadModules. On success, loadModules removes the id-13 module, stores whether it was present in
 * the stock config, and fills three parallel lists of names, icons and ids for ModuleAdapter,
 * which binds cells by position. updateViewState switches between the loading, error, module and
 * no-data pages. DividerItemDecoration spaces the three-column grid.
 */
package com.priberix.wms.picker.fragment;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dalrolor.collect.db.entity.ScanWare;
import com.dalrolor.collect.util.AppModule;
import com.dalrolor.collect.ui.activity.CCReceiveActivity;
import com.dalrolor.collect.ui.activity.CCSignTaskActivity;
import com.dalrolor.collect.ui.activity.WaybillNumberHelper;
import com.priberix.wms.picker.BusEvent.BaseEvent;
import com.priberix.wms.picker.api.ApiClient;
import com.priberix.wms.picker.config.ConfigManager;
import com.priberix.wms.picker.config.StockConfig;
import com.priberix.wms.picker.model.ErpModule;
import com.priberix.wms.picker.model.Store;
import com.priberix.wms.picker.network.ResultCallback;
import com.priberix.wms.picker.network.params.ApiParamWrapper;
import com.dalrolor.collect.util.ClickUtils;
import com.priberix.wms.picker.util.ImageLoader;
import com.priberix.wms.picker.util.Logger2;
import com.priberix.wms.picker.util.StringUtil;
import com.priberix.wms.picker.view.CommonEmptyView;
import com.priberix.wms.picker.view.RefreshLayout;
import com.rta.wms.picker.R;
import com.ixlevia.picker.common.session.UserSession;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ErpManagerFragment extends PickBaseFragment implements SwipeRefreshLayout.OnRefreshListener {
  /**
   * These are the page states kept in viewState. Only NET_ERROR_STATE makes the empty view's
   * button reload.
   */
  private static final int LODING_STATE = 100;
  private static final int NET_ERROR_STATE = 101;
  private static final int SHOW_MODULE_VIEW_STATE = 102;
  private static final int NO_DATA_STATE = 103;
  private int viewState;
  private CommonEmptyView emptyView;
  private TextView shopNameView;
  private RefreshLayout refreshLayout;
  /**
   * The server's list minus the id-13 module, or null after a failed request. Event type 7 reloads
   * only while this is null.
   */
  private List<ErpModule> erpModules;
  /**
   * These three lists are filled in one pass per load, so index i in each describes the same
   * module. The adapter and the click listener read them by position.
   */
  private List<String> moduleNames = new ArrayList<>();
  private List<String> moduleIcons = new ArrayList<>();
  private List<Long> moduleIds = new ArrayList<>();
  private RecyclerView moduleRecyclerView;
  private ModuleAdapter moduleAdapter;
  private GridLayoutManager gridLayoutManager;
  private StockConfig stockConfig;
  /**
   * True while a pull-to-refresh runs, so that loadModules skips the full-page loading state. Both
   * callbacks reset it to false.
   */
  private boolean refreshing = false;
  private boolean hasShelvesPermission = false;
  /**
   * Set when any loaded module has id 101 or 102, and later loads do not clear it. While it is
   * true, resuming or becoming visible rebinds the grid so the counts on those cells are fetched
   * again.
   */
  private boolean hasReceiveOrSignModule = false; //点击揽件和贴签
  /**
   * The id-13 module from the latest load that had one. It is removed from erpModules but kept
   * here.
   */
  private ErpModule shelvesModule;

  /**
   * Must run before each refill; otherwise the parallel lists would grow with every load and
   * repeat modules.
   */
  private void clearModuleData() {
    moduleNames.clear();
    moduleIds.clear();
    moduleIcons.clear();
  }

  private void loadModules() {
    // viewState becomes loading even during a swipe, but the full-page loading view appears only
    // when no swipe is active.
    viewState = LODING_STATE;
    if (!refreshing) {
      updateViewState(LODING_STATE);
    } else {
      // During a swipe the spinner stops at once, and the grid keeps its old cells until the
      // response arrives.
      refreshLayout.setRefreshing(false);
    }
    ApiClient.appProxyRequest(this, "priberix-fulfillment-produce-external-web-AppModuleDubboService-getAppModule",
        ApiParamWrapper.wrap(null, "req"), new ResultCallback<List<ErpModule>>() {
          @Override
          public void onResultError(String message, int code) {
            if (refreshLayout != null) {
              refreshLayout.setRefreshing(false);
            }
            // Setting erpModules to null marks the list as not loaded, so a later event of type 7
            // requests it again.
            viewState = NET_ERROR_STATE;
            updateViewState(viewState);
            erpModules = null;
            refreshing = false;
          }

          @Override
          public void onResult(List<ErpModule> result) { // 展示模块数据
            // Reset before the scan, so a load without module 13 clears a permission found
            // earlier.
            hasShelvesPermission = false;
            refreshLayout.setRefreshing(false);
            // Called so that stockConfig is re-read from ConfigManager before the shelves flag is
            // written to it below.
            getSelectedStore();
            clearModuleData();
            erpModules = result;
            if (StringUtil.listHaveValue(erpModules)) {
              // 遍历是否有货架模块
              for (ErpModule module : erpModules) {
                // Only the first module with id 13 is taken, because the loop stops there; a
                // second one would stay in the grid.
                if (module.getModuleId() == 13) {
                  hasShelvesPermission = true;
                  shelvesModule = module;
                  break;
                }
              }
              if (hasShelvesPermission) {
                // remove(Object) takes out that exact instance, so it gets no cell. This changes
                // the list the callback received.
                erpModules.remove(shelvesModule);
              }
              // The empty branch below stores the flag as well, then always false.
              stockConfig.setHaveDeleteShelvesPermisson(hasShelvesPermission);
              // For example, modules with ids 101, 13 and 104 leave entries for 101 and 104 at
              // positions 0 and 1, and hasReceiveOrSignModule becomes true.
              for (ErpModule module : erpModules) {
                moduleNames.add(module.getModuleName());
                moduleIcons.add(module.getIcon());
                moduleIds.add(module.getModuleId());
                if (module.getModuleId() == 101 || module.getModuleId() == 102) {
                  hasReceiveOrSignModule = true;
                }
              }
              // The adapter is created once and reused across loads.
              if (moduleAdapter == null) {
                moduleAdapter = new ModuleAdapter();
              }
              // Layout manager, divider, adapter and click listener are attached only on the first
              // successful load for each RecyclerView. Adding the decoration again would stack its offsets.
              if (moduleRecyclerView.getLayoutManager() == null) {
                // Three columns. DividerItemDecoration reserves 12 pixels to the right of and
                // below the cells, as its getItemOffsets decides.
                gridLayoutManager = new GridLayoutManager(getBaseActivity(), 3);
                moduleRecyclerView.setLayoutManager(gridLayoutManager);
                moduleRecyclerView.addItemDecoration(
                    new DividerItemDecoration(getBaseActivity(), 12));
                moduleRecyclerView.setAdapter(moduleAdapter);
                moduleAdapter.setOnRecyclerViewItemListener(new OnItemClickListener() {
                  @Override
                  public void onItemClickListener(View view, int position) {
                    ClickUtils.avoidDuplicateSubmit(view);
                    // Guards against a click on a cell that was bound from an older, longer list.
                    if (position >= moduleIds.size()) {
                      return;
                    }
                    // moduleIds holds Long values; the string round trip gives an int for the
                    // range test and the switch, so 105L becomes 105.
                    int moduleId = Integer.valueOf(String.valueOf(moduleIds.get(position)));
                    // The modules that read the stock store open the store choice first while none is chosen.
                    if (moduleId >= 104 && moduleId <= 110 && moduleId != 109 && getSelectedStore() == null) {
                      com.priberix.wms.picker.base.BaseActivity.startAction(getBaseActivity(), com.priberix.wms.picker.activity.ShopChooseActivity.class);
                      return;
                    }
                    switch (moduleId) {
                      case 101:
                        CCReceiveActivity.Companion.startAction(getBaseActivity());
                        break;
                      case 102:
                        CCSignTaskActivity.Companion.startAction(getBaseActivity());
                        break;
                      case 103: // the community group leaders' batch print
                        com.priberix.wms.picker.activity.PieceCommunityTotalPrint.startAction(getBaseActivity());
                        break;
                      case 104: // asset return to stock
                        com.priberix.wms.picker.base.BaseActivity.startAction(getBaseActivity(), com.priberix.wms.picker.assetback2stock.AssetBack2StockActivity.class);
                        break;
                      case 105: // pre-sale compensation
                        com.priberix.wms.picker.compensation.CompensationOrdersListActivity.actionToCompenSationOrderAct(getBaseActivity());
                        break;
                      case 106: // turnover-box statistics
                        com.priberix.wms.picker.containerstatistics.StatisticsActivity.actionToStatisticsAct(getBaseActivity());
                        break;
                      case 107: // the delivery check
                        com.priberix.wms.picker.base.BaseActivity.startAction(getBaseActivity(), com.priberix.wms.picker.dmscheck.DmscheckMainActivity.class);
                        break;
                      case 108: // the warehouse shelves
                        com.priberix.wms.picker.houseshelves.WareHouseShelvesActivity.actionToWareHouseShelvesAct(getBaseActivity(), 11);
                        break;
                      case 109: // the abnormal order search
                        com.priberix.wms.picker.activity.PickTaskSearchActivity.actionToOrderSearch(getBaseActivity());
                        break;
                      case 110: // the commodity lookup
                        com.priberix.wms.picker.base.BaseActivity.startAction(getBaseActivity(), com.priberix.wms.picker.activity.CommodityQueryActivity.class);
                        break;
                      // Ids outside 101 to 110 show a toast instead of opening a screen.
                      default:
                        getBaseActivity().showToastSafe(R.string.no_function_in_version, Toast.LENGTH_LONG);
                        break;
                    }
                  }
                });
              }
              // addData keeps a reference to moduleNames rather than a copy. That is why clearing
              // and refilling the lists must finish before this call.
              moduleAdapter.addData(moduleNames);
              viewState = SHOW_MODULE_VIEW_STATE;
              updateViewState(viewState);
            } else {
              stockConfig.setHaveDeleteShelvesPermisson(hasShelvesPermission);
              if (moduleAdapter != null) {
                // The adapter still points at moduleNames, now cleared, so the grid redraws empty
                // behind the no-data page.
                moduleAdapter.notifyDataSetChanged();
              }
              viewState = NO_DATA_STATE;
              updateViewState(viewState);
            }
            // Reset in both callbacks, so the next loadModules shows the full loading page unless
            // another swipe starts.
            refreshing = false;
          }
        });
  }

  /**
   * The item count comes from the list given to addData, while each cell's icon, name and id are
   * read by position from the fragment's parallel lists. The two must be the same size.
   */
  class ModuleAdapter extends RecyclerView.Adapter {
    private OnItemClickListener itemClickListener;
    private List<String> items;

    public void addData(List<String> list) {
      items = list;
      notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
      return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
      ModuleViewHolder h = (ModuleViewHolder) holder;
      final TextView textView = h.getTextView();
      final ImageView iconImage = h.getIconImage();
      LinearLayout linearLayout = h.getLinearLayout();
      // A new listener is set on every bind and captures the position at that time. This works
      // because addData always calls notifyDataSetChanged, which rebinds every cell.
      linearLayout.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          if (itemClickListener != null) {
            itemClickListener.onItemClickListener(((ModuleViewHolder) holder).getLinearLayout(), position);
          }
        }
      });
      TextView tvNumber_receive = h.getTvNumber();
      final String iconString = moduleIcons.get(position);
      final String name = moduleNames.get(position);
      // An empty icon or name leaves whatever the recycled holder showed before.
      if (!TextUtils.isEmpty(iconString)) {
        ImageLoader.load(iconImage, iconString);
      }
      if (!TextUtils.isEmpty(name)) {
        textView.setText(name);
      }
      // Ids 101 and 102 replace the server's name and icon with local resources and show a count
      // that WaybillNumberHelper fills into tv_number. All other cells hide that label so that a
      // recycled holder does not keep it.
      if (moduleIds.get(position) == 101) {
        WaybillNumberHelper.Companion.getReceiveNumber2(tvNumber_receive, getBaseActivity());
        textView.setText(getString(R.string.cc_receive));
        iconImage.setImageDrawable(getActivity().getDrawable(R.drawable.cc_receive_icon));
        tvNumber_receive.setVisibility(View.VISIBLE);
      } else if (moduleIds.get(position) == 102) {
        WaybillNumberHelper.Companion.getSignNumber2(tvNumber_receive, getBaseActivity());
        textView.setText(getString(R.string.cc_sign));
        iconImage.setImageDrawable(getActivity().getDrawable(R.drawable.cc_sign_icon));
        tvNumber_receive.setVisibility(View.VISIBLE);
      } else {
        tvNumber_receive.setVisibility(View.GONE);
      }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      // With a null parent, the item root's layout_* attributes are dropped and RecyclerView
      // supplies default layout params.
      return new ModuleViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.erp_item2, null));
    }

    public void setOnRecyclerViewItemListener(OnItemClickListener listener) {
      itemClickListener = listener;
    }

    public class ModuleViewHolder extends RecyclerView.ViewHolder {
      private TextView textView;
      private ImageView iconImage;
      private LinearLayout linearLayout;
      private TextView tvNumber;

      public ModuleViewHolder(View v) {
        super(v);
        textView = (TextView) v.findViewById(R.id.tv_name);
        iconImage = (ImageView) v.findViewById(R.id.iv);
        linearLayout = (LinearLayout) v.findViewById(R.id.lin_erp_item);
        tvNumber = (TextView) v.findViewById(R.id.tv_number);

      }


      public ImageView getIconImage() {
        return iconImage;
      }

      public LinearLayout getLinearLayout() {
        return linearLayout;
      }

      public TextView getTextView() {
        return textView;
      }

      public TextView getTvNumber() {
        return tvNumber;
      }
    }
  }

  /**
   * The adapter calls this with the cell's layout and its position in the parallel lists.
   */
  public interface OnItemClickListener {
    void onItemClickListener(View view, int pos);
  }

  @Nullable @Override public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    AppModule.Companion.initHttp();
    return super.onCreateView(inflater, container, savedInstanceState);
  }

  /**
   * Re-reads stockConfig from ConfigManager on every call and returns its chosen store, or null
   * when none is chosen.
   */
  private Store getSelectedStore() {
    stockConfig = ConfigManager.getStockConfig();
    return stockConfig.getSelectStore();
  }

  private void bindViews(View v) {
    emptyView = v.findViewById(R.id.erp_emptyview);
    shopNameView = v.findViewById(R.id.tv_shop);
    refreshLayout = v.findViewById(R.id.erp_refresh_layout);
    refreshLayout.setColorSchemeResources(R.color.common_blue);
    moduleRecyclerView = v.findViewById(R.id.erpRecycleList);
    // The listeners need emptyView and refreshLayout, so this runs after both are found.
    initListener();
  }

  /**
   * Does nothing until bindViews has set emptyView. After that, viewState is stored even for an
   * unknown state, and the default case leaves the page unchanged.
   */
  private void updateViewState(int state) {
    if (emptyView == null) {
      return;
    }
    this.viewState = state;
    switch (state) {
      case LODING_STATE:
        emptyView.setVisibility(View.VISIBLE);
        // Loading and no-data leave refreshLayout's visibility as it was; only the error state
        // hides it and only the module state shows it.
        emptyView.setViewState(0);
        break;
      case NET_ERROR_STATE:
        emptyView.setVisibility(View.VISIBLE);
        emptyView.setViewState(2);
        emptyView.setTitle("");
        emptyView.setBtnText(R.string.load_failed_click_to_retry);
        emptyView.setImg(R.drawable.ic_error_page);
        refreshLayout.setVisibility(View.INVISIBLE);
        break;
      case SHOW_MODULE_VIEW_STATE:
        emptyView.setVisibility(View.INVISIBLE);
        emptyView.setViewState(3);
        refreshLayout.setVisibility(View.VISIBLE);
        break;
      case NO_DATA_STATE:
        emptyView.setVisibility(View.VISIBLE);
        emptyView.setBtnText(R.string.loading_empty_label);
        emptyView.setImg(0);
        // The title is the user's phone number followed by the no-permission text.
        emptyView.setTitle(UserSession.getUserInfo().phoneNo + "," + getString(R.string.no_erp_right));
        emptyView.setViewState(1);
        break;
      default:
        break;
    }
  }

  private void initListener() {
    emptyView.setOnPaperBtnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // Only the error page reloads on this button; in any other state the click does nothing.
        if (viewState == NET_ERROR_STATE) {
          refreshData();
        }
      }
    });
    refreshLayout.setOnRefreshListener(this);
  }

  @Override
  protected void refreshData() {
    new ScanWare().deleteYesterdayCache();
    // Shows the first store of the signed-in user; with no stores the shop name keeps its previous
    // text.
    if (StringUtil.listHaveValue(UserSession.getUserInfo().stores)) {
      shopNameView.setText(UserSession.getUserInfo().stores.get(0).erpStoreName);
    }
    loadModules();
  }

  @Override
  protected int getLayoutId() {
    return R.layout.erp_manager_fragment_layout2;
  }

  @Override
  protected void onInitView(View layout) {
    bindViews(layout);
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {

    }
  }

  /**
   * getItemOffsets reserves dividerSize pixels to the right of and below each cell, leaving out
   * the last column's right side and the last row's bottom. onDraw paints the theme's listDivider
   * along every visible child's bottom and right edges.
   */
  class DividerItemDecoration extends RecyclerView.ItemDecoration {
    private Drawable divider;
    private final int[] ATTRS = new int[] { android.R.attr.listDivider };
    private int dividerSize;

    public DividerItemDecoration(Context context, int dividerSize) {
      this.dividerSize = dividerSize;
      TypedArray a = context.obtainStyledAttributes(ATTRS);
      divider = a.getDrawable(0);
      a.recycle();
    }

    /**
     * 获取列数
     */
    private int getSpanCount2(RecyclerView parent) {
      // 列数
      int spanCount = -1;
      // Returns -1 when the layout manager is neither kind of grid.
      RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
      if (layoutManager instanceof GridLayoutManager) {

        spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
      } else if (layoutManager instanceof StaggeredGridLayoutManager) {
        spanCount = ((StaggeredGridLayoutManager) layoutManager).getSpanCount();
      }
      return spanCount;
    }

    /**
     * In a grid, positions run left to right, so with 3 columns, positions 2, 5 and 8 end their
     * rows because (pos + 1) % spanCount is 0.
     */
    private boolean isLastColumn(RecyclerView parent, int pos, int spanCount, int childCount) {
      RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
      if (layoutManager instanceof GridLayoutManager) {
        if (((pos + 1) % spanCount) == 0)// 如果是最后一列，则不需要绘制右边
        {
          return true;
        }
      } else if (layoutManager instanceof StaggeredGridLayoutManager) {
        int orientation = ((StaggeredGridLayoutManager) layoutManager).getOrientation();
        if (orientation == StaggeredGridLayoutManager.VERTICAL) {
          if (((pos + 1) % spanCount) == 0)// 如果是最后一列，则不需要绘制右边
          {
            return true;
          }
        } else {
          // In a horizontal staggered grid, the last column starts at the largest multiple of
          // spanCount. For example, 7 items over 3 rows gives 6, so only position 6 qualifies.
          childCount = childCount - childCount % spanCount;
          if (pos >= childCount) {// 如果是最后一列，则不需要绘制右边
            return true;
          }
        }
      }
      return false;
    }

    private boolean isLastRow(RecyclerView parent, int pos, int spanCount, int childCount) {
      RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
      if (layoutManager instanceof GridLayoutManager) {
        // For example, 7 items over 3 columns gives 6, so only position 6 counts as last row. With
        // 6 items the threshold is also 6, so no position qualifies and a full final row still
        // gets bottom spacing.
        childCount = childCount - childCount % spanCount;
        if (pos >= childCount)// 如果是最后一行，则不需要绘制底部
        {
          return true;
        }
      } else if (layoutManager instanceof StaggeredGridLayoutManager) {
        int orientation = ((StaggeredGridLayoutManager) layoutManager).getOrientation();
        // StaggeredGridLayoutManager 且纵向滚动
        if (orientation == StaggeredGridLayoutManager.VERTICAL) {
          childCount = childCount - childCount % spanCount;
          // 如果是最后一行，则不需要绘制底部
          if (pos >= childCount) return true;
        } else // StaggeredGridLayoutManager 且横向滚动
        {
          // 如果是最后一行，则不需要绘制底部
          if ((pos + 1) % spanCount == 0) {
            return true;
          }
        }
      }
      return false;
    }

    /**
     * 绘制横向 item 分割线
     */
    public void drawHorizontal(Canvas canvas, RecyclerView parent) {
      int childCount = parent.getChildCount();
      for (int i = 0; i < childCount; i++) {
        View child = parent.getChildAt(i);
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
        final int left = child.getLeft() - params.leftMargin;
        // The line spans the child plus its margins and one divider width, so it reaches the
        // vertical line at the corner.
        final int right = child.getRight() + params.rightMargin + divider.getIntrinsicWidth();
        final int top = child.getBottom() + params.bottomMargin;
        final int bottom = top + divider.getIntrinsicHeight();
        divider.setBounds(left, top, right, bottom);
        divider.draw(canvas);
      }
    }

    /**
     * 绘制纵向 item 分割线
     */
    public void drawVertical(Canvas canvas, RecyclerView parent) {
      final int childCount = parent.getChildCount();
      for (int i = 0; i < childCount; i++) {
        final View child = parent.getChildAt(i);
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
        final int top = child.getTop() - params.topMargin;
        final int bottom = child.getBottom() + params.bottomMargin;
        final int left = child.getRight() + params.rightMargin;
        final int right = left + divider.getIntrinsicWidth();

        divider.setBounds(left, top, right, bottom);
        divider.draw(canvas);
      }
    }

    @Override
    public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
      int spanCount = getSpanCount2(parent);
      // Uses the adapter's count rather than the visible children, so the last row is judged over
      // the whole list.
      int childCount = parent.getAdapter().getItemCount();
      // The last-row test comes first, so a cell that is both in the last row and the last column
      // still gets right spacing.
      if (isLastRow(parent, itemPosition, spanCount, childCount))// 如果是最后一行，则不需要绘制底部
      {
        outRect.set(0, 0, dividerSize, 0);
      } else if (isLastColumn(parent, itemPosition, spanCount, childCount))// 如果是最后一列，则不需要绘制右边
      {
        outRect.set(0, 0, 0, dividerSize);
      } else {
        outRect.set(0, 0, dividerSize, dividerSize);
      }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
      // onDraw paints beneath the cells, into the space that getItemOffsets reserved.
      drawHorizontal(c, parent);
      drawVertical(c, parent);
    }
  }

  @Override public void onRefresh() {
    // Marks a swipe, so loadModules leaves the full-page state alone.
    refreshing = true;
    loadModules();
  }

  @Override public void onKeyDownF2() {
    super.onKeyDownF2();
  }

  @Override public void onKeyDownF1() {
    super.onKeyDownF1();
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Registered from onCreate to onDestroy, so events can arrive before bindViews has run.
    EventBus.getDefault().register(this);
  }

  @Override public void onDestroy() {
    EventBus.getDefault().unregister(this);
    super.onDestroy();
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventMainThread(BaseEvent event) {
    Logger2.e("ErpManagerFragment2", "onEventMainThread!!! recevied!,event.eventType = " + event.eventType);
    if (event == null) {
      return;
    }
    switch (event.eventType) {
      // 刷新店铺
      case 6:
        // With no chosen store, type 6 only calls getErpShopRightFlag and returns; with a store it
        // does nothing more here.
        if (ConfigManager.getStockConfig().getSelectStore() == null) {
          ConfigManager.getStockConfig().getErpShopRightFlag();
          return;
        }
        break;
      // 刷新模块菜单
      case 7:
        // Reloads only when the list was never loaded or the last request failed. A non-null empty
        // result counts as loaded.
        if (erpModules == null) {
          loadModules();
        }
        break;
      default:
    }
  }

  @Override public void onResume() {
    super.onResume();
    // Rebinding asks WaybillNumberHelper again for the counts on the 101 and 102 cells each time
    // the fragment resumes.
    if (hasReceiveOrSignModule) {
      moduleAdapter.notifyDataSetChanged();
    }
  }

  @Override public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
    // Does the same rebind when the fragment becomes visible to the user as a page.
    if (isVisibleToUser && hasReceiveOrSignModule) {
      moduleAdapter.notifyDataSetChanged();
    }
  }

}
