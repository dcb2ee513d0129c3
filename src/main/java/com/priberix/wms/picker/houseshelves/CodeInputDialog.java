package com.priberix.wms.picker.houseshelves;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.priberix.wms.picker.api.ApiClient;
import com.priberix.wms.picker.base.BaseActivity;
import com.priberix.wms.picker.base.LocalDataManager;
import com.priberix.wms.picker.config.ConfigManager;
import com.priberix.wms.picker.dialog.BaseDialogFragment;
import com.priberix.wms.picker.model.ShelvesUploadResult;
import com.priberix.wms.picker.network.ResultCallback;
import com.priberix.wms.picker.network.params.ShelvesUploadParams;
import com.priberix.wms.picker.util.Logger2;
import com.priberix.wms.picker.util.StringUtil;
import com.priberix.wms.picker.view.ScanInputLayout;
import com.rta.wms.picker.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 库位码上架弹窗
 * <p>
 * Opened for one scanned location code. Container or ware codes scanned (or typed) while it is open
 * are collected in a list; Upload puts them all on the location in one request. Codes the server
 * refuses are listed by reason, and the tips screen explains each reason. The host routes its
 * scans here through getInputEdit/addCode while the dialog is added.
 */
public class CodeInputDialog extends BaseDialogFragment {

    private static final String TAG = "CodeInputDialog";
    private static final String ARG_HOUSE_CODE = "house_code";
    private static final String ARG_VENDER_TYPE = "vender_type";
    private static final String STATE_CODES = "codes";

    /**
     * Vender type 16 (LS chain stores) keeps its containers in the chain container service; every
     * other vender uses the Wumart one, as the shelves list does.
     */
    static final int VENDER_TYPE_LS = 16;
    static final String UPLOAD_INTERFACE = "priberix-fulfillment-pick-api-WumartContainerDubbo-upload";
    static final String UPLOAD_INTERFACE_LS = "priberix-fulfillment-pick-api-ChainContainerDubbo-upload";

    /**
     * Why codes were not put on the location. Passed to WareHouseTipsActivity, which explains it.
     */
    public enum UploadState {
        FAILED_UPLOAD,
        NON_SHOP_CONTAINER_ID,
        OLD_CONTAINER_CODE,
        TOP_CONTAINER_ID,
        WAIT_CONFIRM
    }

    public interface CodeInputListener {
        /**
         * The dialog went away.
         */
        void dismiss();

        /**
         * An upload put at least one code on the location; the list is out of date.
         */
        void upLoadResult();
    }

    /**
     * Host context, set while attached (CodeInputDialogClickListener opens the tips screen with it).
     */
    Context context;
    /**
     * Scan/typing field with the cancel and upload buttons.
     */
    ScanInputLayout inputView;
    /**
     * Set by CodeInputDialogTextWatcher: a multi-character insert after existing text replaces it.
     */
    boolean replaceWithNewInput = false;

    private String houseCode;
    private int venderType;
    private final ArrayList<String> codes = new ArrayList<>();
    private CodeInputListener codeInputListener;
    /**
     * First refusal reason of the last upload, or null; the result line opens its tips.
     */
    private UploadState uploadState;

    private TextView countText;
    private TextView resultText;
    private ArrayAdapter<String> codeAdapter;

    public static CodeInputDialog codeInputDialog(String code, int venderType) {
        CodeInputDialog dialog = new CodeInputDialog();
        Bundle args = new Bundle();
        args.putString(ARG_HOUSE_CODE, code);
        args.putInt(ARG_VENDER_TYPE, venderType);
        dialog.setArguments(args);
        return dialog;
    }

    public void setCodeInputListener(CodeInputListener listener) {
        this.codeInputListener = listener;
    }

    /**
     * The dialog's input field, or null before its view exists.
     */
    public EditText getInputEdit() {
        return inputView != null ? inputView.getInputEdit() : null;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            houseCode = args.getString(ARG_HOUSE_CODE);
            venderType = args.getInt(ARG_VENDER_TYPE, 11);
        }
        if (savedInstanceState != null) {
            ArrayList<String> saved = savedInstanceState.getStringArrayList(STATE_CODES);
            if (saved != null) {
                codes.addAll(saved);
            }
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putStringArrayList(STATE_CODES, codes);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_house_code_input;
    }

