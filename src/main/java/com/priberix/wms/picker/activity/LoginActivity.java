/*
 * Login screen. It enables the login button only when both the trimmed account and the trimmed
 * password are non-empty, and it re-checks this on every text change and again at click time. An
 * agreement list fetched from the server, or pushed later through onNewProtocol, controls whether
 * the protocol row is shown. The checkbox sets protocolAccepted, which decides whether agreement
 * versions are sent with the login. LoginLogic does the request and reports back through the
 * LoginView callbacks: success, new protocol, expired password and end of config loading.
 */
package com.priberix.wms.picker.activity;

import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.priberix.wms.picker.PickerAppHelper;
import com.priberix.wms.picker.api.ApiClient;
import com.priberix.wms.picker.base.BaseActivity;
import com.priberix.wms.picker.base.LocalDataManager;
import com.priberix.wms.picker.common.LoginLogic;
import com.priberix.wms.picker.common.LoginView;
import com.priberix.wms.picker.config.ConfigManager;
import com.priberix.wms.picker.getui.GetuiHelper;
import com.priberix.wms.picker.model.Agreements;
import com.priberix.wms.picker.network.ResultCallback;
import com.priberix.wms.picker.network.params.SimpleAgreementsParams;
import com.priberix.wms.picker.protocol.ProtocolDialog;
import com.priberix.wms.picker.util.Logger2;
import com.priberix.wms.picker.util.NetworkUtil;
import com.priberix.wms.picker.util.StringUtil;
import com.priberix.wms.picker.util.ToastUtils;
import com.material.widget.FloatingEditText;
import com.material.widget.PaperButton;
import com.rta.wms.picker.R;
import com.ixlevia.picker.common.model.LoginInfoKt;
import com.ixlevia.picker.common.session.ConfigHolder;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class LoginActivity extends BaseActivity implements View.OnClickListener, LoginView {

    private FloatingEditText accountInput;
    private FloatingEditText pwdInput;
    private RelativeLayout accountClearLayout;
    private RelativeLayout showPwdLayout;
    private PaperButton loginButton;
    private TextView forgetPwdText;
    private LinearLayout protocolLayout;
    private ImageView protocolCheck;
    private TextView protocolText;
    /**
     * Starts unchecked; the login sends agreement params only while this is true.
     */
    private boolean protocolAccepted = false;
    private LoginLogic loginLogic;

    /**
     * Null until the fetch or onNewProtocol fills it; null or empty hides the protocol row.
     */
    private List<Agreements> agreements;
    /**
     * Filled at click time so that onLoginSuccess saves the same trimmed values that were
     * submitted.
     */
    private String account;
    private String password;


    private void doLogin(String account, String password) {
        // With no connection, a toast is shown and no request is made.
        if (!NetworkUtil.hasConnection()) {
            ToastUtils.showShort(R.string.login_fail_net_error);
            return;
        }
        // Created lazily on the first login and then reused for later attempts.
        if (loginLogic == null) {
            loginLogic = new LoginLogic(this);
        }

        loginLogic.login(account, password, protocolAccepted, buildAgreementParams());
    }

    private void fetchAgreements() {

        ApiClient.baseRequest(this, "app/agreement/find", new ResultCallback<List<Agreements>>() {
            @Override
            public void onResultError(String errorMessage, int errorCode) {
                Logger2.e("LoginActivity", errorMessage);
            }

            @Override
            public void onResult(List<Agreements> result) {
                agreements = result;

                updateProtocolVisibility();
            }
        });
    }

    private List<SimpleAgreementsParams> buildAgreementParams() {
        // Returns null when there are no agreements or the box is unchecked. Example: ids 3, -1
        // and 5 with the box checked give two params, (version, 3) and (version, 5). If every id
        // is negative, the result is an empty list, not null.
        List<SimpleAgreementsParams> list = null;

        if (StringUtil.listHaveValue(agreements) && protocolAccepted) {
            list = new ArrayList<>();
            for (Agreements item : agreements)
                if (item.id >= 0) {
                    list.add(new SimpleAgreementsParams(item.lastVersionNumber, item.id));
                }
        }

        return list;
    }

    /**
     * Sets the button's color and clickability, and also returns the same decision, so onClick can
     * refuse a login even if a click got through.
     */
    private boolean updateLoginButtonState() {
        String accountStr = accountInput.getText().toString().trim();
        String pwdStr = pwdInput.getText().toString().trim();

        boolean enabled;
        if (!StringUtil.isEmpty(accountStr) && !StringUtil.isEmpty(pwdStr)) {
            loginButton.setTextColor(context.getResources().getColor(R.color.white));
            loginButton.setPaperClickable(true);
            enabled = true;
        } else {
            loginButton.setTextColor(context.getResources().getColor(R.color.white_tra));
            loginButton.setPaperClickable(false);
            enabled = false;
        }

        return enabled;
    }

    private void updateProtocolVisibility() {
        // Any exception while toggling the row is printed and swallowed, so a late callback cannot
        // crash the screen.
        try {

            if (StringUtil.listHaveValue(agreements)) {
                protocolLayout.setVisibility(View.VISIBLE);
            } else {
                protocolLayout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void loadData() {

        // Requests the agreement list as soon as the screen loads, so the protocol row can appear
        // before the user logs in.
        fetchAgreements();
    }

    @Override
    protected void initListeners() {

        loginButton.setOnClickListener(this);
        forgetPwdText.setOnClickListener(this);
        protocolCheck.setOnClickListener(this);
        protocolText.setOnClickListener(this);
        showPwdLayout.setOnClickListener(this);
        accountClearLayout.setOnClickListener(this);
        // Each field gets its own watcher, keyed by view id, so one class can handle both inputs.
        accountInput.addTextChangedListener(new InputWatcher(R.id.dm_account_edit));
        pwdInput.addTextChangedListener(new InputWatcher(R.id.dm_pwd_edit));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initViews() {

        accountInput = (FloatingEditText) findViewById(R.id.dm_account_edit);

        pwdInput = (FloatingEditText) findViewById(R.id.dm_pwd_edit);
        accountClearLayout = (RelativeLayout) findViewById(R.id.dm_account_clear_rl);
        showPwdLayout = (RelativeLayout) findViewById(R.id.dm_show_pwd_rl);
        loginButton = (PaperButton) findViewById(R.id.login_btn);
        forgetPwdText = (TextView) findViewById(R.id.user_forgetpass_txt);
        protocolText = (TextView) findViewById(R.id.protocol_in);
        protocolText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        protocolCheck = (ImageView) findViewById(R.id.protocol_check);
        protocolLayout = (LinearLayout) findViewById(R.id.protocol_root);
        // The last account is pre-filled with the cursor at its end, and the clear button is shown
        // directly to match the non-empty field.
        String lastLoginAccount = ConfigManager.getGlobalConfig().getLastLoginAccount();
        if (!StringUtil.isEmpty(lastLoginAccount)) {
            accountInput.setText(lastLoginAccount);
            accountInput.setSelection(accountInput.getText().toString().length());
            accountClearLayout.setVisibility(View.VISIBLE);
        }
        getPermissionHelper().checkPermission();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
            case R.id.login_btn:
                account = accountInput.getText().toString().trim();
                password = pwdInput.getText().toString().trim();
                // Re-evaluated here because the fields may have changed since the last watcher
                // update.
                boolean enabled = updateLoginButtonState();
                if (enabled) {
                    doLogin(account, password);
                }

                break;
            case R.id.dm_show_pwd_rl:
                // Selected means plain text. After the transformation method is swapped, the
                // cursor is moved back to the end of the password.
                showPwdLayout.setSelected(!showPwdLayout.isSelected());
                if (showPwdLayout.isSelected()) {
                    pwdInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    pwdInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }

                Editable etable = pwdInput.getText();
                if (etable instanceof Spannable) {
                    Selection.setSelection(etable, etable.length());
                }
                break;
            case R.id.dm_account_clear_rl:
                // Clearing the field fires the watcher, which hides the clear button and disables
                // login.
                accountInput.setText("");
                break;
            case R.id.protocol_check:
                if (protocolAccepted) {
                    protocolCheck.setBackgroundResource(R.drawable.checkbox_unselect);
                    protocolAccepted = false;
                } else {
                    protocolCheck.setBackgroundResource(R.drawable.checkbox_select);
                    protocolAccepted = true;
                }

                break;
            case R.id.protocol_in:
                // Several agreements open a chooser dialog, and exactly one opens its URL
                // directly; a null or empty list does nothing.
                if (StringUtil.listHaveValue(agreements)) {
                    if (agreements.size() > 1) {
                        ProtocolDialog.showProtocolDialog(this, agreements);
                    } else {
                        WebViewActivity.startAction(this, agreements.get(0).url, agreements.get(0).agreementName);
                    }
                }

                break;
            case R.id.user_forgetpass_txt:
                ForgetPasswordActivityKtx.Companion.actionToChangePassAct(this);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        overridePendingTransition(0, R.anim.activity_anim_bottom_out);
    }

    @Override
    public void onGetConfigEnd(boolean success) {
        // The success flag is not read; the main screen opens and this task is removed in every
        // case.
        BaseActivity.startAction(context, MainActivity.class);
        finishAndRemoveTask();
        overridePendingTransition(0, R.anim.activity_anim_bottom_out);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the screen with the same bottom-out animation and consumes the key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            overridePendingTransition(0, R.anim.activity_anim_bottom_out);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Saves the trimmed account captured at click time, then the token and user info, and only
     * then sets the login flag. Push registration comes last.
     */
    @Override
    public void onLoginSuccess(@NotNull LoginInfoKt loginInfo) {
        // The generic success toast appears only when the response carries no login message of its
        // own.
        if (!loginInfo.hasLoginMsg()) {
            ToastUtils.showLong(R.string.login_success);
        }

        PickerAppHelper.startAllServices();
        ConfigManager.getGlobalConfig().setNeedNotifyCanPick(true);
        ConfigHolder.getUserConfig().saveAccount(account);
        ConfigManager.getGlobalConfig().setLastLoginAccount(account);
        // 本地保存用户信息
        ConfigHolder.getUserConfig().updateToken(loginInfo.token);
        LocalDataManager.updateUserInfo(loginInfo.userInfo);
        ConfigManager.getLoginConfig().setIsLogin(true);
        // Clears the stored turnover box list so no boxes carry over from an earlier session.
        ConfigManager.getGlobalConfig().resetTurnoverBoxList();

        // 注册消息推送
        GetuiHelper.registerGetui();
    }

    @Override
    public void onNewProtocol(@Nullable List<Agreements> newAgreements) {
        // May be null, which hides the protocol row.
        this.agreements = newAgreements;

        updateProtocolVisibility();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            overridePendingTransition(0, R.anim.activity_anim_bottom_out);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Hides the keyboard through the account field's window token whenever the screen leaves
        // the foreground.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(accountInput.getWindowToken(), 0);
    }

    @Override
    public void onPwdOutdate() {
        // 密码过期-跳转到修改密码页面
        Bundle bundle = new Bundle();
        // Tells the password screen it was opened from login; this screen then closes.
        bundle.putString("flag_from", "login");
        BaseActivity.startAction(getBaseActivity(), UpdatePasswordActivity.class, bundle);
        finish();
        overridePendingTransition(0, R.anim.activity_anim_bottom_out);
    }

    class InputWatcher implements TextWatcher {
        private final int viewId;

        public InputWatcher(int id) {
            viewId = id;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Whitespace-only input counts as empty, which matches the trim used by the login
            // button check.
            String msg = s.toString().trim();
            switch (viewId) {
                case R.id.dm_account_edit:
                    if (!StringUtil.isEmpty(msg)) {
                        accountClearLayout.setVisibility(View.VISIBLE);
                    } else {
                        accountClearLayout.setVisibility(View.GONE);
                    }
                    break;
                case R.id.dm_pwd_edit:
                    if (!StringUtil.isEmpty(msg)) {
                        showPwdLayout.setVisibility(View.VISIBLE);

                    } else {
                        // An empty password hides the show-password toggle, but its selected state
                        // is kept.
                        showPwdLayout.setVisibility(View.GONE);
                    }
                    break;
            }
            // Runs after every keystroke in either field, so the button always follows the current
            // text.
            updateLoginButtonState();
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }

    }

    @NotNull
    @Override
    public BaseActivity getBaseActivity() {
        return this;
    }
}
