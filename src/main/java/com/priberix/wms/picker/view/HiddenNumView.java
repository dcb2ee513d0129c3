/*
 * Shows a pick task's consignee name and phone, masking the phone and, when the task's hide-number
 * setting allows, revealing the full name on tap. setData stores the task and display mode, then
 * calls update, which decides what each text shows and routes taps back to this view. A phone tap
 * goes either to an external listener or to handlePhoneClick. That method picks the real number, a
 * stored hidden number, or a new one bound through a network request, and then shows or dials it.
 */
package com.priberix.wms.picker.view;

import android.content.Context;
import android.graphics.Paint;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.priberix.wms.picker.PickerAppHelper;
import com.priberix.wms.picker.api.ApiClient;
import com.priberix.wms.picker.base.BaseActivity;
import com.priberix.wms.picker.base.LocalDataManager;
import com.priberix.wms.picker.dao.DaoProvider;
import com.priberix.wms.picker.model.HideNum;
import com.priberix.wms.picker.model.PickTask;
import com.priberix.wms.picker.network.ResultCallback;
import com.priberix.wms.picker.network.params.BindHideNumParams;
import com.priberix.wms.picker.util.StringUtil;
import com.priberix.wms.picker.util.ToastUtils;
import com.priberix.wms.picker.util.NetworkUtil;
import com.priberix.wms.picker.util.SystemUtils;
import com.priberix.wms.picker.util.DialogUtil;
import com.rta.wms.picker.R;

import java.util.HashMap;
import java.util.Map;

public class HiddenNumView extends LinearLayout implements View.OnClickListener {


    /**
     * Chooses which of the two texts update shows; ShowAll shows both.
     */
    public enum ShowType {
        ShowAll,
        ShowNameOnly,
        ShowPhoneOnly
    }

    private TextView userNameText;
    private TextView phoneText;

    /**
     * Set by setData. The network callback also writes a newly bound hidden number back into this
     * object.
     */
    private PickTask   pickTask;
    private ShowType   showType;
    /**
     * The offline dialog and the network request cast this to BaseActivity, so those paths need
     * the view to be hosted in one.
     */
    private Context    context;
    
    public HiddenNumView(@NonNull Context context) {
        super(context);
        initView();
    }

    public HiddenNumView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public HiddenNumView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public void setData(PickTask pickTask) {
        // Uses phone-only display by default.
        this.setData(pickTask, ShowType.ShowPhoneOnly);
    }

