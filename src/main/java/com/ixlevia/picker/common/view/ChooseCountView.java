/*
 * Quantity picker: minus and plus buttons around a number field, plus an optional tap area that
 * opens a dialog for typing the count. Button presses and dialog input never change the displayed
 * count directly. They compute a new value bounded by 0 below and maxNumber above, then pass it to
 * CountListener. The field and button states change only through setChooseValue and setmMaxNumber.
 * setmMaxNumber resets the count to 0, so a value set before it is lost. A text watcher keeps
 * currentValue in step with whatever the field shows.
 */
package com.ixlevia.picker.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.material.widget.FloatingEditText;
import com.ixlevia.picker.common.R;
import com.ixlevia.picker.common.dialog.CommonDialog;

/**
 * 商品数量选择
 */

public class ChooseCountView extends LinearLayout implements View.OnClickListener {
    private LinearLayout plusLayout;
    private LinearLayout lessLayout;
    private EditText countEdit;
    private LinearLayout.LayoutParams layoutParams;
    private Context context;
    private View rootView;
    private ImageView plusIcon;
    private ImageView lessIcon;
    private CommonDialog countDialog;
    private LinearLayout clickLayout;
    /**
     * Upper bound for plus and the dialog, from 0 to 9999, written only by setmMaxNumber; until
     * that call it is 0, so every plus press is refused.
     */
    protected int maxNumber;
    private static final String logTag = ChooseCountView.class.getSimpleName();
    private CountListener countListener;
    private boolean clickable = false;
    private RelativeLayout inputLayout;
    /**
     * Pixel sizes for the input area, taken from XML attributes or from the library's dimension
     * defaults.
     */
    private int inputWidth = 0;
    private int inputHeight = 0;
    /**
     * Raw argument of the last setmMaxNumber call, kept before the value is clamped into 0..9999.
     */
    private int requestedMax = 0;
    /**
     * Number parsed from the field text, or the value set by setChooseValue or setmMaxNumber; text
     * that is not a number gives 0.
     */
    private int currentValue = 0;

    public ChooseCountView(Context context) {
        this(context, null);
    }


