/*
 * Source-ware tab of the scan-change screen: it loads the ware list, routes presenter results by
 * logic type to handler methods, and manages a single detail dialog where scanned codes are
 * checked and added. Each scan goes through the same path: code verification, then combination
 * verification of the code with currentWare and the codes already in wares, and only then the
 * presenter's ssDialogScanConfirm. The wares list, currentWare and presenter are package-visible,
 * and the listener classes in this package read them directly.
 */
package com.priberix.wms.picker.changeware.o2omarket;

import android.widget.EditText;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.priberix.wms.picker.POSPreScan.PLUParseResult;
import com.priberix.wms.picker.POSPreScan.PosPreScanManager;
import com.priberix.wms.picker.POSPreScan.ScanResultHolder;
import com.priberix.wms.picker.POSPreScan.wrapperware.VwrapperWare;
import com.priberix.wms.picker.adapter.WareCodeRecycleAdapter;
import com.priberix.wms.picker.base.BaseActivity;
import com.priberix.wms.picker.callback.ResultListener;
import com.priberix.wms.picker.changeware.o2omarket.sourceware.SourceWarePresenter;
import com.priberix.wms.picker.manager.PlayAudioManager;
import com.priberix.wms.picker.model.O2OResult;
import com.priberix.wms.picker.model.Ware;
import com.priberix.wms.picker.model.WareCode;
import com.priberix.wms.picker.util.DialogUtil;
import com.priberix.wms.picker.util.Logger2;
import com.priberix.wms.picker.util.StringUtil;
import com.priberix.wms.picker.util.WareUtil;
import com.rta.wms.picker.R;
import com.ixlevia.picker.common.dialog.CommonDialog;

import java.util.ArrayList;
import java.util.List;

public class SourceWareFragment extends BaseScanFragment implements SourceWareAdapter.SourceUpdateListener, ResultListener {

    /**
     * Created in initPresenter; the package-level listener classes also call it through this
     * field.
     */
    SourceWarePresenter presenter;
    /**
     * Replaced by the loaded list in onWaresLoaded; the first element is treated as the main
     * source ware, and in mode 1 code-derived wares are inserted right after it.
     */
    List<Ware> wares = new ArrayList<>();
    private SourceWareAdapter sourceAdapter;
    private WareCodeRecycleAdapter wareCodeAdapter;

    /**
     * Set while the detail dialog exists and cleared only by the dialog's two button callbacks, so
     * handlers use it to choose between updating the open dialog and creating a new one.
     */
    private CommonDialog confirmDialog;
    /**
     * The ware the open dialog belongs to; every combination check wraps this ware with the
     * scanned result.
     */
    public Ware currentWare;

    /**
     * Stricter than hasConfirmDialog: the dialog must also be visible, so a dialog that exists but
     * is hidden does not get its title updated.
     */
    private boolean isDialogShowing() {
        if ((confirmDialog != null) && confirmDialog.isVisible()) {
            return true;
        }
        return false;
    }

    private void showChangeWareSSDetailDialog(final Ware ware, final PLUParseResult result, int pos, WareCodeRecycleAdapter codeAdapter) {
        // This guard keeps at most one dialog; a call while one exists is ignored entirely,
        // including its ware, so currentWare keeps the first ware.
        if (null == confirmDialog) {
            currentWare = ware;
            confirmDialog = DialogUtil.showChangeWareSSDetailDialog(activity, ware, result, pos, activity.frontOrderFlag, new DialogUtil.ClickCallback() {
                @Override
                public void onClickLeft() {
                    confirmDialog = null;
                }

                @Override
                public void onClickRight() {
                    // Saves the dialog's ware details against the whole list before releasing the
                    // dialog reference.
                    presenter.updateSSwareDetial(ware, wares);
                    confirmDialog = null;
                }
            }, new SsDialogResultListener(this), codeAdapter);

            // Not cancelable, so back presses or outside taps cannot close the dialog without the
            // button callbacks clearing confirmDialog.
            confirmDialog.setCancelable(false);
        }
    }