    public void update() {
        // A task without a consignee name clears both texts and hides the phone, whatever the show
        // type.
        if (pickTask == null || pickTask.getConsigneeName() == null) {
            userNameText.setText("");
            phoneText.setText("");
            phoneText.setVisibility(View.GONE);
            return;
        }
        if (showType != ShowType.ShowPhoneOnly) {
            userNameText.setVisibility(View.VISIBLE);
            // A comma-separated phone list keeps the plain name with no tap action. A single phone
            // shows the name through hideNameCheck. When hide-number is off, the name is also
            // styled as a link whose tap calls updateUserName to show it in full.
            if (isMultiPhone(pickTask.getConsigneePhone())) {
                userNameText.setText(pickTask.getConsigneeName());
            } else {
                userNameText.setText(SystemUtils.hideNameCheck(pickTask.getConsigneeName()));
                if (!SystemUtils.isHideNumON(pickTask)) {
                    // setFlags replaces every paint flag, so anti-aliasing is switched back on
                    // afterwards.
                    userNameText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
                    userNameText.getPaint().setAntiAlias(true);//抗锯齿
                    userNameText.setTextColor(getResources().getColor(R.color.common_deep_blue));
                    userNameText.setOnClickListener(this);
                }
            }
        } else {
            userNameText.setVisibility(View.GONE);
        }

        if (showType != ShowType.ShowNameOnly) {
            phoneText.setVisibility(View.VISIBLE);
            // The phone is made tappable here even when maskPhone returns an empty string.
            phoneText.setText(maskPhone(pickTask.getConsigneePhone()));
            phoneText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);//下划线
            phoneText.getPaint().setAntiAlias(true);//抗锯齿

            phoneText.setOnClickListener(this);
        } else {
            phoneText.setVisibility(View.GONE);
        }
    }

    private void showPhone(String phone) {
        showOrDialPhone(phone, false);
    }


    /**
     * With no SIM serial, only the show path acts, writing the full number into phoneText; with
     * one, both paths call SystemUtils.CallPhone. Any exception, such as one from reading the SIM
     * serial, is printed and swallowed, and the tap then has no effect.
     */
    private void showOrDialPhone(String phone, boolean isDial) {
        try {
            if (TextUtils.isEmpty(phone)) {
                return;
            }
            TelephonyManager tMgr = (TelephonyManager) getContext().getSystemService(Context.TELEPHONY_SERVICE);
            String simSerial = tMgr.getSimSerialNumber();
            if (TextUtils.isEmpty(simSerial)) {
                if (!isDial) {
                    phoneText.setText(phone);
                }

            } else {
                SystemUtils.CallPhone(getContext(), phone);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces the fourth to seventh characters with four asterisks, so 12345678901 becomes
     * 123****8901. A list containing a comma comes back unchanged. Empty input, or anything under
     * 11 characters, gives an empty string.
     */
    private String maskPhone(String phone) {
        String maskedPhone = "";
        if (!StringUtil.isEmpty(phone)) {
            if (isMultiPhone(phone)) {
                return phone;
            }
            StringBuilder builder = new StringBuilder(phone);
            if (builder != null && builder.length() >= 11) {
                maskedPhone = builder.replace(3, 7, "****").toString();
            }
        }
        return maskedPhone;
    }

    private void initView() {

        // Attaches the layout to this view. initView runs in every constructor, so both texts are
        // bound before any other method can run.
        View hiddenView = View.inflate(getContext(), R.layout.hidden_num_view_layout, this);
        userNameText = hiddenView.findViewById(R.id.user_name);
        phoneText = hiddenView.findViewById(R.id.user_phone_num);
        context = getContext();
    }

    @Override
    public void onClick(View v) {
        // A listener set through setPhoneClickListener takes over phone taps; the caller can run
        // the built-in handling later through resumePhoneClick.
        switch (v.getId()) {
            case R.id.user_name:
                updateUserName();
                break;
            case R.id.user_phone_num:
                if (mPhoneClickListener != null) {
                    mPhoneClickListener.onClick(v);
                    return;
                }
                handlePhoneClick();
                break;
            default:
                break;
        }
    }

    public void resumePhoneClick() {
        handlePhoneClick();
    }

    private void handlePhoneClick() {
        if (pickTask == null) {
            return;
        }
        Map userInfo = new HashMap<String, String>();
        userInfo.put("userInfo", " userName:" + LocalDataManager.getUserName()
                + " userId:" + LocalDataManager.getUserId()
                + " erpStoreId:" + pickTask.getStoreId()
                + " venderId:" + pickTask.getVendorId());
        // For a list of numbers, only the first entry is used, and it is dialled.
        if (isMultiPhone(pickTask.getConsigneePhone())) {
            try {
                showOrDialPhone(pickTask.getConsigneePhone().split(",")[0], true);
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            // 隐号逻辑 BEGIN
            if (pickTask.getHideNumUseType() == 0) {
                // An unset use type of 0 is changed to 3 on the task itself. The next check then
                // shows the real phone.
                pickTask.setHideNumUseType(3);
            }
            // Use type 3 shows the consignee phone and skips the hidden-number lookup.
            if (!StringUtil.isEmpty(pickTask.getHideNumUseType() + "") && pickTask.getHideNumUseType() == 3) {
                showPhone(pickTask.getConsigneePhone());
                return;
            }
            // A stored hidden number that differs from the real phone is reused without a request.
            if (!TextUtils.isEmpty(pickTask.getHideNum()) && !pickTask.getHideNum().equals(pickTask.getConsigneePhone())) {
                showPhone(pickTask.getHideNum());
            } else {
                // When offline with no stored hidden number, a dialog explains the failure.
                // Otherwise the stored number, which here equals the real phone, is shown.
                if (!NetworkUtil.hasConnection()) {
                    if (TextUtils.isEmpty(pickTask.getHideNum())) {
                        DialogUtil.customDialog((BaseActivity) context, R.string.system_tips, R.string.hidenum_net_error);
                    } else {
                        showPhone(pickTask.getHideNum());
                    }
                } else {
                    // The loading dialog opened here is dismissed in both callbacks below.
                    if (context instanceof BaseActivity) {
                        ((BaseActivity) context).showDialog(R.string.loading, false);
                    } else {
                        ToastUtils.showShort(R.string.loading);
                    }
                    ApiClient.appProxyRequest((BaseActivity) context,
                            "priberix-fulfillment-pick-api-HideNumDubbo-bindHideNum",
                            new BindHideNumParams(pickTask.getTaskId(), LocalDataManager.getUserId()),
                            new ResultCallback<HideNum>() {
                                @Override
                                public void onResultError(String des, int code) {
                                    if (context instanceof BaseActivity) {
                                        ((BaseActivity) context).dismissDialog();
                                    }
                                    if (!TextUtils.isEmpty(des)) {
                                        Toast.makeText(getContext(), des, Toast.LENGTH_SHORT).show();
                                    }
                                    // 出错时显示原始号码
                                    showPhone(pickTask.getConsigneePhone());
                                }

                                @Override
                                public void onResult(HideNum hideNum) {
                                    if (hideNum == null || TextUtils.isEmpty(hideNum.hideNum)) {
                                        // A null result or an empty number is treated as an error
                                        // with code 9999, which falls back to showing the real
                                        // phone.
                                        onResultError(PickerAppHelper.getString(R.string.data_error), 9999);
                                        return;
                                    }
                                    // The bound number is saved on the task and in the local
                                    // database. Later taps then take the reuse branch above
                                    // without a new request.
                                    pickTask.setHideNum(hideNum.hideNum);
                                    // 同步更新本地数据
                                    DaoProvider.getPickTaskDao().updateByPickTaskId(pickTask);
                                    if (context instanceof BaseActivity) {
                                        ((BaseActivity) context).dismissDialog();
                                    }
                                    showPhone(hideNum.hideNum);
                                }
                            });
                }
            }
            // 隐号逻辑 END
        }
    }

    private View.OnClickListener mPhoneClickListener;

    /**
     * While non-null, this listener receives phone taps instead of the built-in handling.
     */
    public void setPhoneClickListener(OnClickListener phoneClickListener) {
        this.mPhoneClickListener = phoneClickListener;
    }

    public void setData(PickTask pickTask, HiddenNumView.ShowType showType) {
        this.pickTask = pickTask;
        this.showType = showType;
        update();
    }

    private void updateUserName() {
        // Reveals the full name only when hide-number is off, the same condition under which
        // update attached this tap action.
        if (pickTask != null && pickTask.getConsigneeName() != null && !SystemUtils.isHideNumON(pickTask)) {
            userNameText.setText(pickTask.getConsigneeName());
        }
    }

    private boolean isMultiPhone(String phone) {
        // Any comma marks a list of several numbers.
        return !StringUtil.isEmpty(phone) && phone.contains(",");
    }
}
