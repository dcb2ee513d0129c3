/*
 * Binds the header row of one group in the wait-pick list: a select checkbox, a trade-type label
 * and icon, the vendor logo, the store name and the expected production time. All of the shown
 * values come from the first task in the group, and the checkbox state is recomputed from the
 * group on each bind. A tap on the checkbox goes to the adapter's ItemListener together with the
 * group bound last, so the holder must be bound before its checkbox can report a useful group.
 */
package com.priberix.wms.picker.adapter.waitpick;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.priberix.wms.picker.POSPreScan.ConfigUtil;
import com.priberix.wms.picker.adapter.BaseViewHolder;
import com.priberix.wms.picker.fragment.WaitPickGroupedFragment;
import com.priberix.wms.picker.fragment.WaitPickGroupedFragment.GroupItem;
import com.priberix.wms.picker.model.PickTask;
import com.priberix.wms.picker.util.ImageLoader;
import com.rta.wms.picker.R;

public class GroupViewHolder extends BaseViewHolder {

    /**
     * Fixed at construction; when it is null, checkbox taps are ignored.
     */
    private WaitPickAdapter.ItemListener itemListener;

    CheckBox selectBox;

    ImageView vendorLogo;

    TextView shopNameTxt;
    TextView distributionTimeTxt;

    ImageView preSaleImage;

    TextView preSaleTxt;

    /**
     * Set by bindView and read by the click listener, so a recycled row always reports the group
     * it currently shows.
     */
    private GroupItem group;

    public GroupViewHolder(View view, WaitPickAdapter.ItemListener itemListener) {
        super(view);
        this.itemListener = itemListener;

        selectBox = (CheckBox) view.findViewById(R.id.select_box);
        vendorLogo = (ImageView) view.findViewById(R.id.vendor_logo);
        shopNameTxt = (TextView) view.findViewById(R.id.shop_name_txt);
        distributionTimeTxt = (TextView) view.findViewById(R.id.distribution_time_txt);
        preSaleImage = (ImageView) view.findViewById(R.id.pre_sale_imageview);
        preSaleTxt = (TextView) view.findViewById(R.id.pre_sale_txt);

        WaitPickGroupedFragment.expandCheckBoxTouchDelegate(selectBox);
        selectBox.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (GroupViewHolder.this.itemListener != null) {
                    GroupViewHolder.this.itemListener.onGroupCheckClick(selectBox, group);
                }
            }
        });
    }

    public void bindView(Context context, GroupItem group) {
        this.group = group;
        // Recomputes the group's selected flag from its children on every bind, so the header
        // reflects order checkboxes changed since the last bind.
        if (group.isGroupAllSelected()) {
            group.selected = true;
        } else {
            group.selected = false;
        }

        // Requires a non-empty items list; the header takes its label, icon, store name and time
        // from the first task only.
        PickTask firstTask = group.items.get(0).task;
        if (firstTask.getTradeTypeDesc() != null) {
            preSaleTxt.setText(firstTask.getTradeTypeDesc());
        }else{
            preSaleTxt.setText(R.string.O2O);
        }

        // icon by production type
        switch (firstTask.getProductionType()) {
            // Codes 10, 13, 14 and any code not listed below all get the sale_blue icon; every
            // path sets an image, so a recycled row never keeps the previous group's icon.
            case 10:
            case 13:
            case 14:
                preSaleImage.setImageResource(R.drawable.sale_blue);
                break;
            case 11:
                preSaleImage.setImageResource(R.drawable.pre_sale_red);
                break;
            case 12:
            case 15:
                preSaleImage.setImageResource(R.drawable.back_warehouse);
                break;
            case 21:
            case 22:
            case 23:
                preSaleImage.setImageResource(R.drawable.pre_sale_warehouse);
                break;
            case 50:
                preSaleImage.setImageResource(R.drawable.bento);
                break;
            case 26:
                preSaleImage.setImageResource(R.drawable.community_group);
                break;
            case 24:
                preSaleImage.setImageResource(R.drawable.ls_icon);
                break;
            case 16:
                preSaleImage.setImageResource(R.drawable.icon_ele);
                break;
            default:
                preSaleImage.setImageResource(R.drawable.sale_blue);
                break;
        }

        selectBox.setChecked(group.selected);
        // The logo URL comes from ConfigUtil rather than from the group, so every group header
        // shows the same logo, with vender_logo as the placeholder.
        String venderLogoUrl = ConfigUtil.getVenderLogo();

        ImageLoader.load(vendorLogo, venderLogoUrl, R.drawable.vender_logo);

        shopNameTxt.setText(firstTask.getStoreName());
        distributionTimeTxt.setText(context.getString(R.string.pick_product_wait_item_shipment_time_2,
                firstTask.getExpectedProductionTime()));

    }
}
