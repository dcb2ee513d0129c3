/*
 * Camera barcode scanner whose handling of each decoded code depends on the integer
 * "IN_CHANGE_WARE_TYPE" extra read in initData. Depending on that type, a code is returned as an
 * activity result, posted on the EventBus as one of several event classes, or parsed as an order
 * id and looked up through OrderApi to open an order detail screen. The activity stays registered
 * on the EventBus for its lifetime, so other screens can ask it to restart scanning, show or
 * dismiss a dialog, or close. The camera starts in onResume and stops in onPause, and the flash
 * state is remembered across that cycle.
 */
package com.priberix.wms.picker.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.priberix.wms.picker.BusEvent.BaseEvent;
import com.priberix.wms.picker.BusEvent.BarcodeEvent;
import com.priberix.wms.picker.BusEvent.CodeEvent;
import com.priberix.wms.picker.BusEvent.DmsCheckResult;
import com.priberix.wms.picker.BusEvent.MessageEvent;
import com.priberix.wms.picker.BusEvent.ScanEvent;
import com.priberix.wms.picker.BusEvent.TextEvent;
import com.priberix.wms.picker.api.OrderApi;
import com.priberix.wms.picker.base.BaseActivity;
import com.priberix.wms.picker.base.DPApplication;
import com.priberix.wms.picker.model.PickTask;
import com.priberix.wms.picker.network.ResultCallback;
import com.priberix.wms.picker.network.params.OrderSearchParams;
import com.priberix.wms.picker.orderconfirm.o2omarket.ScanOrderWareDetailActivity;
import com.priberix.wms.picker.pickup.PackOrderEvent;
import com.priberix.wms.picker.util.Logger2;
import com.priberix.wms.picker.util.NetworkUtil;
import com.priberix.wms.picker.util.StringUtil;
import com.priberix.wms.picker.util.ToastUtils;
import com.priberix.wms.picker.view.CommonTitleBar;
import com.rta.wms.picker.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import zbar.commcon.scan.zbar.Result;
import zbar.commcon.scan.zbar.ZBarScannerView;

public class ZBarScanActivity extends BaseActivity implements ZBarScannerView.ResultHandler {

	@Override
	protected int getLayoutId() {
		return R.layout.activity_capture;
	}

	private ZBarScannerView scannerView;
	private ViewGroup container;

	private CommonTitleBar titleBar;

	private TextView flashLabel;
	private ImageView flashIcon;
	private LinearLayout flashLayout;

	/**
	 * Last known flash state. onPause turns the torch off without clearing this flag, so onResume
	 * can switch the torch back on.
	 */
	private boolean flashOn;

	/**
	 * Selects the branch in handleResult. It is 0 when the extra is missing, which matches no
	 * case, so decoded codes are then ignored.
	 */
	private int currentType = 0;

	public static void actionToZBarScanAct(Context context, int type) {
		Intent intent = new Intent(context, ZBarScanActivity.class);
		intent.putExtra("IN_CHANGE_WARE_TYPE", type);
		context.startActivity(intent);
	}

	public static void actionToZBarScanAct(Activity context, int type, int requestCode) {
		Intent intent = new Intent(context, ZBarScanActivity.class);
		intent.putExtra("IN_CHANGE_WARE_TYPE", type);
		context.startActivityForResult(intent, requestCode);
	}

	/**
	 * Both starters that take only a requestCode use type 6, which returns the raw code in the
	 * result intent under the key "6".
	 */
	public static void actionToZBarScanAct(Activity context, int requestCode) {
		Intent intent = new Intent(context, ZBarScanActivity.class);
		intent.putExtra("IN_CHANGE_WARE_TYPE", 6);
		context.startActivityForResult(intent, requestCode);
	}

	public static void actionToZBarScanAct(Fragment context, int requestCode) {
		Intent intent = new Intent(context.getActivity(), ZBarScanActivity.class);
		intent.putExtra("IN_CHANGE_WARE_TYPE", 6);
		context.startActivityForResult(intent, requestCode);
	}

