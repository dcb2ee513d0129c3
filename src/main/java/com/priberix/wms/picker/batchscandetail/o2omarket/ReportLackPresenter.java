/*
 * Lets a picker report a ware as lacking: onReportLack first looks up the ware's pick task and
 * runs the order-intercept check, then shows a confirmation dialog only if no intercept is needed.
 * Confirming sends a lack request through the app proxy API. On success it broadcasts a
 * PickTaskWareDetailEvent on the default EventBus. The view supplies the activity for every dialog
 * and toast, and is told when the order is intercepted.
 */
package com.priberix.wms.picker.batchscandetail.o2omarket;

import com.priberix.wms.picker.BusEvent.PickTaskWareDetailEvent;
import com.priberix.wms.picker.api.ApiClient;
import com.priberix.wms.picker.base.BaseActivity;
import com.priberix.wms.picker.dao.DaoProvider;
import com.priberix.wms.picker.model.PickTask;
import com.priberix.wms.picker.model.Ware;
import com.priberix.wms.picker.network.ResultCallback;
import com.priberix.wms.picker.network.params.AppProxyParamWrapper;
import com.priberix.wms.picker.network.params.ReportLackParams;
import com.priberix.wms.picker.util.DialogUtil;
import com.priberix.wms.picker.util.PickTaskInterceptUtil;
import com.priberix.wms.picker.util.ToastUtils;
import com.rta.wms.picker.R;

import java.util.Arrays;

import org.greenrobot.eventbus.EventBus;

public final class ReportLackPresenter {
    /**
     * Source of the activity used for dialogs, toasts and the API call; also receives the
     * intercept notice.
     */
    private ReportLackView view;

    public ReportLackPresenter(ReportLackView view) {
        this.view = view;
    }

    public interface ReportLackView {
        BaseActivity getBaseActivity();

        void onOrderIntercept();
    }

    private void showReportLackDialog(final Ware ware) {
        // Only the right-hand button sends the report; the left-hand button does nothing further.
        DialogUtil.showCommonNoticeDialog(view.getBaseActivity(), R.string.report_lack, R.string.report_lack_msg, R.string.dialog_negative, R.string.dialog_positive, new DialogUtil.ClickCallback() {
            @Override
            public void onClickRight() {
                reportLack(ware);
            }

            @Override
            public void onClickLeft() {
            }
        });
    }

    private void reportLack(final Ware ware) {
        final BaseActivity baseActivity = view.getBaseActivity();
        // A progress dialog is shown before the request and dismissed in both the error and
        // success callbacks.
        baseActivity.showDialog(baseActivity.getString(R.string.report_lack), false);
        ApiClient.appProxyRequest(view.getBaseActivity(), "priberix-fulfillment-pick-api-LeadWarehouseLackDubbo-lack",
                AppProxyParamWrapper.wrap(new ReportLackParams(ware), "lackRequest"), new ResultCallback<Void>() {
                    @Override
                    public void onResultError(String message, int code) {
                        view.getBaseActivity().dismissDialog();
                        // The failure toast shows the server's message; the code is not used.
                        ToastUtils.showShort(message);
                    }

                    @Override
                    public void onResult(Void data) {
                        view.getBaseActivity().dismissDialog();
                        ToastUtils.showShort(R.string.report_lack_success);
                        PickTaskWareDetailEvent event = new PickTaskWareDetailEvent();
                        // The success is broadcast with these eventType and updateAction values so
                        // EventBus subscribers can react to the updated ware.
                        event.eventType = 3;
                        event.updateAction = "com.priberix.mws.picker.CHANGE_WARE_MERGE_UPADTE_WARE";
                        EventBus.getDefault().post(event);
                    }
                });
    }


    /**
     * Entry point: the task is fetched by the ware's taskId and checked as a one-element list
     * before any dialog appears.
     */
    public void onReportLack(final Ware ware) {
        PickTask pickTask = DaoProvider.getPickTaskDao().getOrderById(ware.getTaskId());
        PickTaskInterceptUtil.checkOrderIntercept(view.getBaseActivity(), Arrays.asList(pickTask), new PickTaskInterceptUtil.InterceptListener() {
            @Override
            public void onIntercept(boolean results) {
                // The results flag is ignored; any intercept simply hands control to the view.
                view.onOrderIntercept();
            }

            @Override
            public void onNoNeedToIntercept() {
                showReportLackDialog(ware);
            }
        });
    }

}
