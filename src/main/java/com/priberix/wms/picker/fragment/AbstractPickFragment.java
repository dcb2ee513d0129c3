package com.priberix.wms.picker.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * Base of the main-screen pages: inflates the layout a subclass names, then on every new view runs
 * onInitView, onInitData and loadData in that order. loadData refreshes by default; list pages
 * override it, and refreshData is what pull-to-refresh and retry buttons call again.
 */
public abstract class AbstractPickFragment extends Fragment {

    /**
     * The page layout, or 0 when a subclass builds its view in onCreateView itself.
     */
    protected abstract int getLayoutId();

    /**
     * Looks up the views of a newly created page view and sets their listeners.
     */
    protected abstract void onInitView(View rootView);

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        int layoutId = getLayoutId();
        return layoutId != 0 ? inflater.inflate(layoutId, container, false) : null;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onInitView(view);
        onInitData();
        loadData();
    }

    /**
     * Loads what the page needs besides its list (settings, printers...), once per view.
     */
    protected void onInitData() {
    }

    /**
     * First load of a new view.
     */
    protected void loadData() {
        refreshData();
    }

    /**
     * Reloads the page content from the server.
     */
    protected void refreshData() {
    }
}
