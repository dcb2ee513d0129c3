/*
 * Lists the shelves of the currently selected store page by page, 15 per request, through a paged
 * proxy API. The API method name depends on the vendor type passed in the intent. A swipe refresh,
 * a retry, a delete or an upload reloads page one and replaces the list; pulling to load more
 * appends the next page until the list holds the server's total. Scanned or typed codes go to the
 * CodeInputDialog when one is attached; otherwise they open one if the code passes a format check.
 * Long-pressing a row opens a detail dialog, and the left button opens a delete dialog when the
 * permission allows.
 */
package com.priberix.wms.picker.houseshelves;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.priberix.wms.picker.api.ApiClient;
import com.priberix.wms.picker.base.BaseActivity;
import com.priberix.wms.picker.config.ConfigManager;
import com.priberix.wms.picker.layout.LoadStatusView;
import com.priberix.wms.picker.model.BasePage;
import com.priberix.wms.picker.network.ResultCallback;
import com.priberix.wms.picker.util.Logger2;
import com.priberix.wms.picker.util.StringUtil;
import com.priberix.wms.picker.util.SystemUtils;
import com.priberix.wms.picker.view.CommonTitleBar;
import com.priberix.wms.picker.view.RefreshLayout;
import com.priberix.wms.picker.view.ScanInputLayout;
import com.rta.wms.picker.R;
import com.twotoasters.jazzylistview.JazzyListView;
import com.ixlevia.picker.common.dialog.DialogEventListener;

import java.util.ArrayList;
import java.util.List;

import zbar.commcon.scan.pda.KeyCallBack;
import zbar.commcon.scan.pda.ScanCallbacks;
import zbar.commcon.scan.pda.ScanTextWatcher;

/**
 * @Description: 库架管理
 */
