/*
 * Builds one card per ware inside a single horizontal LinearLayout wrapped by the scroll view, so
 * a long order scrolls sideways. addOrderDetialView clears the row and rebuilds it from the list
 * on each call. Every card stacks an image, a name of at most two lines, and the ware count
 * prefixed with x.
 */
package com.priberix.wms.picker.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.priberix.wms.picker.model.Ware;
import com.priberix.wms.picker.util.ImageLoader;
import com.rta.wms.picker.R;

import java.util.List;

/**
 * The wares of an order as a horizontally scrolling row of cards: picture, name and "xN" count.
 */
public class PickTaskHoriListLayout extends HorizontalScrollView {

    private final LinearLayout container;

    public PickTaskHoriListLayout(Context context) {
        this(context, null);
    }

    public PickTaskHoriListLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.HORIZONTAL);
        // WRAP_CONTENT width lets the row grow past the screen, giving the scroll view content to
        // scroll.
        addView(container, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * Replaces the row with one card per ware, in list order.
     */
    public void addOrderDetialView(List<Ware> wares) {
        // Cleared before the null check, so passing null empties the row.
        container.removeAllViews();
        if (wares == null) {
            return;
        }
        // The fixed width keeps all cards equal; 4dp padding on each side leaves 80dp, enough for
        // the 72dp image.
        int cardWidth = dp(88);
        for (Ware ware : wares) {
            LinearLayout card = new LinearLayout(getContext());
            card.setOrientation(LinearLayout.VERTICAL);
            card.setGravity(Gravity.CENTER_HORIZONTAL);
            card.setPadding(dp(4), dp(4), dp(4), dp(4));

            ImageView image = new ImageView(getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            card.addView(image, new LinearLayout.LayoutParams(dp(72), dp(72)));
            // An empty or null URL gets the default drawable directly; otherwise the loader
            // receives the same drawable as its fallback.
            if (TextUtils.isEmpty(ware.getWareImgUrl())) {
                image.setImageResource(R.drawable.product_default_small);
            } else {
                ImageLoader.load(image, ware.getWareImgUrl(), R.drawable.product_default_small);
            }

            TextView name = new TextView(getContext());
            name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            name.setTextColor(Color.parseColor("#333333"));
            // Names are capped at two lines and end with an ellipsis, so long names do not stretch
            // the card.
            name.setMaxLines(2);
            name.setEllipsize(TextUtils.TruncateAt.END);
            name.setText(ware.getWareName());
            card.addView(name, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

            TextView count = new TextView(getContext());
            count.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            count.setTextColor(Color.parseColor("#FF6A00"));
            // A count of 3 shows as x3.
            count.setText("x" + ware.getWareNum());
            card.addView(count);

            container.addView(card, new LinearLayout.LayoutParams(cardWidth, LinearLayout.LayoutParams.WRAP_CONTENT));
        }
    }
}
