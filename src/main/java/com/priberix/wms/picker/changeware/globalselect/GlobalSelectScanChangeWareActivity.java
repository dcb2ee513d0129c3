/*
 * Lets a picker replace a picked ware by scanning or typing codes, then saves the edited ware
 * list. actionToO2OScanChangeAct passes the source Ware and production type as extras, and
 * initData reads them and creates the presenter. initViews builds the screen and calls
 * initLoadData; the presenter answers every request through LogicResult, whose logicType picks the
 * handler. Codes from the hardware scanner, the scan key, EventBus CodeEvents or the input box all
 * reach addCode, which always acts on the first ware in the list. The changed and dataLoaded
 * flags, shared by all handlers, decide whether back asks for confirmation and whether save sends
 * data or just closes.
 */
package com.priberix.wms.picker.changeware.globalselect;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.priberix.wms.picker.BusEvent.BaseEvent;
import com.priberix.wms.picker.BusEvent.CodeEvent;
import com.priberix.wms.picker.BusEvent.PickTaskWareDetailEvent;
import com.priberix.wms.picker.api.OrderApi;
import com.priberix.wms.picker.base.BaseActivity;
import com.priberix.wms.picker.base.DPApplication;
import com.priberix.wms.picker.config.ConfigManager;
import com.priberix.wms.picker.dialog.OosReasonDialog;
import com.priberix.wms.picker.layout.LoadStatusView;
import com.priberix.wms.picker.manager.PlayAudioManager;
import com.priberix.wms.picker.manager.SystemParamManager;
import com.priberix.wms.picker.model.KeyValue;
import com.priberix.wms.picker.model.O2OResult;
import com.priberix.wms.picker.model.Ware;
import com.priberix.wms.picker.util.DialogUtil;
import com.priberix.wms.picker.util.Logger2;
import com.priberix.wms.picker.util.OrderScanUtil;
import com.priberix.wms.picker.util.StringUtil;
import com.priberix.wms.picker.util.SystemUtils;
import com.priberix.wms.picker.view.CommonTitleBar;
import com.priberix.wms.picker.view.ScanInputLayout;
import com.rta.wms.picker.R;

import com.ixlevia.picker.common.dialog.DialogEventListener;
import com.ixlevia.picker.common.session.ConfigHolder;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import zbar.commcon.scan.pda.KeyCallBack;
import zbar.commcon.scan.pda.ScanCallbacks;
import zbar.commcon.scan.pda.ScanTextWatcher;

