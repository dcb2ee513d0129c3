/*
 * Asks for confirmation and then deletes the location records of the currently selected store.
 * onInitView shows the store's name and wires the cancel and confirm buttons. On confirm,
 * deleteShelves reads the store again, shows the activity's progress dialog, closes itself and
 * sends the delete request with the activity as its owner. Both callbacks close that progress
 * dialog; success then shows a toast and calls the listener, while failure logs the error and
 * shows the server's message. The listener is kept only in a field, so a host must set it again on
 * each new instance.
 */
package com.priberix.wms.picker.houseshelves;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.priberix.wms.picker.api.ApiClient;
import com.priberix.wms.picker.api.BaseAppProxyParam;
import com.priberix.wms.picker.base.BaseActivity;
import com.priberix.wms.picker.config.ConfigManager;
import com.priberix.wms.picker.dialog.BaseDialogFragment;
import com.priberix.wms.picker.model.BaseDto;
import com.priberix.wms.picker.model.Store;
import com.priberix.wms.picker.network.ResultCallback;
import com.priberix.wms.picker.util.Logger2;
import com.rta.wms.picker.R;

/**
 * 库位删除确认弹窗
 * <p>
 * Asks before deleting every location record of the selected store, then deletes them. The host
 * offers it only to users with the delete-shelves right and reloads its list on deleteResult.
 */
public class ShelvesDeleteDialog extends BaseDialogFragment {

    private static final String TAG = "ShelvesDeleteDialog";
    static final String DELETE_INTERFACE = "priberix-fulfillment-pick-api-WumartContainerDubbo-deleteByStore";

    public interface ShelvesDeleteListener {
        /**
         * The records were deleted.
         */
        void deleteResult();
    }

    /**
     * Request body: the store whose location records are deleted (the operator travels in the
     * context).
     */
    static class ShelvesDeleteParams extends BaseAppProxyParam {
        /**
         * deleteShelves fills this with String.valueOf of the selected store's ERP id.
         */
        public String erpStoreId;

        ShelvesDeleteParams(String erpStoreId) {
            this.erpStoreId = erpStoreId;
        }
    }

    private ShelvesDeleteListener shelvesDeleteListener;

    /**
     * Returns a dialog with no arguments; the listener has to be set separately through
     * setShelvesDeleteListener.
     */
    public static ShelvesDeleteDialog ShelvesDeleteDialog() {
        return new ShelvesDeleteDialog();
    }

    public void setShelvesDeleteListener(ShelvesDeleteListener listener) {
        this.shelvesDeleteListener = listener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_house_shelves_delete;
    }

    @Override
    protected void onInitView(View view) {
        // With no selected store the name is shown blank, and confirm then does nothing.
        Store store = ConfigManager.getStockConfig().getSelectStore();
        TextView content = view.findViewById(R.id.shelves_delete_content);
        content.setText(getString(R.string.house_shelves_delete_content,
                store != null && store.getErpStoreName() != null ? store.getErpStoreName() : ""));
        view.findViewById(R.id.tv_cancel).setOnClickListener(v -> dismissAllowingStateLoss());
        view.findViewById(R.id.tv_confirm).setOnClickListener(v -> deleteShelves());
    }

    private void deleteShelves() {
        final FragmentActivity activity = getActivity();
        Store store = ConfigManager.getStockConfig().getSelectStore();
        // Without an activity or a store the tap is ignored and the dialog stays open.
        if (activity == null || store == null) {
            return;
        }
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).showDialog(getString(R.string.house_shelves_deleting), false);
        }
        // The confirmation closes at once; the outcome is reported by toast and the host's reload.
        dismissAllowingStateLoss();
        // The callbacks use the captured activity rather than getActivity, because the dialog has
        // already been dismissed when they run.
        ApiClient.appProxyRequest(activity, DELETE_INTERFACE,
                new ShelvesDeleteParams(String.valueOf(store.getErpStoreId())), new ResultCallback<BaseDto>() {
                    @Override
                    public void onResult(BaseDto result) {
                        // The progress dialog is closed first on both paths, so it does not stay
                        // up whatever the outcome.
                        dismissProgress(activity);
                        BaseActivity.showToastSafe(R.string.house_shelves_delete_success, 0);
                        // If no listener was set, the toast is the only result the user sees.
                        if (shelvesDeleteListener != null) {
                            shelvesDeleteListener.deleteResult();
                        }
                    }

                    @Override
                    public void onResultError(String message, int errorCode) {
                        dismissProgress(activity);
                        Logger2.e(TAG, "delete failed: " + errorCode + " " + message);
                        BaseActivity.showToastSafe(message, 1);
                    }
                });
    }

    private static void dismissProgress(FragmentActivity activity) {
        // Hosts that are not a BaseActivity never showed a progress dialog, so there is nothing to
        // close.
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).dismissDialog();
        }
    }
}
