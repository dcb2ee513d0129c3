/*
 * Binds one order row under a batch and wires its buttons. The constructor sets up delete,
 * confirm-modify, pause-order and long-press once. Each reports the batch and task that bindView
 * last stored to the listener given at construction. bindView recomputes everything per task:
 * print and package buttons backed by a fresh PackagePopupHelper, order number colouring, box
 * counts, zone, remark and tags. A status block then decides which status, pause and delete
 * controls show and sets the row background. Head printing comes from in-memory config, then
 * stored config, and otherwise defaults to off while a network fetch starts.
 */
package com.priberix.wms.picker.adapter.picking;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.priberix.wms.picker.POSPreScan.ConfigUtil;
import com.priberix.wms.picker.adapter.BaseViewHolder;
import com.priberix.wms.picker.base.BaseActivity;
import com.priberix.wms.picker.common.OrderViewKt;
import com.priberix.wms.picker.config.ConfigManager;
import com.priberix.wms.picker.dialog.PackagePopupHelper;
import com.priberix.wms.picker.fragment.PickBaseFragment;
import com.priberix.wms.picker.fragment.PickingTaskFragment;
import com.priberix.wms.picker.model.PickTask;
import com.priberix.wms.picker.util.CoroutineUtils;
import com.priberix.wms.picker.util.UiUtils;
import com.priberix.wms.picker.util.StringUtil;
import com.priberix.wms.picker.util.WareUtil;
import com.priberix.wms.picker.util.OrderUtil;
import com.rta.wms.picker.R;

import java.util.HashMap;
import java.util.Map;

public class OrderViewHolder extends BaseViewHolder {

    ImageView saleTypeIcon, deliverTypeIcon;
    ViewGroup yAndLGroup,
            crateNumber;
    TextView orderNumber,
            skuNum,
            distributionTime,
            pickStatus,
            updatePackage,//修改包装
            printText,pausePick, zone, pausePickOrder,
            storageType,
            remark;
    ImageButton deleteButton;
    TextView confirmModifyButton;
    ImageView groupTagIcon;

    View divider;
    View lastDivider;

    /**
     * Set by bindView and read by the constructor's click handlers, so a click reports the task
     * currently shown in this recycled row.
     */
    private PickingTaskFragment.PickTaskGroup2 batch;
    private PickTask task;
    /**
     * May be null; every handler checks it before calling.
     */
    private BatchExpandableAdapter.OrderActionListener listener;
    private BaseActivity activity;
    private PickBaseFragment fragment;


