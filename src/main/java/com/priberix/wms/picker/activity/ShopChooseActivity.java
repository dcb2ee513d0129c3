/*
 * Lets the user pick a store in one of two modes, chosen by the "from" extra. In store-change mode
 * it loads stores through a proxy call, and tapping one asks for confirmation before posting a
 * StoreChangeEvent. Otherwise it loads stores through OrderApi, and a tap saves the store in the
 * stock config, posts BaseEvent(7) and closes. In both modes the loaded list gets sort letters
 * taken from the pinyin of each store name, is sorted by StoreSortComparator and is kept in
 * stores. The search box filters stores by name substring or pinyin prefix. readIntentData must
 * run before initViews, because the helper, comparator and mode it sets are used there.
 */
package com.priberix.wms.picker.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.priberix.wms.picker.BusEvent.BaseEvent;
import com.priberix.wms.picker.BusEvent.StoreChangeEvent;
import com.priberix.wms.picker.adapter.StoreAdapter;
import com.priberix.wms.picker.api.ApiClient;
import com.priberix.wms.picker.api.OrderApi;
import com.priberix.wms.picker.base.BaseActivity;
import com.priberix.wms.picker.base.LocalDataManager;
import com.priberix.wms.picker.config.ConfigManager;
import com.priberix.wms.picker.model.OopStoreInfo;
import com.priberix.wms.picker.model.OopStores;
import com.priberix.wms.picker.model.Store;
import com.priberix.wms.picker.model.Stores;
import com.priberix.wms.picker.network.ResultCallback;
import com.priberix.wms.picker.network.params.QueryStoreBaseInfoByVenderIdParams;
import com.dalrolor.collect.util.ClickUtils;
import com.priberix.wms.picker.util.DialogUtil;
import com.priberix.wms.picker.util.Logger2;
import com.priberix.wms.picker.util.PinyinHelper;
import com.priberix.wms.picker.util.StoreSortComparator;
import com.priberix.wms.picker.util.StringUtil;
import com.priberix.wms.picker.util.SystemUtils;
import com.rta.wms.picker.R;
import com.ixlevia.picker.common.dialog.CommonDialog;
import com.ixlevia.picker.common.session.UserSession;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ShopChooseActivity extends BaseActivity {

    private RelativeLayout backLayout;
    private ListView shopListView;
    private TextView noShopTip;
    private AutoCompleteTextView searchInput;

    private StoreAdapter storeAdapter;

    private StoreSortComparator storeComparator;
    private PinyinHelper pinyinHelper;
    /**
     * Master list of sorted stores. Filtering, the current-store lookup and the adapter all read
     * from it; it stays null until a load succeeds.
     */
    private List<Store> stores;

    /**
     * Empty unless the "from" extra is non-empty; only the value "storeChangeActivity" changes the
     * screen's behaviour.
     */
    private String fromPage = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void readIntentData() {
        // Created here because assignSortLetters, filterStores and the adapter sort, which
        // initViews triggers, all need them.
        pinyinHelper = PinyinHelper.getInstance();
        storeComparator = new StoreSortComparator();
        Bundle intent = getIntent().getExtras();
        if (intent != null) {
            String str = intent.getString("from");
            if (!StringUtil.isEmpty(str)) {
                fromPage = str;
            }
        }
    }

    @Override
    protected void bindListeners() {
        backLayout.setOnClickListener(this);
    }

    @Override
    protected void initViews() {
        initStatusBar(0, R.id.relShopChoose);
        backLayout = (RelativeLayout) findViewById(R.id.left_title_back);
        shopListView = (ListView) findViewById(R.id.shopList);
        noShopTip = (TextView) findViewById(R.id.title_no_shop);
        searchInput = (AutoCompleteTextView) findViewById(R.id.text_input);

        storeAdapter = new StoreAdapter(this);
        shopListView.setAdapter(storeAdapter);
        // Show type 1 is used for store-change mode and 0 otherwise; the same test also picks the
        // data source and the tap behaviour.
        if (isStoreChangeMode()) {
            storeAdapter.setStoreShowType(1);
        } else {
            storeAdapter.setStoreShowType(0);
        }
        shopListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // Fast repeated taps are dropped, so a double tap cannot open two dialogs or post
                // two events.
                if(ClickUtils.isFastDoubleClick()){
                    return;
                }

                final Store store = (Store) storeAdapter.getItem(position);
                if (isStoreChangeMode()) {
                    if (store != null) {
                        CommonDialog dialog = CommonDialog.newDefaultInstance(getString(R.string.store_change_dialog_send_request_title),
                                getString(R.string.store_change_dialog_add_quest_tip, store.getSapId(), store.getErpStoreName()), R.string.dialog_negative, R.string.dialog_positive);
                        final CommonDialog finalDialog = dialog;
                        dialog.setOnClickCallBack(new CommonDialog.ClickCallback() {
                            @Override
                            public void onClickLeft() {
                                finalDialog.dismiss();
                            }

                            @Override
                            public void onClickRight() {
                                finalDialog.dismiss();
                                // The event carries the chosen store and the SAP id of the user's
                                // current store, looked up in the loaded list; that id is null if
                                // the current store is not in the list.
                                StoreChangeEvent event = new StoreChangeEvent(store, findSapIdByErpId(LocalDataManager.getStoreId()));
                                EventBus.getDefault().post(event);
                                finish();
                            }
                        });
                        dialog.showDialog(ShopChooseActivity.this);
                    }
                    // In this mode a tap only opens the dialog; the screen closes only after the
                    // user confirms.
                    return;
                } else {
                    // The choice is stored before the event is posted, so listeners on
                    // BaseEvent(7) can read the new store from the config.
                    ConfigManager.getStockConfig().setSelectStore(store);
                    EventBus.getDefault().post(new BaseEvent(7));
                    ConfigManager.getStockConfig().setShopTipDialog(true);
                    finish();
                }
            }
        });

        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Filters again on every keystroke, including when the text is deleted back to
                // empty, which restores the full list.
                filterStores(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        loadStoresByMode();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_title_back:
                // The keyboard is hidden before closing so it does not stay open over the previous
                // screen.
                SystemUtils.hideInputMethod(this, searchInput);
                finish();
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.shop_choose;
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    private boolean isStoreChangeMode() {
        // True only for the exact value "storeChangeActivity"; any other or missing value means
        // normal selection.
        return !StringUtil.isEmpty(fromPage) && fromPage.equals("storeChangeActivity");
    }


    private void loadStoresByMode() {
        if (isStoreChangeMode()) {
            loadOopStores();
        } else {
            loadStores();
        }
    }

    /**
     * 获取店铺排序字母
     */
    private List<Store> assignSortLetters(List<Store> storeList) {
        List<Store> stores = new ArrayList<>();
        // The same Store objects are updated and collected into a new list; only the list itself
        // is new.
        for (int i = 0; i < storeList.size(); i++) {
            Store store = storeList.get(i);
            String erpStoreName = store.getErpStoreName();
            String pinyin = pinyinHelper.getSelling(erpStoreName);
            // The first character of the pinyin is uppercased: pinyin "abc" gives "A", while a
            // leading digit or symbol fails the A–Z test and falls back to "#". The pinyin must be
            // non-empty for substring to succeed.
            String sortString = pinyin.substring(0, 1).toUpperCase();
            // 正则表达式，判断首字母是否含有大写字母
            if (sortString.matches("[A-Z]")) {
                store.setSortLetters(sortString.toUpperCase());
            } else {
                store.setSortLetters("#");
            }
            stores.add(store);
        }
        return stores;
    }

    /**
     * 搜索过滤
     *
     * @param filterStr 按店铺名或拼音前缀过滤的文字
     */
    private void filterStores(String filterStr) {
        List<Store> filterDateList = new ArrayList<>();
        if (TextUtils.isEmpty(filterStr)) {
            // An empty filter reuses the master list itself, so the sort below reorders stores in
            // place.
            filterDateList = stores;
            noShopTip.setVisibility(View.GONE);
        } else {
            filterDateList.clear();
            if (stores != null && stores.size() > 0) {
                for (Store sortModel : stores) {
                    String name = sortModel.getErpStoreName();
                    // Name matching is by substring anywhere, while pinyin matching is by prefix
                    // only and is case-sensitive.
                    if (name.indexOf(filterStr.toString()) != -1 || pinyinHelper.getSelling(name).startsWith(filterStr.toString())) {
                        filterDateList.add(sortModel);
                    }
                }
            }
        }
        // Null only when the filter is empty and no stores have loaded yet; then the adapter and
        // tip are left unchanged.
        if (filterDateList != null) {
            if (filterDateList.size() > 0) {
                Collections.sort(filterDateList, storeComparator);
            }
            // 根据a-z进行排序
            storeAdapter.updateListView(filterDateList);
            // The "no shop" tip appears only when a load or filter leaves zero matches.
            noShopTip.setVisibility(filterDateList.size() > 0 ? View.GONE : View.VISIBLE);
        }
    }

    private String findSapIdByErpId(long erpStoreId) {
        // Linear scan that returns the first store whose ERP id matches; it needs stores to be
        // loaded, which holds whenever a list row can be tapped.
        for (Store store : stores) {
            if (store.getErpStoreId() == erpStoreId) {
                return store.getSapId();
            }
        }
        return null;
    }

    private void loadStores() {
        showNewDialog();
        OrderApi.getStores(this, new ResultCallback<List<Store>>() {
            @Override
            public void onResultError(String message, int errcode) {
                dismissDialog();
                BaseActivity.showToastSafe(message, Toast.LENGTH_SHORT);
            }

            @Override
            public void onResult(List<Store> response) {
                dismissDialog();
                // An empty or null reply keeps any previous list and only shows the "no shop"
                // toast.
                if (StringUtil.listHaveValue(response)) {
                    stores = response;
                    Stores storeBeans = new Stores();
                    storeBeans.setStores(stores);
                    // The config stores the reply before the sort letters are added and the list
                    // is sorted.
                    ConfigManager.getStockConfig().setStores(storeBeans);

                    // The sort letters must be set before sorting, since the comparator orders the
                    // list by them.
                    stores = assignSortLetters(stores);
                    Collections.sort(stores, storeComparator);
                    storeAdapter.updateListView(stores);
                } else {
                    BaseActivity.showToastSafe(R.string.tv_no_shop_info, Toast.LENGTH_LONG);
                }
            }
        });
    }


    private void loadOopStores() {
        showNewDialog();

        ApiClient.appProxyRequest(this, "oop-dubbo-api-StoreInfoServiceForAppUseCache-queryStoreBaseInfoByVenderId",
                new QueryStoreBaseInfoByVenderIdParams(UserSession.getVenderId()), new ResultCallback<OopStores>() {

                    public void onResult(OopStores response) {
                        ShopChooseActivity.this.dismissDialog();
                        if (response != null) {
                            // Each proxy store is converted to a Store, and the master list is
                            // replaced even if the reply holds no stores.
                            List<OopStoreInfo> stores = response.getStores();
                            ShopChooseActivity.this.stores = new ArrayList<>();
                            for (OopStoreInfo store : stores) {
                                ShopChooseActivity.this.stores.add(store.toStore());
                            }
                            // The list is always new and non-null here, so only the size check
                            // decides between showing stores and the "no shop" toast.
                            if (ShopChooseActivity.this.stores != null && ShopChooseActivity.this.stores.size() != 0) {
                                ShopChooseActivity.this.stores = ShopChooseActivity.this.assignSortLetters(ShopChooseActivity.this.stores);
                                Collections.sort(ShopChooseActivity.this.stores, ShopChooseActivity.this.storeComparator);
                                // The adapter update is posted to the UI thread because this
                                // callback does not assume it runs there.
                                ShopChooseActivity.this.runOnUiThread(new Runnable() {
                                    public void run() {
                                        ShopChooseActivity.this.storeAdapter.updateListView(ShopChooseActivity.this.stores);
                                    }
                                });
                            } else {
                                BaseActivity.showToastSafe(R.string.tv_no_shop_info, Toast.LENGTH_LONG);
                            }
                        }
                    }

                    // Failures are logged and shown in a dialog; the existing list, if any, is
                    // kept.
                    public void onResultError(String errorMessage, int errorCode) {
                        ShopChooseActivity.this.dismissDialog();
                        Logger2.debug("ShopChooseActivity", "详情请求失败，" + errorMessage);
                        DialogUtil.customDialog(ShopChooseActivity.this, R.string.system_tips, errorMessage);
                    }
                });
    }

}
