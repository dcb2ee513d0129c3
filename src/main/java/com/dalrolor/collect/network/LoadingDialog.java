/*
 * Shows a modal busy dialog with one line of text, and acts as a LoadingView so request pipelines
 * can show and hide it. Its views are inflated in onCreate, which Dialog runs on the first show.
 * As a result, messageView exists only after a show, and the cancel flags given to the constructor
 * are applied at that point too.
 */
package com.dalrolor.collect.network;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dalrolor.collect.R;

public class LoadingDialog extends Dialog implements LoadingView {

    private boolean canceledOnTouchOutside = true;
    private boolean cancelable = true;
    private View dialogView;
    TextView messageView;

    /**
     * Holds text for the next show() only; it is cleared once used.
     */
    private String pendingText = null;

    /**
     * Stores the flags after delegating, so onCreate can apply them.
     */
    public LoadingDialog(@NonNull Context context, boolean canceledOnTouchOutside, boolean cancelable) {
        this(context, R.style.Theme_AppCompat_Dialog);
        this.canceledOnTouchOutside = canceledOnTouchOutside;
        this.cancelable = cancelable;
    }

    @Override
    public void hideLoadingView() {
        // Restores the constructor's cancelable flag. onCreate runs only once, so it does not
        // reapply the flag on later shows.
        setCancelable(cancelable);
        if (isShowing()) {
            dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dialogView = View.inflate(getContext(), R.layout.common_progressdialog, null);
        messageView = dialogView.findViewById(R.id.tv_content);
        setContentView(dialogView);
        setCanceledOnTouchOutside(canceledOnTouchOutside);
        setCancelable(cancelable);
    }

    public LoadingDialog(Context context) {
        this(context, R.style.Theme_AppCompat_Dialog);
    }

    public LoadingDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Changes cancelability on the dialog without touching the stored flag, so hideLoadingView
     * later sets it back to the constructor value.
     */
    public LoadingDialog setCancelableBackInstance(boolean flag) {
        super.setCancelable(flag);
        return this;
    }

    public void setupTempShow(String text) {
        pendingText = text;
    }

    @Override
    public void show() {
        super.show();

        // Falls back to the default loading text when setupTempShow has set nothing since the last
        // show.
        if (pendingText != null) {
            messageView.setText(pendingText);
            pendingText = null;
        } else {
            messageView.setText(R.string.common_error_loading);
        }
    }

    public void show(String text) {

        super.show();
        messageView.setText(text);
    }

    /**
     * Needs a prior show, because messageView is null until onCreate has run.
     */
    public void showInfo(String text) {

        messageView.setText(text);
    }

    @Override
    public void showLoadingView() {
        show();
    }

}