    @Override
    public void LogicResult(O2OResult result) {
        // Dispatches on the presenter's logic type; any type without a case here is ignored.
        switch (result.logicType) {
            case 8:
                adjustScoutResult(result);
                break;
            case 31:
                deleteCodeResult(result);
                break;
            case 38:
                showSSwareResult(result);
                break;
            case 36:
                ssDialogScanConfirmResult(result);
                break;
            case 37:
                stWareConfirmResult(result);
                break;
            case 35:
                singleSaveCodeResult(result);
                break;

        }

    }

    @Override
    protected void onScanConfirm() {
        // Assumes the detail dialog exists. A failure while reading the field falls back to an
        // empty string, which then goes through the same verification as any other input.
        EditText editText = confirmDialog.rootView.findViewById(R.id.input_san_edt);
        String inputStr;
        try {
            inputStr = editText.getText().toString().trim();
        } catch (Exception e) {
            e.printStackTrace();
            inputStr = "";
        }
        Logger2.e("SourceWareFragment", "source shan ware code: " + inputStr);
        // Each of the two checks stops with a tips dialog showing its own error message: first the
        // code itself, then whether it fits currentWare, with weight taken from the pick count and
        // the codes gathered from wares used as the existing codes.
        ScanResultHolder scanResult = PosPreScanManager.ins(activity).codeVerify(inputStr);
        if (scanResult.getErrorMsg() != null) {
            DialogUtil.customDialog(activity, R.string.system_tips, scanResult.getErrorMsg());
            return;
        }
        String combinationError = PosPreScanManager.ins(getContext())
                .wrapperWare(currentWare, scanResult.getResult())
                .weightFrom(VwrapperWare.WeightFrom.PICK_COUNT)
                .codeFrom(VwrapperWare.CodeFrom.RAM)
                .outCodes(WareUtil.getSSWareCodes((wares)))
                .takeWeight(true)
                .combinationVerify();
        if (combinationError != null) {
            DialogUtil.customDialog(activity, R.string.system_tips, combinationError);
            return;
        }
        // Only a code that passes both checks reaches the presenter, together with the activity's
        // front-order flag and scan channel.
        presenter.ssDialogScanConfirm(
                scanResult.getResult(),
                activity.frontOrderFlag,
                activity.scanChannel,
                inputStr,
                currentWare,
                wares);
    }

    @Override
    protected void onScanInput(String inputStr) {
        // Runs the same checks as onScanConfirm. The scanned text is first written, trimmed, into
        // the dialog's field so the user sees it, while the string as received is what gets
        // verified and sent.
        EditText editText = confirmDialog.rootView.findViewById(R.id.input_san_edt);
        editText.setText(inputStr.trim());
        ScanResultHolder scanResult = PosPreScanManager.ins(activity).codeVerify(inputStr);
        if (scanResult.getErrorMsg() != null) {
            DialogUtil.customDialog(activity, R.string.system_tips, scanResult.getErrorMsg());
            return;
        }
        String combinationError = PosPreScanManager.ins(getContext())
                .wrapperWare(currentWare, scanResult.getResult())
                .weightFrom(VwrapperWare.WeightFrom.PICK_COUNT)
                .codeFrom(VwrapperWare.CodeFrom.RAM)
                .outCodes(WareUtil.getSSWareCodes((wares)))
                .takeWeight(true)
                .combinationVerify();
        if (combinationError != null) {
            DialogUtil.customDialog(activity, R.string.system_tips, combinationError);
            return;
        }
        presenter.ssDialogScanConfirm(
                scanResult.getResult(),
                activity.frontOrderFlag,
                activity.scanChannel,
                inputStr,
                currentWare,
                wares);
    }

    @Override
    protected List<WareCode> getSelectedWareCodes() {
        // Returns null rather than an empty list when wares has no values; otherwise it collects
        // the first code of each ware whose batch change type is 3, which can still produce an
        // empty list.
        List<WareCode> wareCodes = null;
        if (StringUtil.listHaveValue(wares)) {
            wareCodes = new ArrayList();
            for (Ware ware : wares) {
                if (ware.getAttchInfo().getBatchChangeType() == 3) {
                    wareCodes.add(ware.getAttchInfo().getWareCodes().get(0));
                }
            }
        }
        return wareCodes;
    }

