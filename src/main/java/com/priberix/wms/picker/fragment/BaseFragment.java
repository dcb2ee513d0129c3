package com.priberix.wms.picker.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.priberix.wms.picker.layout.LoadStatusView;
import com.priberix.wms.picker.layout.ViewLayoutHost;
import com.priberix.wms.picker.util.ToastUtils;

/**
 * A page that is one of: loading, content, error (retry button) or empty (tap to reload). The
 * fragment's view is a frame whose single child is swapped through a ViewLayoutHost; subclasses
 * build their content view themselves and pass it to showContentPage once data has arrived.
 */
public abstract class BaseFragment extends Fragment {

    private ViewLayoutHost layoutHost;
    private LoadStatusView statusView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FrameLayout frame = new FrameLayout(inflater.getContext());
        View placeholder = new View(inflater.getContext());
        frame.addView(placeholder, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        layoutHost = new ViewLayoutHost(placeholder);
        statusView = new LoadStatusView(layoutHost);
        return frame;
    }

    public static void showToast(String text, int duration) {
        ToastUtils.showToastSafety(text, duration);
    }

    public void showLoadingPage() {
        if (statusView != null) {
            statusView.showLoading(null);
        }
    }

    public void showContentPage(View content) {
        if (layoutHost != null) {
            layoutHost.showLayout(content);
        }
    }

    /**
     * message is the retry button's text; the listener runs when it is tapped.
     */
    public void showErrorPage(String message, View.OnClickListener retryListener) {
        if (statusView != null) {
            statusView.showError(message, retryListener);
        }
    }

    /**
     * Shows message and reloads through listener when the empty page is tapped.
     */
    public void showEmptyPage(String message, View.OnClickListener listener) {
        if (statusView != null) {
            statusView.showEmpty(message);
            layoutHost.getCurrentLayout().setOnClickListener(listener);
        }
    }
}
