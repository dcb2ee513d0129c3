/*
 * Shows a centered, dismissible dialog that lists each given house code as its own blue text row.
 * The size is set from the screen width after the rows are added. An empty array leaves the
 * container without rows.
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
import com.rta.wms.picker.R;

public class HouseCodeDetailDialog extends Dialog {

    public HouseCodeDetailDialog(BaseActivity context, String[] houseCodes, long orderId) {

        super(context, R.style.CustomizedDialog);
        // Must be assigned before setupViews runs, because the row loop reads this array.
        this.houseCodes = houseCodes;

        setupViews(context);
    }

    String[] houseCodes;

    private void setupViews(Context context) {
        View contentView = View.inflate(context, R.layout.dialog_housecode_detail, null);
        setContentView(contentView);
        LinearLayout llContainer = (LinearLayout) contentView.findViewById(R.id.ll_container);
        for (String houseCode : houseCodes) {
            TextView tv = new TextView(context);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            tv.setTextColor(context.getResources().getColor(R.color.common_blue));

            // Turns 10dp into pixels; for example, a density of 3.0 gives 30px padding on each
            // side.
            int padding = (int) (10 * context.getResources().getDisplayMetrics().density);
            tv.setPadding(padding, padding, padding, padding);

            tv.setText(houseCode);
            llContainer.addView(tv, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        }

        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = window.getAttributes();
        int screenWidth = getContext().getResources().getDisplayMetrics().widthPixels;
        // Both sides come from the screen width, so a 1080px-wide screen gives a 928 by 648 pixel
        // dialog.
        lp.width = (int) (screenWidth * 0.86);
        lp.height = (int) (screenWidth * 0.6);
        window.setAttributes(lp);

        // Back press and taps outside the window both close the dialog.
        setCancelable(true);
        this.setCanceledOnTouchOutside(true);
    }
}
