/*
 * Hosts a two-tab pager of asset pages (back orders and transfer orders) under a title bar that
 * shows the selected store. getLayoutId, bindViews, initPages and setListeners are overrides of
 * base-class hooks, and bindViews must have set the title bar and back view before setListeners
 * uses them. The inner adapter builds the fragments lazily and caches them in the shared fragments
 * array, which the event handler and page listener read by tab index. The activity is subscribed
 * to the default EventBus for its lifetime and refreshes the store label when event type 7
 * arrives.
 */
package com.priberix.wms.picker.assetback2stock;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.priberix.wms.picker.BusEvent.BaseEvent;
import com.priberix.wms.picker.activity.ShopChooseActivity;
import com.priberix.wms.picker.base.BaseActivity;
import com.priberix.wms.picker.config.ConfigManager;
import com.priberix.wms.picker.fragment.PickBaseFragment;
import com.priberix.wms.picker.model.Store;
import com.priberix.wms.picker.util.Logger2;
import com.priberix.wms.picker.view.CommonTitleBar;
import com.priberix.wms.picker.view.PagerSlidingTabStrip;
import com.rta.wms.picker.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AssetBack2StockActivity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {
    /**
     * Indexed by tab position: slot 0 holds the back-stock page and slot 1 the transfer page. Its
     * length must match mTabTitles, since getItem indexes it with every position below getCount.
     */
    private PickBaseFragment[] fragments = new PickBaseFragment[2];
    private CommonTitleBar mTitleBar;
    private RelativeLayout mLeftBackView;
    private String[] mTabTitles;
    private PagerSlidingTabStrip mTabStrip;
    private ViewPager mViewPager;
    private TabPagerAdapter mPagerAdapter;


    /**
     * Reads the store from the stock config on each call, so it shows the latest choice; with no
     * selected store the title keeps its previous text. For a store named Main, the menu text
     * becomes "Main > ".
     */
    private void refreshStoreName() {
        Store storeSave = ConfigManager.getStockConfig().getSelectStore();
        if (storeSave != null) {
            mTitleBar.setMenu1Text(storeSave.getErpStoreName() + " > ");
        }
    }

    @Override
    protected void initPages() {
        mTabTitles = new String[]{getString(R.string.tv_asset_back_order), getString(R.string.tv_asset_transfer_order)};
        mTabStrip = (PagerSlidingTabStrip) findViewById(R.id.back_stock_tabs);
        mViewPager = (ViewPager) findViewById(R.id.back_stock_viewpager);
        mPagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(mPagerAdapter);
        // A limit of 2 with only two tabs keeps both fragments alive while the user switches tabs,
        // so neither is torn down and rebuilt when the other is shown.
        mViewPager.setOffscreenPageLimit(mTabTitles.length);
        // The strip is wired after the adapter is set so it can read the page count and titles,
        // and page changes reach this activity through the strip's listener.
        mTabStrip.setViewPager(mViewPager);
        mTabStrip.setOnPageChangeListener(this);
    }

    @Override
    protected void setListeners() {
        // Uses the views looked up in bindViews; these would be null if bindViews had not run
        // first.
        mLeftBackView.setOnClickListener(this);
        mTitleBar.setOnClickListener(this);
    }

    @Override
    protected void bindViews() {
        mTitleBar = (CommonTitleBar) findViewById(R.id.title_bar_view);
        mLeftBackView = (RelativeLayout) findViewById(R.id.left_title_back);
        refreshStoreName();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.asset_back_to_stock_main;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_title_back: {
                finish();
                break;
            }
            // Opens the shop chooser; the title label changes only through the event handler
            // below, not on return from that screen.
            case R.id.right_men1:
                Intent intentShop = new Intent(mContext, ShopChooseActivity.class);
                startActivity(intentShop);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registering here and unregistering in onDestroy bounds the subscription to the
        // activity's lifetime, so the bus stops calling it once it is destroyed.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * MAIN thread mode delivers events on the UI thread, which the title bar update needs. Null
     * events and types other than 7 are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BaseEvent event) {
        if (null == event) {
            return;
        }
        switch (event.eventType) {
            // store changed
            case 7:
                refreshStoreName();
                if (fragments[1] instanceof AssetTransferFragment) {
                    AssetTransferFragment transferFragment = (AssetTransferFragment) fragments[1];
                }
                if (fragments[0] instanceof AssetBackStockFragment) {
                    AssetBackStockFragment backStockFragment = (AssetBackStockFragment) fragments[0];
                }
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Positions with no cached fragment are skipped; otherwise the selection is only logged.
        if (position >= fragments.length || fragments[position] == null) {
        } else {
            if (position == 0) {
                Logger2.debug("BaseActivity", "nnn onPageSelected 0");
            } else if (position == 1) {
                Logger2.debug("BaseActivity", "nnn onPageSelected 1");
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    private class TabPagerAdapter extends FragmentPagerAdapter {

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mTabTitles.length;
        }

        @Override
        public Fragment getItem(int pos) {
            // Builds each fragment once and caches it. FragmentPagerAdapter calls getItem only
            // when its manager has no fragment for that position, and a position of 2 or more
            // would throw, since the array has two slots.
            if (fragments[pos] == null || !(fragments[pos] instanceof PickBaseFragment)) {
                if (pos == 0) {
                    fragments[pos] = new AssetBackStockFragment();
                } else if (pos == 1) {
                    fragments[pos] = new AssetTransferFragment();
                }
            }
            return fragments[pos];
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles come from the same array as getCount, so tab labels and page count stay in
            // step.
            return mTabTitles[position];
        }
    }
}
