/*
 * Wraps the picker's printer-related backend calls and raw network printing behind a lazily
 * created singleton, plus two static helpers. Each remote call goes through
 * ApiClient.appProxyRequest with a named service and its parameters wrapped under the key
 * "request", and most of them show a loading dialog on the given activity that is dismissed in
 * both result paths. A printer-list query can chain into a default-printer query, and that default
 * is kept in the print device config only when its device id appears in the fetched list;
 * otherwise it is cleared. The doLocalPrint methods instead open a socket to a printer address on
 * port 9100 and report the outcome through PrintCallback.
 */
package com.priberix.wms.picker.util;

import android.widget.Toast;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.priberix.wms.picker.PickerAppHelper;
import com.priberix.wms.picker.api.ApiClient;
import com.priberix.wms.picker.assetback2stock.AssetPrintOrdersParams;
import com.priberix.wms.picker.base.BaseActivity;
import com.priberix.wms.picker.base.LocalDataManager;
import com.priberix.wms.picker.config.ConfigManager;
import com.priberix.wms.picker.fragment.HavePickedFragment;
import com.priberix.wms.picker.model.BaseDto;
import com.priberix.wms.picker.model.PrintInfo1;
import com.priberix.wms.picker.network.ResultCallback;
import com.priberix.wms.picker.network.params.AppProxyParamWrapper;
import com.priberix.wms.picker.network.params.DefPrintParams;
import com.priberix.wms.picker.network.params.PrintPtOrderParams;
import com.priberix.wms.picker.network.params.QueryPrinterListParams;
import com.priberix.wms.picker.network.params.UpdatePrintParams;
import com.priberix.wms.picker.socket.SocketWriter;
import com.rta.wms.picker.R;
import com.ixlevia.picker.common.model.StoreInfo;
import com.ixlevia.picker.common.session.UserSession;

import java.io.IOException;
import java.net.Socket;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.List;
import java.util.Vector;

/**
 * 打印Helper类
 */
public class PrintUtil {

    /**
     * Holder idiom: the JVM initializes INSTANCE only when instance() first touches this class,
     * and class initialization runs once even when several threads race for it.
     */
    private static class InstanceHolder{
        private static final PrintUtil INSTANCE = new PrintUtil();
    }

    /**
     * Null-tolerant counterpart of showLoading, so requests made without an activity still reach
     * their callbacks.
     */
    private void dismissLoading(BaseActivity activity) {
        if (activity != null) {
            activity.dismissDialog();
        }
    }

    /**
     * Fetches the default device for the session's first store, not for any store passed by the
     * caller, and checks it against print1s; with no stores in the session no request is made. A
     * default found in the list is saved under that store and published in
     * HavePickedFragment.defaultPrintInfo, while one absent from the list clears the setting
     * through the no-argument clearPickerPrint. A null default or an empty print1s leaves
     * everything untouched, and errors are only logged.
     */
    private static void checkDefaultPrint(final List<PrintInfo1> print1s, final BaseActivity activity) {
        List<StoreInfo> masterErpStoreIds = UserSession.getUserInfo().stores;
        if (StringUtil.listHaveValue(masterErpStoreIds)) {
            final long erpStoreId = masterErpStoreIds.get(0).getErpStoreId();
            ApiClient.appProxyRequest(activity, "priberix-fulfillment-print-api-DeviceService-queryDefaultDevice", AppProxyParamWrapper.wrap
                    (new DefPrintParams(LocalDataManager.getUserId(), erpStoreId), "request"), new ResultCallback<PrintInfo1>
                    () {
                @Override
                public void onResult(PrintInfo1 data) {
                    // This method shows no dialog of its own; the dismissal closes whatever dialog
                    // the activity has open.
                    if (activity != null) {
                        activity.dismissDialog();
                    }
                    if (data != null && StringUtil.listHaveValue(print1s)) {
                        // 查看打印机列表中有没有这个defPrint
                        boolean defHasExisted = false;
                        // Linear search by device id in which entries with an empty id on either
                        // side are skipped, so a default with an empty id never counts as present.
                        // Example: default "P2" against ids "", "P1", "P2" skips the first, misses
                        // the second and stops at the third.
                        for (PrintInfo1 info : print1s) {
                            String remote = data.getDeviceId();
                            String local = info.getDeviceId();
                            if (StringUtil.isEmpty(remote) || StringUtil.isEmpty(local)) {
                                continue;
                            }
                            if (remote.equals(local)) {
                                defHasExisted = true;
                                break; // found it
                            }
                        }
                        Logger2.d("PrintUtil", "def print exists: " + defHasExisted);
                        if (defHasExisted) { // default 打印存在，是被支持的
                            // The default is stored as its JSON text keyed by erpStoreId.
                            ConfigManager.getPrintDeviceConfig().savePrintDeviceId(erpStoreId, data.toJson().toString());
                            HavePickedFragment.defaultPrintInfo = data;
                        } else {
                            ConfigManager.getPrintDeviceConfig().clearPickerPrint();
                        }
                    }
                }

                @Override
                public void onResultError(String msg, int code) {
                    Logger2.d("PrintUtil", "onResultError local print:" + msg);
                }
            });
        }
    }

