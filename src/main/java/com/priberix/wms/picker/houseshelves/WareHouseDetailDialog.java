/*
 * Shows a location id and the wares stored on it in a dialog. The static factory packs the id and
 * a copy of the list into the fragment arguments, and onCreate unpacks them into the fields.
 * onInitView reads those fields, so it relies on onCreate having run first. It fills the title and
 * the count, and binds a ListView to the inner adapter, which reads the same wareList.
 */
package com.priberix.wms.picker.houseshelves;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.priberix.wms.picker.dialog.BaseDialogFragment;
import com.rta.wms.picker.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 库位商品详情
 * <p>
 * The wares stored on one location (long-click on a row of the shelves list): name, material
 * number and barcode of each.
 */
public class WareHouseDetailDialog extends BaseDialogFragment {

    private static final String ARG_HOUSE_ID = "store_house_id";
    private static final String ARG_WARES = "ware_list";

    private String storeHouseId;
    /**
     * Final and only ever appended to, so the adapter built in onInitView keeps seeing this one
     * list.
     */
    private final List<HouseWare> wareList = new ArrayList<>();

    public static WareHouseDetailDialog wareHouseDetailDialog(String storeHouseId, List<HouseWare> wareList) {
        WareHouseDetailDialog dialog = new WareHouseDetailDialog();
        Bundle args = new Bundle();
        args.putString(ARG_HOUSE_ID, storeHouseId);
        // Copying into an ArrayList gives putSerializable a Serializable container, and later
        // changes to the caller's list don't reach the dialog. A null list becomes an empty one,
        // so the count reads 0.
        args.putSerializable(ARG_WARES, wareList != null ? new ArrayList<>(wareList) : new ArrayList<HouseWare>());
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            storeHouseId = args.getString(ARG_HOUSE_ID);
            // The cast is unchecked because the bundle returns a plain Serializable. The factory
            // always stores an ArrayList here.
            List<HouseWare> wares = (List<HouseWare>) args.getSerializable(ARG_WARES);
            if (wares != null) {
                wareList.addAll(wares);
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_warehouse_detail;
    }

    @Override
    protected void onInitView(View view) {
        TextView title = view.findViewById(R.id.tv_title);
        // A null id is shown as an empty string in the title instead of the text "null".
        title.setText(getString(R.string.house_detail_title, storeHouseId != null ? storeHouseId : ""));
        TextView count = view.findViewById(R.id.house_detail_count);
        count.setText(getString(R.string.house_detail_count, String.valueOf(wareList.size())));
        ListView listView = view.findViewById(R.id.house_detail_list);
        listView.setAdapter(new WareAdapter());
        view.findViewById(R.id.tv_confirm).setOnClickListener(new DismissClickListener(this));
    }

    private class WareAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return wareList.size();
        }

        @Override
        public HouseWare getItem(int position) {
            return wareList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Rows have no ids of their own, so the position serves as the id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // The ListView passes a recycled row as convertView when it has one. Inflating only
            // when it is null avoids building a new view for every scroll step.
            View row = convertView;
            if (row == null) {
                // attachToRoot is false because the ListView adds the returned row itself.
                row = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_warehouse_detail_ware, parent, false);
            }
            HouseWare ware = getItem(position);
            TextView name = row.findViewById(R.id.house_ware_name);
            TextView codes = row.findViewById(R.id.house_ware_codes);
            name.setText(ware.getWareName() != null ? ware.getWareName() : "");
            // A missing material number or barcode is shown as an empty string.
            codes.setText(getString(R.string.house_detail_codes,
                    ware.getMatnr() != null ? ware.getMatnr() : "",
                    ware.getItemNum() != null ? ware.getItemNum() : ""));
            return row;
        }
    }
}