	/**
	 * Type 8 posts the code as a TextEvent instead of returning a result, so a plain startActivity
	 * is enough.
	 */
	public static void startForOnlyResult(Context context) {
		Intent intent = new Intent(context, ZBarScanActivity.class);
		intent.putExtra("IN_CHANGE_WARE_TYPE", 8);
		context.startActivity(intent);
	}

	@Override
	protected void initData() {
		mIntent = getIntent();
		if (mIntent != null) {
			currentType = mIntent.getIntExtra("IN_CHANGE_WARE_TYPE", 0);
			Logger2.debug("ZBarScanActivity", "mCurrentType: " + currentType);
		}
	}

	@Override
	protected void initViews() {
		scannerView = new ZBarScannerView(this);
		container = (ViewGroup) findViewById(R.id.container);
		container.addView(scannerView);
		initContainer(3, R.id.frameContainer);
		titleBar = (CommonTitleBar) findViewById(R.id.title_bar_view);

		flashLabel = (TextView) findViewById(R.id.tvLight);
		flashIcon = (ImageView) findViewById(R.id.imgFlash);

		flashLayout = (LinearLayout) findViewById(R.id.lin_flash);

	}

	@Override
	protected void initListeners() {
		titleBar.setOnClickListener(this);
		flashLayout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		int id = v.getId();
		if (id == R.id.left_title_back) {
			finish();
		} else if (id == R.id.lin_flash) {
			// The flash state is read back from the scanner after toggling rather than flipped
			// locally, so the label and icon follow the camera's actual state.
			scannerView.toggleFlash();
			flashOn = scannerView.isFlashOn();
			flashLabel.setText(flashOn ? R.string.turn_off_light : R.string.turn_on_light);
			flashIcon.setImageResource(flashOn ? R.drawable.flash_off : R.drawable.flash_on);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registered here and unregistered in onDestroy, so events reach this screen for its whole
		// lifetime, even while it is paused. DPApplication.debugFlag is true over the same span.
		EventBus.getDefault().register(this);
		DPApplication.debugFlag = true;
	}

	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		DPApplication.debugFlag = false;
		super.onDestroy();
	}

