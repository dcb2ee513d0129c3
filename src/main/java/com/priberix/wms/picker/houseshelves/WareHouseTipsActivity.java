/*
 * Shows the outcome of a code upload: it reads a CodeInputDialog.UploadState from the intent and
 * makes the matching hint view visible. Each of the five handled states maps to one view. Any
 * other state, or none, leaves every hint view at its layout visibility. showStateViews runs at
 * the end of initView and relies on uploadState already being set, so parseIntent must have run
 * before it.
 */
package com.priberix.wms.picker.houseshelves;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.priberix.wms.picker.base.BaseActivity;
import com.priberix.wms.picker.config.ConfigManager;
import com.priberix.wms.picker.util.SystemUtils;
import com.priberix.wms.picker.view.CommonTitleBar;
import com.rta.wms.picker.R;

/**
 * @Description: 库位码操作结果提示
 */
public class WareHouseTipsActivity extends BaseActivity {
    private CommonTitleBar titleBar;
    private View invalidView;
    private View waitConfirmView;
    private View containerCodeView;
    private View notCurrentStoreView;
    private CodeInputDialog.UploadState uploadState;
    private View topCodeView;

    /**
     * The state goes into a Bundle as a Serializable under the key "state", which parseIntent
     * reads back.
     */
    public static void actionToWareHouseShelvesTipsAct(Context context, CodeInputDialog.UploadState uploadState) {
        Intent intent = new Intent(context, WareHouseTipsActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("state", uploadState);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * The checks are separate ifs, but an enum value can match only one of them, so at most one
     * hint view is made visible.
     */
    private void showStateViews() {
        if (uploadState == CodeInputDialog.UploadState.FAILED_UPLOAD) {
            invalidView.setVisibility(View.VISIBLE);
        }
        if (uploadState == CodeInputDialog.UploadState.WAIT_CONFIRM) {
            waitConfirmView.setVisibility(View.VISIBLE);
        }
        if (uploadState == CodeInputDialog.UploadState.OLD_CONTAINER_CODE) {
            containerCodeView.setVisibility(View.VISIBLE);
        }
        if (uploadState == CodeInputDialog.UploadState.TOP_CONTAINER_ID) {
            topCodeView.setVisibility(View.VISIBLE);
        }
        if (uploadState == CodeInputDialog.UploadState.NON_SHOP_CONTAINER_ID) {
            notCurrentStoreView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.warehouse_shelves_tips_layout;
    }

    @Override
    protected void parseIntent() {
        Bundle bundle = getIntent().getExtras();
        // A missing bundle leaves uploadState null, so no hint view is made visible.
        if (bundle != null) {
            uploadState = (CodeInputDialog.UploadState) bundle.get("state");
        }
    }

    @Override
    protected void bindListeners() {
        titleBar.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        initContainerView(0, R.id.rel_container);
        titleBar = (CommonTitleBar) SystemUtils.find(this, R.id.title_bar_view);
        titleBar.setRightMenu1Name(ConfigManager.getStockConfig().getSelectStore().getErpStoreName());
        containerCodeView = SystemUtils.find(this, R.id.select_container_code);
        waitConfirmView = SystemUtils.find(this, R.id.select_wait_confirm);
        invalidView = SystemUtils.find(this, R.id.select_invalid);
        notCurrentStoreView = SystemUtils.find(this, R.id.select_not_current_store_container_code);
        topCodeView = SystemUtils.find(this, R.id.select_top_code);
        showStateViews();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        int id = view.getId();
        if (id == R.id.left_title_back) {
            finish();
        }
    }

    /**
     * Starts the screen without a state, so every hint view keeps its layout visibility.
     */
    public static void actionToWareHouseShelvesTipsAct(Context context) {
        context.startActivity(new Intent(context, WareHouseTipsActivity.class));
    }
}
