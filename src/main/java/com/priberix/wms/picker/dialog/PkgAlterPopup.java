/*
 * Full-screen popup that loads an order's packages from the print service, shows one counter row
 * per package type with minus and plus buttons, and submits the edited counts. The constructor
 * inflates the layout, sizes the window and calls init, which reads the print strategy and starts
 * the load. Rows are only built once the load callback succeeds. Each row keeps its count in a
 * one-element array captured by its listeners, while selectedCount holds the total across rows and
 * drives the submit button. Submitting reads counts back from the row edit texts.
 */
package com.priberix.wms.picker.dialog;

import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import com.priberix.wms.picker.POSPreScan.ConfigUtil;
import com.priberix.wms.picker.api.ApiClient;
import com.priberix.wms.picker.base.BaseActivity;
import com.priberix.wms.picker.base.LocalDataManager;
import com.priberix.wms.picker.fragment.PickBaseFragment;
import com.priberix.wms.picker.model.PrintInfo1;
import com.priberix.wms.picker.model.PrintOrderPackEntity;
import com.priberix.wms.picker.network.ResultCallback;
import com.priberix.wms.picker.network.params.AlterPkgResponse;
import com.priberix.wms.picker.network.params.AppProxyParamWrapper;
import com.priberix.wms.picker.network.params.CommitAndPrintParams;
import com.priberix.wms.picker.network.params.PkgInfoParams;
import com.priberix.wms.picker.util.ToastUtils;
import com.rta.wms.picker.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 修改包裹信息的 popup
 */

public class PkgAlterPopup extends PopupWindow implements View.OnClickListener {

    private BaseActivity activity;
    private View contentView;

    private LinearLayout topLayout;

    private TextView orderIdText;

    private ImageButton closeButton;

    private Button submitButton;

    private PrintInfo1 printInfo;

    // 订单ID
    private long orderId;

    // 是否为包裹打印策略
    private boolean packagePrintStrategy;

    /**
     * Running total over all rows; when it reaches zero the submit button is disabled.
     */
    private int selectedCount = 0;

    /**
     * Replaced by the list from the load response, where each entry is tallied by its package
     * type.
     */
    List<PrintOrderPackEntity.PrintPkgEntity> pkgList = new ArrayList();

    public PkgAlterPopup(PickBaseFragment pickBaseFragment, PrintInfo1 printInfo, BaseActivity activity, long orderId) {
        super();

        this.activity = activity;

        contentView = LayoutInflater.from(activity).inflate(R.layout.alter_popup, null);

        topLayout = contentView.findViewById(R.id.ll_print_top);

        orderIdText = contentView.findViewById(R.id.tv_orderid);

        closeButton = contentView.findViewById(R.id.ib_close);

        submitButton = contentView.findViewById(R.id.btn_submit_changes);

        // Width and height come from the default display, so the popup covers the whole screen.
        int h = activity.getWindowManager().getDefaultDisplay().getHeight();

        int w = activity.getWindowManager().getDefaultDisplay().getWidth();

        // 设置弹出窗体的View
        this.setContentView(contentView);

        // 设置弹出窗体的宽
        this.setWidth(w);

        // 设置弹出窗体的高
        this.setHeight(h);

        // 设置弹出窗体可点击
        this.setFocusable(true);

        // Together with the background drawable set below, this lets a touch outside the content
        // dismiss the window.
        this.setOutsideTouchable(true);

        // 设置背景
        this.setBackgroundDrawable(new BitmapDrawable());

        // 设置弹出窗体动画效果
        this.setAnimationStyle(android.R.style.Animation_Dialog);

        this.printInfo = printInfo;

        this.orderId = orderId;

        orderIdText.setText(orderId + "");

        orderIdText.setOnClickListener(this);

        closeButton.setOnClickListener(this);

        submitButton.setOnClickListener(this);

        // init runs last so that orderId and all views are assigned before the network load
        // starts.
        init();

    }