public class GlobalSelectScanChangeWareActivity extends BaseActivity implements GlobalSelectChangeWareAdapter.GlobalSelectChangeWareListener,ChangeWareResultCallback ,
		ScanInputLayout.ScanCallback,
		ScanInputLayout.InputCallback
		, KeyCallBack, DialogEventListener,ScanCallbacks.OnScanListener {
	/**
	 * Presenter that does the loading, adding, deleting, adjusting and saving; it reports each
	 * outcome back through LogicResult.
	 */
	private ScanChangeWarePresenter wareManager;
	private GlobalSelectChangeWareAdapter adapter;//替换商品适配器
	private RecyclerView recyclerView;
	// 扫描输入框
	public ScanInputLayout scanInputLayout;
	private CommonTitleBar titleBar;           //自定义标题栏
	/**
	 * Only ever 1: scanLeft and scanRight both reset it to 1; it is handed to addCode as the
	 * change-ware type.
	 */
	public int scanSource = 1;
	/**
	 * Set to 1 in debug mode or 3 otherwise for scanner input, and to 2 by scanConfirm; it is
	 * forwarded to the presenter and to stWareConfirm.
	 */
	public int inputType = 2;
	/**
	 * Set by every successful edit; back then asks before leaving, and save sends the list instead
	 * of just closing.
	 */
	private boolean changed = false;
	/**
	 * False until onWaresLoaded fills wares; until then addCode and save ignore input, which keeps
	 * wares.get(0) from running on an unloaded list.
	 */
	private boolean dataLoaded = false;
	private Ware sourceWare;
	private int productionType;
	private LoadStatusView stateView;
	private int scanDeviceType;
	private boolean allowHandInput = true;
	private ImageView orderTypeImage;
	/**
	 * Shared with the adapter by reference, so filling it in place updates what the list shows;
	 * index 0 is the ware whose count and status are checked and saved.
	 */
	private List<Ware> wares;

	/**
	 * logicType 0: shows keyValue.key as the toast text, with keyValue.value cast to int as the
	 * duration, then closes the progress dialog.
	 */
	private void onToastResult(O2OResult o2OResult) {
		if (o2OResult != null) {
			KeyValue keyValue = o2OResult.keyValue;
			showToastSafe(keyValue.key, (int) keyValue.value);
			dismissDialog();
		}
	}
	//添加码
	private void addCode(String code, int changewaretype, int inputtype) {
		// Empty codes, and any code that arrives before the data has loaded, are dropped.
		if (!StringUtil.isEmpty(code) && dataLoaded) {
			// Keeps only the part before the first ampersand, e.g. "ABC&12" becomes "ABC"; "&12"
			// becomes an empty string, which is still passed on.
			if (code.contains("&")) {
				code = code.split("&", -1)[0];
			}
			wareManager.peformAddCode(context, wares.get(0), code, inputtype);
		}
	}

	/**
	 * Shown when save finds fewer replaced than ordered; the message is the cancel-type text plus
	 * the ware's lack tip, or empty if there is no tip. Both buttons do the same thing: once a
	 * lack reason is chosen, the first ware gets status 1 and the reason, and the whole list is
	 * saved. Status 1 lets the next save pass the shortage check; dismissing without a reason
	 * leaves the status unchanged, so save will show this notice again.
	 */
	private void showOosNotice() {
		StringBuilder oosNotice = null;
		if (wares.get(0).getAttchInfo() != null && !StringUtil.isEmpty(wares.get(0).getAttchInfo().getLactTipStr())) {
			oosNotice = new StringBuilder(context.getString(R.string.tv_order_cancel_type2));
			oosNotice.append(wares.get(0).getAttchInfo().getLactTipStr());
		}
		DialogUtil.showNoticeOOSdialog(this, oosNotice != null ? oosNotice.toString() : "", new DialogUtil.ClickCallback() {
			@Override
			public void onClickLeft() {
				changed = true;
				loadLackReasons(null, new OosReasonDialog.OnReasonSelectListener() {
					@Override
					public void onSelected(String reasonCode, String reasonDesc) {
						showDialog(getString(R.string.change_add_ware_save_notice), false);
						wares.get(0).setWareStatus(1);
						wares.get(0).setOosReasonCode(reasonCode);
						wares.get(0).setOosReasonDesc(reasonDesc);

						wareManager.updateAllData(context, wares);
					}
					@Override
					public void onDismissWithoutSelecting() { }
				});
			}

			@Override
			public void onClickRight() {
				changed = true;
				loadLackReasons(null, new OosReasonDialog.OnReasonSelectListener() {
					@Override
					public void onSelected(String reasonCode, String reasonDesc) {
						showDialog(getString(R.string.change_add_ware_save_notice), false);
						wares.get(0).setWareStatus(1);
						wares.get(0).setOosReasonCode(reasonCode);
						wares.get(0).setOosReasonDesc(reasonDesc);

						wareManager.updateAllData(context, wares);
					}
					@Override
					public void onDismissWithoutSelecting() { }
				});
			}
		});
	}
	/**
	 * Asks OrderApi for the lack-reason list, optionally filtered by name, and passes the user's
	 * choice to selectListener.
	 */
	private void loadLackReasons(@Nullable String name, @Nullable OosReasonDialog.OnReasonSelectListener selectListener) {
		OrderApi.getLackReasonList(this, name, selectListener);
	}
	/**
	 * logicType 9: always closes the progress dialog; only on success does it post a type 3
	 * PickTaskWareDetailEvent with the merge-update action and close the screen. A failure leaves
	 * the screen open.
	 */
	private void onMergeResult(O2OResult logicResult) {
		dismissDialog();
		if (logicResult != null) {
			if (logicResult.success == true) {
				PickTaskWareDetailEvent event = new PickTaskWareDetailEvent();
				event.eventType = 3;
				event.updateAction = "com.priberix.mws.picker.CHANGE_WARE_MERGE_UPADTE_WARE";
				EventBus.getDefault().post(event);
				finish();
			}
		}
	}

	/**
	 * Entry point; the extra keys must match the ones initData reads.
	 */
	public static void actionToO2OScanChangeAct(Context ctx, Ware wareSourceInfo, int prodType) {
		Intent intent = new Intent(ctx, GlobalSelectScanChangeWareActivity.class);
		intent.putExtra("WARE_SOURCE_INFO_BEAN", wareSourceInfo);
		intent.putExtra("PRODUCTION_TYPE", prodType);
		ctx.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registered here and unregistered in onDestroy, so CodeEvent scans reach only a live
		// screen.
		EventBus.getDefault().register(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	/**
	 * Runs on the scan key and on dialog key events, and reads whatever text is in the input box.
	 * A recodeShowCount above 3 (e.g. 4) blocks the input with sound 27 and a toast.
	 */
	private void handleScanInput() {
		int recodeShowCount= ConfigHolder.getDialogShowState().getRecodeShowCount();
		Logger2.d("GlobalSelectScanChangeWareActivity", "showCount: "+recodeShowCount);
		if(recodeShowCount<=3){
		if (DPApplication.debugFlag) {
			inputType = 1;
		} else {
			inputType = 3;
		}

		String inputText = "";
		try {
			inputText = scanInputLayout.getInputEdit().getText().toString().trim();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Puts the cursor back at the end of the text, even when the text is empty.
		scanInputLayout.getInputEdit().setSelection(scanInputLayout.getInputEdit().getText().length());
		if (!TextUtils.isEmpty(inputText)) {
			addCode(inputText, scanSource, inputType);
		}
	}else {
		PlayAudioManager.getInstance(context).playNoticeSound(27);
		showToastSafe(getString(R.string.dialog_close_notice),Toast.LENGTH_SHORT);
		}
	}
	//放回
	private void onPutBackResult(O2OResult result) {
		// logicType 8: on success it refreshes the list and marks the screen changed; isLess also
		// shows a put-back notice.
		if (result != null) {
			if (result.success == true) {
				adapter.notifyDataSetChanged();
				changed = true;
				if (result.isLess) {
					DialogUtil.showCommonNoticeDialog(this, R.string.system_tips,
							R.string.qp_put_back, 0, R.string.dialog_positive);
				}
			}
		}
	}
	//返回确认
	private void showBackConfirm() {
		// The left button does nothing; the right button closes the screen and drops unsaved
		// edits.
		DialogUtil.showCommonNoticeDialog(this, R.string.system_tips, R.string.qp_input_or_scan_changeware_back_notice
				, R.string.dialog_negative, R.string.dialog_positive, new DialogUtil.ClickCallback() {
					@Override
					public void onClickLeft() {
					}
					@Override
					public void onClickRight() {
						finish();
					}
				});
	}


	/**
	 * logicType 23: FilterCode decides the reaction. Codes 1, 2, 15 and 17 reject the scan with a
	 * sound, then either a toast plus BaseEvent 19 in debug mode or a dialog. Code 1 prefers the
	 * message in strValue1. Code 5 reports a count mismatch, code 4 accepts the code, and any
	 * other code is ignored.
	 */
	private void handleFilterCode(O2OResult result) {
		if (result != null) {
			switch (result.FilterCode) {
				case 1:
					PlayAudioManager.getInstance(context).playNoticeSound(2);
					String message = getString(R.string.qp_wrong_scan);
					if (!StringUtil.isEmpty(result.strValue1)) {
						message = result.strValue1;
					}
					if (DPApplication.debugFlag) {
						showToastSafe(message, Toast.LENGTH_SHORT);
						EventBus.getDefault().post(new BaseEvent(19));
					} else {
						psNoticeDialog(message, 19);
					}
					break;
				case 2:
					PlayAudioManager.getInstance(context).playNoticeSound(1);
					if (DPApplication.debugFlag) {
						showToastSafe(R.string.qp_wrong_scan, Toast.LENGTH_SHORT);
						EventBus.getDefault().post(new BaseEvent(19));
					} else {
						DialogUtil.showCommonNoticeDialog(this, R.string.system_tips,
								R.string.qp_wrong_scan, 0,
								R.string.dialog_positive);
					}
					break;
				case 15:
					PlayAudioManager.getInstance(context).playNoticeSound(2);
					if (DPApplication.debugFlag) {
						showToastSafe(R.string.usupport_types_except_st, Toast.LENGTH_SHORT);
						EventBus.getDefault().post(new BaseEvent(19));
					} else {
						DialogUtil.showCommonNoticeDialog(this, R.string.system_tips,
								R.string.usupport_types_except_st, 0,
								R.string.dialog_positive);
					}
					break;
				case 17:
					PlayAudioManager.getInstance(context).playNoticeSound(2);
					if (DPApplication.debugFlag) {
						// In debug mode code 17 shows the same toast text as code 15; only its
						// dialog uses the second variant.
						showToastSafe(R.string.usupport_types_except_st, Toast.LENGTH_SHORT);
						EventBus.getDefault().post(new BaseEvent(19));
					} else {
						DialogUtil.showCommonNoticeDialog(this, R.string.system_tips,
								R.string.usupport_types_except_st_2, 0,
								R.string.dialog_positive);
					}
					break;
				case 5:   //条码数量黑超过待拣数量
					if (DPApplication.debugFlag) {
						EventBus.getDefault().post(new BaseEvent(17));
					}
					PlayAudioManager.getInstance(context).playNoticeSound(3);
					DialogUtil.customDialog(this, R.string.system_tips, getString(R.string.qp_count_not_match));
					break;
				case 4:
					if (DPApplication.debugFlag) {
						EventBus.getDefault().post(new BaseEvent(17));
					}
					// Accepted code: the parsed PLU result is sent on, and the outcome comes back
					// as logicType 24.
					wareManager.stWareConfirm(wares, result.pluParseResult, inputType);
					break;
			}
		}
	}

	/**
	 * Runs on the UI thread and builds a new adapter on every load. An empty or missing result
	 * shows the empty state, a toast, and closes the screen.
	 */
	private void onWaresLoaded(O2OResult o2OResult) {
		if (o2OResult != null && StringUtil.listHaveValue(o2OResult.allWares)) {
			stateView.restore();
			if (wares == null) {
				wares = new ArrayList<Ware>();
			}
			wares.clear();
			wares.addAll(o2OResult.allWares);
			adapter = new GlobalSelectChangeWareAdapter(wares, this);
			recyclerView.setAdapter(adapter);
			adapter.setGlobalSelectChangeWareListener(this);
			dataLoaded = true;
		} else {
			stateView.showEmpty("empty");
			showToastSafe(getString(R.string.o2o_backhouse_change_ware_nodata_erro), Toast.LENGTH_LONG);
			finish();
		}
	}

	/**
	 * Only logicType 7 is moved onto the UI thread; every other type runs its handler directly on
	 * the calling thread, and those handlers touch views and dialogs. Unknown types are ignored.
	 */
	@Override
	public void LogicResult(O2OResult o2OResult) {
		if (o2OResult != null) {
			final O2OResult result = o2OResult;
			switch (result.logicType) {
				case 7:
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							onWaresLoaded(result);
						}
					});
					break;
				case 0:
					onToastResult(result);
					break;
				case 23:
					handleFilterCode(result);
					break;
				case 8:
					onPutBackResult(result);
					break;
				case 9:
					onMergeResult(result);
					break;
				case 24:
					stWareConfirmResult(result);
					break;
				case 31:
					deleteCodeResult(result);
					break;
			}
		}
	}

	@Override
	public void adjustCount(int position, int type) {
		// Hands the list and the row to the presenter; this screen keeps no state of its own for
		// the change.
		wareManager.adjustSourceCount(wares, position, type);
	}

	//删除
	@Override
	public void delete(final int delPos){
		Logger2.d("GlobalSelectScanChangeWareActivity", "delPos: "+delPos);
		// The presenter edits the list, and its answer comes back as logicType 31 to
		// deleteCodeResult.
		wareManager.deleteWareCode(delPos,wares);
	}

	//删除码返回
	public void deleteCodeResult(O2OResult o2OResult) {
		// A null result does nothing; any other result marks the screen changed and redraws the
		// rows.
		if (o2OResult != null) {
			Logger2.d("GlobalSelectScanChangeWareActivity", "deleteCodeResult1: "+wares.size());
			changed = true;
			adapter.updateNormalData();
			//生鲜商品，删除后拣货数量为0，需要showToast提示
			if (o2OResult.filterWare != null && o2OResult.filterWare.isFreshStWare()) {
				showToastSafe(getString(R.string.fs_picked_auto_less_1), Toast.LENGTH_SHORT);
			}
		}
	}
	@Override
	public void dialogEvent(int eventType, KeyEvent event) {
		Logger2.e("GlobalSelectScanChangeWareActivity", "dialogEvent");
		// Key events from a dialog are handled as a scan trigger that reads the input box.
		handleScanInput();
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.global_select_scan_change_ware_layout;
	}

	@Override
	protected void initData() {
		// sourceWare must be present in the extras, since it is read below without a null check.
		sourceWare = (Ware) intent.getSerializableExtra("WARE_SOURCE_INFO_BEAN");
		productionType = intent.getIntExtra("PRODUCTION_TYPE", 0);
		// 非散称商品处理
		if (!sourceWare.isSanShou()) {
			// 替换数量等于原已拣数量
			sourceWare.setModifiedWareCount(sourceWare.getPickWareCount());
			// 设置换拣完成时间
			sourceWare.setPickEndTime(String.valueOf(System.currentTimeMillis()));
		}

		// The presenter gets this activity as its result callback.
		wareManager = new ScanChangeWarePresenter(this);
	}

	public void initLoadData() {
		// The loading view stays until the logicType 7 result arrives.
		stateView.showLoading(getString(R.string.share_loading));
		wareManager.initAllData(sourceWare);
	}

	@Override
	public void inputCallBack(int keyCode) {
		// Hides the soft keyboard when hand input is not allowed.
		if (!SystemParamManager.getManager().isCanHandInput(false)) {
			SystemUtils.hideInputMethod(this, scanInputLayout.getInputEdit());
		}
	}

	@Override
	protected void initListeners() {
		titleBar.setOnClickListener(this);
		scanInputLayout.setScanCallBack(this);
		scanInputLayout.setInputCallBack(this);
		// Device type 0 delivers decoded strings to onScanResult, and type 1 delivers key presses
		// to onScanKeyCallBack, which reads the input box; any other value registers neither.
		scanDeviceType = ConfigManager.getGlobalConfig().getScanDeviceType();
		if (scanDeviceType == 0) {
			setOnScanListener(this);
		} else if (scanDeviceType == 1) {
			setOnScanKeyCallBack(this);
		}
	}

	@Override
	protected void initViews() {
		recyclerView = SystemUtils.find(this, R.id.sc_recycleview);
		titleBar = SystemUtils.find(this, R.id.title_bar_view);
		// Needs sourceWare, so initData must already have run; the color tag is shown one-based,
		// e.g. tag 0 appears as 1.
		titleBar.setLeftTitleName((getString(R.string.change_ware_title, String.valueOf(sourceWare.getAttchInfo().getOrderColorTag() + 1),
				String.valueOf(sourceWare.getTaskId()))));
		scanInputLayout = SystemUtils.find(this, R.id.bc_bottom_layout);
		scanInputLayout.getInputEdit().addTextChangedListener(new ScanTextWatcher(scanInputLayout.getInputEdit()));
		orderTypeImage = SystemUtils.find(this, R.id.order_type_img);
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
		recyclerView.setLayoutManager(linearLayoutManager);
		stateView = new LoadStatusView(recyclerView);

		initLoadData();

		// Without hand input the box cannot take focus, and tapping it only shows a notice.
		allowHandInput = ConfigManager.getStroeSetConfig().isAllowHandInput();
		if (allowHandInput) {
			scanInputLayout.getInputEdit().requestFocus();
		} else {
			scanInputLayout.getInputEdit().setFocusable(false);
			scanInputLayout.getInputEdit().setFocusableInTouchMode(false);
			scanInputLayout.getInputEdit().clearFocus();
			scanInputLayout.getInputEdit().setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					showToastSafe(getString(R.string.allow_input_state_notice), Toast.LENGTH_LONG);
				}
			});
		}
		// Types 21 to 23 show the pre-sale icon and 24 another icon; any other type hides the
		// image but keeps its space.
		if (productionType == 21
				|| productionType == 22
				|| productionType == 23) {
			orderTypeImage.setBackgroundResource(R.drawable.pre_sale_warehouse);
		} else if (productionType == 24) {
			orderTypeImage.setBackgroundResource(R.drawable.ls_icon);
		} else {
			orderTypeImage.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			case R.id.left_title_back://返回键
				if (changed) {
					showBackConfirm();
				} else {
					finish();
				}
				break;
			case R.id.right_men1:        //保存键
				if (!dataLoaded) {
					Logger2.w("GlobalSelectScanChangeWareActivity", "load data not finished!!");
					return;
				}
				// Example: pickNum 5, modified count 3 and status 0 open the shortage notice;
				// status 1 means a reason was already given, so saving goes ahead.
				final int orderNum = wares.get(0).getPickNum();
				int changeNum = wares.get(0).getModifiedWareCount();
				int changeState = wares.get(0).getWareStatus();
				if (changeNum < orderNum && changeState != 1) {
					showOosNotice();
					return;
				}

				//状态变化
				if (changed) {
					// The progress dialog stays up until a result handler calls dismissDialog.
					showDialog(getString(R.string.change_add_ware_save_notice), false);
					wareManager.updateAllData(context,wares);
				} else {
					finish();
				}
				break;
			default:
				break;
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(CodeEvent event) {
		// EventBus codes go through the same path as hardware scans.
		if (!TextUtils.isEmpty(event.code)) {
			onScanResult(event.code);
		}
	}

	@Override
	public void onScanKeyCallBack(KeyEvent event) {
		handleScanInput();
	}

	@Override
	public void onScanResult(String result) {
		Logger2.d("GlobalSelectScanChangeWareActivity", "onScanResult>>>>>: "+result);
		int recodeShowCount=ConfigHolder.getDialogShowState().getRecodeShowCount();
		Logger2.d("GlobalSelectScanChangeWareActivity", "showCount: "+recodeShowCount);
		if(recodeShowCount<=3){

		if (DPApplication.debugFlag) {
			inputType = 1;
		} else {
			inputType = 3;
		}
		scanInputLayout.getInputEdit().setText(result.trim());
		if (!TextUtils.isEmpty(result)) {
			addCode(result, scanSource, inputType);
		}
	}else {
			PlayAudioManager.getInstance(context).playNoticeSound(27);
			showToastSafe(getString(R.string.dialog_close_notice),Toast.LENGTH_SHORT);
		}
	}


	@Override
	public void scanConfirm(String code, int scanCodeType) {
		inputType = 2;
		code = OrderScanUtil.transNotrimCode(code);
		addCode(code, scanSource, inputType);
	}

	@Override
	public void scanLeft(int scanType) {
		// Resets scanSource to 1 whatever scanType is passed.
		scanSource = 1;
	}

	@Override
	public void scanRight(int scanType) {
		scanSource = 1;
	}
	/**
	 * logicType 24: audio type 5 also plays the ware's pick number. scanAddType 1 marks the screen
	 * changed and redraws, 2 shows a count mismatch dialog, and anything else plays only the
	 * sound.
	 */
	public void stWareConfirmResult(O2OResult result) {
		Logger2.d("GlobalSelectScanChangeWareActivity", "stWareConfirmResult: "+result);
		if(result.audioType==5){
			PlayAudioManager.getInstance(this).playNoticeSound(result.audioType,result.filterWare.getPickNum());
		}else {
			PlayAudioManager.getInstance(this).playNoticeSound(result.audioType);
		}
		switch (result.scanAddType) {
			case 1:    //成功
				changed=true;
				adapter.updateNormalData();
				break;
			case 2:
				DialogUtil.showCommonNoticeDialog(this, R.string.system_tips,
						R.string.qp_count_not_match, 0,
						R.string.dialog_positive);
				break;
			default:
				break;
		}
	}

	@Override
	public void updateState(int type) {
		this.changed = true;
	}
}