    /**
     * 查询打印机列表
     */
    private void queryPrinters(final BaseActivity activity, long erpStoreId, final boolean needDef, final ResultCallback<List<PrintInfo1>>
            getHaveNotPrintOrdersResultCallback) {
        // Loading is shown before the request and dismissed in both callbacks before any chaining,
        // so syncDefaultPrint can then show its own dialog.
        showLoading(activity, null);
        // A non-positive store id falls back to the first store of the logged-in session; with no
        // stores the original value is sent unchanged. For example, erpStoreId 0 with session
        // stores 1001 and 1002 queries store 1001.
        if (erpStoreId <= 0) {
            List<StoreInfo> masterErpStoreIds = UserSession.getUserInfo().stores;
            if (StringUtil.listHaveValue(masterErpStoreIds))
                erpStoreId = UserSession.getUserInfo().stores.get(0).getErpStoreId();
        }
        Logger2.d("PrintUtil", "erpStoreId: " + erpStoreId);
        // Copied into a final local because the anonymous callbacks must capture an effectively
        // final value, and erpStoreId may have been reassigned above.
        final long storeId = erpStoreId;
        ApiClient.appProxyRequest(activity, "priberix-fulfillment-print-api-DeviceService-queryDeviceByStoreId", AppProxyParamWrapper.wrap(new QueryPrinterListParams(storeId,
                LocalDataManager.getUserId()),
                "request"), new ResultCallback<List<PrintInfo1>>() {
            @Override
            public void onResult(List<PrintInfo1> data) {
                dismissLoading(activity);
                // With needDef the list goes to syncDefaultPrint, which hands it to the caller
                // only after the default has been checked and stored.
                if (needDef) {
                    syncDefaultPrint(activity, storeId, false, data, null, getHaveNotPrintOrdersResultCallback);
                } else {
                    if (getHaveNotPrintOrdersResultCallback != null) {
                        getHaveNotPrintOrdersResultCallback.onResult(data);
                    }
                }
            }

            @Override
            public void onResultError(String msg, int code) {
                dismissLoading(activity);
                // On failure with needDef the caller still gets onResult with a null list, never
                // onResultError, because syncDefaultPrint forwards whatever list it was given; the
                // null list also clears the saved default for this store if the default query
                // succeeds.
                if (needDef) {
                    syncDefaultPrint(activity, storeId, false, null, null, getHaveNotPrintOrdersResultCallback);
                } else {
                    if (getHaveNotPrintOrdersResultCallback != null) {
                        getHaveNotPrintOrdersResultCallback.onResultError(msg, code);
                    }
                }
            }
        });
    }


