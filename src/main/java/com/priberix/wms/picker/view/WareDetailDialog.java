/*
 * Shows one ware's fields in a dialog. newInstance stores the ware in the fragment's arguments,
 * and onInitView reads it back and fills four text views in the layout that getLayoutId names.
 */
package com.priberix.wms.picker.view;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.priberix.wms.picker.dialog.BaseDialogFragment;
import com.priberix.wms.picker.model.Ware;
import com.priberix.wms.picker.util.StringUtil;
import com.rta.wms.picker.R;

/**
 * Read-only details of one ware: name, item number, material number and unit price. Tapping
 * outside closes it.
 */
public class WareDetailDialog extends BaseDialogFragment {

    private static final String ARG_WARE = "ware";

    public static WareDetailDialog newInstance(Ware ware) {
        Bundle args = new Bundle();
        // The ware goes into the arguments bundle, not a field, because Android keeps a fragment's
        // arguments when it recreates the fragment, so the dialog can refill itself afterwards.
        args.putSerializable(ARG_WARE, ware);
        WareDetailDialog dialog = new WareDetailDialog();
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ware_detail_dialog_ea_layout;
    }

    @Override
    protected void onInitView(View view) {
        // requireArguments throws when no arguments were set, so the dialog must come from
        // newInstance. A null ware leaves the views as the layout has them.
        Ware ware = (Ware) requireArguments().getSerializable(ARG_WARE);
        if (ware == null) {
            return;
        }
        ((TextView) view.findViewById(R.id.pro_name_view)).setText(ware.getWareName());
        ((TextView) view.findViewById(R.id.pro_code_txt)).setText(ware.getItemNum());
        ((TextView) view.findViewById(R.id.pro_id_txt)).setText(ware.getMatnr());
        ((TextView) view.findViewById(R.id.ware_detail_price)).setText(
                getString(R.string.pick_single_price_param, StringUtil.getFenToYuan(ware.getWarePrice())));
    }
}