	@SuppressWarnings("unused")
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(BaseEvent msg) {
		// Handled event types: 19 restarts the camera preview after one second, 20 shows a
		// MessageEvent's text in a dialog, 21 dismisses the dialog, and 17 closes the screen. Any
		// other type is ignored.
		if (msg != null) {
			switch (msg.eventType) {
				case 19:
					postDelayed(new Runnable() {

						@Override
						public void run() {
							restartScan();
						}
					}, 1000);
					break;

				case 20:
					if (msg instanceof MessageEvent) {
						showDialog(((MessageEvent) msg).msg, false);
					}
					break;

				case 21:
					dismissDialog();
					break;

				case 17:
					finish();
					break;

				default:
					break;
			}
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The torch is switched off before the camera stops, but flashOn keeps its value for
		// onResume.
		if (flashOn) {
			scannerView.toggleFlash();
		}
		stopScan();
	}

	@Override
	protected void onResume() {
		super.onResume();
		scannerView.setResultHandler(this);
		scannerView.startCamera();
		// Runs 200 ms after startCamera and turns the torch back on if it was on before the pause.
		mHandler.postDelayed(new Runnable() {

			@Override
			public void run() {
				if (flashOn) {
					scannerView.toggleFlash();
				}
			}

		}, 200);
	}

	/**
	 * 处理扫码结果
	 */
	@Override
	public void handleResult(Result rawResult) {
		Logger2.error("ZBarScanActivity", "Contents = " + rawResult.getContents() + ", Format = " + rawResult.getBarcodeFormat().getName());
		String contents = rawResult.getContents();
		// An empty code shows a scan-failed toast. Types 9, 10 and 11 post an event and leave the
		// scanner open, while the other handled types finish the screen or, for type 3, start a
		// lookup.
		if (!StringUtil.isEmpty(contents)) {
			switch (currentType) {
				case 6:
					Intent intent = new Intent();
					// The result key is the string "6", so callers read the code with
					// getStringExtra("6").
					intent.putExtra(String.valueOf(6), contents);
					setResult(RESULT_OK, intent);
					finish();
					break;

				case 3:// 查看详情
					// Type 3 needs the network; without it a toast is shown and the scan is
					// dropped.
					if (!NetworkUtil.hasConnection()) {
						ToastUtils.showShort(R.string.net_error_cant_query_order_detail);
						return;
					}
					showDialogResId(R.string.query_order_detail_ing);
					// The code must parse as a long order id. For example, "12345" becomes 12345,
					// while "A123" fails, shows a format toast and closes the progress dialog
					// opened just above.
					long orderId;
					try {
						orderId = Long.valueOf(contents);
					} catch (Exception e) {
						Logger2.error("ZBarScanActivity", "orderId invalid " + e.getMessage());
						showToastSafe(getString(R.string.wrong_order_format), Toast.LENGTH_LONG);
						dismissDialog();
						return;
					}
					OrderSearchParams params = new OrderSearchParams(orderId, 12L);
					orderSearchInfos(mContext, params);
					break;

				case 4:
					// Type 4 checks the network only to refuse the scan. It then returns the code
					// under "result" in an extras bundle without making any request.
					if (!NetworkUtil.hasConnection()) {
						ToastUtils.showShort(R.string.net_error_cant_query_order_detail);
						return;
					}

					Intent i = new Intent();
					Bundle bundle = new Bundle();
					bundle.putString("result", contents);
					i.putExtras(bundle);
					setResult(RESULT_OK, i);
					finish();
					break;

				case 8:
					EventBus.getDefault().post(new TextEvent(contents));
					finish();
					break;

				case 9:
					EventBus.getDefault().post(new BarcodeEvent(contents));
					break;

				case 10:
					EventBus.getDefault().post(new CodeEvent(contents));
					break;

				case 11:
					EventBus.getDefault().post(new ScanEvent(contents));
					break;

				case 12:
					// Type 12 reuses PackOrderEvent with eventType 25 and the code in data, then
					// closes the screen.
					PackOrderEvent packOrderEvent = new PackOrderEvent();
					packOrderEvent.eventType = 25;
					packOrderEvent.data = contents;
					EventBus.getDefault().post(packOrderEvent);
					finish();
					break;

				case 13:
					EventBus.getDefault().post(new DmsCheckResult(contents, 26));
					finish();
					break;
			}
		} else {
			Toast.makeText(this, getResources().getString(R.string.scan_common_scale_failed), Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Opens the order detail screen with the given context only when a task is returned whose
	 * production type is 10, 13, 14 or 16. A null task or any other type shows a no-result toast.
	 * Both callbacks dismiss the progress dialog shown in handleResult, and an error toast appears
	 * only when the message is non-empty.
	 */
	public void orderSearchInfos(final Context context, OrderSearchParams params) {
		OrderApi.abnormalOrder(this, params, new ResultCallback<PickTask>() {
			@Override
			public void onResult(PickTask pickTask) {
				dismissDialog();
				if (pickTask != null && (pickTask.getProductionType() == 10
						|| pickTask.getProductionType() == 13
						|| pickTask.getProductionType() == 14
						|| pickTask.getProductionType() == 16)) {
					ScanOrderWareDetailActivity.actionToAbnormalOrderDetailAct(context, pickTask);
				} else {
					ToastUtils.showShort(R.string.query_order_detail_no_result);
				}
			}

			@Override
			public void onResultError(String errMsg, int code) {
				dismissDialog();
				if (!StringUtil.isEmpty(errMsg)) {
					showToastSafe(errMsg, Toast.LENGTH_LONG);
				}
			}
		});
	}

	public void stopScan() {
		if (scannerView != null) {
			scannerView.stopCamera();
		}
	}

	/**
	 * Event type 19 calls this to resume decoding; the null check covers a call made before
	 * initViews has created the scanner view.
	 */
	public void restartScan() {
		if (scannerView != null) {
			scannerView.startCameraPreview(this);
		}
	}

}