public class WareHouseShelvesActivity extends BaseActivity
        implements ScanCallbacks.OnScanListener, ScanInputLayout.ScanCallback, ScanInputLayout.InputCallback, SwipeRefreshLayout.OnRefreshListener, RefreshLayout.OnLoadListener, KeyCallBack, DialogEventListener, AdapterView.OnItemLongClickListener {
    private final static String TAG = "WareHouseShelvesActivity";
    private CommonTitleBar titleBar;
    private com.priberix.wms.picker.view.RefreshLayout refreshLayout;
    private JazzyListView listView;
    private ScanInputLayout inputLayout;
    private LoadStatusView loadingView;
    private HouseShelvesAdapter shelvesAdapter;
    private List<HouseShelves> shelvesList;
    private CodeInputDialog codeInputDialog;
    private ShelvesDeleteDialog deleteDialog;
    private WareHouseDetailDialog detailDialog;
    /**
     * Set true when a request starts and cleared by hideRefreshState or a failed load; onLoad and
     * onRefresh skip new requests while it is true.
     */
    private boolean loadingData = false;
    /**
     * Page number sent with each request, counted from 1. onLoad increments it before loading
     * more, and refresh, retry and delete reset it to 1.
     */
    private int pageNo = 1;
    /**
     * Stays 11 when the intent carries no value. It is compared with
     * CodeInputDialog.VENDER_TYPE_LS to pick the API method and the title.
     */
    private int venderType = 11;
    /**
     * Set only by a page-one result; onLoad stops paging once shelvesList holds this many items.
     */
    private int totalCount = 0;
    /**
     * Read in bindListeners: 0 registers the scan listener, 1 registers the scan key callback, and
     * any other value registers neither.
     */
    private int scanDeviceType;

    private void setInputEnabled(boolean enabled) {
        inputLayout.getInputEdit().setEnabled(enabled);
        inputLayout.getPbConfirm().setEnabled(enabled);
    }

    /**
     * Shows the loading view first and starts the page-one request 100 ms later.
     */
    private void loadFirstPage() {
        loadingView.showLoading(getString(R.string.share_loading));
        postDelayed(new Runnable() {
            @Override
            public void run() {
                loadShelves(1);
            }
        }, 100L);
    }

    private boolean isLsVender() {
        return venderType == CodeInputDialog.VENDER_TYPE_LS;
    }

    /**
     * loadType 1 replaces the list and rebuilds the adapter, and loadType 2 appends to the
     * existing list. The page requested is always whatever pageNo holds.
     */
    private void loadShelves(final int loadType) {
        loadingData = true;

        // The store id is the selected store's ERP id from the stock config, and the page size is
        // fixed at 15.
        ApiClient.appProxyRequest(this, !isLsVender() ? "priberix-fulfillment-pick-api-WumartContainerDubbo-searchByPage" : "priberix-fulfillment-pick-api-ChainContainerDubbo-searchByPage", new ShelvesListParams(String.valueOf(ConfigManager.getStockConfig().getSelectStore().getErpStoreId()), pageNo, 15), new ResultCallback<BasePage<HouseShelves>>() {
            @Override
            public void onResultError(String errMsg, int code) {
                showToastSafe(errMsg, code);
                // Retry resets to page 1 and reloads from scratch, whichever load type failed.
                loadingView.showError(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pageNo = 1;
                        loadShelves(1);
                    }
                });
                // Input stays disabled after a failure until a later load succeeds.
                setInputEnabled(false);
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoading(false);
                loadingData = false;
            }

            @Override
            public void onResult(BasePage<HouseShelves> result) {
                setInputEnabled(true);
                try {
                    // Null or empty data, on either load type, shows the empty view and leaves
                    // shelvesList unchanged.
                    if (result != null && StringUtil.listHaveValue(result.getData())) {
                        switch (loadType) {
                            case 1://刷新
                                // For example, an amount of 40 keeps onLoad paging until 40 rows
                                // are held, which takes three pages of 15.
                                totalCount = result.getAmount();
                                // The existing list object is reused when it has items; otherwise
                                // a new one is created.
                                if (StringUtil.listHaveValue(shelvesList)) {
                                    shelvesList.clear();
                                } else {
                                    shelvesList = new ArrayList<>();
                                }
                                shelvesList.addAll(result.getData());
                                loadingView.restore();
                                // A new adapter is attached on every page-one load, bound to the
                                // same shelvesList instance that load-more appends to.
                                shelvesAdapter = new HouseShelvesAdapter(WareHouseShelvesActivity.this.mContext, shelvesList);
                                listView.setAdapter(shelvesAdapter);
                                shelvesAdapter.notifyDataSetChanged();
                                break;
                            case 2://加载更多
                                // Relies on an earlier page-one load having created shelvesList
                                // and shelvesAdapter.
                                shelvesList.addAll(result.getData());
                                shelvesAdapter.notifyDataSetChanged();
                                break;
                        }
                    } else {
                        loadingView.showEmpty(WareHouseShelvesActivity.this.mContext.getString(R.string.scan_change_no_data));
                    }
                    hideRefreshState();
                } catch (Exception e) {
                    e.printStackTrace();
                    // An exception while applying the result still clears the refresh indicators
                    // and loadingData, but leaves input disabled.
                    hideRefreshState();
                    setInputEnabled(false);
                }
            }
        });
    }

    /**
     * Clears loadingData after a successful load; a failed load clears it in onResultError.
     */
    private void hideRefreshState() {
        refreshLayout.setRefreshing(false);
        refreshLayout.setLoading(false);
        loadingData = false;
    }

    /**
     * Accepts a code that contains a hyphen, or one that starts with B and is exactly 9 characters
     * long (e.g. B12345678). Anything else, including null or an empty string, shows an
     * input-error toast.
     */
    private void handleInput(String code) {
        if (code != null && (code.contains("-") || (code.startsWith("B") && code.length() == 9))) {
            codeInputDialog = CodeInputDialog.codeInputDialog(code, venderType);
            codeInputDialog.showAllowStateDialog(this);
            codeInputDialog.setCancelable(true);
            // The listener clears the dialog reference on dismiss, so later scans route to
            // handleInput again.
            codeInputDialog.setCodeInputListener(new CodeInputDialog.CodeInputListener() {
                @Override
                public void dismiss() {
                    codeInputDialog = null;
                }

                @Override
                public void upLoadResult() {
                    loadingView.showLoading(getString(R.string.share_loading));
                    // Goes through onRefresh, which starts nothing while loadingData is true.
                    onRefresh();
                }
            });

        } else {
            showToastSafe(getString(R.string.o2o_house_shelves_input_error), 1);
        }
    }

    /**
     * After a delete, the list is cleared and page one is requested directly, without the
     * loadingData check that onRefresh makes.
     */
    private void showDeleteDialog() {
        deleteDialog = ShelvesDeleteDialog.ShelvesDeleteDialog();
        deleteDialog.showAllowStateDialog(this);
        deleteDialog.setCancelable(true);
        deleteDialog.setShelvesDeleteListener(new ShelvesDeleteDialog.ShelvesDeleteListener() {
            @Override
            public void deleteResult() {
                shelvesList.clear();
                pageNo = 1;
                loadShelves(1);
            }
        });
    }

    /**
     * Rows whose wareList is null or empty open nothing. The position indexes shelvesList, the
     * same list the adapter shows.
     */
    private void showWareHouseDetail(int position) {
        if (StringUtil.listHaveValue(shelvesList.get(position).wareList)) {
            detailDialog = WareHouseDetailDialog.wareHouseDetailDialog(shelvesList.get(position).storeHouseId, shelvesList.get(position).wareList);
            detailDialog.showAllowStateDialog(this);
        }
    }

    /**
     * venderType travels as an int extra under the key "venderType", which parseIntent reads back
     * with a default of 11.
     */
    public static void actionToWareHouseShelvesAct(Context context, int venderType) {
        Intent intent = new Intent(context, WareHouseShelvesActivity.class);
        intent.putExtra("venderType", venderType);
        context.startActivity(intent);
    }

    /**
     * Any dialog key event is treated like a scan key press and reads the current input text.
     */
    @Override
    public void dialogEvent(int type, KeyEvent event) {
        Logger2.e(TAG, "dialogEvent");
        onScanInput();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.warehouse_shelves_layout;
    }

    @Override
    protected void parseIntent() {
        Intent intent = this.mIntent;
        if (intent != null) {
            venderType = intent.getIntExtra("venderType", 11);
            Logger2.d(TAG, "venderType: " + venderType);
        }
    }

    @Override
    protected void bindListeners() {
        titleBar.setOnClickListener(this);
        inputLayout.setScanCallBack(this);
        inputLayout.setInputCallBack(this);
        refreshLayout.setOnLoadListener(this);
        refreshLayout.setOnRefreshListener(this);
        listView.setOnItemLongClickListener(this);

        scanDeviceType = ConfigManager.getGlobalConfig().getScanDeviceType();
        if (scanDeviceType == 0) {
            setOnScanListener(this);
        } else if (scanDeviceType == 1) {
            setOnScanKeyCallBack(this);
        }
    }

    @Override
    protected void initView() {
        titleBar = (CommonTitleBar) SystemUtils.find(this, R.id.title_bar_view);
        titleBar.setRightMenu1Name(ConfigManager.getStockConfig().getSelectStore().getErpStoreName());
        refreshLayout = (RefreshLayout) SystemUtils.find(this, R.id.refresh_layout);
        listView = (JazzyListView) SystemUtils.find(this, R.id.house_code_list);
        // loadingView is built around refreshLayout and is driven through showLoading, showEmpty,
        // showError and restore.
        loadingView = new LoadStatusView(refreshLayout);
        inputLayout = (ScanInputLayout) SystemUtils.find(this, R.id.bc_bottom_layout);
        inputLayout.setEditInitTxt(getString(R.string.o2o_house_shelves_input_code_notice));
        inputLayout.setRightBtnText(getString(R.string.dialog_back));
        inputLayout.setLeftBtnText(getString(R.string.o2o_house_shelves_delete));
        inputLayout.getLeftBtn().setColor(getResources().getColor(R.color.white));
        inputLayout.getLeftBtn().setTextColor(getResources().getColor(R.color.common_blue));
        inputLayout.getInputEdit().addTextChangedListener(new ScanTextWatcher(inputLayout.getInputEdit()));
    }

    @Override
    protected void initData() {
        super.initData();
        // The input edit stays disabled until the first page loads successfully.
        inputLayout.getInputEdit().setEnabled(false);
        Logger2.d(TAG, "isLs: " + venderType);
        if (isLsVender()) {
            titleBar.setLeftTitleName(getString(R.string.ls_list_title));
        }
        loadFirstPage();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        int id = view.getId();
        if (id == R.id.left_title_back) {
            finish();
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        showWareHouseDetail(position);
        return true;
    }

    /**
     * Paging stops once the held list reaches totalCount. With no list yet the size counts as 0,
     * so a total of 0 also stops it. pageNo is incremented only when a request actually starts.
     */
    @Override
    public void onLoad() {
        int size = shelvesList != null ? shelvesList.size() : 0;
        if (size >= totalCount) {
            showToastSafe(getString(R.string.o2o_house_load_complete), 1);
            hideRefreshState();
            return;
        }
        if (!loadingData) {
            pageNo++;
            loadShelves(2);
        } else {
            Logger2.d(TAG, "onLoading data!");
        }

    }

    @Override
    public void onRefresh() {
        if (!loadingData) {
            pageNo = 1;
            loadShelves(1);
        } else {
            Logger2.d(TAG, "onRefreshing data!");
        }
    }

    /**
     * A scan goes to the attached CodeInputDialog, filling its edit and adding the code; otherwise
     * it goes through the format check in handleInput.
     */
    @Override
    public void onScanResult(String result) {
        result = !StringUtil.isEmpty(result) ? result.trim() : result;
        if (codeInputDialog != null && codeInputDialog.isAdded()) {
            codeInputDialog.getInputEdit().setText(result);
            codeInputDialog.addCode(result);
        } else {
            handleInput(result);
        }
    }

    /**
     * Deleting needs a non-empty list and the delete-shelves permission from the stock config.
     */
    @Override
    public void scanLeft(int index) {
        if (StringUtil.listHaveValue(shelvesList)) {
            if (ConfigManager.getStockConfig().getHaveDeleteShelvesPermisson()) {
                showDeleteDialog();
            } else {
                showToastSafe(R.string.no_such_permission, 1);
            }
        } else {
            showToastSafe(R.string.o2o_house_no_shelves_to_delete, 1);
        }

    }

    /**
     * Reads the typed text from the dialog's edit when the dialog is attached, and from the bottom
     * input otherwise. A failed read leaves the input empty, and handleInput rejects an empty
     * code.
     */
    private void onScanInput() {
        String input = "";
        if (codeInputDialog != null && codeInputDialog.isAdded()) {
            try {
                input = codeInputDialog.getInputEdit().getText().toString().trim();
            } catch (Exception e) {
                e.printStackTrace();
            }
            Logger2.e(TAG, "after scan: " + input);
            codeInputDialog.addCode(input);
        } else {
            Logger2.e(TAG, "show init");
            try {
                input = inputLayout.getInputEdit().getText().toString().trim();
            } catch (Exception e) {
                e.printStackTrace();
            }
            handleInput(input);
        }
    }

    /**
     * The right button is labelled as back and closes the screen.
     */
    @Override
    public void scanRight(int index) {
        finish();
    }

    /**
     * The trimmed text goes straight to handleInput, without checking for an attached dialog.
     */
    @Override
    public void scanConfirm(String result, int index) {
        result = !StringUtil.isEmpty(result) ? result.trim() : result;
        handleInput(result);
    }

    @Override
    public void inputCallBack(int index) {

    }

    @Override
    public void onScanKeyCallBack(KeyEvent event) {
        onScanInput();
    }
}
