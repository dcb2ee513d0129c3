/*
 * Binds one order row under a group header in the wait-pick list. bindView copies the task's
 * counts, sale and delivery icons, crate totals, expected time, remaining grab time, batch tag,
 * storage state, remarks, mark type and zone into the views. Each optional view is set explicitly
 * on both of its paths, so a recycled row keeps nothing from the order it showed before. The
 * checkbox and the order-info area pass taps to the adapter's ItemListener with the group and
 * order from the last bind, and binding can also raise a warning notice through
 * WaitPickGroupedFragment.
 */
package com.priberix.wms.picker.adapter.waitpick;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.priberix.wms.picker.adapter.BaseViewHolder;
import com.priberix.wms.picker.base.DPApplication;
import com.priberix.wms.picker.common.OrderViewKt;
import com.priberix.wms.picker.fragment.WaitPickGroupedFragment;
import com.priberix.wms.picker.fragment.WaitPickGroupedFragment.GroupItem;
import com.priberix.wms.picker.fragment.WaitPickGroupedFragment.TaskItem;
import com.priberix.wms.picker.model.PickTask;
import com.priberix.wms.picker.model.TimeDiffInfo;
import com.priberix.wms.picker.util.OrderUtil;
import com.priberix.wms.picker.util.StringUtil;
import com.priberix.wms.picker.util.TimeUtils;
import com.priberix.wms.picker.util.UiUtils;
import com.rta.wms.picker.R;

import java.util.HashMap;
import java.util.Map;

public class OrderViewHolder extends BaseViewHolder {

    /**
     * Passed in at construction; a null listener makes both tap handlers do nothing.
     */
    private WaitPickAdapter.ItemListener itemListener;

    CheckBox selectBox;

    ImageView deliverTypeImg;

    ImageView saleTypeImg;

    TextView orderNumberTxt;
    TextView categoryNumTxt;
    TextView proCountTxt;
    View waitPickOrderDivider;
    View lastOrderDivider;

    TextView storageTypeTxt;

    ImageView groupTagImg;

    TextView distributionTimeTxt;

    TextView remarksTxt;

    TextView remainingTimeTxt;

    ViewGroup crateNumberLayout;

    ViewGroup yAndLLayout;

    TextView zoneTxt;

    /**
     * Both fields are replaced on every bindView, so the listeners always report the row that is
     * currently shown.
     */
    private GroupItem group;
    private TaskItem order;

