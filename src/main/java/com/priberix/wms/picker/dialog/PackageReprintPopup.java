/*
 * Shows a popup that lists an order's packages with a checkbox on each row. Reprint then sends the
 * checked packages to the printers. Selection lives in checkStates, keyed by list position. The
 * row checkboxes, the select-all box and the select-all text all update it and keep the reprint
 * button enabled only while something is checked. Reprint posts the checked package ids, the
 * device id and the package print strategy to the app proxy print service. It then sends each
 * returned command to its LAN printer on a background thread. The print-alter text replaces this
 * popup with PkgAlterPopup at the view last passed to showPopupWindow, so showPopupWindow must
 * have been called first.
 */
package com.priberix.wms.picker.dialog;

import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.priberix.wms.picker.POSPreScan.ConfigUtil;
import com.priberix.wms.picker.api.ApiClient;
import com.priberix.wms.picker.base.BaseActivity;
import com.priberix.wms.picker.common.AppEventHelper;
import com.priberix.wms.picker.fragment.PickBaseFragment;
import com.priberix.wms.picker.model.PrintCommandEntity;
import com.priberix.wms.picker.model.PrintInfo1;
import com.priberix.wms.picker.model.PrintOrderPackEntity;
import com.priberix.wms.picker.network.ResultCallback;
import com.priberix.wms.picker.network.params.AppProxyParamWrapper;
import com.priberix.wms.picker.network.params.PackageReprintParams;
import com.priberix.wms.picker.util.Logger2;
import com.priberix.wms.picker.util.NetworkUtil;
import com.priberix.wms.picker.util.PrintUtil;
import com.priberix.wms.picker.util.SystemUtils;
import com.priberix.wms.picker.util.ToastUtils;
import com.rta.wms.picker.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PackageReprintPopup extends PopupWindow implements View.OnClickListener {

    /**
     * Binds the packages list by index and uses the same index as the key into checkStates.
     */
    class PackageAdapter extends RecyclerView.Adapter {


        class PackageViewHolder extends RecyclerView.ViewHolder {
            TextView nameText;
            TextView typeText;
            CheckBox selectBox;

            public PackageViewHolder(@NonNull  View view) {
                super(view);
                nameText = (TextView) view.findViewById(R.id.tv_pkgId);
                typeText = (TextView)view.findViewById(R.id.tv_type);
                selectBox = view.findViewById(R.id.cb);
            }
        }

        @Override
        @NonNull
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflated with no parent, so the item layout's root layout params are not applied
            // against the RecyclerView.
            return new PackageViewHolder(View.inflate(activity, R.layout.reprint_pkg_item, null));
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
            PackageViewHolder packageViewHolder = (PackageViewHolder) holder;
            packageViewHolder.nameText.setText(packages.get(position).getPackageId());
            packageViewHolder.typeText.setText(packages.get(position).getPackageTypeStr());
            // 复用的ViewHolder仍带着旧位置的监听器，先移除再设置选中状态
            packageViewHolder.selectBox.setOnCheckedChangeListener(null);
            // Detaching the listener first stops setChecked from writing this state into
            // checkStates under the old position's listener.
            packageViewHolder.selectBox.setChecked((boolean) checkStates.get(position));
            packageViewHolder.selectBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Writes the new state back by position, then recomputes the button and the
                    // select-all box. With 3 packages all checked the box is checked, and
                    // unchecking one gives a count of 2, not 3, so it unchecks. setChecked does
                    // not fire the box's OnClickListener, so this does not reset every row.
                    checkStates.put(position, isChecked);
                    reprintButton.setEnabled(hasCheckedPackage());
                    selectAllBox.setChecked(countCheckedPackages() == packages.size());
                }
            });

        }

        @Override
        public int getItemCount() {
            // Gives 0 for both a null and an empty package list.
            if(packages != null && packages.size() > 0) {
                return packages.size();
            } else {
                return 0;
            }
        }
    }

    private PrintUtil localPrinter;
    private long orderId;
    private PrintInfo1 printInfo;
    private View contentView;
    private BaseActivity activity;
    private TextView orderIdText;
    private ImageButton closeButton;
    private RecyclerView packageList;
    private TextView selectAllText;
    private CheckBox selectAllBox;
    private TextView printAlterText;
    private PickBaseFragment fragment;
    private Button reprintButton;
    private PackageAdapter adapter;
    /**
     * Holds one entry per index from 0 to packages.size()-1, filled by initCheckStatus. The
     * counting helpers unbox each entry, so every index must be present.
     */
    private Map<Integer,Boolean> checkStates = new HashMap<>();// 按位置保存包裹选择状态
    private List<Long> selectedIds = new ArrayList<>();
    private List<PrintOrderPackEntity.PrintPkgEntity> packages = new ArrayList<>();
    private View anchorView;
    private List<PrintOrderPackEntity.PrintBagEntity> bags = new ArrayList<>();

    /**
     * Read once from ConfigUtil when the popup is built and sent with every reprint request.
     */
    private boolean packagePrintStrategy;

    public PackageReprintPopup(PickBaseFragment fragment, BaseActivity activity, PrintInfo1 printInfo, long orderId, List<PrintOrderPackEntity.PrintPkgEntity> packages, List<PrintOrderPackEntity.PrintBagEntity> bags) {
        this.activity = activity;
        contentView = LayoutInflater.from(activity).inflate(R.layout.reprint_popup, null);
        LinearLayout shopbag = contentView.findViewById(R.id.ll_shopbag);
        orderIdText = contentView.findViewById(R.id.tv_orderid);
        closeButton = contentView.findViewById(R.id.ib_close);
        packageList = contentView.findViewById(R.id.rv_pkg);
        selectAllText = contentView.findViewById(R.id.reprint_tv_select_all);
        selectAllBox = contentView.findViewById(R.id.reprint_cb_select_all);
        reprintButton = contentView.findViewById(R.id.btn_reprint);
        printAlterText = contentView.findViewById(R.id.print_alter);
        // The popup is sized to the whole display, so it covers the screen.
        int h = activity.getWindowManager().getDefaultDisplay().getHeight();
        int w = activity.getWindowManager().getDefaultDisplay().getWidth();
        // 设置contentView
        setContentView(contentView);
        setWidth(w);
        setHeight(h);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new BitmapDrawable());
        // 设置动画
        setAnimationStyle(android.R.style.Animation_Dialog);
        activity.showDialog(activity.getResources().getString(
                R.string.share_loading));
        packageList.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new PackageAdapter();
        packageList.setAdapter(adapter);
        this.fragment = fragment;
        this.printInfo = printInfo;
        this.orderId = orderId;
        // Replaces the default empty lists with the caller's lists; the adapter reads the field on
        // each bind, so it sees these.
        this.packages = packages;
        this.bags = bags;
        orderIdText.setText(orderId + "");
        localPrinter = PrintUtil.instance();
        // Runs only after packages is assigned, since it seeds one unchecked entry per package.
        initCheckStatus(false);
        activity.dismissDialog();
        // 绑定监听器
        orderIdText.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        selectAllText.setOnClickListener(this);
        selectAllBox.setOnClickListener(this);
        reprintButton.setOnClickListener(this);
        // The lambda uses the constructor arguments rather than the fields.
        printAlterText.setOnClickListener(v -> showNextPopup(fragment, printInfo, activity, v));
        loadPrintStrategy();
    }

    /**
     * Stops at the first checked index found.
     */
    private boolean hasCheckedPackage() {
        for (int i = 0; i < packages.size(); i ++) {
            if(checkStates.get(i)) {
                return true;
            }
        }
        return false;
    }

    private int countCheckedPackages() {
        int checkedPackages = 0;
        for (int i = 0; i < packages.size(); i ++) {
            if(checkStates.get(i)) {
                checkedPackages ++;
            }
        }
        return checkedPackages;
    }

    /**
     * Collects ids in list order, so the request keeps the order shown on screen.
     */
    private List<String> getCheckedPackageIds() {
        List<String> packageIds = new ArrayList<>();
        for (int i = 0; i < packages.size(); i ++) {
            if(checkStates.get(i)) {
                packageIds.add(packages.get(i).getPackageId());
            }
        }
        return packageIds;
    }

    private void loadPrintStrategy() {
        packagePrintStrategy = ConfigUtil.isPackagePrintStrategy();
    }

    private void showNextPopup(PickBaseFragment fragment, PrintInfo1 printInfo, BaseActivity activity, View v) {
        // This popup closes before the next one opens; anchorView is the view last given to
        // showPopupWindow.
        dismiss();
        PkgAlterPopup popup = new PkgAlterPopup(fragment, printInfo, activity, orderId);
        popup.showPopupWindow(anchorView);
    }

    /**
     * Each command is sent in turn on one worker thread, using its own charset, printer LAN IP and
     * payload. Each command gets its own callback, so with several commands the success or failure
     * handling runs once per command.
     */
    private void printCommands(List<PrintCommandEntity> printCommands) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                int size = printCommands.size();
                for (int i = 0; i < size; i++) {
                    PrintCommandEntity cmd = printCommands.get(i);

                    localPrinter.doLocalPrint2(cmd.getCharSetName(), cmd.getLanIp(), cmd.getCommand(), new PrintUtil.PrintCallback() {
                        @Override
                        public void printFail(String failMsg) {
                            // The log event records this device's IP, the printer's LAN IP and the
                            // failure message.
                            Map<String, String> exceptionMap = new HashMap<>();
                            exceptionMap.put("myIp", SystemUtils.getHostIPaddress());
                            exceptionMap.put("lanIp", cmd.getLanIp());
                            exceptionMap.put("msg", failMsg);
                            AppEventHelper.INSTANCE.reportLog("[DF]picked-print-fail", exceptionMap);
                            Logger2.e("printtag", "print fail");
                            if(activity == null) {
                                return;
                            }
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    fragment.dismissDialog();
                                }
                            });
                            activity.dismissDialog();
                            ToastUtils.showShort(failMsg);
                        }

                        @Override
                        public void printSucc() {
                            // UI work goes through runOnUiThread because this callback can come
                            // from the printing thread.
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    activity.dismissDialog();
                                    dismiss();
                                    ToastUtils.showShort(activity.getString(R.string.print_succ));
                                }
                            });
                        }
                    });

                }
            }
        }).start();
    }

    /**
     * Shows a loading dialog that stays up until a result or error callback dismisses it.
     */
    private void reprintPackages(List<String> packageId) {
        activity.showDialog(activity.getString(R.string.share_loading));
        PackageReprintParams request = new PackageReprintParams(printInfo.getDeviceId(), orderId, packageId, packagePrintStrategy);
        ApiClient.appProxyRequest(activity,
                "priberix-fulfillment-print-api-PrintService-printPackage",
                AppProxyParamWrapper.wrap(request, "request"),
                new ResultCallback<List<PrintCommandEntity>>() {

                    @Override
                    public void onResultError(String message, int errorType) {
                        activity.dismissDialog();
                        ToastUtils.showShort(message);
                    }

                    @Override
                    public void onResult(List<PrintCommandEntity> data) {
                        if (selectedIds != null && selectedIds.size() > 0) {
                            selectedIds.clear();
                        }
                        // A Wi-Fi check comes before printing because the commands go to LAN
                        // printer addresses. An empty or null command list just closes the loading
                        // dialog.
                        if (!NetworkUtil.isWifiConnected()) {
                            activity.dismissDialog();
                            ToastUtils.showShort(R.string.connect_shop_wifi);
                            return;
                        } else if (data == null || data.size() <= 0) {
                            activity.dismissDialog();
                            return;
                        }
                        printCommands(data);
                    }
                });
    }
    /**
     * 初始化选中
     *
     */
    public void initCheckStatus(boolean isCheck) {

        // Gives every position the same state; the constructor passes false, and the select-all
        // paths pass the box's state.
        for (int i = 0; i < packages.size(); i++) {
            checkStates.put(i,isCheck);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // A click on the box has already toggled it, so its current state is applied to all
            // rows directly.
            case R.id.reprint_cb_select_all:
                initCheckStatus(selectAllBox.isChecked());
                reprintButton.setEnabled(hasCheckedPackage());
                adapter.notifyDataSetChanged();
                break;
            case R.id.reprint_tv_select_all:
                // The text toggles the box by hand; the following steps match the checkbox case.
                selectAllBox.setChecked(!selectAllBox.isChecked());
                initCheckStatus(selectAllBox.isChecked());
                reprintButton.setEnabled(hasCheckedPackage());
                adapter.notifyDataSetChanged();
                break;
            case R.id.btn_reprint:
                List<String> packageIds = getCheckedPackageIds();
                // Reprint does nothing when no package is checked.
                if (packageIds != null && packageIds.size() > 0) {
                    reprintPackages(packageIds);
                }
                break;
            case R.id.ib_close:
                dismiss();
                break;
        }
    }
    /**
     * Toggles visibility: opens at the bottom of the window when hidden and closes when shown.
     * Either way it records the anchor later used for PkgAlterPopup.
     */
    public void showPopupWindow(View parent) {
        anchorView = parent;
        if (!this.isShowing()) {
            // 从底部显示popupwindow
            this.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        } else {
            this.dismiss();
        }
    }

}