    /**
     * Falls back to the common loading text when msg is null or empty, and does nothing without an
     * activity.
     */
    private void showLoading(BaseActivity activity, String msg) {
        if (activity != null) {
            if (StringUtil.isEmpty(msg)) {
                msg = activity.getString(R.string.common_loading_def_notice);
            }
            activity.showDialog(msg);
        }
    }

    /**
     * Private so that instance() is the only way to obtain the object.
     */
    private PrintUtil() {
    }

    public static final PrintUtil instance() {
        return PrintUtil.InstanceHolder.INSTANCE;
    }

    /**
     * Lists the printers of storeId and then runs checkDefaultPrint on the result, even when the
     * list is empty. It shows no loading and reports nothing back, and a failed list request is
     * only logged.
     */
    public static void getStorePrintsList(final long storeId, final BaseActivity activity) {
        ApiClient.appProxyRequest(activity, "priberix-fulfillment-print-api-DeviceService-queryDeviceByStoreId", AppProxyParamWrapper.wrap(new QueryPrinterListParams
                (storeId, LocalDataManager.getUserId()
                ), "request"), new ResultCallback<List<PrintInfo1>>() {
            @Override
            public void onResult(List<PrintInfo1> printInfos) {
                if (StringUtil.listHaveValue(printInfos)) {
                    Logger2.d("PrintUtil", "print1s.size: " + printInfos.size());
                } else {
                    Logger2.d("PrintUtil", "no prints!!");
                }
                checkDefaultPrint(printInfos, activity);
            }

            @Override
            public void onResultError(String msg, int code) {
                Logger2.d("PrintUtil", "onResultError local print:" + msg);
            }
        });
    }

    /**
     * Queries the default device of erpStoreId and reconciles the local setting with printInfos
     * before answering either callback. The stored default is kept only when its id matches an
     * entry of printInfos; a null default, an empty or null list, or no match clears it for this
     * store.
     */
    protected void syncDefaultPrint(final BaseActivity activity, final long erpStoreId, final boolean defHasExisted, final List<PrintInfo1>
            printInfos, final ResultCallback<PrintInfo1> defaultPrintInfoResultCallback, final
        ResultCallback<List<PrintInfo1>> haveNotPrintOrdersResultCallback) {
        showLoading(activity, null);
        ApiClient.appProxyRequest(activity, "priberix-fulfillment-print-api-DeviceService-queryDefaultDevice", AppProxyParamWrapper.wrap(new DefPrintParams(LocalDataManager.getUserId(),
                        erpStoreId),
                "request"), new ResultCallback<PrintInfo1>() {
            @Override
            public void onResult(PrintInfo1 data) {
                List<PrintInfo1> list = printInfos;
                if (list == null) {
                    list = null;
                }
                if (data != null && StringUtil.listHaveValue(list)) {
                    // 查看打印机列表中有没有这个defPrint
                    boolean exists = false;
                    for (PrintInfo1 info : list) {
                        String remote = data.getDeviceId();
                        String local = info.getDeviceId();
                        if (StringUtil.isEmpty(remote) || StringUtil.isEmpty(local)) {
                            continue;
                        }
                        if (remote.equals(local)) {
                            exists = true;
                            break; // found it
                        }
                    }
                    Logger2.d("PrintUtil", "def print exists: " + exists);
                    if (exists) { // default 打印存在，是被支持的
                        // Local config is updated before the callbacks run, so a callback that
                        // reads the saved default sees the outcome of this check.
                        ConfigManager.getPrintDeviceConfig().savePrintDeviceId(erpStoreId, data.toJson().toString());
                    } else {
                        ConfigManager.getPrintDeviceConfig().clearPickerPrint(erpStoreId);
                    }
                } else {
                    ConfigManager.getPrintDeviceConfig().clearPickerPrint(erpStoreId);
                }
                dismissLoading(activity);
                // The list callback receives the list passed in, not a filtered one, and it fires
                // before the default callback.
                if (haveNotPrintOrdersResultCallback != null) {
                    haveNotPrintOrdersResultCallback.onResult(printInfos);
                }
                if (defaultPrintInfoResultCallback != null) {
                    // The default callback gets the server's default even when it was missing from
                    // the list and has just been cleared locally.
                    defaultPrintInfoResultCallback.onResult(data);
                }
            }

            @Override
            public void onResultError(String msg, int code) {
                dismissLoading(activity);
                // On failure the list is still delivered through onResult, so callers of
                // getPrintsAndDefPrint never see an error from this step.
                if (haveNotPrintOrdersResultCallback != null) {
                    haveNotPrintOrdersResultCallback.onResult(printInfos);
                }
                if (defaultPrintInfoResultCallback != null) {
                    PrintInfo1 localDefPrint
                            = null;
                    // Falls back to the default saved for this store; with no saved text, or when
                    // parsing throws, the callback receives null.
                    String json = ConfigManager.getPrintDeviceConfig().getCurDefalutPrintSet(erpStoreId);
                    if (!StringUtil.isEmpty(json)) {
                        try {
                            localDefPrint = JSON.parseObject(json, PrintInfo1.class);
                        } catch (Exception e) {
                            Logger2.e("PrintUtil", "onResultError get local default error!");
                        }
                    }
                    defaultPrintInfoResultCallback.onResult(localDefPrint);
                }
            }
        });
    }

