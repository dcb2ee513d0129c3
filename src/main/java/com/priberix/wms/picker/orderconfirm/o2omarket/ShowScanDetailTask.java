/*
 * Builds and shows the pick-detail dialog for a ware that was just scanned. It first stores the
 * scan as a WareCode, re-sorts and refreshes the ware, and plays a notice sound chosen by ware
 * type and code count. It then inflates the layout, fills in the product and order fields, and
 * creates a code adapter over a descending query of the ware's codes. Finally it wires up
 * DialogShowListener, PickConfirmCallback, ConfirmInputClickListener, InputClickListener and
 * SelectCountChangeListener. It sets the activity's sanWare, sanInputEdit, wareCodeAdapter and
 * sanDialog fields, which those listeners read later.
 */
package com.priberix.wms.picker.orderconfirm.o2omarket;

import android.graphics.drawable.Drawable;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.priberix.wms.picker.POSPreScan.PLUParseResult;
import com.priberix.wms.picker.dao.DaoProvider;
import com.priberix.wms.picker.manager.PlayAudioManager;
import com.priberix.wms.picker.manager.SystemParamManager;
import com.priberix.wms.picker.model.Ware;
import com.priberix.wms.picker.model.WareCode;
import com.priberix.wms.picker.task.TaskHelper;
import com.priberix.wms.picker.util.ImageLoader;
import com.priberix.wms.picker.util.StringUtil;
import com.priberix.wms.picker.util.WareUtil;
import com.rta.wms.picker.R;
import com.ixlevia.picker.common.dialog.CommonDialog;
import com.ixlevia.picker.common.view.SelectCountView;

import io.objectbox.query.Query;

import java.util.List;

import zbar.commcon.scan.pda.ScanTextWatcher;

class ShowScanDetailTask implements Runnable {
    final ScanOrderWareDetailActivity activity;
    final Ware ware;
    final PLUParseResult scanResult;


    ShowScanDetailTask(final ScanOrderWareDetailActivity activity, final Ware ware, final PLUParseResult scanResult) {
        this.activity = activity;
        this.ware = ware;
        this.scanResult = scanResult;
    }

