/*
 * Collects a commodity code and three groups of checkbox filters, then turns them into one or two
 * query parameter sets for the hosting CommodityQueryActivity. A code arrives by typing, by a scan
 * key press or by a scan result passed in from outside, and every path ends in submitQuery.
 * submitQuery parses the code through PosPreScanManager, and buildParams merges each parsed
 * identifier with the selected store from ConfigManager and the keys of the checked filters. The
 * checkbox maps are filled once in initViews and read by buildParams and reset, so initViews must
 * run first; the constructor makes sure of that.
 */
package com.priberix.wms.picker.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;

import com.priberix.wms.picker.POSPreScan.PLUParseResult;
import com.priberix.wms.picker.POSPreScan.PosPreScanManager;
import com.priberix.wms.picker.activity.CommodityQueryActivity;
import com.priberix.wms.picker.config.ConfigManager;
import com.priberix.wms.picker.model.Store;
import com.priberix.wms.picker.network.params.CommodityQueryParams;
import com.priberix.wms.picker.util.StringUtil;
import com.priberix.wms.picker.util.ToastUtils;
import com.rta.wms.picker.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map.Entry;

import zbar.commcon.scan.pda.ScanTextWatcher;

public class CommodityQueryDialog extends Dialog implements View.OnClickListener {

    /**
     * Each map links a filter key to its checkbox, and the key, not the box, goes into the query:
     * keys 1 and 2 for primary, 1 and 2 for secondary, 1 to 5 for tertiary.
     */
    private HashMap<String, CheckBox> primaryChecks = new HashMap<>();
    private HashMap<String, CheckBox> secondaryChecks = new HashMap<>();
    private HashMap<String, CheckBox> tertiaryChecks = new HashMap<>();
    private EditText etCode;
    CommodityQueryActivity activity;

    public CommodityQueryDialog(CommodityQueryActivity context) {
        super(context, R.style.CustomizedDialog);
        this.activity = context;
        initViews(context);
    }

    /**
     * scanType 1 puts the code in the company code slot and any other value puts it in the bar
     * code slot, leaving the other one empty. The store ids come from the currently selected
     * store, so a store must be selected before a query is built.
     */
    private CommodityQueryParams buildParams(int scanType, String code) {

        Store store = ConfigManager.getStockConfig()
            .getSelectStore();
        long venderId = store.getVenderId();
        long shopId = store.getErpStoreId();
        String companyCode = "";
        String barCode = "";
        if (scanType == 1) {
            companyCode = code;
        } else {
            barCode = code;
        }

        // Each checked key is added with a leading comma and the first character is then cut off,
        // so checked keys 1 and 2 give ",1,2" and then "1,2", in HashMap iteration order. With
        // nothing checked the string stays empty and the cut is skipped.
        String primaryGoodsStateCondition = "";
        Iterator<Entry<String, CheckBox>> iterator = primaryChecks.entrySet().iterator();
        while (iterator.hasNext()) {
            Entry<String, CheckBox> entry = iterator.next();
            CheckBox checkBox = entry.getValue();
            if (checkBox.isChecked()) {
                primaryGoodsStateCondition += "," + entry.getKey();
            }
        }
        if (primaryGoodsStateCondition.length() > 0) {
            primaryGoodsStateCondition = primaryGoodsStateCondition.substring(1);
        }

        String secondaryGoodsStateCondition = "";
        Iterator<Entry<String, CheckBox>> iterator2 = secondaryChecks.entrySet().iterator();
        while (iterator2.hasNext()) {
            Entry<String, CheckBox> entry = iterator2.next();
            CheckBox checkBox = entry.getValue();
            if (checkBox.isChecked()) {
                secondaryGoodsStateCondition += "," + entry.getKey();
            }
        }
        if (secondaryGoodsStateCondition.length() > 0) {
            secondaryGoodsStateCondition = secondaryGoodsStateCondition.substring(1);
        }

        String tertiaryGoodsStateCondition = "";
        Iterator<Entry<String, CheckBox>> iterator3 = tertiaryChecks.entrySet().iterator();
        while (iterator3.hasNext()) {
            Entry<String, CheckBox> entry = iterator3.next();
            CheckBox checkBox = entry.getValue();
            if (checkBox.isChecked()) {
                tertiaryGoodsStateCondition += "," + entry.getKey();
            }
        }
        if (tertiaryGoodsStateCondition.length() > 0) {
            tertiaryGoodsStateCondition = tertiaryGoodsStateCondition.substring(1);
        }

        // The last two arguments are fixed strings and do not depend on anything entered in the
        // dialog.
        CommodityQueryParams
            params = new CommodityQueryParams(companyCode, barCode, venderId, shopId,
            primaryGoodsStateCondition, secondaryGoodsStateCondition, tertiaryGoodsStateCondition,
            "1", "10");

        return params;
    }