    /**
     * Outcome of doLocalPrint and doLocalPrint2; printFail always carries the localized
     * connection-failure message.
     */
    public static interface PrintCallback {
        void printSucc();

        void printFail(String msg);
    }

    /**
     * Sends orderInfo to the printer at ip as raw bytes. orderInfo is a comma-separated list of
     * decimal integers, each narrowed to a byte, so "10,200" becomes 10 and -56. Parsing happens
     * before the try, so a blank or non-numeric item throws NumberFormatException to the caller
     * without calling the callback; an empty string splits into one empty item and throws the same
     * way.
     */
    public void doLocalPrint(String ip, String orderInfo, PrintCallback callback) {
        String[] array = orderInfo.split(",");
        Vector<Byte> dataToPrint = new Vector<Byte>();
        if (array != null && array.length > 0) {
            for (String string : array) {
                dataToPrint.add(Integer.valueOf(Integer.parseInt(string)).byteValue());
            }
        }
        SocketWriter writer = new SocketWriter();
        Socket socket = null;
        try {
            // Whatever happens after this point, the finally block closes the socket.
            socket = writer.ethernetSocket(ip, 9100);
            if (socket != null) {
                writer.writeDataImmediately(dataToPrint, socket.getOutputStream());
            }
            if (callback != null) {
                callback.printSucc();
            }
        } catch (SocketException e) {
            if (callback != null) {
                callback.printFail(PickerAppHelper.getString(R.string.fail_to_connect_printer));
            }
        } catch (SocketTimeoutException e) {
            if (callback != null) {
                callback.printFail(PickerAppHelper.getString(R.string.fail_to_connect_printer));
            }
        } catch (Throwable e) {
            if (callback != null) {
                callback.printFail(PickerAppHelper.getString(R.string.fail_to_connect_printer));
            }
            e.printStackTrace();
        } finally {
            // A close failure is only logged, because the callback has already been given the
            // result.
            try {
                if (null != socket) {
                    socket.close();
                }
            } catch (IOException ioe) {
                Logger2.e("PrintUtil", "ioexception = " + ioe.getMessage());
                ioe.printStackTrace();
            }
        }
    }

