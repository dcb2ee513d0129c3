/*
 * Screen where the user changes their password by typing the old one and the new one twice. Each
 * field's text watcher shows or hides that field's clear icon and re-runs validateInputs, which
 * enables the submit button only when all three trimmed fields are non-empty. On submit, onClick
 * checks the length and content rules on both new entries and checks that they are equal. It then
 * hashes the old and new passwords into the oldPwd and newPwd fields, and updatePassword sends
 * them; on success it logs out and closes. Leaving by the back key or the title arrow goes through
 * handleExit, which logs out instead of just finishing when the screen was opened with a "login"
 * flag.
 */
package com.priberix.wms.picker.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.priberix.wms.picker.api.ApiResultHelper;
import com.priberix.wms.picker.api.OrderApi;
import com.priberix.wms.picker.base.BaseActivity;
import com.priberix.wms.picker.common.BaseActivityProvider;
import com.priberix.wms.picker.common.LogoutLogic;
import com.priberix.wms.picker.network.params.UpdatePwdParams;
import com.priberix.wms.picker.rx.BoxRx;
import com.priberix.wms.picker.rx.MaybeObserverLifecycle;
import com.priberix.wms.picker.util.HashUtils;
import com.priberix.wms.picker.util.KeyboardUtils;
import com.priberix.wms.picker.util.Md5Utils;
import com.priberix.wms.picker.util.NetworkUtil;
import com.priberix.wms.picker.util.StringUtil;
import com.priberix.wms.picker.util.ToastUtils;
import com.material.widget.FloatingEditText;
import com.material.widget.PaperButton;
import com.rta.wms.picker.R;

import org.jetbrains.annotations.NotNull;

/**
 * 修改密码
 */
public class UpdatePasswordActivity extends BaseActivity implements BaseActivityProvider {

    @Override
    protected int getLayoutId() {
        return R.layout.reset_pwd_layout;
    }

    /**
     * Each clear layout is the tap target that empties its matching edit text. The matching image
     * is the icon, shown only while that field holds non-blank text.
     */
    private RelativeLayout oldClearLayout, newClearLayout, newAgainClearLayout;
    private ImageView oldClearImg, newClearImg, newAgainClearImg;
    private FloatingEditText oldPwdEdit, newPwdEdit, newAgainPwdEdit;
    private PaperButton submitButton;
    /**
     * Filled from the trimmed inputs on submit. oldPwd and newPwd are then overwritten with their
     * hashed form before updatePassword reads them, while newAgainPwd stays plain and is used only
     * for the match check.
     */
    private String oldPwd;
    private String newPwd;
    private String newAgainPwd;

    @Override
    protected void initData() {

    }

    @Override
    protected void initViews() {
        oldPwdEdit = (FloatingEditText) findViewById(R.id.reset_pwd_old_edt);
        newPwdEdit = (FloatingEditText) findViewById(R.id.reset_pwd_new_edt);
        newAgainPwdEdit = (FloatingEditText) findViewById(R.id.reset_pwd_new_again_edt);
        submitButton = (PaperButton) findViewById(R.id.submit_reset_pwd_btn);
        oldClearImg = findViewById(R.id.reset_pwd_clear_old_img);
        newClearImg = findViewById(R.id.reset_pwd_clear_new_img);
        newAgainClearImg = findViewById(R.id.reset_pwd_clear_new_again_img);
        oldClearLayout = findViewById(R.id.reset_pwd_old_clear);
        newClearLayout = findViewById(R.id.reset_pwd_new_clear);
        newAgainClearLayout = findViewById(R.id.reset_pwd_new_again_clear);
        // Focus starts in the old-password field; onResume and onPause show and hide the keyboard
        // against this same field.
        oldPwdEdit.requestFocus();
        oldPwdEdit.setFocusableInTouchMode(true);
    }

