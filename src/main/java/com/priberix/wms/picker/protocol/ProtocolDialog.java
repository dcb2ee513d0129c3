/*
 * Shows a list of agreements as a full-width dialog at the bottom of the screen, with a close row
 * at the end. showProtocolDialog keeps one shared static instance, passes the list in the
 * arguments under "protocol" and adds the fragment at once. The framework then calls onAttach,
 * which stores the host as a BaseActivity, and onCreateDialog, which builds the view before
 * initList fills the RecyclerView. Tapping a row opens that agreement in WebViewActivity, or
 * closes the dialog for the close row. Both close and onDismiss clear the static instance.
 */
package com.priberix.wms.picker.protocol;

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

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.priberix.wms.picker.activity.WebViewActivity;
import com.priberix.wms.picker.adapter.BaseRecycleAdapter;
import com.priberix.wms.picker.adapter.BaseRecycleViewHolder;
import com.priberix.wms.picker.base.BaseActivity;
import com.priberix.wms.picker.model.Agreements;
import com.priberix.wms.picker.util.Logger2;
import com.priberix.wms.picker.util.SystemUtils;
import com.rta.wms.picker.R;

import java.io.Serializable;
import java.util.List;

public class ProtocolDialog extends DialogFragment {
    private RecyclerView recyclerView;
    private ProtocolAdapter listAdapter;
    private View dialogView;
    /**
     * Shared across calls, so a repeated show returns the dialog already showing instead of adding
     * a second one.
     */
    public static ProtocolDialog instance;
    private BaseActivity hostActivity;
    private List<Agreements> agreements;

    public ProtocolDialog() {
    }

    private void initList() {
        // The list taken from the arguments is changed in place, so the close row becomes part of
        // that list.
        agreements = (List<Agreements>) getArguments().getSerializable("protocol");
        if (agreements != null) {
            // Scans for an entry with id -1 so the close row is added only once, even when
            // onCreateDialog runs again on the same arguments.
            boolean add = true;
            for (Agreements agreement : agreements) {
                if (agreement.id == -1) {
                    add = false;
                }
            }

            // append a "close" entry once
            if (add) {
                agreements.add(new Agreements(-1, getString(R.string.close)));

            }

        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(hostActivity, LinearLayoutManager.VERTICAL, false);
        listAdapter = new ProtocolAdapter(agreements, hostActivity);
        // recyclerView must already be set by createView, which onCreateDialog calls before this
        // method.
        recyclerView.setLayoutManager(layoutManager);

        recyclerView.setAdapter(listAdapter);
    }

    private View createView() {
        dialogView = View.inflate(hostActivity, R.layout.protocol_list_dialog_layout, null);
        LinearLayout rootLayout = SystemUtils.find(dialogView, R.id.root_layout);

        recyclerView = SystemUtils.find(dialogView, R.id.protocol_list);


        return dialogView;
    }

    /**
     * Reuses the shared instance and replaces its arguments unless it is already added. The fragment is tagged
     * with the activity's local class name.
     */
    public static ProtocolDialog showProtocolDialog(FragmentActivity activity, List<Agreements> agreements) {
        if (instance == null) {
            instance = new ProtocolDialog();
        }
        // An added instance is returned unchanged, so a second call neither replaces the list nor
        // adds the fragment twice.
        if (instance.isAdded()) {
            return instance;
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("protocol", (Serializable) agreements);
        instance.setArguments(bundle);


        FragmentManager fm = activity.getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();

        transaction.add(instance, activity.getLocalClassName());
        // The add runs at once, so a second quick call finds the instance added. Allowing state
        // loss avoids the exception thrown when committing after the activity has saved its
        // state. The trade-off is that the dialog may not be restored.
        transaction.commitNowAllowingStateLoss();

        return instance;

    }

    /**
     * Dismisses this dialog and, if it is the shared static instance, nulls the field so the next
     * show creates a new dialog.
     */
    public void close() {
        DialogFragment dialog = this;
        if (dialog != null) {
            dialog.dismissAllowingStateLoss();
            if (instance == this) {
                instance = null;
            }
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Also covers dismissal by a touch outside or by back, which does not go through close.
        if (instance == this) {
            instance = null;
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException if the host activity is not a BaseActivity.
        hostActivity = (BaseActivity) activity;

    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The BottomDialog style, with the BOTTOM gravity and MATCH_PARENT width set below, places
        // the dialog along the bottom edge across the full width.
        Dialog dialog = new Dialog(getActivity(), R.style.BottomDialog);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(createView());
        dialog.setCanceledOnTouchOutside(true);

        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;

        window.setAttributes(params);
        initList();
        return dialog;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Logger2.debug("PicChooseDialog", "onViewCreated");
    }

    class ProtocolAdapter extends BaseRecycleAdapter<Agreements> {


        public ProtocolAdapter(List<Agreements> items, Context context) {
            super(items, context);

        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
            final Agreements agreement = items.get(i);
            ProtocolViewHolder holder = (ProtocolViewHolder) viewHolder;
            holder.nameText.setText(agreement.agreementName);
            holder.nameText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Real agreements have ids of 0 or more, and the added close row uses -1, so
                    // any negative id closes the dialog instead of opening a page.
                    if (agreement.id >= 0) {
                        WebViewActivity.startAction(hostActivity, agreement.url, agreement.agreementName);

                    } else {
                        ProtocolDialog.this.close();
                    }
                }
            });
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
            return new ProtocolViewHolder(inflater.inflate(R.layout.protocol_item_layout, viewGroup, false));
        }

        class ProtocolViewHolder extends BaseRecycleViewHolder {
            TextView nameText;

            public ProtocolViewHolder(View view) {
                super(view);
                nameText = find(R.id.protocol_name);
            }

        }


    }


}