    /**
     * 根据订单号加载包裹
     *
     * @param orderId 订单号
     */
    private void loadPackages(final long orderId) {

        // The loading dialog stays up until one of the two callbacks dismisses it.
        activity.showDialog(activity.getString(R.string.share_loading));

        PkgInfoParams param = new PkgInfoParams(orderId);

        // The request goes through the app proxy with the params wrapped under the key "request".
        ApiClient.appProxyRequest(activity, "priberix-fulfillment-print-api-PrintService-list", AppProxyParamWrapper.wrap(param, "request"), new ResultCallback<PrintOrderPackEntity>() {

            @Override
            public void onResultError(String msg, int code) {
                activity.dismissDialog();
                ToastUtils.showShort(msg);
            }

            @Override
            public void onResult(PrintOrderPackEntity jsonObj) {
                activity.dismissDialog();

                pkgList = jsonObj.getPackageList();

                // Rows are added only when the response carries a package list, and an empty list
                // still yields four rows at zero.
                if (jsonObj != null && pkgList != null) {

                    addTypeRows();

                }
            }
        });

    }

    /**
     * 初始化数据
     */
    private void init() {

        // The strategy flag is read once here and sent unchanged with the submit request.
        packagePrintStrategy = ConfigUtil.isPackagePrintStrategy();

        loadPackages(orderId);
    }

    /**
     * 根据订单返回的包裹列表，添加不同的行
     */
    private void addTypeRows() {

        // Slot k counts packages of type k+1, and types outside 1 to 4 are ignored. For example,
        // types [1, 1, 3] give {2, 0, 1, 0}.
        int[] typeCount = {0, 0, 0, 0};
        for (PrintOrderPackEntity.PrintPkgEntity pkg : pkgList) {
            switch (pkg.getPackageType()) {
                case 1:
                    ++typeCount[0];
                    break;
                case 2:
                    ++typeCount[1];
                    break;
                case 3:
                    ++typeCount[2];
                    break;
                case 4:
                    ++typeCount[3];
                    break;
            }
        }

        // One row is inflated per type in fixed order, following the four string resources below,
        // which match type codes 1 to 4.
        for (int i = 0; i < 4; i++) {

            View vg = LayoutInflater.from(activity).inflate(R.layout.print_type, null);

            TextView label = vg.findViewById(R.id.tv_label);
            ImageButton minus = vg.findViewById(R.id.ib_minus);
            EditText count = vg.findViewById(R.id.et_count);
            ImageButton add = vg.findViewById(R.id.ib_add);

            int selected = 0;

            // Minus starts disabled, and the status update below re-enables it when the row's
            // starting count is above zero.
            minus.setEnabled(false);

            String title = null;
            if (i == 0) {
                title = activity.getString(R.string.package_rt);
                selected = typeCount[0];
            } else if (i == 1) {
                title = activity.getString(R.string.package_refrigerated);
                selected = typeCount[1];
            } else if (i == 2) {
                title = activity.getString(R.string.package_frozen);
                selected = typeCount[2];
            } else if (i == 3) {
                title = activity.getString(R.string.package_fresh);
                selected = typeCount[3];
            }

            // Single-element array so the click lambdas can change this row's count; each row gets
            // its own array.
            final int[] finalSelected = {selected};

            label.setText(title);
            count.setText(selected + "");

            // This holds the same total on each pass: {2, 0, 1, 0} gives 3, which enables submit.
            selectedCount = typeCount[0] + typeCount[1] + typeCount[2] + typeCount[3];

            // Rows at zero get the divider color and a disabled minus, and non-zero rows get the
            // dark text color.
            updatePkgDrawableStatus(minus, selected > 0, count, selected > 0 ? activity.getResources().getColor(R.color.black_333) :
                    activity.getResources().getColor(R.color.divide_line), submitButton, selectedCount > 0);

            minus.setOnClickListener((v) -> decrementCount(finalSelected, count, minus, v));

            add.setOnClickListener((v) -> incrementCount(finalSelected, count, minus, v));

            topLayout.addView(vg);

        }

    }

    /**
     * 减少数量
     */
    private void decrementCount(int[] finalSelected, EditText count, ImageButton minus, View v){
        // The guard keeps the count from going negative even if minus is clicked at zero.
        if (finalSelected[0] > 0) {
            --finalSelected[0];

            //被选中的数量－1
            --selectedCount;

            count.setText(finalSelected[0] + "");

            if (finalSelected[0] > 0) {

                updatePkgDrawableStatus(minus, true, count, activity.getResources().getColor(R.color.black_333), submitButton, true);

            } else {

                // This row is now at zero, so submit stays enabled only while another row still
                // has a count. With rows {1, 0, 0, 0}, one minus press drops selectedCount to 0
                // and disables submit.
                if (selectedCount > 0) {

                    updatePkgDrawableStatus(minus, false, count, activity.getResources().getColor(R.color.divide_line), submitButton, true);

                } else {

                    updatePkgDrawableStatus(minus, false, count, activity.getResources().getColor(R.color.divide_line), submitButton, false);

                }

            }

        }

    }