    public OrderViewHolder(View view, WaitPickAdapter.ItemListener itemListener) {
        super(view);
        this.itemListener = itemListener;
        selectBox = (CheckBox) view.findViewById(R.id.select_box);
        deliverTypeImg = (ImageView) view.findViewById(R.id.order_deliver_type_img);
        saleTypeImg = (ImageView) view.findViewById(R.id.order_sale_type_img);
        orderNumberTxt = (TextView) view.findViewById(R.id.order_number_txt);
        categoryNumTxt = (TextView) view.findViewById(R.id.category_num_txt);
        proCountTxt = (TextView) view.findViewById(R.id.pro_count_txt);
        waitPickOrderDivider = view.findViewById(R.id.wait_pick_order_divider);
        lastOrderDivider = view.findViewById(R.id.wait_pick_order_last_divider);
        ImageView vipIcon = (ImageView) view.findViewById(R.id.order_remarks_vip);
        TextView vipName = (TextView) view.findViewById(R.id.order_vip_name);
        storageTypeTxt = (TextView) view.findViewById(R.id.order_storage_type);
        TextView orderOriginExtDesc = (TextView) view.findViewById(R.id.order_origin_ext_desc);
        groupTagImg = (ImageView) view.findViewById(R.id.iv_order_group_tag);
        distributionTimeTxt = (TextView) view.findViewById(R.id.distribution_time);
        remarksTxt = (TextView) view.findViewById(R.id.order_wait_remark);
        remainingTimeTxt = (TextView) view.findViewById(R.id.remaining_time);
        crateNumberLayout = (ViewGroup) view.findViewById(R.id.crate_number);
        View orderInfoLayout = view.findViewById(R.id.order_info_layout);
        yAndLLayout = (ViewGroup) view.findViewById(R.id.y_and_l);
        zoneTxt = (TextView) view.findViewById(R.id.zone_txt);
        WaitPickGroupedFragment.expandCheckBoxTouchDelegate(selectBox);
        selectBox.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (OrderViewHolder.this.itemListener != null) {
                    OrderViewHolder.this.itemListener.onOrderCheckClick(selectBox, group, order);
                }
            }
        });

        // Tapping the order body, as opposed to its checkbox, reports onOrderClick instead of
        // onOrderCheckClick.
        orderInfoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (OrderViewHolder.this.itemListener != null) {
                    OrderViewHolder.this.itemListener.onOrderClick(group, order);
                }
            }
        });

    }

    /**
     * Maps sale types 1 to 5 to their own icons and hides the image for any other value, including
     * 0; each case sets visibility explicitly because a previous bind may have hidden the view.
     */
    private void setSaleTypeIcon(ImageView saleTypeImg, int saleType) {
        switch (saleType) {
            case 1:
                saleTypeImg.setImageResource(R.drawable.sale_type_pu);
                saleTypeImg.setVisibility(View.VISIBLE);
                break;
            case 2:
                saleTypeImg.setImageResource(R.drawable.sale_type_yu);
                saleTypeImg.setVisibility(View.VISIBLE);
                break;
            case 3:
                saleTypeImg.setImageResource(R.drawable.sale_type_qiang);
                saleTypeImg.setVisibility(View.VISIBLE);
                break;
            case 4:
                saleTypeImg.setImageResource(R.drawable.sale_type_mei);
                saleTypeImg.setVisibility(View.VISIBLE);
                break;
            case 5:
                saleTypeImg.setImageResource(R.drawable.sale_type_pin);
                saleTypeImg.setVisibility(View.VISIBLE);
                break;
            default:
                saleTypeImg.setVisibility(View.GONE);
        }
    }

    public void bindView(Context context, GroupItem group, TaskItem order, boolean isLastChild) {
        this.group = group;
        this.order = order;
        // The checkbox state comes from the order's selected flag; within this class a tap only
        // notifies the listener and does not change that flag.
        selectBox.setChecked(order.selected);
        OrderViewKt.setDistributionTypeTag(deliverTypeImg,order.task.getShipmentType());
        setSaleTypeIcon(saleTypeImg, order.task.getSaleType());
        orderNumberTxt.setText(context.getString(R.string.order_num_param, String.valueOf(order.task.getTaskId())));
        categoryNumTxt.setText(context.getString(R.string.category_num, order.task.getCategorySum()));
        proCountTxt.setText(context.getString(R.string.items_num, order.task.getWareSum()));
        String expectProductionTime = order.task.getExpectedProductionTime();
        // Crate counts are shown only when pickBoxNum is positive, and this path then needs extend
        // fields with boxInfo present. Each of the four counts (ambient, chilled, frozen, bulky)
        // is keyed by the id of the TextView that shows it, and UiUtils fills the layout from that
        // map.
        if (order.task.getPickBoxNum() > 0){
            crateNumberLayout.setVisibility(View.VISIBLE);
            PickTask.BoxInfo boxInfo = order.task.getExtendFields().boxInfo;
            Map<Integer,Integer> boxNumMap = new HashMap<>();
            boxNumMap.put(R.id.ambient_txt,boxInfo.Ambient);
            boxNumMap.put(R.id.chill_txt,boxInfo.Chilled);
            boxNumMap.put(R.id.frozen_txt,boxInfo.Frozen);
            boxNumMap.put(R.id.bulky_txt,boxInfo.Bulky);
            UiUtils.Companion.setCrateTxtView(crateNumberLayout,boxNumMap);
        }else {
            crateNumberLayout.setVisibility(View.GONE);
        }
        // An empty expected time hides the label instead of leaving a blank line.
        if (!StringUtil.isEmpty(expectProductionTime)) {
            distributionTimeTxt.setVisibility(View.VISIBLE);
            distributionTimeTxt.setText(expectProductionTime);
        } else {
            distributionTimeTxt.setVisibility(View.GONE);
        }



        long grabOverTime = order.task.getGrabOverTime();
        // The difference is computed before the grabOverTime check because the warning check
        // further down also uses it; a null result hides the remaining-time label and skips the
        // warning.
        TimeDiffInfo timeLimitInfo = TimeUtils.timeDiffDayAndMin(context, grabOverTime, DPApplication.startTime);
        // A grabOverTime of 0 or less means there is no deadline to show, so the label is hidden
        // even if a difference was computed.
        if (grabOverTime > 0 && timeLimitInfo != null) {
            remainingTimeTxt.setVisibility(View.VISIBLE);
            if(timeLimitInfo.isOverTime()){ // 超时
                remainingTimeTxt.setText(R.string.time_delayed);
                remainingTimeTxt.setTextColor(context.getResources().getColor(R.color.red));
            } else { // 没超时
                remainingTimeTxt.setText(context.getString(R.string.order_left_time_label, timeLimitInfo.diffDes));
                remainingTimeTxt.setTextColor(context.getResources().getColor(R.color.common_blue));
            }
        } else {
            remainingTimeTxt.setVisibility(View.GONE);
        }

        // Runs on every bind whose time info passes isShouldGuard against
        // DPApplication.sessionLimit, whether or not the remaining-time label is visible, so
        // scrolling the same order back into view can send the notice again.
        if (timeLimitInfo != null && timeLimitInfo.isShouldGuard(DPApplication.sessionLimit)) {
            WaitPickGroupedFragment.sendWarringNotice();
        }

        // The last order of a group swaps the normal divider for the closing divider, so exactly
        // one of the two is visible on each row.
        if (isLastChild) {
            waitPickOrderDivider.setVisibility(View.GONE);
            lastOrderDivider.setVisibility(View.VISIBLE);
        } else {
            waitPickOrderDivider.setVisibility(View.VISIBLE);
            lastOrderDivider.setVisibility(View.GONE);
        }

        if (OrderUtil.isSysBatch(order.task)) {
            groupTagImg.setVisibility(View.VISIBLE);
        } else {
            groupTagImg.setVisibility(View.GONE);
        }

        int orderStorageType = order.task.getOrderStorageType();
        OrderViewKt.setStorageState(context, storageTypeTxt, orderStorageType);

        if (!StringUtil.isEmpty(order.task.getRemarks())) {
            remarksTxt.setText(context.getString(R.string.order_remark_label, order.task.getRemarks()));
            remarksTxt.setVisibility(View.VISIBLE);
        } else {
            // Clearing the text as well as hiding it keeps a recycled row from holding the
            // previous order's remark.
            remarksTxt.setText("");
            remarksTxt.setVisibility(View.GONE);
        }

        // Unlike the crate branch, this check tolerates missing extend fields and hides the layout
        // in that case; the layout is shown only for mark type L_AND_Y.
        if(order.task.getExtendFields() != null && PickTask.OrderExtendField.L_AND_Y.equals(order.task.getExtendFields().orderMarkType)) {
            yAndLLayout.setVisibility(View.VISIBLE);
        }else{
            yAndLLayout.setVisibility(View.GONE);
        }

        if (TextUtils.isEmpty(order.task.getZone())) {
            zoneTxt.setVisibility(View.GONE);
        } else {
            zoneTxt.setVisibility(View.VISIBLE);
            // The zone value is appended directly after the pick_task_zone label string, with no
            // separator added here.
            zoneTxt.setText(context.getString(R.string.pick_task_zone) + order.task.getZone());
        }
    }

}