    public OrderViewHolder(BaseActivity activity, PickBaseFragment fragment, View view, BatchExpandableAdapter.OrderActionListener listener) {
        super(view);

        this.listener = listener;
        this.activity = activity;
        this.fragment = fragment;

        this.orderNumber = (TextView) view.findViewById(R.id.order_number_txt);
        this.saleTypeIcon = (ImageView) view.findViewById(R.id.order_sale_type_img);
        this.skuNum = (TextView) view.findViewById(R.id.sku_num_txt);
        this.deliverTypeIcon = (ImageView) view.findViewById(R.id.order_deliver_type_img);
        this.distributionTime = (TextView) view.findViewById(R.id.distribution_time_txt);
        this.pickStatus = (TextView) view.findViewById(R.id.pick_status);
        updatePackage = (TextView) view.findViewById(R.id.update_package_txt);
        printText = (TextView) view.findViewById(R.id.print_txt);
        pausePick = (TextView) view.findViewById(R.id.pick_pause);
        yAndLGroup = (ViewGroup) view.findViewById(R.id.y_and_l);
        zone = (TextView) view.findViewById(R.id.zone_txt);
        pausePickOrder = (TextView) view.findViewById(R.id.pick_pause_order);

        deleteButton = (ImageButton) view.findViewById(R.id.delete_btn);
        confirmModifyButton = (TextView) view.findViewById(R.id.confirm_modify_btn);

        divider = view.findViewById(R.id.divider);
        lastDivider = view.findViewById(R.id.last_divider);


        ImageView remarksVipIcon = (ImageView) view.findViewById(R.id.order_remarks_vip);
        TextView vipName = (TextView) view.findViewById(R.id.order_vip_name);
        storageType = (TextView) view.findViewById(R.id.order_storage_type);
        groupTagIcon = (ImageView) view.findViewById(R.id.iv_order_group_tag);
        remark = (TextView) view.findViewById(R.id.order_remark);
        crateNumber = (ViewGroup) view.findViewById(R.id.crate_number);

        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onDeleteClick(batch, task);
                }
            }
        });

        confirmModifyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onConfirmModifyClick(batch, task);
                }
            }
        });


        pausePickOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null){
                    listener.onPauseOrderClick(batch,task);
                }
            }
        });

        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if(listener != null) {
                    listener.onOrderItemLongClick(batch,task);
                }
                // Returning true consumes the long press even when there is no listener, so it
                // never falls through to a normal click.
                return true;
            }
        });
    }

    /**
     * Types 1 to 5 each get their own icon and are shown. Any other value hides the view, which
     * also clears a previous icon on a recycled row.
     */
    private void setSaleTypeImage(ImageView imageView, int saleType) {
        switch (saleType) {
            case 1:
                imageView.setImageResource(R.drawable.sale_type_pu);
                imageView.setVisibility(View.VISIBLE);
                break;
            case 2:
                imageView.setImageResource(R.drawable.sale_type_yu);
                imageView.setVisibility(View.VISIBLE);
                break;
            case 3:
                imageView.setImageResource(R.drawable.sale_type_qiang);
                imageView.setVisibility(View.VISIBLE);
                break;
            case 4:
                imageView.setImageResource(R.drawable.sale_type_mei);
                imageView.setVisibility(View.VISIBLE);
                break;
            case 5:
                imageView.setImageResource(R.drawable.sale_type_pin);
                imageView.setVisibility(View.VISIBLE);
                break;
            default:
                imageView.setVisibility(View.GONE);
        }
    }

    public void bindView(Context context, PickingTaskFragment.PickTaskGroup2 batch, PickTask task, boolean isLastInGroup) {
        this.batch = batch;
        this.task = task;
        //创建分拣框、提交弹框打印
        PackagePopupHelper packagePopupHelper = new PackagePopupHelper(activity, fragment, crateNumber);
        //点击按钮修改分拣框
        updatePackage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This listener and its helper are replaced on every bind, so a tap always uses
                // the task and helper from the latest bind.
                packagePopupHelper.alterPackage(task);
            }
        });

        boolean openHeadPrint;
        // Resolves head printing in order: the in-memory store config, then the config stored in
        // the database, then off. Only the last case starts the network config fetch. This bind
        // does not wait for it and uses false.
        if(ConfigManager.pickStoreConfig == null){
            if(ConfigUtil.getConfigInfoFromDB() != null && ConfigUtil.getConfigInfoFromDB().pickStoreConfig != null){
                openHeadPrint = ConfigUtil.getConfigInfoFromDB().pickStoreConfig.isOpenHeadPrint();
            }else {
                CoroutineUtils.Companion.getNetConfigInfo();
                openHeadPrint = false;
            }
        }else{
            openHeadPrint = ConfigManager.pickStoreConfig.openHeadPrint;
        }

        if(openHeadPrint){
            printText.setVisibility(View.VISIBLE);
        }else {
            printText.setVisibility(View.GONE);
        }
        //点击按钮词条申请打印
        if(openHeadPrint && this.task.getPrintStatus() == 2){
            printText.setText(activity.getString(R.string.print_reprint));
            updatePackage.setVisibility(View.VISIBLE);
        }else {
            printText.setText(activity.getString(R.string.print2));
            updatePackage.setVisibility(View.GONE);
        }
        printText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                packagePopupHelper.getPkgInfoByOrderid(task,false);
            }
        });

        //配送类型标签
        OrderViewKt.setDistributionTypeTag(deliverTypeIcon,task.getShipmentType());
        // The sale-type icon is reset on every bind; setSaleTypeImage decides which values hide
        // it.
        setSaleTypeImage(saleTypeIcon, task.getSaleType());

        // The colour tag picks the background through WareUtil and sets the text colour: only tag
        // 9 gets black text, all others white. The tag is also shown as a 1-based number in the
        // order label.
        int color = task.getBatchColorTag();
        orderNumber.setBackgroundResource(WareUtil.getOrderBackground(color));
        if (color == 9) {//black
            this.orderNumber.setTextColor(context.getResources().getColor(R.color.text_black));
        } else {
            this.orderNumber.setTextColor(context.getResources().getColor(R.color.text_white));
        }

        //过滤温层展示
        if(task.getPickBoxNum() > 0) {
            crateNumber.setVisibility(View.VISIBLE);
            PickTask.BoxInfo boxInfo = task.getExtendFields().boxInfo;
            Map<Integer, Integer> map = new HashMap<>();
            map.put(R.id.ambient_txt, boxInfo.Ambient);
            map.put(R.id.chill_txt, boxInfo.Chilled);
            map.put(R.id.frozen_txt, boxInfo.Frozen);
            map.put(R.id.bulky_txt, boxInfo.Bulky);
            UiUtils.Companion.setCrateTxtView(crateNumber, map);
        }else {
            crateNumber.setVisibility(View.GONE);
        }

        // Example: colour tag 3 and task id 1234 fill the order_no_2 format with "4" and "1234".
        this.orderNumber.setText(context.getString(R.string.order_no_2,
                String.valueOf(color + 1), String.valueOf(task.getTaskId())));
        this.skuNum.setText(context.getString(R.string.category_num,
                task.getCategorySum()));
        this.distributionTime.setText(context.getString(
                R.string.pick_product_wait_item_shipment_time_2, task.getExpectedProductionTime()));


        // A missing extendFields hides the group rather than failing. The constant is compared
        // first, so a null mark type also hides it.
        if (task.getExtendFields() != null && PickTask.OrderExtendField.L_AND_Y.equals(
                task.getExtendFields().orderMarkType)) {
            this.yAndLGroup.setVisibility(View.VISIBLE);
        } else {
            this.yAndLGroup.setVisibility(View.GONE);
        }

        // The zone text is the label string followed directly by the zone value; nothing is added
        // between them here.
        if (TextUtils.isEmpty(task.getZone())) {
            this.zone.setVisibility(View.GONE);
        } else {
            this.zone.setVisibility(View.VISIBLE);
            this.zone.setText(context.getString(R.string.pick_task_zone) + task.getZone());
        }

        // Batch ops 1 takes priority over pick status. Pick status 11 then splits on batch status:
        // 12, 13 or 14 looks the same as batch ops 1, and any other value gives a paused look.
        // Pick status 10 shows only the delete button, on a white background.
        if (task.getBatchOps() == 1) {//1表示要确认改单
            this.pickStatus.setVisibility(View.VISIBLE);
            this.pickStatus.setText(context.getString(R.string.pick_product_need_confirm_modify));
            // A suspended order shows the pause marker and never the pause-order button. Otherwise
            // the button shows unless the store config turns on its own suspend setting; a null
            // config counts as off.
            if (OrderUtil.isPickSuspend(task)) {
                this.pausePick.setVisibility(View.VISIBLE);
                this.pausePickOrder.setVisibility(View.GONE);
            } else {
                this.pausePick.setVisibility(View.GONE);
                //有暂停拣货配置按钮，则不显示暂停拣货按钮
                if(ConfigManager.pickStoreConfig != null && ConfigManager.pickStoreConfig.openSuspendTask){
                    this.pausePickOrder.setVisibility(View.GONE);
                }else {
                    this.pausePickOrder.setVisibility(View.VISIBLE);
                }
            }
            this.deleteButton.setVisibility(View.GONE);
            this.itemView.setBackgroundResource(R.color.bg_gray);
            this.confirmModifyButton.setVisibility(View.GONE);
        } else if (task.getPickStatus() == 11) {
            if (task.getBatchStatus() == 12 || task.getBatchStatus() == 14|| task.getBatchStatus() == 13) {
                this.pickStatus.setVisibility(View.VISIBLE);
                this.pickStatus.setText(context.getString(R.string.pick_product_need_confirm_modify));
                if (OrderUtil.isPickSuspend(task)) {
                    this.pausePick.setVisibility(View.VISIBLE);
                    this.pausePickOrder.setVisibility(View.GONE);
                } else {
                    this.pausePick.setVisibility(View.GONE);
                    //有暂停拣货配置按钮，则不显示暂停拣货按钮
                    if(ConfigManager.pickStoreConfig != null && ConfigManager.pickStoreConfig.openSuspendTask){
                        this.pausePickOrder.setVisibility(View.GONE);
                    }else {
                        this.pausePickOrder.setVisibility(View.VISIBLE);
                    }
                }
                this.deleteButton.setVisibility(View.GONE);
                this.itemView.setBackgroundResource(R.color.bg_gray);
                this.confirmModifyButton.setVisibility(View.GONE);
            } else {
                // Paused look: the pause marker follows OrderUtil.isPickSuspend, and every action
                // button is hidden.
                this.pickStatus.setVisibility(View.VISIBLE);
                this.pickStatus.setText(context.getString(R.string.pick_product_pause_state));
                if (OrderUtil.isPickSuspend(task)) {
                    this.pausePick.setVisibility(View.VISIBLE);
                } else {
                    this.pausePick.setVisibility(View.GONE);
                }

                this.pausePickOrder.setVisibility(View.GONE);
                this.deleteButton.setVisibility(View.GONE);
                this.confirmModifyButton.setVisibility(View.GONE);
                this.itemView.setBackgroundResource(R.color.picking_paused_bg);
            }

        } else if (task.getPickStatus() == 10) {
            this.pickStatus.setVisibility(View.GONE);
            this.pausePick.setVisibility(View.GONE);
            this.pausePickOrder.setVisibility(View.GONE);

            this.deleteButton.setVisibility(View.VISIBLE);
            // Keeps the button from taking focus, which in list rows would otherwise stop the row
            // itself from receiving taps and long presses.
            this.deleteButton.setFocusable(false);

            this.confirmModifyButton.setVisibility(View.GONE);
            this.itemView.setBackgroundResource(R.color.white);
        }

        // Exactly one of the two dividers is visible, so the last order of a batch gets the
        // closing divider.
        if (isLastInGroup) {
            this.divider.setVisibility(View.GONE);
            this.lastDivider.setVisibility(View.VISIBLE);
        } else {
            this.divider.setVisibility(View.VISIBLE);
            this.lastDivider.setVisibility(View.GONE);
        }

        if(OrderUtil.isSysBatch(task)){
            this.groupTagIcon.setVisibility(View.VISIBLE);
        }else {
            this.groupTagIcon.setVisibility(View.GONE);
        }

        // The storage-type label is handed to OrderViewKt together with the raw storage type
        // value.
        int orderStorageType = task.getOrderStorageType();
        OrderViewKt.setStorageState(context, storageType, orderStorageType);

        // The text is cleared as well as hidden, so a recycled row never keeps a previous order's
        // remark.
        if(!StringUtil.isEmpty(task.getRemarks())){
            remark.setText(context.getString(R.string.order_remark_label, task.getRemarks()));
            remark.setVisibility(View.VISIBLE);
        }else {
            remark.setText("");
            remark.setVisibility(View.GONE);
        }
    }
}