    /**
     * 增加数量
     */
    private void incrementCount(int[] finalSelected, EditText count, ImageButton minus, View v){
        // There is no upper bound, and each press raises both this row and the total while
        // enabling minus and submit.
        ++finalSelected[0];

        // 被选中的数量+1
        ++selectedCount;

        count.setText(finalSelected[0] + "");

        updatePkgDrawableStatus(minus, true, count, activity.getResources().getColor(R.color.black_333), submitButton, true);

    }

    /**
     * 提交改变
     */
    private void submitChanges() {

        activity.showDialog(activity.getString(R.string.share_loading));

        // 提交的信息
        List packageInfoList = new ArrayList<>();

        // Sent empty; nothing is added to it in this class.
        List extraInfoList = new ArrayList<>();

        // Reads children 1 to 4 of topLayout and uses i itself as the package type code, matching
        // the codes 1 to 4 tallied in addTypeRows.
        for (int i = 1; i < 5; i++) {

            View vg = topLayout.getChildAt(i);

            EditText count = vg.findViewById(R.id.et_count);

            int num = 0;
            try {
                // The value is taken from the edit text, so typed numbers are sent too. Empty or
                // non-numeric text stays 0 and is skipped.
                num = Integer.parseInt(count.getText().toString().trim());
            } catch (NumberFormatException ignore) {
            }

            // 传入 i 和 num
            if (num > 0) {
                // Only types with a positive count are sent, and zero types are left out of the
                // list.
                packageInfoList.add(new CommitAndPrintParams.PackageInfo(i, num));
            }

        }


        // The user id is sent as a string, along with the strategy flag read in init.
        CommitAndPrintParams param = new CommitAndPrintParams(printInfo.getDeviceId(), orderId,
                LocalDataManager.getUserId() + "", LocalDataManager.getUserName(), packageInfoList, extraInfoList, packagePrintStrategy);

        ApiClient.appProxyRequest(activity, "priberix-fulfillment-print-api-PrintService-updatePackage", AppProxyParamWrapper.wrap(param, "request"), new ResultCallback<AlterPkgResponse>() {

            @Override
            public void onResultError(String msg, int code) {
                activity.dismissDialog();
                ToastUtils.showShort(msg);
            }

            @Override
            public void onResult(AlterPkgResponse jsonObj) {
                activity.dismissDialog();
                // Only code "0000" closes the popup, and the server message is shown in both
                // cases.
                if ("0000".equals(jsonObj.code)) {
                    dismiss();
                    ToastUtils.showShort(jsonObj.message);
                } else {
                    ToastUtils.showShort(jsonObj.message);
                }
            }
        });

    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public void onClick(View v) {
        // Clicks on the order id text are registered but fall to default and do nothing.
        switch (v.getId()) {
            case R.id.btn_submit_changes:
                submitChanges();
                break;
            case R.id.ib_close:
                dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * Works as a toggle: it shows the popup at the bottom of parent's window, or dismisses it if
     * already showing.
     */
    public void showPopupWindow(View parent) {

        if (!this.isShowing()) {
            // 在底部显示popupwindow

            this.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        } else {
            this.dismiss();
        }
    }

    /**
     * 更改包裹按钮状态
     *
     * @param btnLeft  前减号按钮
     * @param isEnable 这个减号按钮是否可点击
     * @param editText 中间数字编辑文字框
     * @param color    数字编辑框的文字颜色
     * @param finish   保存按钮
     * @param isFinish 保存按钮是否可点击
     */
    public void updatePkgDrawableStatus(ImageButton btnLeft, boolean isEnable, EditText editText, int color, Button finish, boolean isFinish) {
        // The null check on finish lets callers update a row without touching a submit button.
        btnLeft.setEnabled(isEnable);
        editText.setTextColor(color);
        if (finish != null) {
            finish.setEnabled(isFinish);
        }

    }
}
