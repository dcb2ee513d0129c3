/*
 * Binds one batch header row of the expandable pick list and handles its two buttons. Everything
 * shown comes from the first task of the batch: the store name, batch code, trade type text, a
 * type icon chosen by production type, and a status label derived from pick, batch and batch-ops
 * status. The status label forwards clicks to the adapter's listener. The fold button expands or
 * collapses the group through the adapter's list view and spins the arrow. bindView must run
 * before either button is pressed, because both handlers act on the batch it stores.
 */
package com.priberix.wms.picker.adapter.picking;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.RotateAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.priberix.wms.picker.POSPreScan.ConfigUtil;
import com.priberix.wms.picker.adapter.BaseViewHolder;
import com.priberix.wms.picker.fragment.PickingTaskFragment;
import com.priberix.wms.picker.model.PickTask;
import com.priberix.wms.picker.util.ImageLoader;
import com.rta.wms.picker.R;

public class BatchViewHolder extends BaseViewHolder {
    TextView shopName, batchNum, pickStatus,orderOriginDesc;
    ImageView vendorLogo;
    ImageView preSaleIcon;
    ImageButton foldButton;
    private PickingTaskFragment.PickTaskGroup2 batch;
    private BatchExpandableAdapter parentAdapter;

    public BatchViewHolder(View view, final BatchExpandableAdapter parentAdapter) {
        super(view);
        this.parentAdapter = parentAdapter;
        this.vendorLogo = (ImageView) view.findViewById(R.id.vendor_logo);
        this.shopName = (TextView) view.findViewById(R.id.shop_name_txt);
        this.batchNum = (TextView) view.findViewById(R.id.batch_num_txt);
        // INVISIBLE rather than GONE, so the header keeps its spacing even though the batch number
        // text is still set on every bind.
        this.batchNum.setVisibility(View.INVISIBLE);
        this.pickStatus = (TextView) view.findViewById(R.id.pick_status);
        this.foldButton = (ImageButton) view.findViewById(R.id.fold_btn);
        this.preSaleIcon = (ImageView) view.findViewById(R.id.pre_sale_imageview);
        // bindView always makes it visible again, so this only affects the row before its first
        // bind.
        preSaleIcon.setVisibility(View.GONE);
        this.orderOriginDesc = (TextView) view.findViewById(R.id.order_origin_ext_desc);

        this.pickStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read from the adapter at click time, so a listener set after
                // this row was built still receives the click.
                if (parentAdapter != null && parentAdapter.listener != null) {
                    parentAdapter.listener.onPickStatusClick(batch);
                }
            }
        });
        this.foldButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (parentAdapter != null && parentAdapter.expandableListView != null) {
                    // Looks up the group position by equality at click time instead of caching it,
                    // because the same holder is reused for different groups. If the batch is no
                    // longer in the list, the tap does nothing.
                    int index = parentAdapter.getBatchList().indexOf(batch);
                    if(index == -1){
                        return;
                    }
                    //expand-up, collapse-down
                    boolean expanded = parentAdapter.expandableListView.isGroupExpanded(index);

                    if (expanded) {
                        parentAdapter.expandableListView.collapseGroup(index);
                    } else {
                        parentAdapter.expandableListView.expandGroup(index);
                    }

                    // Starts the arrow half a turn away and rotates it back to 0 about its centre
                    // over 200 ms. It starts at -180 when collapsing and at 180 when expanding.
                    float fromDegrees = expanded ? -180 : 180;
                    RotateAnimation anim = new RotateAnimation(fromDegrees, 0, foldButton.getWidth() / 2f, foldButton.getHeight() / 2f);
                    anim.setDuration(200);
                    // Cancels a rotation still running from a quick earlier tap so the new one
                    // starts cleanly.
                    foldButton.clearAnimation();
                    foldButton.startAnimation(anim);
                }
            }
        });
    }

    public void bindView(Context context, PickingTaskFragment.PickTaskGroup2 batch, boolean expanded) {
        this.batch = batch;
        // Requires a non-empty task list; an empty batch throws IndexOutOfBoundsException here.
        PickTask task = batch.tasks.get(0);
        String venderLogo = ConfigUtil.getVenderLogo();
        ImageLoader.load(this.vendorLogo,venderLogo,R.drawable.vender_logo);
        this.shopName.setText(task.getStoreName());

        this.batchNum.setText(context.getString(R.string.pick_batch_num, task.getBatchCode()));

        if(!TextUtils.isEmpty(task.getTradeTypeDesc())){
            orderOriginDesc.setVisibility(View.VISIBLE);
            orderOriginDesc.setText(task.getTradeTypeDesc());
        }else{
            orderOriginDesc.setVisibility(View.GONE);
            orderOriginDesc.setText("");
        }

        int productionType = task.getProductionType();
        // Visibility is set on every bind because the constructor hides the icon and rows are
        // recycled. The default case guarantees some image is always assigned.
        preSaleIcon.setVisibility(View.VISIBLE);
        switch (productionType){
            case 10:
                preSaleIcon.setImageResource(R.drawable.sale_blue);
                break;
            case 11:
                preSaleIcon.setImageResource(R.drawable.pre_sale_red);
                break;
            case 12:
                preSaleIcon.setImageResource(R.drawable.back_warehouse);
                break;
            case 13:
            case 14:
                preSaleIcon.setImageResource(R.drawable.sale_blue);
                break;
            case 15:
                preSaleIcon.setImageResource(R.drawable.back_warehouse);
                break;
            case 16://ele
                preSaleIcon.setImageResource(R.drawable.icon_ele);
                break;
            case 21:
            case 22:
            case 23:
                preSaleIcon.setImageResource(R.drawable.pre_sale_warehouse);
                break;
            case 50:
                preSaleIcon.setImageResource(R.drawable.bento);
                break;
            case 26:
                preSaleIcon.setImageResource(R.drawable.community_group);
                break;
            case 24:
                preSaleIcon.setImageResource(R.drawable.ls_icon);
                break;
            default:
                preSaleIcon.setImageResource(R.drawable.sale_blue);
        }

        // Only pick status 10 or 11 can show the label. Inside, the checks run in order: batch ops
        // 1 shows the continue text; otherwise batch status 12, 13 or 14 hides the label;
        // otherwise status 11 shows continue and status 10 shows start. For example, pick status
        // 10 with batch ops 0 and batch status 13 hides the label. The outer test guarantees one
        // inner branch matches, so visibility is always reset on a recycled row.
        if (task.getPickStatus() == 11 || task.getPickStatus() == 10) {
            if(task.getBatchOps() == 1){
                pickStatus.setVisibility(View.VISIBLE);
                pickStatus.setText(context.getString(R.string.pick_detail_continue_pick));
            }else if(task.getBatchStatus() == 12|| task.getBatchStatus() == 14||task.getBatchStatus() == 13) {
                pickStatus.setVisibility(View.GONE);
            } else if (task.getPickStatus() == 11) {
                pickStatus.setVisibility(View.VISIBLE);
                pickStatus.setText(context.getString(R.string.pick_detail_continue_pick));
            } else if (task.getPickStatus() == 10) {
                pickStatus.setVisibility(View.VISIBLE);
                pickStatus.setText(context.getString(R.string.pick_start));
            }
        } else {
            pickStatus.setVisibility(View.GONE);
        }

        // The arrow image follows the list's own expanded flag on each bind, so it matches the
        // group state after a refresh.
        if(expanded){
            foldButton.setImageResource(R.drawable.common_up_arrow);
        } else {
            foldButton.setImageResource(R.drawable.common_down_arrow);
        }
    }
}
