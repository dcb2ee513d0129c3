/*
 * Shows the orders a picker can grab from the fulfillment service, lets the picker grab one, and
 * displays counts of grabbed and waiting orders. Refreshes, swipe gestures and bus events call
 * requestOrderList and requestStatistics. The list result picks a page state, and updatePageState
 * uses it to switch the empty view, the layouts and the activity tag. The statistics result is
 * cached and drawn into the count views, and its waiting count also feeds the limit checks that
 * run before snatchOrder sends a grab request. A successful grab reloads both the list and the
 * counts.
 */
package com.priberix.wms.picker.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.priberix.wms.picker.BusEvent.BaseEvent;
import com.priberix.wms.picker.POSPreScan.ConfigUtil;
import com.priberix.wms.picker.activity.MainActivity;
import com.priberix.wms.picker.adapter.OrderActionListener;
import com.priberix.wms.picker.adapter.SnatchOrderAdapter;
import com.priberix.wms.picker.api.ApiClient;
import com.priberix.wms.picker.base.DPApplication;
import com.priberix.wms.picker.base.LocalDataManager;
import com.priberix.wms.picker.common.BackTopScrollListener;
import com.priberix.wms.picker.dao.DaoProvider;
import com.priberix.wms.picker.ktx.ChangePickStatusLogic;
import com.priberix.wms.picker.ktx.PickStatusCallback;
import com.priberix.wms.picker.manager.PlayAudioManager;
import com.priberix.wms.picker.model.PickTask;
import com.priberix.wms.picker.model.SnatceCountBean;
import com.priberix.wms.picker.model.SnatcheResultBean2;
import com.priberix.wms.picker.network.ResultCallback;
import com.priberix.wms.picker.network.params.AppProxyParamWrapper;
import com.priberix.wms.picker.network.params.SnatcheOrderParams;
import com.priberix.wms.picker.smartassign.SmartAssignSetting;
import com.dalrolor.collect.util.ClickUtils;
import com.priberix.wms.picker.util.DialogUtil;
import com.priberix.wms.picker.util.Logger2;
import com.priberix.wms.picker.util.StringUtil;
import com.priberix.wms.picker.util.ToastUtils;
import com.priberix.wms.picker.view.CommonEmptyView;
import com.priberix.wms.picker.view.PickRateView;
import com.rta.wms.picker.R;

import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

public class SnatcheOrderFragment extends PickBaseFragment implements  SwipeRefreshLayout.OnRefreshListener {
	private final String TAG = "SnatcheOrderFragment";
    private RecyclerView recyclerView;
    private SnatchOrderAdapter adapter;
    private SwipeRefreshLayout refreshLayout;
	private ImageView upTopImage;
	private CommonEmptyView emptyView;
	private RelativeLayout middleLayout;
	private LinearLayout bottomLayout;
	/**
	 * Last statistics result, kept so onInitView can redraw the counts when the view is rebuilt;
	 * null until the first successful statistics reply.
	 */
	private SnatceCountBean snatceCountBean;
	private TextView snatchedOrderCountView;
	private TextView snatchedProCountView;
	private TextView snatchingOrderCountView;
	private TextView snatchingProCountView;
	private PickRateView pickRateView;
	// 页面状态：100 加载中，102 有数据，103 未开工，104 无数据，1001 请求失败
	private int pageState;
	/**
	 * Text shown as the empty-view title in state 1001; the list error callback sets it just
	 * before switching state.
	 */
	private String errorMessage;
	private SmartAssignSetting smartAssignSetting;
	private View newOrderInfoView;

