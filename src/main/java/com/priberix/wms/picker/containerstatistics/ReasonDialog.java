/*
 * Shows a bottom-anchored, full-width list of reasons and hands the tapped one to a callback.
 * showReasonDialog stores the list as the "reasons" argument and the callback on the shared static
 * instance, then adds the fragment. onAttach keeps the host, and onCreateDialog builds the view
 * before initReasonList reads the argument and binds ReasonAdapter. A row tap calls the callback
 * and then close(), which dismisses the sheet and clears the shared instance; onDismiss also
 * clears it when the sheet is cancelled by a touch outside.
 */
package com.priberix.wms.picker.containerstatistics;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.priberix.wms.picker.activity.callback.ResultCallback;
import com.priberix.wms.picker.adapter.BaseRecycleAdapter;
import com.priberix.wms.picker.adapter.BaseRecycleViewHolder;
import com.priberix.wms.picker.base.BaseActivity;
import com.priberix.wms.picker.util.Logger2;
import com.priberix.wms.picker.util.SystemUtils;
import com.rta.wms.picker.R;

import java.io.Serializable;
import java.util.List;

public class ReasonDialog extends DialogFragment {
    /**
     * Taken from the arguments in initReasonList; the adapter is built on this same list.
     */
    private List<ExceptReasonData> reasonList;
    private RecyclerView reasonListView;
    private ReasonAdapter reasonAdapter;
    private View contentView;
    /**
     * Set in onAttach by casting the host, so the host must be a BaseActivity or the cast throws
     * ClassCastException; used as the context for the inflated view, the layout manager and the
     * adapter.
     */
    private BaseActivity hostActivity;
    /**
     * Only assigned by setResultCallback and only read when a row is tapped.
     */
    private ResultCallback<ExceptReasonData> resultCallback;
    /**
     * Shared static instance: reused while set, cleared by close() or any dismissal so the next
     * show builds a new one.
     */
    public static ReasonDialog sInstance;

    /**
     * Must run after createContentView has set reasonListView, which onCreateDialog ensures by
     * calling it last. It needs the arguments set by showReasonDialog, and the cast is unchecked:
     * whatever was stored under "reasons" is taken as a list of ExceptReasonData.
     */
    private void initReasonList() {
        reasonList = (List<ExceptReasonData>) getArguments().getSerializable("reasons");
        LinearLayoutManager layoutManager = new LinearLayoutManager(hostActivity, RecyclerView.VERTICAL, false);
        reasonAdapter = new ReasonAdapter(reasonList,hostActivity);
        reasonListView.setLayoutManager(layoutManager);
        reasonListView.setAdapter(reasonAdapter);

    }

    /**
     * 创建Dialog 界面
     */
    private View createContentView() {
        // Inflated with no parent, so the layout root's own layout params are not applied; the
        // window settings in onCreateDialog decide the width.
        contentView = View.inflate(hostActivity, R.layout.exception_reason_layout, null);
        LinearLayout rootLayout = (LinearLayout) SystemUtils.find(contentView, R.id.root_layout);
        reasonListView = (RecyclerView) SystemUtils.find(contentView, R.id.exception_listview);
        return contentView;
    }

    /**
     * While the shared instance is added, a call returns it as it is. Else it replaces the
     * arguments and callback on the shared instance before adding it at once, tagged with the
     * activity's local class name, so a second quick call finds it added.
     */
    public static ReasonDialog showReasonDialog(FragmentActivity activity, List<ExceptReasonData> list, ResultCallback<ExceptReasonData> result) {
        // Created on demand; after close() or a dismissal has nulled it, the next call builds a
        // new fragment.
        if (sInstance == null) {
            sInstance = new ReasonDialog();
        }
        if (sInstance.isAdded()) {
            return sInstance;
        }
        Bundle bundle = new Bundle();
        // The list must be Serializable at runtime, for example an ArrayList, or this cast throws
        // ClassCastException.
        bundle.putSerializable("reasons", (Serializable) list);
        sInstance.setArguments(bundle);
        sInstance.setResultCallback(result);
        FragmentTransaction tran = activity.getSupportFragmentManager().beginTransaction();
        tran.add(sInstance, activity.getLocalClassName());
        // The AllowingStateLoss form lets the add go through even after the activity has saved its
        // state, where a plain commit would throw IllegalStateException.
        tran.commitNowAllowingStateLoss();
        return sInstance;
    }

    /**
     * Acts on the shared instance, not necessarily on this object, and then clears this object's
     * hostActivity.
     */
    public void close() {
        if (sInstance != null) {
            sInstance.dismissAllowingStateLoss();
            // Cleared at once rather than waiting for onDismiss, so a showReasonDialog call
            // straight after builds a new fragment.
            sInstance = null;
            hostActivity = null;
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // The identity check keeps a late dismissal of an older dialog from clearing a newer
        // shared instance.
        if (sInstance == this) {
            sInstance = null;
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        hostActivity = (BaseActivity) activity;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Uses the BottomDialog theme style; the window is then pinned to the bottom at full width
        // below.
        Dialog dialog = new Dialog(getActivity(), R.style.BottomDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(createContentView());
        // A touch outside cancels and dismisses the dialog, which reaches onDismiss without
        // calling the callback.
        dialog.setCanceledOnTouchOutside(true);

        Window window = dialog.getWindow();
        WindowManager.LayoutParams windowLayoutParams = window.getAttributes();
        windowLayoutParams.gravity = Gravity.BOTTOM;
        windowLayoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(windowLayoutParams);

        initReasonList();
        return dialog;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Logger2.d("PicChooseDialog","onViewCreated");
    }

    public void setResultCallback(ResultCallback result) {
        resultCallback = result;
    }


    class ReasonAdapter extends BaseRecycleAdapter<ExceptReasonData> {

        public ReasonAdapter(List<ExceptReasonData> list, Context context) {
            super(list, context);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // items is the list handed to the base adapter, which is reasonList.
            ExceptReasonData reason = items.get(position);
            ReasonViewHolder viewHolder = (ReasonViewHolder) holder;
            viewHolder.reasonText.setText(reason.getDictName());
            // The listener is set again on every bind, so a recycled holder always reports the
            // item at its current position.
            viewHolder.reasonText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // resultCallback is only set through showReasonDialog; a sheet recreated by the
                    // system has none, so it just closes.
                    if (resultCallback == null) {
                        dismissAllowingStateLoss();
                        return;
                    }
                    // The callback runs before close(), while the dialog is still shown and
                    // sInstance still set.
                    resultCallback.onResult(reason);
                    close();
                }
            });
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ReasonViewHolder(inflater.inflate(R.layout.exception_reason_item, parent, false));
        }

        /**
         * find is inherited from BaseRecycleViewHolder and looks up tv_reason inside the item
         * view.
         */
        class ReasonViewHolder extends BaseRecycleViewHolder {

            TextView reasonText;

            public ReasonViewHolder(@NonNull View itemView) {
                super(itemView);
                reasonText = (TextView) find(R.id.tv_reason);
            }
        }
    }

}
