/*
 * A compound input bar with a code field, a clear icon, a scan icon, a confirm button and left and
 * right buttons. The constructor reads the scan_input XML attributes, inflates the layout, wires
 * the listeners and then applies the display mode. Clicks and the field's key listener are routed
 * to a ScanCallback, or to an InputCallback for the field itself, and each call carries addType.
 * The scan icon opens ZBarScanActivity with a code picked from disMode. The host must register its
 * callbacks with setScanCallBack or setInputCallBack, or those events are dropped.
 */
package com.priberix.wms.picker.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.priberix.wms.picker.POSPreScan.ConfigUtil;
import com.priberix.wms.picker.activity.ZBarScanActivity;
import com.priberix.wms.picker.base.EnterKeyListener;
import com.dalrolor.collect.util.ClickUtils;
import com.priberix.wms.picker.util.Logger2;
import com.priberix.wms.picker.util.StringUtil;
import com.priberix.wms.picker.util.SystemUtils;
import com.material.widget.PaperButton;
import com.rta.wms.picker.R;

public class ScanInputLayout extends LinearLayout implements View.OnClickListener {

    /**
     * disMode decides which buttons updateButtons shows, which code the scan icon sends, and
     * whether left and right clicks change addType. It defaults to 1, both here and when
     * si_dis_mode is absent, and 1 falls into the default branch of updateButtons.
     */
    int disMode = 1;
    /**
     * Sent with every callback. It stays 0 until a left or right click, or a selectLeftBtn call,
     * in mode 2 or 6 sets it to 1 (left) or 2 (right).
     */
    int addType = 0;
    private LinearLayout chooseDetailBottom;
    private ImageView ivZxingScan;
    private LinearLayout container;
    private PaperButton pbConfirm;
    private PaperButton leftBtn;
    private PaperButton rightBtn;
    private EditText inputEdit;
    private View clearView;

    private ScanCallback scanCallback;
    private InputCallback inputCallback;
    private Context context;
    /**
     * Only read during construction and recycled right after, so it must not be used again.
     */
    private TypedArray styledAttrs;

    private String leftBtnText;
    private String rightBtnText;

    /**
     * Both colours default to -1 when the attribute is missing, and updateButtons takes -1 to mean
     * keep the layout's own colour.
     */
    private int leftBtnColor;
    private int rightBtnColor;

    public ScanInputLayout(Context context) {
        this(context, null);
    }

