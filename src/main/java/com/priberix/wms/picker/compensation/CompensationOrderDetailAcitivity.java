/*
 * Shows one compensation order as read-only. A static launcher puts the ACItemInfo into the intent
 * under "AC_WARE_INFO", and initData reads it back. setupData then fills the header text views and
 * a vertical list of the order's wares from that one object. OrderWareAdapter binds each
 * AcItemWareInfo into a row with its edit control hidden. The back control and the return button
 * both close the screen.
 */
package com.priberix.wms.picker.compensation;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.priberix.wms.picker.adapter.BaseRecycleAdapter;
import com.priberix.wms.picker.adapter.BaseRecycleViewHolder;
import com.priberix.wms.picker.base.BaseActivity;
import com.priberix.wms.picker.util.Logger2;
import com.priberix.wms.picker.util.StringUtil;
import com.priberix.wms.picker.util.SystemUtils;
import com.priberix.wms.picker.view.CommonTitleBar;
import com.material.widget.PaperButton;
import com.rta.wms.picker.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 补偿单详情
 */
public class CompensationOrderDetailAcitivity extends BaseActivity {
    /**
     * Order being shown. It is set in initData from the intent extra, and setupData reads every
     * header field and the ware list from it.
     */
    private ACItemInfo info;
    private CommonTitleBar titleBar;
    private TextView codeView;
    private TextView houseView;
    private TextView timeView;
    private TextView authView;
    private TextView stateView;
    private RecyclerView wareListView;
    private PaperButton returnButton;
    private OrderWareAdapter wareAdapter;

    /**
     * The key "AC_WARE_INFO" must match the one read in initData, and ACItemInfo travels as a
     * Serializable extra.
     */
    public static void actionToCompensationOrderDetailAct(Context context, ACItemInfo info) {
        Intent intent = new Intent(context, CompensationOrderDetailAcitivity.class);
        intent.putExtra("AC_WARE_INFO", info);
        context.startActivity(intent);
    }

    @Override
    protected void initData() {
        Intent intent = this.intent;
        // With no intent, info stays null and nothing is logged.
        if (intent == null) return;
        info = (ACItemInfo) intent.getSerializableExtra("AC_WARE_INFO");
        if (info != null) {
            // The order is logged as JSON only when the extra was present.
            Logger2.debug("CompensationOrderDetailAcitivity", "info: " + info.toJson());
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.ac_order_detail_layout;
    }

    @Override
    protected void bindListeners() {
        titleBar.setOnClickListener(this);
        returnButton.setOnClickListener(this);
    }

    @Override
    protected void bindViews() {
        titleBar = SystemUtils.find(this, R.id.title_bar_view);
        codeView = SystemUtils.find(this, R.id.ac_order_code);
        houseView = SystemUtils.find(this, R.id.ac_order_hosenumber);
        timeView = SystemUtils.find(this, R.id.ac_order_time);
        authView = SystemUtils.find(this, R.id.ac_order_auth);
        stateView = SystemUtils.find(this, R.id.ac_order_state);
        wareListView = SystemUtils.find(this, R.id.ac_order_ware_list);
        returnButton = SystemUtils.find(this, R.id.return_btn);
    }

    @Override
    protected void setupData() {
        super.setupData();
        // The right title menu shows the store name carried by the order.
        titleBar.setRightMenu1Name(info.erpStoreName);
        // Each null field becomes "" because a null format argument would otherwise appear as the
        // text "null" in the resource string.
        codeView.setText(getString(R.string.ac_orders_code, info.compensationNum == null ? "" : info.compensationNum));
        houseView.setText(getString(R.string.ac_orders_house, info.storeRoomCode == null ? "" : info.storeRoomCode));

        // applyTime is turned into epoch milliseconds and then into a string for
        // StringUtil.getAllformatTime9. A null time leaves the slot empty.
        timeView.setText(getString(R.string.ac_orders_time, info.applyTime == null ? "" : StringUtil.getAllformatTime9(String.valueOf(info.applyTime.getTime()))));
        authView.setText(getString(R.string.ac_orders_auth, info.applyName == null ? "" : info.applyName));
        stateView.setText(getString(R.string.ac_order_state, info.statusName == null ? "" : info.statusName));
        // A null ware list is replaced by an empty one, so the adapter always gets a list and the
        // section simply shows no rows.
        wareAdapter = new OrderWareAdapter((info.wareList == null ? new ArrayList<>() : info.wareList), this);
        LinearLayoutManager manager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        wareListView.setLayoutManager(manager);
        wareListView.setAdapter(wareAdapter);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // Either id finishes the activity and returns to the screen that started it.
            case R.id.left_title_back:
            case R.id.return_btn:
                finish();
                break;
        }
    }

    /**
     * 补偿单详情的商品列表适配器
     */
    class OrderWareAdapter extends BaseRecycleAdapter<AcItemWareInfo> {
        public OrderWareAdapter(List<AcItemWareInfo> models, Context context) {
            super(models, context);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            WareViewHolder wareViewHolder = (WareViewHolder) holder;
            AcItemWareInfo info = getItem(position);
            if (info == null) return;
            // The row layout has an edit control, which is hidden so this list only displays.
            wareViewHolder.editView.setVisibility(View.GONE);
            wareViewHolder.skuNameView.setText(info.skuName == null ? "" : info.skuName);
            // String.valueOf keeps the amount shown as text, because a bare int given to setText
            // would be looked up as a string resource.
            wareViewHolder.countView.setText(String.valueOf(info.amount));
            wareViewHolder.matnrView.setText(info.matnr == null ? "" : info.matnr);
            wareViewHolder.reasonView.setText(info.applyReason == null ? "" : info.applyReason);
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new WareViewHolder(inflater.inflate(R.layout.ac_qurey_ware_list_item_layout, parent, false));
        }

        /**
         * Row holder that finds its five text views once when the row is inflated, so binding only
         * sets text and visibility.
         */
        class WareViewHolder extends BaseRecycleViewHolder {
            private TextView skuNameView;
            private TextView countView;
            private TextView matnrView;
            private TextView reasonView;
            private TextView editView;

            public WareViewHolder(@NonNull View itemView) {
                super(itemView);
                skuNameView = find(R.id.ac_ware_name);
                countView = find(R.id.ac_ware_count);
                matnrView = find(R.id.ac_ware_matnr);
                reasonView = find(R.id.ac_exception_content);
                editView = find(R.id.ac_ware_edit);
            }
        }
    }
}