    @Override
    public void run() {

        // Setting sanWare first lets later scan results in ScanCodeUiRunnable find the ware this
        // dialog shows.
        activity.sanWare = ware;
        // The scan is stored with activity.scanSource as it stands now, so a source set by the
        // confirm button stays with the code.
        WareCode pluCode = new WareCode(ware.getTaskId(), ware.getSkuId(), ware.getId(), ware.getBuyGiftSign(),
                ware.getWareType(), scanResult.getScanPlu(), scanResult, activity.scanSource);
        TaskHelper.saveWareCode(pluCode);
        activity.presenter.updateSort(activity.wareList);
        activity.refreshWare(ware);
        // The list is read after the save. A non-empty highguest type plays sound 53, one code or
        // fewer plays sound 8 with the pick number, and more codes play sound 6.
        List<WareCode> warecodeList = DaoProvider.getWareCodeDao().getWareCodeList(ware);
        // A null list plays no sound and later gives a code count of 0.
        if (warecodeList != null) {
            if (!StringUtil.isEmpty(ware.getHighguestType())) {
                PlayAudioManager.getInstance(activity.context).playNoticeSound(53);
            } else if (warecodeList.size() <= 1) {
                PlayAudioManager.getInstance(activity.context).playNoticeSound(8, ware.getPickNum());
            } else {
                PlayAudioManager.getInstance(activity.context).playNoticeSound(6);
            }
        }

        Query<WareCode> wareCodeQuery = DaoProvider.getWareCodeDao().queryWareCodeListDesc(ware);
        // Each dialog build creates a new adapter, and the listeners reach it through the activity
        // field.
        activity.wareCodeAdapter = activity.new WareCodeAdapter(activity, wareCodeQuery);
        View view = View.inflate(activity.context, R.layout.san_ware_detail_dialog_layout, null);
        TextView order_id_txt = (TextView) view.findViewById(R.id.order_id_txt);
        ImageView pro_detail_img = (ImageView) view.findViewById(R.id.pro_detail_img);
        TextView pro_name_view = (TextView) view.findViewById(R.id.pro_name_view);
        TextView pro_totalcount_txt = (TextView) view.findViewById(R.id.pro_totalcount_txt);
        TextView pro_totalcount_sign = (TextView) view.findViewById(R.id.pro_totalcount_sign);
        TextView tv_total_packing_numfront = (TextView) view.findViewById(R.id.pro_code_txt);
        // setCompoundDrawables draws nothing for a drawable without bounds, so the bounds are set
        // here from its minimum size.
        Drawable drawableSan = activity.getResources().getDrawable(R.drawable.san);
        drawableSan.setBounds(0, 0, drawableSan.getMinimumWidth(), drawableSan.getMinimumHeight());
        tv_total_packing_numfront.setCompoundDrawables(drawableSan, null, null, null);
        TextView pro_id_txt = (TextView) view.findViewById(R.id.pro_id_txt);
        TextView pro_single_price_view = (TextView) view.findViewById(R.id.ware_detail_price);

        LinearLayout tasdetails_promotion_linearlayout = (LinearLayout) view
                .findViewById(R.id.promotion_list_layout);
        ListView code_listview = (ListView) view.findViewById(R.id.ware_code_listview);

        final SelectCountView selectCountView = (SelectCountView) view.findViewById(R.id.change_choose_count);
        activity.sanInputEdit = (EditText) view.findViewById(R.id.input_san_edt);

        // Without hand-input permission the box is given TYPE_NULL, and InputClickListener also
        // hides the keyboard on taps.
        if (!SystemParamManager.getManager().isCanHandInput(activity.isFrontOrder)) {
            activity.sanInputEdit.setInputType(InputType.TYPE_NULL);
        }
        if (scanResult != null) {
            activity.sanInputEdit.setText(scanResult.getScanPlu());
        }
        //点击输入框时隐藏输入法
        activity.sanInputEdit.setOnClickListener(new InputClickListener(this));
        activity.sanInputEdit.addTextChangedListener(new ScanTextWatcher(activity.sanInputEdit));

        View confirmInput = view.findViewById(R.id.input_san_confirm);

        tasdetails_promotion_linearlayout.setVisibility(View.GONE);
        pro_name_view.setText(ware.getWareName());
        pro_totalcount_txt.setText(String.valueOf(ware.getPickNum()));
        pro_totalcount_sign.setVisibility(View.VISIBLE);
        pro_totalcount_sign.setVisibility(View.VISIBLE);
        // abs drops the sign of a negative task id before display.
        String pickId = String.valueOf(java.lang.Math.abs(ware.getTaskId()));
        String orgin = activity.context.getResources().getString(R.string.order_id_label_param, String.valueOf(pickId));
        // Ids longer than 4 digits get a space before the label's last four characters; a label
        // ending in 123456 becomes 12 3456.
        if (!TextUtils.isEmpty(pickId) && pickId.length() > 4) {
            orgin = orgin.substring(0, orgin.length() - 4) + " " + orgin.substring(orgin.length() - 4);
        }
        SpannableString taskIdSpan = new SpannableString(orgin);
        TextAppearanceSpan tas = new TextAppearanceSpan(activity.context, R.style.text_white_large_text);
        // The large white style covers the last four characters, which after the split are the
        // id's last four digits.
        taskIdSpan.setSpan(tas, orgin.length() - 4, orgin.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        order_id_txt.setText(taskIdSpan);
        // Tag 9 gets black text and every other tag gets white text, over the background WareUtil
        // picks for the tag.
        int color = activity.pickTask.getBatchColorTag();
        order_id_txt.setBackgroundResource(WareUtil.getOrderBackground(color));
        if (color == 9) {
            order_id_txt.setTextColor(activity.context.getResources().getColor(R.color.text_black));
        } else {
            order_id_txt.setTextColor(activity.context.getResources().getColor(R.color.text_white));
        }
        tv_total_packing_numfront.setText(ware.getItemNum());
        pro_id_txt.setText(ware.getMatnr());
        ImageLoader.load(pro_detail_img, ware.getWareImgUrl(), R.drawable.product_default_small);
        pro_single_price_view.setText(activity.getString(R.string.pick_single_price_param, StringUtil.getFenToYuan(ware.getWarePrice())));
        int codeCount = warecodeList != null ? warecodeList.size() : 0;
        // The show callback is set before showing, so the title and list are filled when the
        // dialog appears.
        activity.sanDialog = CommonDialog.newDefaultInstance(0, 0, 0);
        activity.sanDialog.setOnShowCallBack(new DialogShowListener(this, codeCount, code_listview));
        activity.sanDialog.setContentView(view);
        activity.sanDialog.setKeyEventTrans(true);
        activity.sanDialog.showAllowStateDialog(activity);
        activity.sanDialog.setOnClickCallBack(new PickConfirmCallback(this, selectCountView));
        // Not cancelable, so the dialog is closed through its buttons in PickConfirmCallback.
        activity.sanDialog.setCancelable(false);
        confirmInput.setOnClickListener(new ConfirmInputClickListener(this));

        // The counter runs from 0 to the pick number and starts at the saved picked count.
        selectCountView.setmMaxNumber(ware.getPickNum());
        selectCountView.setmMinNumber(0);
        selectCountView.setCountValue(ware.getPickWareCount(), true);
		/*增加减小数量的点击反馈*/
        selectCountView.setSelectCountCallBack(new SelectCountChangeListener(this, selectCountView));
    }
}
