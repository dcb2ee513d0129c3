/*
 * Lists warehouse codes as blue text rows in a centred dialog that the constructor builds. Each
 * entry with a storehouse id becomes one row with that id, followed by '-' and the container id
 * when a container id is present.
 */
package com.priberix.wms.picker.dialog;

import android.app.Dialog;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.priberix.wms.picker.base.BaseActivity;
import com.priberix.wms.picker.model.WareHouseCode;
import com.priberix.wms.picker.util.StringUtil;
import com.rta.wms.picker.R;

import java.util.List;

public class WareHouseCodeDialog extends Dialog {

    List<WareHouseCode> houseCodes;

    public WareHouseCodeDialog(BaseActivity context, List<WareHouseCode> datas, long erpStoreId) {
        super(context, R.style.CustomizedDialog);
        this.houseCodes = datas;
        populateCodes(context);
    }

    private void populateCodes(Context context) {
        View content = View.inflate(context, R.layout.dialog_housecode_detail, null);
        setContentView(content);
        LinearLayout lledits = (LinearLayout) content.findViewById(R.id.ll_container);
        // Entries with an empty storehouse id add no row, even when they have a container id.
        // Storehouse "A01" with container "C3" gives the row "A01-C3".
        for (WareHouseCode wareHouseCode :houseCodes) {
            StringBuilder text = new StringBuilder();
            if (!StringUtil.isEmpty(wareHouseCode.getStorehouseId())) {
                text.append(wareHouseCode.getStorehouseId());
                if (!StringUtil.isEmpty(wareHouseCode.getContainerId())) {
                    text.append("-");
                    text.append(wareHouseCode.getContainerId());
                }
                TextView tvCode = new TextView(context);
                tvCode.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                tvCode.setTextColor(context.getResources()
                    .getColor(R.color.common_blue));
                // Converts 10 dp to pixels by screen density, truncated: density 2.75 gives 27 px
                // on each side.
                int padding = (int) (context.getResources()
                    .getDisplayMetrics().density*10);
                tvCode.setPadding(padding, padding, padding, padding);
                tvCode.setText(text.toString());
                lledits.addView(tvCode, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
            }
        }
        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.CENTER);

        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Both sizes are derived from the screen width: a screen 1080 px wide gives a dialog of
        // 928 by 648 px.
        lp.width = (int) (getContext().getResources().getDisplayMetrics().widthPixels * 0.86);
        lp.height = (int) (getContext().getResources().getDisplayMetrics().widthPixels * 0.60);

        dialogWindow.setAttributes(lp);
        this.setCancelable(true);
        this.setCanceledOnTouchOutside(true);
    }
}