    /**
     * Reads etCode and sends the activity a list of up to two parameter sets: the parsed item
     * number as a bar code and the parsed material number as a company code.
     */
    private void submitQuery() {
        String code = etCode.getText().toString();
        if (StringUtil.isEmpty(code)) {
            ToastUtils.showShort(R.string.pls_scan_or_input_ware_code);
            return;
        }
        // A code with '&' is split at its first '&'. The part before it is parsed, and the rest,
        // '&' included, is appended unchanged to each parsed identifier. Example: "123&456" gives
        // itemNum "123" and gtin "&456", so a parsed item number X is queried as "X&456".
        if (code.contains("&")) {
            String itemNum = code.substring(0, code.indexOf("&"));
            String gtin = code.substring(code.indexOf("&"));
            // A leading '&' leaves nothing to parse, so the code is rejected.
            if (StringUtil.isEmpty(itemNum)) {
                ToastUtils.showShort(R.string.invalid_ware_code);
                return;
            }
            PLUParseResult plu = PosPreScanManager.ins(getContext())
                .configParseWithExcept(itemNum);
            // A null parse result means the code was not recognised. Both identifiers are
            // optional, and if both are empty, an empty list still reaches activity.query.
            if (plu != null) {
                List<CommodityQueryParams> paramsList = new ArrayList<>(2);
                if (!StringUtil.isEmpty(plu.getItemNum())) {
                    paramsList.add(buildParams(2, plu.getItemNum() + gtin));
                }
                if (!StringUtil.isEmpty(plu.getMatnr())) {
                    paramsList.add(buildParams(1, plu.getMatnr() + gtin));
                }
                activity.query(paramsList);
            } else {
                ToastUtils.showShort(R.string.invalid_ware_code);
            }
        } else {
            // Without '&' the whole code is parsed and its identifiers are used as they are.
            PLUParseResult plu = PosPreScanManager.ins(getContext())
                .configParseWithExcept(code);
            if (plu != null) {
                List<CommodityQueryParams> paramsList = new ArrayList<>(2);
                if (!StringUtil.isEmpty(plu.getItemNum())) {
                    paramsList.add(buildParams(2, plu.getItemNum()));
                }
                if (!StringUtil.isEmpty(plu.getMatnr())) {
                    paramsList.add(buildParams(1, plu.getMatnr()));
                }
                activity.query(paramsList);
            } else {
                ToastUtils.showShort(R.string.invalid_ware_code);
            }

        }
    }

    private void initViews(Context context) {
        // The layout must be set before findViewById can find the checkboxes and before the window
        // attributes are adjusted.
        View content = View.inflate(context, R.layout.dialog_commodity_query, null);
        setContentView(content);
        Window dialogWindow = getWindow();
        // Anchor the dialog to the top right corner
        dialogWindow.setGravity(Gravity.TOP | Gravity.RIGHT);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Width is 86% of the screen width, truncated: a screen 1080 px wide gives 928 px.
        lp.width = (int) (getContext().getResources().getDisplayMetrics().widthPixels * 0.86);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);

        CheckBox cb_pt = (CheckBox) findViewById(R.id.cb_pt);
        CheckBox cb_ys = (CheckBox) findViewById(R.id.cb_ys);
        CheckBox cb_ps = (CheckBox) findViewById(R.id.cb_ps);
        CheckBox cb_zt = (CheckBox) findViewById(R.id.cb_zt);
        CheckBox cb_scz = (CheckBox) findViewById(R.id.cb_scz);
        CheckBox cb_dzt = (CheckBox) findViewById(R.id.cb_dzt);
        CheckBox cb_psz = (CheckBox) findViewById(R.id.cb_psz);
        CheckBox cb_tt = (CheckBox) findViewById(R.id.cb_tt);
        CheckBox cb_yqx = (CheckBox) findViewById(R.id.cb_yqx);
        etCode = (EditText) findViewById(R.id.et_code);
        findViewById(R.id.tv_reset).setOnClickListener(this);
        findViewById(R.id.tv_query).setOnClickListener(this);

        // The watcher is attached only to this field; a field set later through setEt_code does
        // not get it.
        etCode.addTextChangedListener(new ScanTextWatcher(etCode));

        // buildParams writes these keys into the three conditions, so changing a key changes the
        // filter value that is sent.
        primaryChecks.put("1", cb_pt);
        primaryChecks.put("2", cb_ys);
        secondaryChecks.put("1", cb_ps);
        secondaryChecks.put("2", cb_zt);
        tertiaryChecks.put("1", cb_scz);
        tertiaryChecks.put("2", cb_dzt);
        tertiaryChecks.put("3", cb_psz);
        tertiaryChecks.put("4", cb_tt);
        tertiaryChecks.put("5", cb_yqx);
    }

    public EditText getEt_code() {
        return etCode;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_reset:
                reset();
                break;
            case R.id.tv_query:
                // The button is disabled before the query runs, and the delayed Runnable
                // re-enables it even when submitQuery returns early with a toast.
                v.setEnabled(false);
                v.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        v.setEnabled(true);
                    }
                }, 2000);// block repeated taps for two seconds
                submitQuery();
                break;
            default:
                break;
        }
    }

    /**
     * Submits the text already in etCode without changing it.
     */
    public void onReceiveScanKeyResult() {
        submitQuery();
    }

    /**
     * The field is overwritten before submitting, so the query uses the pushed result and not
     * anything typed earlier.
     */
    public void onReceiveScanResult(String result) {
        etCode.setText(result);
        submitQuery();
    }

    /**
     * Restores the defaults: every checkbox in all three groups checked, so the next query sends
     * every key, and the code field emptied.
     */
    public void reset() {
        Iterator<Entry<String, CheckBox>> iterator = primaryChecks.entrySet()
            .iterator();
        while (iterator.hasNext()) {
            Entry<String, CheckBox> entry = iterator.next();
            entry.getValue()
                .setChecked(true);
        }
        Iterator<Entry<String, CheckBox>> iterator2 = secondaryChecks.entrySet()
            .iterator();
        while (iterator2.hasNext()) {
            Entry<String, CheckBox> entry = iterator2.next();
            entry.getValue()
                .setChecked(true);
        }
        Iterator<Entry<String, CheckBox>> iterator3 = tertiaryChecks.entrySet()
            .iterator();
        while (iterator3.hasNext()) {
            Entry<String, CheckBox> entry = iterator3.next();
            entry.getValue()
                .setChecked(true);
        }
        etCode.setText("");
    }

    /**
     * submitQuery and reset read whichever field is set here, while the scan watcher from
     * initViews stays on the original field.
     */
    public void setEt_code(EditText et_code) {
        this.etCode = et_code;
    }
}