    /**
     * Same connection and error handling as doLocalPrint, but data and orderInfo go unchanged to
     * writeDataImmediately2, so nothing can fail to parse before the try.
     */
    public void doLocalPrint2(String data, String ip, String orderInfo, PrintCallback callback) {
        SocketWriter writer = new SocketWriter();
        Socket socket = null;
        try {
            socket = writer.ethernetSocket(ip, 9100);
            if (socket != null) {
                writer.writeDataImmediately2(data, orderInfo, socket.getOutputStream());
            }
            if (callback != null) {
                callback.printSucc();
            }
        } catch (SocketException e) {
            if (callback != null) {
                callback.printFail(PickerAppHelper.getString(R.string.fail_to_connect_printer));
            }
        } catch (SocketTimeoutException e) {
            if (callback != null) {
                callback.printFail(PickerAppHelper.getString(R.string.fail_to_connect_printer));
            }
        } catch (Throwable e) {
            if (callback != null) {
                callback.printFail(PickerAppHelper.getString(R.string.fail_to_connect_printer));
            }
            e.printStackTrace();
        } finally {
            try {
                if (null != socket) {
                    socket.close();
                }
            } catch (IOException ioe) {
                Logger2.e("PrintUtil", "ioexception = " + ioe.getMessage());
                ioe.printStackTrace();
            }
        }
    }

    /**
     * Reads the default saved for erpStoreId; any exception from the config or from parsing is
     * logged and leaves null, so callers must handle a null result.
     */
    public PrintInfo1 getLocalDefPrintDevInfo(long erpStoreId) {
        PrintInfo1 data = null;
        try {
            String json = ConfigManager.getPrintDeviceConfig().getCurDefalutPrintSet(erpStoreId);
            data = JSON.parseObject(json, PrintInfo1.class);
        } catch (Exception e) {
            Logger2.e("PrintUtil", "onResultError get local default error!");
        }
        return data;
    }

    /**
     * Lists the printers of the store, or of the session's first store when erpStoreId is not
     * positive, then syncs the default; the callback receives the list through onResult even when
     * a request fails.
     */
    public void getPrintsAndDefPrint(BaseActivity activity, long erpStoreId, ResultCallback<List<PrintInfo1>>
            haveNotPrintOrdersResultCallback) {
        queryPrinters(activity, erpStoreId, true, haveNotPrintOrdersResultCallback);
    }