    public ScanInputLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScanInputLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Each getter below falls back to its given default when the attribute is not set in XML.
        styledAttrs = context.obtainStyledAttributes(attrs, com.priberix.wms.picker.R.styleable.scan_input);
        disMode = styledAttrs.getInt(com.priberix.wms.picker.R.styleable.scan_input_si_dis_mode, 1);
        leftBtnText = styledAttrs.getString(com.priberix.wms.picker.R.styleable.scan_input_si_left_btn_text);
        rightBtnText = styledAttrs.getString(com.priberix.wms.picker.R.styleable.scan_input_si_right_btn_text);
        leftBtnColor = styledAttrs.getColor(com.priberix.wms.picker.R.styleable.scan_input_si_left_btn_color, -1);
        rightBtnColor = styledAttrs.getColor(com.priberix.wms.picker.R.styleable.scan_input_si_right_btn_color, -1);
        styledAttrs.recycle();
        // Order matters: initView must assign the child views before bindListeners and
        // updateButtons dereference them.
        initView(context);
        bindListeners();
        updateButtons();
    }

    private void bindListeners() {
        ivZxingScan.setOnClickListener(this);
        pbConfirm.setOnClickListener(this);
        rightBtn.setOnClickListener(this);
        leftBtn.setOnClickListener(this);
        clearView.setOnClickListener(this);
        // Shows the clear icon only while the field holds text, so emptying the field by any route
        // also hides the icon.
        inputEdit.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s)) {
                    clearView.setVisibility(GONE);
                } else {
                    clearView.setVisibility(VISIBLE);
                }
            }

        });
        // The key listener is handed dispatchConfirm, so a confirm from the keyboard takes the
        // same path as the confirm button.
        inputEdit.setOnKeyListener(new EnterKeyListener(this::dispatchConfirm));
    }

    private void initView(Context context) {
        setOrientation(VERTICAL);
        this.context = context;
        // With this as root the inflated views are attached to this layout and the root is
        // returned, so container is this view itself.
        container = (LinearLayout) inflate(context,
                R.layout.scan_input_layout, this);

        ivZxingScan = (ImageView) SystemUtils.find(container, R.id.iv_zxing_scan);
        pbConfirm = (PaperButton) SystemUtils.find(container, R.id.bc_confirm);
        inputEdit = (EditText) SystemUtils.find(container, R.id.bc_intputcode);
        leftBtn = (PaperButton) SystemUtils.find(container, R.id.bc_leftbtn);
        rightBtn = (PaperButton) SystemUtils.find(container, R.id.bc_rightbtn);
        chooseDetailBottom = (LinearLayout) SystemUtils.find(container, R.id.choose_detail_bottom);
        clearView = SystemUtils.find(container, R.id.iv_clear);
        // When ConfigUtil.isScanBoxCode() is true the hint becomes the box-code hint;
        // setEditInitTxt or setiniEditText can still replace it later.
        if(ConfigUtil.isScanBoxCode()){
            inputEdit.setHint(R.string.qp_input_box_code_hint);
        }
    }

    /**
     * Runs once, from the constructor. Mode-specific visibility is set first and the XML text and
     * colour overrides after it, so an attribute wins over a mode default. For example, in mode 5
     * with si_left_btn_text set, the left button shows that text, not batch_detail_commit.
     */
    private void updateButtons(){
        switch (disMode){
            case 2:
            case 3:
                if(this.chooseDetailBottom.getVisibility()==View.VISIBLE){
                    this.chooseDetailBottom.setVisibility(View.GONE);
                }
                break;
            case 4:
                rightBtn.setVisibility(View.VISIBLE);
                leftBtn.setVisibility(View.VISIBLE);
                break;
            case 5:
            case 8:
                rightBtn.setVisibility(View.GONE);
                leftBtn.setText(context.getResources().getString(R.string.batch_detail_commit));
                this.ivZxingScan.setVisibility(View.VISIBLE);
                break;
            case 6:
            case 7:
            case 9:
                if(this.chooseDetailBottom.getVisibility()==View.VISIBLE){
                    this.chooseDetailBottom.setVisibility(View.GONE);
                }
                this.ivZxingScan.setVisibility(View.VISIBLE);
                break;
            // Covers mode 1 and every value not listed above, including 0.
            default:
                rightBtn.setVisibility(View.GONE);
                leftBtn.setText(context.getResources().getString(R.string.batch_detail_commit));
                break;
        }
        if(!StringUtil.isEmpty(leftBtnText)){
            leftBtn.setText(leftBtnText);
        }
        if(!StringUtil.isEmpty(rightBtnText)){
            rightBtn.setText(rightBtnText);
        }
        if(leftBtnColor != -1){
            leftBtn.setColor(leftBtnColor);
        }
        if(rightBtnColor != -1){
            rightBtn.setColor(rightBtnColor);
        }
    }

    /**
     * Trims surrounding whitespace and still passes the text when it is empty. Without a
     * ScanCallback the input goes nowhere.
     */
    public void dispatchConfirm(){
        String input = inputEdit.getText().toString().trim();
        if (scanCallback != null) {
            scanCallback.scanConfirm(input, addType);
        }
    }

    public int getAddType() {
        return addType;
    }

    public EditText getInputEdit() {
        return inputEdit;
    }

    public ImageView getIvZxingScan() {
        return ivZxingScan;
    }

    public PaperButton getLeftBtn() {
        return leftBtn;
    }

    public PaperButton getPbConfirm() {
        return pbConfirm;
    }

    public PaperButton getRightBtn() {
        return rightBtn;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_zxing_scan:
                // scan type passed to the scanner depends on the display mode
                switch (disMode){
                    // Mode 5 sends 9, mode 6 sends 10, mode 7 sends 11, mode 8 sends 12 and mode 9
                    // sends 8. In any other mode a tap on the icon does nothing.
                    case 5:
                        ZBarScanActivity.actionToZBarScanAct(getContext(), 9);
                        break;
                    case 6:
                        ZBarScanActivity.actionToZBarScanAct(getContext(), 10);
                        break;
                    case 7:
                        ZBarScanActivity.actionToZBarScanAct(getContext(), 11);
                        break;
                    case 8:
                        ZBarScanActivity.actionToZBarScanAct(getContext(), 12);
                        break;
                    case 9:
                        ZBarScanActivity.actionToZBarScanAct(getContext(), 8);
                        break;
                }
                break;

            case R.id.bc_confirm:
                dispatchConfirm();
                break;
            case R.id.bc_leftbtn:
                // In modes 2 and 6 the left button selects addType 1: it greys itself, turns the
                // right button blue, and enables the field and the confirm button. In other modes
                // addType is left unchanged.
                if(this.disMode == 2||this.disMode == 6){
                    this.addType = 1;
                    leftBtn.setColor(context.getResources().getColor(R.color.gray_mm));
                    rightBtn.setColor(context.getResources().getColor(R.color.common_blue));

                    inputEdit.setEnabled(true);
                    inputEdit.requestFocus();
                    pbConfirm.setColor(context.getResources().getColor(R.color.common_blue));
                    pbConfirm.setEnabled(true);
                }
                // A left click that ClickUtils.isFastClick(1000) flags is not reported, but the
                // selection above has already been applied.
                if(scanCallback!=null&&!ClickUtils.isFastClick(1000)){
                    scanCallback.scanLeft(this.addType);
                }
                break;
            case R.id.bc_rightbtn:
                // Mirror of the left case, with addType 2 and the colours swapped. Right clicks
                // are reported without the fast-click check.
                if(this.disMode == 2||this.disMode == 6){
                    this.addType = 2;
                    leftBtn.setColor(context.getResources().getColor(R.color.common_blue));
                    rightBtn.setColor(context.getResources().getColor(R.color.gray_mm));
                    inputEdit.setEnabled(true);
                    inputEdit.requestFocus();
                    pbConfirm.setColor(context.getResources().getColor(R.color.common_blue));
                    pbConfirm.setEnabled(true);
                }
                if(scanCallback!=null){
                    scanCallback.scanRight(this.addType);
                }
                break;
            // Passes the current addType to the InputCallback when a click on the field reaches
            // this listener.
            case R.id.bc_intputcode:
                if(inputCallback!=null){
                    inputCallback.inputCallBack(this.addType);
                }
                break;

            case R.id.iv_clear:
                // Setting the text fires the text watcher, which then hides this clear icon.
                inputEdit.setText(null);
                break;
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        Logger2.d("ScanInputLayout", "onFinishInflate");
    }

    /**
     * In modes 2 and 6 this locks the view to addType 1. The left button is disabled, the right
     * one hidden, the field gets TYPE_NULL so the soft keyboard does not edit it, and the confirm
     * button is enabled but hidden. In other modes nothing changes and the current addType is
     * returned.
     */
    public int selectLeftBtnDisableHand(){
        if(this.disMode == 2 ||this.disMode == 6){
            this.addType = 1;
            //隐藏其他按钮
            this.leftBtn.setEnabled(false);
            this.rightBtn.setVisibility(View.GONE);
            inputEdit.setInputType(InputType.TYPE_NULL);
            this.pbConfirm.setEnabled(true);
            this.pbConfirm.setVisibility(View.GONE);
        }
        return addType;
    }

    /**
     * Same lock to addType 1, but it keeps manual entry: the field is enabled and focused, and the
     * confirm button is shown blue and enabled. It does not reset an input type set by
     * selectLeftBtnDisableHand.
     */
    public int selectLeftBtnEnableHand(){
        if(this.disMode == 2 ||this.disMode == 6){
            this.addType = 1;
            //隐藏其他按钮
            this.leftBtn.setEnabled(false);
            this.rightBtn.setVisibility(View.GONE);
            inputEdit.setEnabled(true);
            inputEdit.requestFocus();
            this.pbConfirm.setColor(context.getResources().getColor(R.color.common_blue));
            this.pbConfirm.setEnabled(true);
            this.pbConfirm.setVisibility(View.VISIBLE);
        }
        return addType;
    }

    /**
     * Only stores the mode, so the visibility set by updateButtons is not recomputed. onClick and
     * the selectLeftBtn methods read the new value at once.
     */
    public void setDisMode(int dis_mode){
        this.disMode = dis_mode;
    }

    /**
     * Sets the hint even when the text is empty, unlike setiniEditText.
     */
    public void setEditInitTxt(String text){
        this.inputEdit.setHint(text);
    }

    public void setInputCallBack(InputCallback back) {
        this.inputCallback = back;
    }

    /**
     * A value StringUtil.isEmpty treats as empty is written as an empty string, which also hides
     * the clear icon through the watcher.
     */
    public void setInputValue(String deliveryNumber) {
        this.inputEdit.setText(StringUtil.isEmpty(deliveryNumber)?"":deliveryNumber);
    }

    /**
     * Empty text is ignored, so the current label stays.
     */
    public void setLeftBtnText(String text){
        if(!StringUtil.isEmpty(text)){
            this.leftBtn.setText(text);
        }
    }

    public void setRightBtnText(String text){
        if(!StringUtil.isEmpty(text)){
            this.rightBtn.setText(text);
        }
    }

    public void setScanCallBack(ScanCallback back) {
        this.scanCallback = back;
    }

    public void setiniEditText(String text){
        if(!StringUtil.isEmpty(text)){
            this.inputEdit.setHint(text);
        }
    }

    /**
     * Receives addType when a click on the input field is handled.
     */
    public interface InputCallback {

        void inputCallBack(int type);
    }

    /**
     * Every method receives the current addType; scanConfirm also gets the trimmed text from the
     * field.
     */
    public interface ScanCallback {
        void scanConfirm(String input, int type);

        void scanLeft(int type);

        void scanRight(int type);
    }

}