    @Override
    protected List<Ware> getWares() {
        return wares;
    }

    @Override
    public void adjustCount(int inCount, int outCount, Ware ware) {
        // The presenter recomputes counts across the whole list, not just the ware that was
        // adjusted.
        presenter.adjustSourceCount(wares, inCount, outCount, ware);
    }

    public void adjustScoutResult(O2OResult result) {
        if (result != null) {
            Logger2.d("SourceWareFragment", "adjustScoutResult: " + result.toString());
            // When aBoolean1 is set, only a toast is shown and the list is left alone; otherwise
            // the screen is marked changed and sub-logic type 1 or 2 selects a notice dialog,
            // shown after the list refresh.
            if (result.aBoolean1) {
                Toast.makeText(activity, activity.getResources().getString(R.string.qp_same_ref_wares_notice), Toast.LENGTH_SHORT).show();
            } else {
                activity.hasChanged = true;
                // Logs the first ware, so this branch expects wares to be non-empty.
                WareUtil.printLog("SourceWareFragment", "source ware info: ", wares.get(0));
                int notice = 0;
                switch (result.subLogicType) {
                    case 1:
                        notice = R.string.qp_put_back;
                        break;
                    case 2:
                        notice = R.string.qp_delete_warecode_notice;
                        break;
                }
                sourceAdapter.updateNormalData();
                if (notice != 0) {
                    DialogUtil.customDialog(activity, R.string.system_tips, notice);
                }
            }
        }
    }

    @Override
    protected Ware getWare(int p) {
        // Bounds-checked lookup: with 3 wares, p = 2 gives the last ware and p = 3 gives 2 >= 3
        // false, so null.
        return StringUtil.listHaveValue(wares) && wares.size() - 1 >= p ? wares
                .get(p) : null;
    }

    @Override
    protected void initPresenter() {
        presenter = new SourceWarePresenter(this);
    }

    @Override
    public void deleCode(int position) {
        // Takes the first code of the ware at position and passes -1 instead of an adapter
        // position, with the first ware of the list as the ware to delete from.
        WareCode wareCode = wares.get(position).getAttchInfo().getWareCodes().get(0);
        Logger2.d("SourceWareFragment", "delid>>>>>>>>>>>>>>>>>: " + wareCode.toJson());
        presenter.deleteWareCode(wareCode, -1, wares.get(0), wares);
    }

    public void deleteCodeResult(O2OResult result) {
        if (result != null) {
            Logger2.d("SourceWareFragment", "deleteCodeResult: " + result.toString());
            activity.hasChanged = true;
            sourceAdapter.updateNormalData();

            // The ware left after the deletion comes back in the result, and a fresh ware triggers
            // an extra toast.
            Ware wareAfterDelete = result.filterWare;
            if (wareAfterDelete != null
                    && wareAfterDelete.isFreshStWare()) {
                // 显示生鲜弹名提示
                BaseActivity.showToastSafe(getString(R.string.fs_picked_auto_less_1), Toast.LENGTH_SHORT);
            }

            // The title is updated only when the dialog is visible, using the code count from the
            // result.
            if (isDialogShowing()) {
                String formateStr = StringUtil.getFormatedString(activity, R.string.qp_confirm_san, String.valueOf(result.codeCount));
                confirmDialog.setBottomRightTitle(formateStr);
            }
            // A non-negative IntValue1 is the row removed from the dialog's code list, and this
            // needs only a dialog reference, not visibility; when one row is left, the adapter's
            // remove-and-refresh path is used instead of single removal.
            if (result.IntValue1 >= 0 && confirmDialog != null) {
                if (wareCodeAdapter.getItemCount() == 1) {
                    wareCodeAdapter.removeUpdateNormalData(result.IntValue1);
                } else {
                    wareCodeAdapter.removeSingleAndUpdateData(result.IntValue1);
                }
            }
        }
    }

