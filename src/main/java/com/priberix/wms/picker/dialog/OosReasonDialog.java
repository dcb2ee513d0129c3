/*
 * Shows a bottom-anchored grid of reason choices, three per row, and reports the outcome to an
 * optional listener. Reason codes and their labels arrive as two parallel arrays: the adapter
 * shows the label and reports the code at the same index. Picking a reason stores it, calls
 * onSelected and closes the dialog. Any other close calls onDismissWithoutSelecting, but only when
 * no reason is stored.
 */
package com.priberix.wms.picker.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rta.wms.picker.R;

public class OosReasonDialog extends Dialog {

    /**
     * Index i in both arrays describes one reason. The row count comes from reasonLabels, so
     * reasonCodes needs at least as many entries.
     */
    String[] reasonCodes;
    String[] reasonLabels;
    /**
     * Code of the current choice; it starts as the preselection passed in, which may be null.
     */
    String selectedReason;
    RecyclerView reasonList;
    OnReasonSelectListener selectListener;

    public OosReasonDialog(@NonNull Context context, @NonNull String[] reasons,
        @NonNull String[] reasonLabels, @Nullable String selectedReason,
        @Nullable OnReasonSelectListener listener) {
        super(context, R.style.CustomizedDialog);

        this.reasonCodes = reasons;
        this.reasonLabels = reasonLabels;
        this.selectedReason = selectedReason;
        this.selectListener = listener;
        initViews(context);
    }

    private void initViews(Context context) {
        View content = View.inflate(context, R.layout.dialog_oos_reason, null);
        setContentView(content);
        reasonList = content.findViewById(R.id.rv_oos_reason);
        reasonList.setLayoutManager(new GridLayoutManager(getContext(), 3));
        reasonList.setAdapter(new ReasonAdapter());
        content.<TextView>findViewById(R.id.tv_dialog_cancel)
            .setOnClickListener(this::dismissOnCancel);
        // Runs on every dismiss, including the cancel button, back press and outside touch. A
        // reason picked in the adapter is stored before dismiss, so that path skips
        // onDismissWithoutSelecting. A non-empty preselection also skips it, even when nothing new
        // is picked.
        this.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (TextUtils.isEmpty(selectedReason) && selectListener != null) {
                    selectListener.onDismissWithoutSelecting();
                }
            }
        });

        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);

        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Full screen width; the height fits the grid.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        this.setCancelable(true);
        this.setCanceledOnTouchOutside(true);
    }

    private void dismissOnCancel(View view) {
        this.dismiss();
    }

    public interface OnReasonSelectListener {
        void onSelected(String reason, String reasonName);

        /**
         * Called when the dialog closes while no reason is selected.
         */
        void onDismissWithoutSelecting();
    }

    class ReasonAdapter extends RecyclerView.Adapter<ReasonAdapter.ReasonViewHolder> {

        @Override
        public int getItemCount() {
            return reasonLabels.length;
        }

        @Override
        public ReasonViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(getContext())
                .inflate(R.layout.item_oos_reason_dialog, parent, false);
            return new ReasonViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ReasonViewHolder holder, final int position) {
            holder.checkBox.setText(reasonLabels[position]);
            // Both branches set the state because a recycled holder keeps the previous row's
            // checked state.
            if (reasonCodes[position].equals(selectedReason)) {
                holder.checkBox.setChecked(true);
            } else {
                holder.checkBox.setChecked(false);
            }
            holder.checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Stored before dismiss so that the dismiss listener sees a selection.
                    selectedReason = reasonCodes[position];
                    if (selectListener != null) {
                        selectListener.onSelected(reasonCodes[position], reasonLabels[position]);
                    }
                    dismiss();
                }
            });
        }

        class ReasonViewHolder extends RecyclerView.ViewHolder {

            CheckBox checkBox;

            public ReasonViewHolder(@NonNull View itemView) {
                super(itemView);
                checkBox = itemView.findViewById(R.id.cb);
            }
        }
    }
}