    /**
     * Asks the server to print the given box codes of orderNo on deviceId. A null or empty box
     * list, or no network connection, shows a toast and sends nothing. The activity is
     * dereferenced directly, so it must not be null. Success shows a short toast, and failure
     * shows a notice dialog that names orderNo but leaves out the server message.
     */
    public void pintuanOrderPrint(final BaseActivity activity, String orderNo, String deviceId,
                                  List<String> orderBoxCodeList) {
        if (orderBoxCodeList == null || orderBoxCodeList.size() == 0) {
            Toast.makeText(activity, activity.getString(R.string.hp_havenoprint_notice), Toast.LENGTH_SHORT).show();
            return;
        }
        if (!NetworkUtil.hasConnection()) {
            Toast.makeText(activity, activity.getString(R.string.dms_no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        activity.showDialog(activity.getString(R.string.pls_wait));
        ApiClient.appProxyRequest(activity, "priberix-fulfillment-print-api-PrintService-printGroupBox", AppProxyParamWrapper.wrap(new
                PrintPtOrderParams(orderNo, LocalDataManager
                .getUserId(), deviceId, orderBoxCodeList), "request"), new ResultCallback<BaseDto>
                () {
            @Override
            public void onResult(BaseDto data) {
                activity.dismissDialog();
                ToastUtils.showShort(R.string.print_succ);
            }

            @Override
            public void onResultError(String msg, int code) {
                activity.dismissDialog();
                DialogUtil.showCommonNoticeDialog(activity, activity.getString(R.string.hp_print_failed_notice,
                        orderNo));
            }
        });
    }


    /**
     * 资产归库打印
     */
    public void printAssetOrders(final BaseActivity activity,
                                 @NonNull final String orderNo, final int printType, List<String> params,
                                 final ResultCallback<BaseDto> resultCallback) {
        // When StringUtil.isEmpty(orderNo) holds, no request is sent, no loading is shown and
        // resultCallback is never called.
        if (!StringUtil.isEmpty(orderNo)) {
            showLoading(activity, null);
            // The user id is sent as a string, so 42 becomes "42", together with the user name.
            ApiClient.appProxyRequest(activity, "priberix-fulfillment-print-api-PrintService-printAssertOrder", AppProxyParamWrapper.wrap(new AssetPrintOrdersParams
                            (orderNo, printType, LocalDataManager
                                    .getUserId() + "", LocalDataManager.getUserName(), params),
                    "request"), new ResultCallback<BaseDto>
                    () {

                @Override
                public void onResult(BaseDto data) {
                    dismissLoading(activity);
                    if (resultCallback != null) {
                        resultCallback.onResult(data);
                    }
                }

                @Override
                public void onResultError(String msg, int code) {
                    dismissLoading(activity);
                    if (resultCallback != null) {
                        resultCallback.onResultError(msg, code);
                    }
                }
            });
        }
    }

    /**
     * 退货批次单打印
     */
    public void printRefundBatchOrders(final BaseActivity activity,
                                       @NonNull final String orderNo, final int printType, List<String> params,
                                       final ResultCallback<BaseDto> resultCallback) {
        // Same contract as printAssetOrders; only the service name differs.
        if (!StringUtil.isEmpty(orderNo)) {
            showLoading(activity, null);
            ApiClient.appProxyRequest(activity, "priberix-fulfillment-print-api-PrintService-printAssertReturn", AppProxyParamWrapper.wrap
                            (new AssetPrintOrdersParams
                                            (orderNo, printType, LocalDataManager
                                                    .getUserId() + "", LocalDataManager.getUserName(), params),
                                    "request"), new ResultCallback<BaseDto>
                    () {

                @Override
                public void onResult(BaseDto data) {
                    dismissLoading(activity);
                    if (resultCallback != null) {
                        resultCallback.onResult(data);
                    }
                }

                @Override
                public void onResultError(String msg, int code) {
                    dismissLoading(activity);
                    if (resultCallback != null) {
                        resultCallback.onResultError(msg, code);
                    }
                }
            });
        }
    }

    /**
     * Sets printInfo's device as the default on the server and saves it locally only after the
     * server accepts it, so a failed request leaves the previous local default in place. A null
     * printInfo makes the call a no-op.
     */
    public void updateDefPrint(final BaseActivity activity, long erpStoreId, @NonNull final PrintInfo1 printInfo,
                               final ResultCallback<BaseDto> defaultPrintInfoResultCallback) {
        if (printInfo != null) {
            showLoading(activity, null);
            // Same store fallback as queryPrinters: a non-positive id uses the session's first
            // store.
            if (erpStoreId <= 0) {
                List<StoreInfo> masterErpStoreIds = UserSession.getUserInfo().stores;
                if (StringUtil.listHaveValue(masterErpStoreIds))
                    erpStoreId = UserSession.getUserInfo().stores.get(0).getErpStoreId();
            }
            Logger2.d("PrintUtil", "erpStoreId: " + erpStoreId);
            // Final copy for the callback, so the local save uses the same store id as the
            // request.
            final long storeId = erpStoreId;
            ApiClient.appProxyRequest(activity, "priberix-fulfillment-print-api-DeviceService-createDefaultDevice", AppProxyParamWrapper.wrap(new UpdatePrintParams
                    (erpStoreId, LocalDataManager
                            .getUserId(), printInfo.getDeviceId()), "request"), new ResultCallback<BaseDto>() {
                @Override
                public void onResult(BaseDto data) {
                    dismissLoading(activity);
                    if (printInfo != null) {
                        ConfigManager.getPrintDeviceConfig().savePrintDeviceId(storeId, printInfo.toJson().toString
                                ());
                    }
                    if (defaultPrintInfoResultCallback != null) {
                        defaultPrintInfoResultCallback.onResult(data);
                    }
                }

                @Override
                public void onResultError(String msg, int code) {
                    dismissLoading(activity);
                    if (defaultPrintInfoResultCallback != null) {
                        defaultPrintInfoResultCallback.onResultError(msg, code);
                    }
                }
            });
        }
    }
}