    public void showSSwareResult(O2OResult result) {
        if (result != null) {
            Logger2.d("SourceWareFragment", "showSSwareResult: " + result.toString());
            activity.hasChanged = true;
            sourceAdapter.updateNormalData();
        }
    }

    @Override
    protected boolean hasConfirmDialog() {
        return confirmDialog != null;
    }

    public void singleSaveCodeResult(final O2OResult result) {
        if (result != null) {
            Logger2.d("SourceWareFragment", "singleSaveCodeResult: " + result.toString());
            // IntValue2 picks the notice sound; the value 8 also passes the filtered ware's pick
            // count.
            if (result.IntValue2 == 8) {
                PlayAudioManager.getInstance(activity)
                        .playNoticeSound(result.IntValue2, result.filterWare.getPickNum());
            } else {
                PlayAudioManager.getInstance(activity)
                        .playNoticeSound(result.IntValue2);
            }
            // A visible dialog gets the new code added at row 0. Otherwise a new code adapter is
            // built from all codes in wares, with a delete listener bound to this result, and the
            // dialog is opened on a later UI pass through activity.post.
            Fragment targetFragment = confirmDialog;
            if (targetFragment != null && targetFragment.isVisible()) {
                Logger2.d("SourceWareFragment", "mSanWareConfirmDlg: " + confirmDialog);
                wareCodeAdapter.addSingleData(result.bpWareCode, 0);
            } else {
                List<WareCode> wareCodes = WareUtil.getSSWareCodes(wares);
                wareCodeAdapter = new WareCodeRecycleAdapter(wareCodes, activity, new DeleteCodeListener(this, result));
                activity.post(new Runnable() {
                    @Override
                    public void run() {
                        showChangeWareSSDetailDialog(result.filterWare, result.pluParseResult, result.IntValue1, wareCodeAdapter);
                    }
                });
            }
            // The list is refreshed and marked changed in both branches.
            activity.hasChanged = true;
            sourceAdapter.updateNormalData();
        }
    }

    public void ssDialogScanConfirmResult(O2OResult result) {
        if (result != null) {
            Logger2.d("SourceWareFragment", "ssDialogScanConfirmResult: " + result.toJson());
            // In this handler the sound comes from IntValue1, and 8 again adds the pick count.
            if (result.IntValue1 == 8) {
                PlayAudioManager.getInstance(activity)
                        .playNoticeSound(result.IntValue1, result.filterWare.getPickNum());
            } else {
                PlayAudioManager.getInstance(activity).playNoticeSound(result.IntValue1);
            }
            // Sub-logic types 7 and 8 both accept the code; 13 and 10 play sound 27 before their
            // dialog; 9 shows a toast and 6 a dialog; any other type only plays the sound above.
            switch (result.subLogicType) {
                case 13:
                    PlayAudioManager.getInstance(activity).playNoticeSound(27);
                    DialogUtil.customDialog(activity, R.string.system_tips, R.string.dialog_front_order_cant_input);
                    break;
                case 7:
                case 8:
                    // The title shows the filtered ware's own code count, not a count carried in
                    // the result.
                    int count = result.filterWare.getAttchInfo().getWareCodecount();
                    String formateStr = StringUtil.getFormatedString(activity, R.string.qp_confirm_san, String.valueOf(count));
                    if (isDialogShowing()) {
                        confirmDialog.setBottomRightTitle(formateStr);
                    }
                    // Adding the row needs only a dialog reference, while the title update above
                    // also needs the dialog to be visible.
                    if (confirmDialog != null) {
                        wareCodeAdapter.addSingleData(result.bpWareCode, 0);
                    }
                    activity.hasChanged = true;
                    sourceAdapter.updateNormalData();
                    break;
                case 9:
                    BaseActivity.showToastSafe(getString(R.string.qp_input_or_scan_first), Toast.LENGTH_LONG);
                    break;
                case 6:
                    DialogUtil.customDialog(activity, R.string.system_tips, R.string.qp_wrong_scan);
                    break;
                case 10:
                    PlayAudioManager.getInstance(activity).playNoticeSound(27);
                    DialogUtil.customDialog(activity, R.string.system_tips, R.string.fs_picked_unclear_code);
                    break;
            }
        }
    }

