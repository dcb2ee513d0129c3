/*
 * Shows printer codes in a single-choice list and reports the tapped printer. getChoosePrintDialog
 * stores the printers and the store id in fragment arguments, and onInitView reads them back. It
 * then looks up the store's saved default printer through readDefaultDeviceId and checks the row
 * whose device id matches. A tap hands the printer at that row to the result listener; the dialog
 * itself saves nothing.
 */
package com.priberix.wms.picker.view.SwitchButton;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.priberix.wms.picker.activity.callback.ResultCallback;
import com.priberix.wms.picker.config.ConfigManager;
import com.priberix.wms.picker.dialog.BaseDialogFragment;
import com.priberix.wms.picker.model.PrintInfo1;
import com.priberix.wms.picker.util.Logger2;
import com.rta.wms.picker.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the store's printers by code with the current default one checked. Choosing a printer
 * passes it to the result listener; the caller saves it as the default and then dismisses.
 */
public class PrintChooseDialog extends BaseDialogFragment {

    private static final String ARG_PRINTS = "prints";
    private static final String ARG_ERP_STORE_ID = "erp_store_id";

    private ResultCallback<PrintInfo1> resultListener;

    public static PrintChooseDialog getChoosePrintDialog(List<PrintInfo1> prints, long erpStoreId) {
        Bundle args = new Bundle();
        // Copied into an ArrayList so it can be stored as Serializable; null becomes an empty
        // list, so onInitView always gets a list.
        args.putSerializable(ARG_PRINTS, prints == null ? new ArrayList<PrintInfo1>() : new ArrayList<>(prints));
        args.putLong(ARG_ERP_STORE_ID, erpStoreId);
        PrintChooseDialog dialog = new PrintChooseDialog();
        dialog.setArguments(args);
        return dialog;
    }

    public void setOnResultListener(ResultCallback<PrintInfo1> listener) {
        this.resultListener = listener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_print_choose;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onInitView(View view) {
        final List<PrintInfo1> prints = (List<PrintInfo1>) requireArguments().getSerializable(ARG_PRINTS);
        // Read from the saved config each time the view is created, so the check mark reflects the
        // default stored at that moment.
        String defaultDeviceId = readDefaultDeviceId(requireArguments().getLong(ARG_ERP_STORE_ID));

        List<String> codes = new ArrayList<>();
        int checked = ListView.INVALID_POSITION;
        for (int i = 0; i < prints.size(); i++) {
            PrintInfo1 print = prints.get(i);
            codes.add(print.getCode());
            // If several printers share the default device id, the last one is checked; if none
            // matches, nothing is checked.
            if (defaultDeviceId != null && defaultDeviceId.equals(print.getDeviceId())) {
                checked = i;
            }
        }
        ListView listView = view.findViewById(R.id.print_choose_list);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setAdapter(new ArrayAdapter<>(view.getContext(), android.R.layout.simple_list_item_single_choice, codes));
        if (checked != ListView.INVALID_POSITION) {
            listView.setItemChecked(checked, true);
        }
        // With no listener set a tap does nothing, and the dialog is not dismissed here.
        listView.setOnItemClickListener((parent, item, position, id) -> {
            if (resultListener != null) {
                // position indexes prints directly because codes was built in the same order.
                resultListener.onResult(prints.get(position));
            }
        });
    }

    /**
     * The device id of the store's saved default printer, or null.
     */
    private static String readDefaultDeviceId(long erpStoreId) {
        String json = ConfigManager.getPrintDeviceConfig().getCurDefalutPrintSet(erpStoreId);
        // No saved default for the store means no row is checked.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            PrintInfo1 saved = JSON.parseObject(json, PrintInfo1.class);
            return saved != null ? saved.getDeviceId() : null;
        } catch (Exception e) {
            Logger2.e("PrintChooseDialog", "bad default printer: " + e.getMessage());
            return null;
        }
    }
}