    @Override
    protected void onInitView(View view) {
        TextView titleText = view.findViewById(R.id.tv_title);
        titleText.setText(getString(R.string.house_code_input_title, houseCode != null ? houseCode : ""));
        view.findViewById(R.id.house_code_tips).setOnClickListener(new CodeInputDialogClickListener(this));

        countText = view.findViewById(R.id.house_code_count);
        resultText = view.findViewById(R.id.house_code_result);
        resultText.setOnClickListener(v -> {
            if (uploadState != null) {
                WareHouseTipsActivity.actionToWareHouseShelvesTipsAct(context, uploadState);
            }
        });

        ListView codeList = view.findViewById(R.id.house_code_list);
        codeAdapter = new ArrayAdapter<>(view.getContext(), android.R.layout.simple_list_item_1, codes);
        codeList.setAdapter(codeAdapter);
        // A tap removes a wrongly scanned code before the upload.
        codeList.setOnItemClickListener((parent, itemView, position, id) -> {
            if (position >= 0 && position < codes.size()) {
                codes.remove(position);
                refreshCodes();
            }
        });

        inputView = view.findViewById(R.id.house_code_input);
        inputView.setEditInitTxt(getString(R.string.house_code_input_hint));
        inputView.getInputEdit().addTextChangedListener(new CodeInputDialogTextWatcher(this));
        inputView.setScanCallBack(new ScanInputLayout.ScanCallback() {
            @Override
            public void scanConfirm(String input, int type) {
                addCode(input);
            }

            @Override
            public void scanLeft(int type) {
                dismissAllowingStateLoss();
            }

            @Override
            public void scanRight(int type) {
                upload();
            }
        });
        refreshCodes();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        inputView = null;
        countText = null;
        resultText = null;
        codeAdapter = null;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (codeInputListener != null) {
            codeInputListener.dismiss();
        }
    }

    /**
     * Adds a scanned or typed code to the list. Empty input and codes already listed are refused
     * with a toast; the location's own code is ignored.
     */
    public void addCode(String code) {
        String value = code != null ? code.trim() : "";
        if (TextUtils.isEmpty(value)) {
            BaseActivity.showToastSafe(R.string.house_code_input_empty_code, 0);
            return;
        }
        if (value.equals(houseCode)) {
            clearInput();
            return;
        }
        if (codes.contains(value)) {
            BaseActivity.showToastSafe(getString(R.string.house_code_input_code_exists, value), 0);
            clearInput();
            return;
        }
        // The newest code goes on top, where the scanner's user looks.
        codes.add(0, value);
        clearInput();
        hideResult();
        refreshCodes();
    }

    private void clearInput() {
        EditText edit = getInputEdit();
        if (edit != null) {
            edit.setText("");
        }
    }

    private void refreshCodes() {
        if (codeAdapter != null) {
            codeAdapter.notifyDataSetChanged();
        }
        if (countText != null) {
            countText.setText(getString(R.string.house_code_input_count, String.valueOf(codes.size())));
        }
    }

    private void hideResult() {
        uploadState = null;
        if (resultText != null) {
            resultText.setVisibility(View.GONE);
        }
    }