    /**
     * Shared by the system back key and the title back arrow. When the intent's "flag_from" extra
     * is "login", the screen logs out through LogoutLogic rather than finishing. With no
     * connection it shows a network toast and returns, so the user stays on this screen. Any other
     * or missing flag simply finishes.
     */
    private void handleExit() {
        String flag_from = getIntent().getStringExtra("flag_from");
        if (flag_from != null && flag_from.equals("login")) {
            if (!NetworkUtil.hasConnection()) {
                showToastSafe(R.string.api_net_error_param, Toast.LENGTH_SHORT);
                return;
            }
            LogoutLogic logoutLogic = new LogoutLogic(this);
            logoutLogic.logout(false);
        } else {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        handleExit();
    }

    /**
     * One instance is created per password field. viewId picks which clear icon to update, and the
     * Context argument is not kept.
     */
    private class PasswordTextWatcher implements TextWatcher {
        private int viewId;

        public PasswordTextWatcher(Context context, int viewId) {
            this.viewId = viewId;
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The text is trimmed, so input made only of spaces counts as empty and hides the
            // icon: "  " hides it, while " a" shows it.
            String str = s.toString().trim();
            if (str != null && !"".equalsIgnoreCase(str)) {
                switch (viewId) {
                    case R.id.reset_pwd_new_again_edt:
                        newAgainClearImg.setVisibility(View.VISIBLE);
                        break;
                    case R.id.reset_pwd_new_edt:
                        newClearImg.setVisibility(View.VISIBLE);
                        break;
                    case R.id.reset_pwd_old_edt:
                        oldClearImg.setVisibility(View.VISIBLE);
                        break;
                }
            } else {
                switch (viewId) {
                    case R.id.reset_pwd_new_again_edt:
                        newAgainClearImg.setVisibility(View.GONE);
                        break;
                    case R.id.reset_pwd_new_edt:
                        newClearImg.setVisibility(View.GONE);
                        break;
                    case R.id.reset_pwd_old_edt:
                        oldClearImg.setVisibility(View.GONE);
                        break;
                }
            }
            // Re-run after every keystroke so the submit button state tracks all three fields, not
            // only the one being edited.
            validateInputs();

        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        public void afterTextChanged(Editable s) {

        }
    }

    /**
     * Returns true only when all three trimmed fields are non-empty, and also sets the submit
     * button's colour and clickability to match. onClick calls it as well, so a submit with any
     * empty field falls through and does nothing.
     */
    private boolean validateInputs() {
        String oldPwd = oldPwdEdit.getText().toString().trim();
        String newPwd = newPwdEdit.getText().toString().trim();
        String newAgainPwd = newAgainPwdEdit.getText().toString().trim();
        if (StringUtil.isEmpty(oldPwd)
                || StringUtil.isEmpty(newPwd)
                || StringUtil.isEmpty(newAgainPwd)) {
            submitButton.setTextColor(mContext.getResources().getColor(R.color.white_tra));
            submitButton.setPaperClickable(false);
            return false;
        } else {
            submitButton.setTextColor(mContext.getResources().getColor(R.color.white));
            submitButton.setPaperClickable(true);
            return true;
        }
    }

    @Override
    protected void initListeners() {
        findViewById(R.id.left_title_back).setOnClickListener(this);
        submitButton.setOnClickListener(this);
        oldClearLayout.setOnClickListener(this);
        newClearLayout.setOnClickListener(this);
        newAgainClearLayout.setOnClickListener(this);
        // The ids given to the watchers must match the case labels in
        // PasswordTextWatcher.onTextChanged, or that field's clear icon will never toggle.
        oldPwdEdit.addTextChangedListener(new PasswordTextWatcher(this, R.id.reset_pwd_old_edt));
        newPwdEdit.addTextChangedListener(new PasswordTextWatcher(this, R.id.reset_pwd_new_edt));
        newAgainPwdEdit.addTextChangedListener(new PasswordTextWatcher(this, R.id.reset_pwd_new_again_edt));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.left_title_back:
                handleExit();
                break;

            case R.id.submit_reset_pwd_btn:
                if (validateInputs()) {
                    oldPwd = oldPwdEdit.getText().toString().trim();
                    newPwd = newPwdEdit.getText().toString().trim();
                    newAgainPwd = newAgainPwdEdit.getText().toString().trim();
                    // Both new entries must be 8 to 16 characters after trimming and pass
                    // StringUtil.passInRules. Each failure shows a toast and stops before any
                    // hashing or request, so a 7-character password is rejected here even if both
                    // entries match.
                    if (newPwd.length() < 8 || newPwd.length() > 16) {
                        ToastUtils.showLong(R.string.new_password_length_limit_msg);
                        return;
                    }
                    if (!StringUtil.passInRules(newPwd)) {
                        ToastUtils.showLong(R.string.new_password_content_limit_msg);
                        return;
                    }

                    if (newAgainPwd.length() < 8 || newAgainPwd.length() > 16) {
                        ToastUtils.showLong(R.string.new_password_length_limit_msg);
                        return;
                    }
                    if (!StringUtil.passInRules(newAgainPwd)) {
                        ToastUtils.showLong(R.string.new_password_content_limit_msg);
                        return;
                    }

                    // Equality is checked only after both entries have passed the rules on their
                    // own, so the mismatch toast appears only for otherwise valid input.
                    if (!newPwd.equals(newAgainPwd)) {
                        ToastUtils.showLong(R.string.new_password_content_not_match);
                        return;
                    }

                    // Both passwords are sent as SHA-256 of the MD5 string of the trimmed text,
                    // applied in that order. The fields are re-read from the edit texts on every
                    // submit, so a second tap never hashes an already hashed value.
                    oldPwd = HashUtils.getSHA256(Md5Utils.md5(oldPwd));
                    newPwd = HashUtils.getSHA256(Md5Utils.md5(newPwd));

                    updatePassword();
                }
                break;
            // Setting empty text fires that field's watcher, which hides the icon and disables
            // submit.
            case R.id.reset_pwd_old_clear:
                oldPwdEdit.setText("");
                break;
            case R.id.reset_pwd_new_clear:
                newPwdEdit.setText("");
                break;
            case R.id.reset_pwd_new_again_clear:
                newAgainPwdEdit.setText("");
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onPause() {
        super.onPause();
        //取消EditText获取焦点，隐藏键盘
        KeyboardUtils.postShowKeyboard(mContext, oldPwdEdit, false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        //重新获得焦点显示键盘
        KeyboardUtils.postShowKeyboard(mContext, oldPwdEdit, true);
    }

    /**
     * Shows a progress dialog, then sends the hashed old and new passwords that onClick stored in
     * the fields, so it must run after that hashing. On success it toasts, dismisses the dialog,
     * runs OrderApi.onLogoutLogic and finishes. On error, ApiResultHelper turns the failure into a
     * message that is shown after the dialog is dismissed, and the screen stays open for another
     * try.
     */
    protected void updatePassword() {
        showNewDialog(true);
        OrderApi.updatePass(new UpdatePwdParams(oldPwd, newPwd))
                .compose(BoxRx.transformSchedulers())
                .subscribe(new MaybeObserverLifecycle<Void>(this) {
                    @Override
                    protected void onSuccessLogic(Void aVoid) {
                        ToastUtils.showShort(R.string.new_password_changed_msg);
                        dismissDialog();
                        OrderApi.onLogoutLogic();
                        finish();
                    }

                    @Override
                    protected void onErrorLogic(@NotNull Throwable e) {
                        ApiResultHelper.onErrorLogic(e, (message, code) -> {
                            showError(message, code);
                        });
                    }

                    // The code argument is ignored; only the message is shown.
                    private void showError(String message, Integer code) {
                        dismissDialog();
                        ToastUtils.showLong(message);
                    }
                });
    }

    /**
     * Supplies this activity to code that works through BaseActivityProvider.
     */
    @NotNull
    @Override
    public BaseActivity getBaseActivity() {
        return UpdatePasswordActivity.this;
    }
}
