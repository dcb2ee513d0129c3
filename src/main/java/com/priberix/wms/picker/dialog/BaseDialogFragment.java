package com.priberix.wms.picker.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

/**
 * Base of the app's dialog fragments: inflates the layout a subclass names (no window title), hands
 * the new view to onInitView and reports each showing through onShow. showDialog and
 * showAllowStateDialog add the dialog to an activity, at most once.
 */
public abstract class BaseDialogFragment extends DialogFragment implements DialogInterface.OnShowListener {

    protected abstract int getLayoutId();

    /**
     * Looks up the dialog's views and fills them; runs once per created view.
     */
    protected void onInitView(View view) {
    }

    /**
     * Runs each time the dialog window is shown.
     */
    @Override
    public void onShow(DialogInterface dialog) {
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setOnShowListener(this);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onInitView(view);
    }

    /**
     * Shows the dialog; after the activity saved its state it falls back to showAllowStateDialog.
     */
    public void showDialog(FragmentActivity activity) {
        if (!canShow(activity)) {
            return;
        }
        FragmentManager manager = activity.getSupportFragmentManager();
        if (manager.isStateSaved()) {
            showAllowStateDialog(activity);
            return;
        }
        show(manager, getClass().getSimpleName());
    }

    /**
     * Shows the dialog even after the activity saved its state (it is then not restored on
     * recreation).
     */
    public void showAllowStateDialog(FragmentActivity activity) {
        if (!canShow(activity)) {
            return;
        }
        activity.getSupportFragmentManager().beginTransaction()
                .add(this, getClass().getSimpleName())
                .commitAllowingStateLoss();
    }

    private boolean canShow(FragmentActivity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed() && !isAdded();
    }
}