	@Override
	protected void onInitView(View view) {
		// Must run first: updatePageState uses emptyView and the layouts without null checks.
		initViews(view);
		updatePageState(pageState);
		updateCountViews(snatceCountBean);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.snatche_fragment_layout;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.up_top_img:
				recyclerView.smoothScrollToPosition(0);
				break;
			case R.id.right_men1:
				querySmartAssignConfig();
				break;
			default:
				break;
		}
	}

	/**
	 * Copies of the last non-null statistics; they stay 0 until a reply arrives, and waitPickCount
	 * drives the waiting-order limit in onSnatchClick.
	 */
	private int grabPickCount = 0;
	private int grabPickCategorySum = 0;
	private int waitPickCount = 0;
	private int waitCategorySum = 0;
    private OrderActionListener snatchClickListener = new OrderActionListener() {

		@Override
		public void onSnatchClick(@NotNull View view, @NotNull  SnatcheResultBean2 item) {
			ClickUtils.avoidDuplicateSubmit(view, 2);
			int limit = ConfigUtil.getGrabOrderCategorySafely();
			int pickCount = item.getCategorySum();
			long localResult = getLocalGrabOrderNum();
			// The SKU limit applies only when local waiting tasks exist and the limit is positive.
			// Example: limit 50, local sum 40, item 15 gives 55 > 50, so a dialog appears and
			// nothing is sent; with a local sum of 0, any item passes.
			if (localResult != 0 && (pickCount + localResult > limit) && limit > 0) { //抓单sku总数大于限制
				// getContext() is null once the fragment is detached; that failure is caught and
				// printed instead of crashing the tap.
				try {
					String showInfo = getContext().getString(R.string.snatch_order_sku_limit_info, String.valueOf(limit));
					DialogUtil.showCommonNoticeDialog(getBaseActivity(),R.string.snatch_order_except_title,showInfo);
				}catch (Exception e){
					e.printStackTrace();
				}
			} else {
				int backFlag = ConfigUtil.getGrabOrderNumSafely();
				// Second check, reached only after the SKU check passes. Example: limit 3 with 3
				// orders waiting blocks the grab, while 0 waiting always passes whatever the
				// limit.
				if (waitPickCount != 0 && waitPickCount >= backFlag) {  //待抓单数大于限制
					try {
						String showInfo = getContext().getString(R.string.snatch_order_except_info, String.valueOf(backFlag));
						DialogUtil.showCommonNoticeDialog(getBaseActivity(),R.string.snatch_order_except_title,showInfo);
					}catch (Exception e){
						e.printStackTrace();
					}
				} else {
					snatchOrder(item.getTaskId());
				}
			}
		}

		@Override
		public void onItemClick(@NotNull SnatcheResultBean2 item) {
		}
	};

	private void snatchOrder(long taskId) {
		if (getBaseActivity() == null)
			return;
		// Both callbacks below dismiss this dialog.
		getBaseActivity().showDialog(getContext().getString(R.string.snatche_order_snatching), false);
		ApiClient.appProxyRequest(this, "priberix-fulfillment-pick-api-GrabOrderDubbo-grabOrderProcess", AppProxyParamWrapper.train(new SnatcheOrderParams(taskId)), new ResultCallback<Void>() {
			@Override
			public void onResultError(String msg, int code) {
				getBaseActivity().dismissDialog();
				// An empty server message falls back to the generic failure text.
				if (StringUtil.isEmpty(msg)) {
					showToastText(getContext().getString(R.string.snatche_order_action_failed), 2000);
				}else{
					showToastText(msg, 2000);
				}
				PlayAudioManager.getInstance(getContext()).playNoticeSound(14);
				// Counts are reloaded even after a failed grab, so they follow the server's state.
				requestStatistics();
			}

			@Override
			public void onResult(Void result) {
				getBaseActivity().dismissDialog();
				PlayAudioManager.getInstance(getContext()).playNoticeSound(13);
				// Reloads without a dialog, so the grabbed task leaves the list, and refreshes the
				// counts.
				requestOrderList(false);
				requestStatistics();
			}
		});
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The subscription lasts from onCreate to onDestroy, so events can arrive while no view
		// exists.
		EventBus.getDefault().register(this);
	}


	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(BaseEvent event) {
		Logger2.error(TAG,"onEventMainThread!!! recevied!,event.eventType = " + event.eventType);
		if (event != null) {
			switch (event.eventType) {
				// Event 28 shows the new-order banner; refreshData hides it again.
				case 28:
					if (newOrderInfoView != null) {
						if (newOrderInfoView.getVisibility() != View.VISIBLE) {
							newOrderInfoView.setVisibility(View.VISIBLE);
						}
					}
					break;
				// Event 4 reloads the list and counts when picking is allowed; otherwise it shows
				// the not-started state.
				case 4:
					if (LocalDataManager.canPick()) {
						updatePageState(100);
						requestOrderList(false);
						requestStatistics();
					}else{
						pageState = 103;
						updatePageState(103);
					}
					break;
				// Event 5 refreshes only the counts, not the list.
				case 5:
					Logger2.debug(TAG,"update snache count!");
					requestStatistics();
					break;
				default:
					break;
			}
		}
	}

	@Override
	public void onRefresh() {
		refreshData();
	}

	//刷新内容
	@Override
	protected void refreshData() {
		// The banner is hidden because this refresh loads the new orders.
		if (newOrderInfoView != null && newOrderInfoView.getVisibility() != View.GONE) {
			newOrderInfoView.setVisibility(View.GONE);
		}
		// If picking is not allowed, no list request is made, so the swipe spinner is stopped
		// here; otherwise the list callbacks stop it.
		if(LocalDataManager.canPick()) {
			updatePageState(100);
			requestOrderList(false);
		}else{
			pageState = 103;
			updatePageState(103);
			refreshLayout.setRefreshing(false);
		}
		// Counts are requested in both branches.
		requestStatistics();
	}

	private void updateSnatchTag() {
		//更新activity里面的消息tag状态
		if (getBaseActivity() == null)
			return;
		// The tag shows for states 102 and 103 and hides for loading, empty and failed. The cast
		// requires the host activity to be MainActivity.
		if (pageState == 102 ||
			    pageState == 103) {
			((MainActivity) getBaseActivity()).showSnatcheOrderTag(true);
		} else {
			((MainActivity) getBaseActivity()).showSnatcheOrderTag(false);
		}
	}

	/**
	 * A null bean keeps the previous counts but still redraws them. Each view is null-checked
	 * because a statistics reply can arrive when no view exists, and the strings come from the
	 * application context, so a detached fragment still works.
	 */
	private void updateCountViews(SnatceCountBean bean){
		if(bean!= null){
			grabPickCount = bean.getGrabPickCount();
			grabPickCategorySum = bean.getGrabPickCategorySum();
			waitPickCount = bean.getWaitPickCount();
			waitCategorySum = bean.getWaitCategorySum();
		}
		if(snatchedOrderCountView != null){
			snatchedOrderCountView.setText(buildBlueCountText(DPApplication.getApplication().
					getString(R.string.snatche_order_snatched_ordercount),String.valueOf(grabPickCount)));
		}
		if(snatchedProCountView != null) {
			snatchedProCountView.setText(buildBlueCountText(DPApplication.getApplication().getString(R.string.snatche_order_snatched_procount),
					String.valueOf(grabPickCategorySum)));
		}
		if(snatchingOrderCountView != null) {
			snatchingOrderCountView.setText(buildRedCountText(DPApplication.getApplication().getString(R.string.snatche_order_snatching_ordercount),
					String.valueOf(waitPickCount)));
		}
		if(snatchingProCountView != null) {
			snatchingProCountView.setText(buildRedCountText(DPApplication.getApplication().getString(R.string.snatche_order_snatching_procount),
					String.valueOf(waitCategorySum)));
		}
	}

	private void updatePageState(int state) {
		// Stores the state first, so the empty-view button and updateSnatchTag see the state now
		// shown.
		pageState = state;
		switch (state) {
			// 100 is loading: the placeholder shows and both content layouts are hidden.
			case 100:
				emptyView.setVisibility(View.VISIBLE);
				emptyView.setViewState(0);
				bottomLayout.setVisibility(View.GONE);
				middleLayout.setVisibility(View.GONE);
				break;
			// 1001 and 104 show a refresh button; 1001 shows the server error as the title, 104 a
			// fixed no-data text.
			case 1001:
				emptyView.setVisibility(View.VISIBLE);
				emptyView.setViewState(2);
                emptyView.setImg(R.drawable.snatche_order_notice);
				emptyView.setTitle(errorMessage);
                emptyView.setBtnText(R.string.to_refresh);
				bottomLayout.setVisibility(View.VISIBLE);
				middleLayout.setVisibility(View.GONE);
				break;
			case 104:
				emptyView.setVisibility(View.VISIBLE);
				emptyView.setViewState(2);
				emptyView.setImg(R.drawable.snatche_order_notice);
				emptyView.setTitle(R.string.no_data);
				emptyView.setBtnText(R.string.to_refresh);
				bottomLayout.setVisibility(View.VISIBLE);
				middleLayout.setVisibility(View.GONE);
				break;
			case 102:
				emptyView.setVisibility(View.GONE);
				bottomLayout.setVisibility(View.VISIBLE);
				middleLayout.setVisibility(View.VISIBLE);
				break;
			// 103 offers a start button; the empty-view click handler treats this state as a
			// request to start picking.
			case 103:
				emptyView.setVisibility(View.VISIBLE);
				emptyView.setImg(R.drawable.snatche_order_notice);
				emptyView.setViewState(2);
				emptyView.setTitle(R.string.snatche_order_unpicking_state_notice);
				emptyView.setBtnText(R.string.mission_start);
				bottomLayout.setVisibility(View.VISIBLE);
				middleLayout.setVisibility(View.GONE);
				break;
			// Unknown states leave the views unchanged but still update the tag.
			default:
				break;
		}
		updateSnatchTag();
	}

	private void changePickStatus(final String pickStatus) {
		ChangePickStatusLogic.INSTANCE.changePickStatus(getBaseActivity(), pickStatus, false, new PickStatusCallback() {
			@Override
			public void onChangePickStatusSuccess() {
						// Only status "201" has success handling: it marks picking as allowed,
						// reloads, broadcasts a settings UI update and posts event 23.
						switch (pickStatus) {
							case "201":
								LocalDataManager.setCanPick(true);
								refreshData();  //再刷新一遍
								Intent intent = new Intent("com.priberix.wms.picker.UPDATE_SETTING_UI_ACTION");
								getContext().sendBroadcast(intent);
								EventBus.getDefault().post(new BaseEvent(23));
								break;
							default:
								break;
						}
			}
			@Override
			public void onChangePickStatusFailed(@NotNull String errMessage) {
				ToastUtils.showShort(errMessage);
				// On failure the page returns to 103, so the start button stays available.
				updatePageState(103);
			}

			@Override
			public void onGetConfigFailed(@NotNull String failedMessage) {
				DialogUtil.showCommonNoticeDialog(getBaseActivity(), R.string.system_tips,
						getString(R.string.config_request_failed_auto_begin, failedMessage));
				updatePageState(103);
			}
		});
	}

	private void initViews(View view) {
		newOrderInfoView = view.findViewById(R.id.new_order_info);
		pickRateView = view.findViewById(R.id.pick_rate_view);
		emptyView = (CommonEmptyView) view.findViewById(R.id.snatche_emptyview);
		middleLayout = (RelativeLayout) view.findViewById(R.id.snatche_middle_layout);
		refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.snatch_fresh_layout);
		refreshLayout.setRefreshing(false);
		refreshLayout.setColorSchemeResources(R.color.common_blue);
		recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
		bottomLayout = (LinearLayout) view.findViewById(R.id.snatch_bottom_layout);
		snatchedOrderCountView = (TextView) view.findViewById(R.id.snatched_orders);
		snatchedProCountView = (TextView) view.findViewById(R.id.snatched_procount);
		snatchingOrderCountView = (TextView) view.findViewById(R.id.snatching_orders);
		snatchingProCountView = (TextView) view.findViewById(R.id.snatching_procount);
		upTopImage = (ImageView) view.findViewById(R.id.up_top_img);
		view.findViewById(R.id.snatche_title).setOnClickListener(this);
		// In state 103 the button tries to start picking; in other states it reloads. State 100 is
		// set first, so loading shows while the request runs.
		emptyView.setOnPaperBtnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (pageState != 103) {
					updatePageState(100);
					refreshData();
				}else {
                    updatePageState(100);
					changePickStatus("201");
				}
			}
		});
		recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
		// The adapter reports grab taps to snatchClickListener, which runs the limit checks.
		adapter = new SnatchOrderAdapter(getContext(),snatchClickListener);
		recyclerView.setAdapter(adapter);
		// upTopImage is handed to the scroll listener; its click scrolls to position 0 through
		// onClick.
		BackTopScrollListener backTopScrollListener = new BackTopScrollListener(upTopImage);
		recyclerView.addOnScrollListener(backTopScrollListener);
		refreshLayout.setOnRefreshListener(this);
		upTopImage.setOnClickListener(this);
	}


	//拉取抓单任务列表
	private void requestOrderList(boolean isDialog) {
		// Every call in this class passes false, so the swipe spinner and the empty view are the
		// only loading signs.
		if(isDialog){
			getBaseActivity().showDialog(getString(R.string.common_loading_def_notice));
		}
		ApiClient.appProxyRequest(this, "priberix-fulfillment-pick-api-GrabOrderDubbo-grabOrderList", AppProxyParamWrapper.train(), new ResultCallback<List<SnatcheResultBean2>>() {
			@Override
			public void onResultError(String s, int i) {
				if(isDialog && getBaseActivity() != null){
					getBaseActivity().dismissDialog();
				}
				// A failed request sets state 1001 with the server message; a null list is sent
				// here as well, with data_error and code 9999.
				pageState = 1001;
				errorMessage = s;
				updatePageState(pageState);
				refreshLayout.setRefreshing(false);
				updateSnatchTag();
			}

			@Override
			public void onResult(List<SnatcheResultBean2> snatcheData) {
				if(isDialog && getBaseActivity() != null){
					getBaseActivity().dismissDialog();
				}
				// A non-empty list gives 102 and an empty one gives 104; the adapter is refreshed
				// in both cases, so old rows are cleared even when the list is empty.
				if (snatcheData != null) {
					if (snatcheData.size() > 0) {
						pageState = 102;
					} else {
						pageState = 104;
					}
					adapter.refresh(snatcheData);
					updatePageState(pageState);
					refreshLayout.setRefreshing(false);
					updateSnatchTag();
					// Every successful load sends a list-refresh broadcast.
					getActivity().sendBroadcast(new Intent("com.priberix.wms.picker.PICK_TASK_LIST_REFRESH"));
				} else {
					onResultError(getString(R.string.data_error), 9999);
				}
			}
		});
	}

	//获取services抓单结果统计
	private void requestStatistics(){
		ApiClient.appProxyRequest(this, "priberix-fulfillment-pick-api-GrabOrderDubbo-grabOrderStatistic", AppProxyParamWrapper.train(), new ResultCallback<SnatceCountBean>() {
			@Override
			public void onResultError(String msg, int code) {
				// A statistics failure is only logged, so the count views keep their previous
				// values.
				Logger2.debug(TAG,String.format("Msg:%s,code:%d",msg,code));
			}

			@Override
			public void onResult(SnatceCountBean countBean) {
				snatceCountBean = countBean;
				updateCountViews(countBean);
			}
		});
	}

	private long getLocalGrabOrderNum(){    //本地待拣任务（排除 blockCode 为 1 的）的品类数合计
		// Tasks with blockCode 1 are removed from the list the DAO returns, using the iterator.
		// Example: category sums 5 (block 0), 3 (block 1) and 7 (block 0) give 12.
		List<PickTask> normalOrders = DaoProvider.getPickTaskDao().listWaitPickTasks();
		if (StringUtil.listHaveValue(normalOrders) ) {
			Iterator<PickTask> iter = normalOrders.iterator();
			while(iter.hasNext()) {
				PickTask order = iter.next();
				if (order.getBlockCode() == 1){
					iter.remove();
				}
			}
		}
		long grabPickNum = 0;
		for(int i=0;i< normalOrders.size();i++){
			grabPickNum += normalOrders.get(i).getCategorySum();
		}
		Logger2.debug("dev_user","getLocalGrabOrderNum = " + grabPickNum);
		return grabPickNum;
	}


	/**
	 * Builds a grey label followed by the count in red; the blue variant below is used for the
	 * grabbed counts.
	 */
	private Spanned buildRedCountText(String first,String second){
        return Html.fromHtml("<font color=#666666>" + first + "</font>"
							 + "<font color=#FF5958>" + second + "</font>");
     }

     private Spanned buildBlueCountText(String first,String second){
           return Html.fromHtml("<font color=#666666>" + first + "</font>"
                                       + "<font color=#2196F3>" + second + "</font>");
      }
	//拉取智能指派状态
	private void querySmartAssignConfig(){
		// The setting object is created once and reused; each tap queries the configuration again.
		if(smartAssignSetting == null){
			smartAssignSetting = new SmartAssignSetting(getBaseActivity());
		}
		smartAssignSetting.queryConfig();
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		// pickRateView is null before onInitView, so visibility changes that come earlier skip the
		// rate update.
		if (isVisibleToUser && pickRateView != null) {
			pickRateView.updateRate(getBaseActivity());
		}
		super.setUserVisibleHint(isVisibleToUser);
	}
}