    private void upload() {
        if (codes.isEmpty()) {
            BaseActivity.showToastSafe(R.string.house_code_input_no_codes, 0);
            return;
        }
        final FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).showDialog(getString(R.string.house_code_input_uploading), false);
        }
        final List<String> uploadCodes = new ArrayList<>(codes);
        String erpStoreId = String.valueOf(ConfigManager.getStockConfig().getSelectStore().getErpStoreId());
        ShelvesUploadParams params = new ShelvesUploadParams(LocalDataManager.getUserId(), houseCode,
                erpStoreId, uploadCodes);
        String interfaceCode = venderType == VENDER_TYPE_LS ? UPLOAD_INTERFACE_LS : UPLOAD_INTERFACE;
        // The activity owns the request, so a result still arrives (and its progress closes) when
        // the dialog went away meanwhile.
        ApiClient.appProxyRequest(activity, interfaceCode, params, new ResultCallback<ShelvesUploadResult>() {
            @Override
            public void onResult(ShelvesUploadResult result) {
                dismissProgress(activity);
                onUploaded(uploadCodes, result);
            }

            @Override
            public void onResultError(String message, int errorCode) {
                dismissProgress(activity);
                Logger2.e(TAG, "upload failed: " + errorCode + " " + message);
                BaseActivity.showToastSafe(message, 1);
            }
        });
    }

    private static void dismissProgress(FragmentActivity activity) {
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).dismissDialog();
        }
    }

    private void onUploaded(List<String> uploadCodes, ShelvesUploadResult result) {
        // Refused codes by reason, in the order their reasons are listed.
        List<RefusedGroup> groups = new ArrayList<>();
        if (result != null) {
            addGroup(groups, result.failContainerIds, R.string.house_upload_failed_codes, UploadState.FAILED_UPLOAD);
            addGroup(groups, join(result.searchFail, result.unknowCode), R.string.house_upload_unknown_codes,
                    UploadState.FAILED_UPLOAD);
            addGroup(groups, result.nonShopContainerId, R.string.house_upload_non_shop_codes,
                    UploadState.NON_SHOP_CONTAINER_ID);
            addGroup(groups, result.oldContainerId, R.string.house_upload_old_codes, UploadState.OLD_CONTAINER_CODE);
            addGroup(groups, result.topContainerId, R.string.house_upload_top_codes, UploadState.TOP_CONTAINER_ID);
            addGroup(groups, result.toMakeSure, R.string.house_upload_wait_confirm_codes, UploadState.WAIT_CONFIRM);
        }
        List<String> refused = new ArrayList<>();
        for (RefusedGroup group : groups) {
            refused.addAll(group.codes);
        }
        boolean anyPut = false;
        for (String code : uploadCodes) {
            if (!refused.contains(code)) {
                anyPut = true;
                break;
            }
        }
        if (anyPut && codeInputListener != null) {
            codeInputListener.upLoadResult();
        }
        // The dialog may have been closed while the request ran; then only the list refresh above
        // is left to do.
        if (!isAdded()) {
            return;
        }
        if (groups.isEmpty()) {
            BaseActivity.showToastSafe(R.string.house_code_input_upload_success, 0);
            // Codes scanned while the request ran stay listed.
            codes.removeAll(uploadCodes);
            if (codes.isEmpty()) {
                dismissAllowingStateLoss();
            } else {
                refreshCodes();
            }
            return;
        }
        List<String> lines = new ArrayList<>();
        for (RefusedGroup group : groups) {
            lines.add(getString(group.lineRes, TextUtils.join(", ", group.codes)));
        }
        // Codes put on the location leave the list; refused ones stay, with the reasons below them.
        for (String code : uploadCodes) {
            if (!refused.contains(code)) {
                codes.remove(code);
            }
        }
        uploadState = groups.get(0).state;
        if (resultText != null) {
            resultText.setText(TextUtils.join("\n", lines));
            resultText.setVisibility(View.VISIBLE);
        }
        refreshCodes();
    }

    private static void addGroup(List<RefusedGroup> groups, List<String> codes, int lineRes, UploadState state) {
        if (StringUtil.listHaveValue(codes)) {
            groups.add(new RefusedGroup(codes, lineRes, state));
        }
    }

    /**
     * Codes the server refused for one reason, with the line that lists them.
     */
    private static final class RefusedGroup {
        final List<String> codes;
        final int lineRes;
        final UploadState state;

        RefusedGroup(List<String> codes, int lineRes, UploadState state) {
            this.codes = codes;
            this.lineRes = lineRes;
            this.state = state;
        }
    }

    private static List<String> join(List<String> first, List<String> second) {
        List<String> all = new ArrayList<>();
        if (first != null) {
            all.addAll(first);
        }
        if (second != null) {
            all.addAll(second);
        }
        return all;
    }
}
