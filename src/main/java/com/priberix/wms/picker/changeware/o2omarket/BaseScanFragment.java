package com.priberix.wms.picker.changeware.o2omarket;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.priberix.wms.picker.model.O2OResult;
import com.priberix.wms.picker.model.Ware;
import com.priberix.wms.picker.model.WareCode;
import com.priberix.wms.picker.util.StringUtil;
import com.priberix.wms.picker.util.SystemUtils;
import com.rta.wms.picker.R;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of ScanChangeOrderWareActivity (tab 0 SourceWareFragment, tab 1 AddWareFragment). It owns
 * the ware list view, the empty text and the loading row; the activity talks to both pages through
 * the hooks below. A page that does not handle a hook keeps the default here.
 */
public abstract class BaseScanFragment extends Fragment {

    /**
     * The hosting screen; set in onAttach, so it is available from onCreate on.
     */
    protected ScanChangeOrderWareActivity activity;

    protected RecyclerView recyclerView;
    private TextView emptyText;
    private View loadingLayout;
    private TextView loadingText;

    /**
     * showLoading/showEmptyView may come before the view exists (the activity starts loading on its
     * first layout pass). The last request is kept and applied in bindViews.
     */
    private static final int STATE_CONTENT = 0;
    private static final int STATE_EMPTY = 1;
    private static final int STATE_LOADING = 2;
    private int pendingState = STATE_CONTENT;
    private String pendingText;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        activity = (ScanChangeOrderWareActivity) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initModel();
        initPresenter();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.scan_change_ware_fragment_layout, container, false);
        bindViews(view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        recyclerView = null;
        emptyText = null;
        loadingLayout = null;
        loadingText = null;
    }

    /**
     * Finds the list, empty and loading views. Subclasses call super first, then find their own
     * views in the same layout.
     */
    protected void bindViews(View view) {
        recyclerView = SystemUtils.find(view, R.id.ware_recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext()));
        emptyText = SystemUtils.find(view, R.id.ware_empty_text);
        loadingLayout = SystemUtils.find(view, R.id.loading);
        loadingText = SystemUtils.find(view, R.id.tv_loading);
        applyState();
    }

    /**
     * Creates the page's model; called once from onCreate, before initPresenter.
     */
    protected void initModel() {
    }

    /**
     * Creates the page's presenter; called once from onCreate, after initModel.
     */
    protected void initPresenter() {
    }

    /**
     * The wares shown on this page (the list object the adapter draws).
     */
    protected abstract List<Ware> getWares();

    /**
     * The codes that belong to this page's wares. Empty unless the page keeps codes.
     */
    protected List<WareCode> getWareCodes() {
        return new ArrayList<>();
    }

    /**
     * The codes to submit with this page's wares; by default all of getWareCodes.
     */
    protected List<WareCode> getSelectedWareCodes() {
        return getWareCodes();
    }

    /**
     * The ware at position p of getWares, or null when there is none.
     */
    protected Ware getWare(int p) {
        List<Ware> wares = getWares();
        if (p >= 0 && StringUtil.listHaveValue(wares) && p < wares.size()) {
            return wares.get(p);
        }
        return null;
    }

    /**
     * Data loaded for this page. By default it is handed to setAddWares.
     */
    protected void onWaresLoaded(List<Ware> wares, List<WareCode> wareCodes) {
        setAddWares(wares, wareCodes);
    }

    /**
     * Replaces the wares (and their codes) shown on this page.
     */
    protected void setAddWares(List<Ware> wares, List<WareCode> wareCodes) {
    }

    /**
     * A scan checked by the activity's presenter. By default it is handed to handleScanResult.
     */
    protected void onScanWareResult(O2OResult result) {
        handleScanResult(result);
    }

    /**
     * Works on a checked scan for this page.
     */
    protected void handleScanResult(O2OResult result) {
    }

    /**
     * True while the page shows a confirm dialog; scans then go to onScanInput/onScanConfirm
     * instead of being added by the activity.
     */
    protected boolean hasConfirmDialog() {
        return false;
    }

    /**
     * A scanned code while the confirm dialog is open.
     */
    protected void onScanInput(String inputStr) {
    }

    /**
     * The confirm key while the confirm dialog is open.
     */
    protected void onScanConfirm() {
    }

    /**
     * Shows the loading row with the given text instead of the list.
     */
    public void showLoading(String text) {
        pendingState = STATE_LOADING;
        pendingText = text;
        applyState();
    }

    /**
     * Shows the text instead of the list (and ends loading).
     */
    protected void showEmptyView(String text) {
        pendingState = STATE_EMPTY;
        pendingText = text;
        applyState();
    }

    /**
     * Shows the list (and ends loading).
     */
    protected void hideEmptyView() {
        pendingState = STATE_CONTENT;
        pendingText = null;
        applyState();
    }

    private void applyState() {
        if (recyclerView == null) {
            return;
        }
        recyclerView.setVisibility(pendingState == STATE_CONTENT ? View.VISIBLE : View.GONE);
        emptyText.setVisibility(pendingState == STATE_EMPTY ? View.VISIBLE : View.GONE);
        loadingLayout.setVisibility(pendingState == STATE_LOADING ? View.VISIBLE : View.GONE);
        if (pendingState == STATE_EMPTY) {
            emptyText.setText(pendingText);
        } else if (pendingState == STATE_LOADING) {
            loadingText.setText(pendingText);
        }
    }
}