    public void stWareConfirmResult(O2OResult result) {
        if (result != null) {
            Logger2.d("SourceWareFragment", "stWareConfirmResult: " + result.toString());
            // The pick-count sound is chosen on the value 5 here rather than 8 as in the other
            // handlers.
            if (result.IntValue1 == 5) {
                PlayAudioManager.getInstance(activity)
                        .playNoticeSound(result.IntValue1, result.filterWare.getPickNum());
            } else {
                PlayAudioManager.getInstance(activity).playNoticeSound(result.IntValue1);
            }

            // Sub-logic type 1 refreshes the list and marks the screen changed; type 2 only
            // reports a count mismatch.
            switch (result.subLogicType) {
                case 1:
                    activity.hasChanged = true;
                    sourceAdapter.updateNormalData();
                    break;
                case 2:
                    DialogUtil.showCommonNoticeDialog(activity, R.string.system_tips, R.string.qp_count_not_match,
                            0, R.string.dialog_positive);
                    break;
            }
        }
    }

    // ---------------------------------------------------------------
    // 回调部分
    @Override
    protected void onWaresLoaded(List<Ware> data, List<WareCode> wareCodes) {
        // An empty load shows the empty view but keeps the previous wares list; the adapter is
        // rebuilt in both cases.
        if (StringUtil.listHaveValue(data)) {
            hideEmptyView();
            wares = data;
            Logger2.d("SourceWareFragment", "mAct.InModeType: " + activity.modeType);
            WareUtil.printCLogs("SourceWareFragment", "sourceCodes>>>", wareCodes);
            // In mode 1 the loaded codes become wares based on the first ware and are inserted at
            // index 1, so the first ware stays on top; for example, [A, B] with code wares X and Y
            // becomes [A, X, Y, B].
            if (activity.modeType == 1) {
                if (StringUtil.listHaveValue(wareCodes)) {
                    List<Ware> codeWares = WareUtil.codesTransToWares(wares.get(0), wareCodes);
                    if (StringUtil.listHaveValue(codeWares)) {
                        // wares now points at the caller's list, so this insert changes that list
                        // in place.
                        wares.addAll(1, codeWares);
                    }
                }
            }
            Logger2.d("SourceWareFragment", "Source Tab Size: " + wares.size());
        } else {
            showEmptyView(getString(R.string.scan_change_no_data));
        }
        // The update listener is attached to the new adapter, so adjustCount, deleCode and
        // updateState calls come back to this fragment.
        sourceAdapter = new SourceWareAdapter(wares, activity);
        recyclerView.setAdapter(sourceAdapter);
        sourceAdapter.setSourceUpdateWareListener(this);
    }

    @Override
    protected void onScanWareResult(O2OResult result) {
        if (result != null) {
            Logger2.d("SourceWareFragment", "source scanWare >>>>>>>>>>");
            // Sub-logic types 4, 10 and 13 go to ware confirmation, 3 saves the code against the
            // filtered ware, and 5 reports a count mismatch; any other type is ignored.
            switch (result.subLogicType) {
                case 4:
                case 10:
                case 13:
                    presenter.stWareConfirm(wares, result.pluParseResult, activity.scanChannel);
                    break;
                case 3:
                    presenter.saveCode(wares, result.filterWare, result.pluParseResult, activity.scanChannel);
                    break;
                case 5:
                    DialogUtil.customDialog(activity, R.string.system_tips, getString(R.string.qp_count_not_match));
                    break;

            }
        }
    }

    @Override
    public void updateState(int state) {
        // The state value is not used; any state change only marks the screen as changed.
        activity.hasChanged = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is torn down after the base class has run its own onDestroy.
        presenter.destory();
    }

}
