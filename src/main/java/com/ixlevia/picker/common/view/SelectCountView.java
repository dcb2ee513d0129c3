package com.ixlevia.picker.common.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixlevia.picker.common.R;

/**
 * 数量选择器: a minus button, the count and a plus button, kept between a minimum and a maximum.
 * <p>
 * A button click first reports the old count and the button (1 plus, 2 minus) to OnClickStartCallBack, then lets SelectCountCallback
 * decide the value actually taken, then reports that value to SelectCountEndCallBack. Values set
 * from code are shown as given and reach the end callback only when asked to.
 */
public class SelectCountView extends LinearLayout {

    /**
     * Area around the count; callers restyle it to show a locked count.
     */
    public FrameLayout countLayout;
    /**
     * The count itself. With input allowed, a tap on it clicks this view.
     */
    public TextView countText;

    private ImageView lessView;
    private ImageView plusView;

    private int currentNum;
    private int minNumber = 0;
    private int maxNumber = Integer.MAX_VALUE;
    /**
     * Set by updateLessState; minus is active only while this is true and the count is above the
     * minimum.
     */
    private boolean lessAllowed = true;
    private boolean canInput;

    private SelectCountCallback selectCountCallback;
    private SelectCountEndCallBack selectCountEndCallBack;
    private OnClickStartCallBack onClickStartCallBack;

    /**
     * Decides the value taken after a button click: previous is the old count, current the
     * proposed one. The returned value is shown.
     */
    public interface SelectCountCallback {
        int selecCount(int previous, int current);
    }

    /**
     * Receives the count after a button click has been applied.
     */
    public interface SelectCountEndCallBack {
        void end(int count);
    }

    /**
     * Receives the old count and the button clicked (1 plus, 2 minus) when a click starts, before any change.
     */
    public interface OnClickStartCallBack {
        void onClickStart(int oldCount, int type);
    }

    public SelectCountView(Context context) {
        this(context, null);
    }

    public SelectCountView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SelectCountView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int buttonSize = dp(36);
        int padding = dp(8);

        lessView = new ImageView(context);
        lessView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        lessView.setPadding(padding, padding, padding, padding);
        lessView.setImageResource(R.drawable.less_icon);
        addView(lessView, new LayoutParams(buttonSize, buttonSize));

        countLayout = new FrameLayout(context);
        GradientDrawable border = new GradientDrawable();
        border.setStroke(Math.max(1, dp(1) / 2), 0xFFDDDDDD);
        border.setCornerRadius(dp(2));
        countLayout.setBackground(border);
        countLayout.setMinimumWidth(dp(48));
        addView(countLayout, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, dp(30)));

        countText = new TextView(context);
        countText.setGravity(Gravity.CENTER);
        countText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        countText.setTextColor(0xFF333333);
        countText.setPadding(padding, 0, padding, 0);
        countLayout.addView(countText, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));

        plusView = new ImageView(context);
        plusView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        plusView.setPadding(padding, padding, padding, padding);
        plusView.setImageResource(R.drawable.plus_icon);
        addView(plusView, new LayoutParams(buttonSize, buttonSize));

        lessView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                step(-1);
            }
        });
        plusView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                step(1);
            }
        });
        countText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without input the tap is swallowed, so it does not reach this view's listener.
                if (canInput) {
                    performClick();
                }
            }
        });
        showCount();
    }

    /**
     * One click of minus (-1) or plus (+1); nothing happens at the bound.
     */
    private void step(int delta) {
        int previous = currentNum;
        int proposed = previous + delta;
        if (proposed < minNumber || proposed > maxNumber) {
            updateButtons();
            return;
        }
        if (onClickStartCallBack != null) {
            onClickStartCallBack.onClickStart(previous, delta > 0 ? 1 : 2);
        }
        int taken = selectCountCallback != null ? selectCountCallback.selecCount(previous, proposed) : proposed;
        currentNum = taken;
        showCount();
        if (selectCountEndCallBack != null) {
            selectCountEndCallBack.end(currentNum);
        }
    }

    private void showCount() {
        countText.setText(String.valueOf(currentNum));
        updateButtons();
    }

    private void updateButtons() {
        setButtonActive(lessView, lessAllowed && currentNum > minNumber);
        setButtonActive(plusView, currentNum < maxNumber);
    }

    private static void setButtonActive(ImageView button, boolean active) {
        button.setEnabled(active);
        button.setClickable(active);
        button.setAlpha(active ? 1f : 0.3f);
    }

    public int getCurrentNum() {
        return currentNum;
    }

    /**
     * Shows value without notifying any callback.
     */
    public void setCountValue(int value) {
        setCountValue(value, false);
    }

    /**
     * Shows value; with notify, SelectCountEndCallBack then receives it.
     */
    public void setCountValue(int value, boolean notify) {
        currentNum = value;
        showCount();
        if (notify && selectCountEndCallBack != null) {
            selectCountEndCallBack.end(currentNum);
        }
    }

    /**
     * The starting value of a bound row; pass notify false so a recycled row's callback is not
     * fired with the new value.
     */
    public void setInitCountValue(int value, boolean notify) {
        setCountValue(value, notify);
    }

    public void setIsCanInput(boolean canInput) {
        this.canInput = canInput;
    }

    public void setmMaxNumber(int maxNumber) {
        this.maxNumber = maxNumber;
        updateButtons();
    }

    public void setmMinNumber(int minNumber) {
        this.minNumber = minNumber;
        updateButtons();
    }

    /**
     * Turns the minus button off or back on; on, it is still off at the minimum.
     */
    public void updateLessState(boolean active) {
        this.lessAllowed = active;
        updateButtons();
    }

    public void setLessIcon(int resId) {
        lessView.setImageResource(resId);
    }

    public void setPlusIcon(int resId) {
        plusView.setImageResource(resId);
    }

    public void setSelectCountCallBack(SelectCountCallback callback) {
        this.selectCountCallback = callback;
    }

    public void setSelectCountEndCallBack(SelectCountEndCallBack callBack) {
        this.selectCountEndCallBack = callBack;
    }

    public void setOnClickStartCallBack(OnClickStartCallBack callBack) {
        this.onClickStartCallBack = callBack;
    }

    private int dp(float dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }
}