    public ChooseCountView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChooseCountView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        /** 获取自定义属性 */
        TypedArray attrList = context.obtainStyledAttributes(attrs, R.styleable.ChooseCountView);
        inputWidth = attrList.getDimensionPixelSize(R.styleable.ChooseCountView_input_wdith, context.getResources().getDimensionPixelSize(R.dimen.choose_count_width));
        inputHeight = attrList.getDimensionPixelSize(R.styleable.ChooseCountView_input_height, context.getResources().getDimensionPixelSize(R.dimen.choose_count_height));
        // A TypedArray must be recycled once its values have been read.
        attrList.recycle();
        initInflater(context);
        // initViews has to run before bindListeners, which attaches listeners to the views it
        // finds, and before any setter that touches those views.
        initViews(context);
        bindListeners();
    }

    private void initInflater(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Wrap-content params used when the inflated layout is added as this view's only child.
        layoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

    }

    private void applyInputSize() {
        // The cast assumes the input area sits inside a LinearLayout in the inflated layout.
        LayoutParams lp = (LinearLayout.LayoutParams) inputLayout.getLayoutParams();
        lp.width = inputWidth;
        lp.height = inputHeight;
        inputLayout.setLayoutParams(lp);
    }

    private void bindListeners() {
        countEdit.addTextChangedListener(new NumberTextWatcher());
        lessLayout.setOnClickListener(this);
        plusLayout.setOnClickListener(this);
        clickLayout.setOnClickListener(this);
    }

    private void initViews(Context context) {
        this.context = context;
        setOrientation(LinearLayout.HORIZONTAL);
        // Inflated without a parent and then added with layoutParams, so the XML root's own layout
        // params do not apply.
        rootView = View.inflate(this.context, R.layout.choose_count_view_layout, null);
        lessLayout = (LinearLayout) rootView.findViewById(R.id.number_less_input_layout);// 减的点击区域
        plusLayout = (LinearLayout) rootView.findViewById(R.id.number_plus_input_layout);// 加的点击区域
        lessIcon = (ImageView) rootView.findViewById(R.id.number_less_input_img);// 减的图标
        plusIcon = (ImageView) rootView.findViewById(R.id.number_plus_input_img);// 加的图标
        countEdit = (EditText) rootView.findViewById(R.id.number_input_edit);// 采购数量大小

        inputLayout = (RelativeLayout) rootView.findViewById(R.id.input_f_layout);// 输入框区域
        clickLayout = (LinearLayout) rootView.findViewById(R.id.input_click_layout);// 输入区域点击，点击后弹出对话框，在对话框中输入
        applyInputSize();
        // The dialog entry area starts hidden; setOnClickable(true) shows it.
        setOnClickable(false);
        addView(rootView, layoutParams);
    }

    /**
     * 文本输入 监听
     */
    class NumberTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            int number = 0;
            try {
                // Empty or non-numeric text, such as the "" written by setmMaxNumber(0), leaves
                // currentValue at 0.
                number = Integer.parseInt(s.toString().trim());
            } catch (Exception e) {
            }
            currentValue = number;


        }

        @Override
        public void afterTextChanged(Editable s) {

        }

    }

    /**
     * 弹对话框输入商品数量
     */
    private void showInputDialog() {
        View dlgView = View.inflate(context, R.layout.input_pro_count_dialog_layout, null);
        final FloatingEditText editText = (FloatingEditText) dlgView.findViewById(R.id.input_procount_edit);
        final RelativeLayout layout = (RelativeLayout) dlgView.findViewById(R.id.clear_input_count);
        // A new dialog is built on every tap of the input area.
        countDialog = CommonDialog.newDefaultInstance(R.string.dialog_input_buy_pro_count, R.string.dialog_negative, R.string.dialog_positive);
        countDialog.setContentView(dlgView);

        // The dialog appears only when the view's context is a FragmentActivity; otherwise the
        // callback is still set but nothing is shown.
        if (context instanceof FragmentActivity) {
            countDialog.showDialog((FragmentActivity) context);
        }

        countDialog.setOnClickCallBack(new CommonDialog.ClickCallback() {
            @Override
            public void onClickLeft() {
                countDialog.dismiss();

            }

            @Override
            public void onClickRight() {
                // Empty or non-numeric input counts as 1; for example, blank input with maxNumber
                // 5 reports 1.
                int inputData = 1;
                try {
                    inputData = Integer.parseInt(editText.getText().toString().trim());
                } catch (Exception e) {
                }
                Log.d(logTag, "mMaxNumber:  " + maxNumber + "______________" + inputData + "");
                // Input above maxNumber keeps the dialog open and shows an error on the field.
                // There is no lower check, so 0 or a negative number is reported as typed.
                if (maxNumber >= inputData) {
                    if (countListener != null)
                        countListener.countResult(ChooseCountView.this, inputData);
                    countDialog.dismiss();
                } else {
                    editText.setValidateResult(false, context.getString(
                            R.string.dialog_add_pro_count_over_notice_3, String.valueOf(maxNumber)));
                }
            }
        });
        // 延迟弹出软键盘
        layout.postDelayed(new Runnable() {

            @Override
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) layout.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(editText, 0);
            }
        }, 2000);
    }

    @Override
    public void onClick(View v) {
        // Minus and plus read the count from the field text rather than currentValue, and treat
        // unparseable text as 0.
        int id = v.getId();
        if (id == R.id.number_less_input_layout) {// 减
            int number = 0;
            try {
                number = Integer.parseInt(countEdit.getEditableText().toString().trim());
            } catch (Exception e) {
            }
            // Example: text 1 gives 0 and disables minus; text 0 gives -1, which is restored to 0
            // and also disables minus.
            number--;
            if (number >= 0) {
                if (number < 1) {
                    updateLessState(false);
                } else {
                    updateLessState(true);
                }
            } else {
                number++;
                updateLessState(false);
            }
            // The listener receives the new count, but the field is not changed here; the count
            // shows only after setChooseValue.
            if (countListener != null)
                countListener.countResult(ChooseCountView.this, number);
            countEdit.setSelection(countEdit.getEditableText().toString().length());
        } else if (id == R.id.number_plus_input_layout) {// 加
            int plusnumber = 0;
            try {
                plusnumber = Integer.parseInt(countEdit.getEditableText().toString().trim());
            } catch (Exception e) {
            }
            // Example: with maxNumber 5, text 4 gives 5 and disables plus; text 5 gives 6, which
            // is set back to 5 with a toast.
            plusnumber++;
            if (plusnumber <= maxNumber) {
                if (plusnumber == maxNumber) {
                    updatePlusState(false);
                } else {
                    updatePlusState(true);
                }
            } else {
                plusnumber--;
                updatePlusState(false);
                Toast.makeText(context, context.getString(R.string.dialog_add_pro_count_over_notice_3, String.valueOf(maxNumber)), Toast.LENGTH_SHORT).show();
            }
            Log.e(logTag, "mMaxNumber: " + maxNumber + "  plusnumber: " + plusnumber);
            // When the press went over the maximum, the listener receives the unchanged count.
            if (countListener != null)
                countListener.countResult(ChooseCountView.this, plusnumber);
            countEdit.setSelection(countEdit.getEditableText().toString().length());
        } else if (id == R.id.input_click_layout) {// 输入区域点击，点击后弹出对话框，在对话框中输入
            showInputDialog();
        }

    }

    /**
     * Disabling turns off both clickable and enabled, clears the background and swaps in the
     * alternate icon; enabling restores the selector background and the normal icon.
     */
    private void updatePlusState(boolean active) {
        if (active) {
            plusLayout.setClickable(true);
            plusLayout.setEnabled(true);
            plusLayout.setBackgroundResource(R.drawable.my_info_bg_selector);
            plusIcon.setBackgroundResource(R.drawable.plus_icon);
        } else {
            plusLayout.setClickable(false);
            plusLayout.setEnabled(false);
            plusLayout.setBackgroundResource(android.R.color.transparent);
            plusIcon.setBackgroundResource(R.drawable.plus_icon_2);
        }

    }

    public void updateLessState(boolean active) {
        if (active) {
            lessLayout.setClickable(true);
            lessLayout.setEnabled(true);
            lessLayout.setBackgroundResource(R.drawable.my_info_bg_selector);
            lessIcon.setBackgroundResource(R.drawable.less_icon);
        } else {
            lessLayout.setClickable(false);
            lessLayout.setEnabled(false);
            lessLayout.setBackgroundResource(android.R.color.transparent);
            lessIcon.setBackgroundResource(R.drawable.less_icon_2);
        }

    }

    /**
     * Follows the field text, so after a button press it still holds the old count until
     * setChooseValue runs.
     */
    public int getCurrentValue() {
        return currentValue;
    }

    public int getmMaxNumber() {
        return maxNumber;
    }

    /**
     * Each time the area is enabled, this view registers again as its click listener; when the
     * area is disabled it is hidden, so the dialog cannot open.
     */
    public void setOnClickable(boolean clickable) {
        this.clickable = clickable;
        if (this.clickable) {
            clickLayout.setVisibility(VISIBLE);
            clickLayout.setClickable(true);
            clickLayout.setOnClickListener(this);
        } else {
            clickLayout.setVisibility(GONE);
        }

    }

    /**
     * Shows the value without clamping it. Minus is enabled from 1 up and plus below maxNumber;
     * for example, maxNumber 5 and value 5 enables minus only.
     */
    public void setChooseValue(int value) {
        currentValue = value;
        countEdit.setText(String.valueOf(value));
        if (currentValue >= 1) {
            updateLessState(true);
        } else {
            updateLessState(false);
        }

        if (currentValue >= maxNumber) {
            updatePlusState(false);
        } else {
            updatePlusState(true);
        }
    }

    /**
     * A negative argument sets maxNumber to 0 but leaves the text and buttons alone. An argument
     * of 0 clears the field to the hint and disables both buttons. A positive argument is capped
     * at 9999 (12000 gives 9999) and resets the count to 0.
     */
    public void setmMaxNumber(int maxValue) {
        requestedMax = maxValue;
        if (maxValue < 0) {
            this.maxNumber = 0;
        } else {
            if (maxValue == 0) {
                this.maxNumber = 0;
                this.currentValue = 0;
                countEdit.setText("");
                countEdit.setHint(R.string.no_ware);
                updateLessState(false);
                updatePlusState(false);
            } else {
                if (maxValue >= 9999) {
                    this.maxNumber = 9999;
                } else {
                    this.maxNumber = maxValue;
                }
                this.currentValue = 0;
                countEdit.setText("0");
                // currentValue was just set to 0, so minus ends up disabled here.
                if (currentValue >= 1) {
                    updateLessState(true);
                } else {
                    updateLessState(false);
                }

                // Plus stays enabled while the count is below maxNumber.
                if (currentValue >= maxNumber) {
                    updatePlusState(false);
                } else {
                    updatePlusState(true);
                }
            }
        }
    }

    /**
     * Holds a single listener; a later call replaces the earlier one.
     */
    public void setOnCountListener(CountListener countListener) {
        this.countListener = countListener;
    }

    /**
     * Receives the proposed count from minus, plus and the dialog's confirm button.
     */
    public interface CountListener {
        public void countResult(ChooseCountView view, int countNum);
    }
}
