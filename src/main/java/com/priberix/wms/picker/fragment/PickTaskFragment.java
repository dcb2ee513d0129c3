/*
 * Hosts the three pick task tabs (waiting, picking, done) in a ViewPager and feeds them the task
 * list. Loads go local first: reloadTasks reads the database in the background and falls back to
 * loadDataFromRemote when that read is empty. The remote path merges the server result into the
 * database and reads it back. Either way showTaskList hands the same list to each list page,
 * closes the progress dialog and rewrites the tab titles with counts. Broadcasts, EventBus events,
 * key presses and page changes all drive these same paths.
 */
package com.priberix.wms.picker.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.priberix.wms.picker.BusEvent.BaseEvent;
import com.priberix.wms.picker.POSPreScan.ConfigUtil;
import com.priberix.wms.picker.api.ApiResultHelper;
import com.priberix.wms.picker.api.OrderApi;
import com.priberix.wms.picker.base.DPApplication;
import com.priberix.wms.picker.dao.DaoProvider;
import com.priberix.wms.picker.model.PickTask;
import com.priberix.wms.picker.pickup.PickupUtils;
import com.priberix.wms.picker.rx.BoxRx;
import com.priberix.wms.picker.rx.MaybeObserverLifecycle;
import com.priberix.wms.picker.rx.SingleObserverLifecycle;
import com.priberix.wms.picker.util.EventTracker;
import com.priberix.wms.picker.util.Logger2;
import com.priberix.wms.picker.util.NotificationUtil;
import com.priberix.wms.picker.util.OrderUpdateUtil;
import com.priberix.wms.picker.util.StringUtil;
import com.priberix.wms.picker.util.ToastUtils;
import com.priberix.wms.picker.view.PagerSlidingTabStrip;
import com.priberix.wms.picker.view.PickRateView;
import com.rta.wms.picker.R;

import io.reactivex.Single;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PickTaskFragment extends PickBaseFragment implements ViewPager.OnPageChangeListener {

    private final static String TAG = "PickTaskFragment";

    /**
     * Three titles, indexed like pages; each carries its count in parentheses. They must be set
     * before initTabs, which reads the array length.
     */
    private String[] tabTitles;
    /**
     * Last done count received; used as the default when a count update broadcast carries no
     * extra.
     */
    private int pickedCount;
    private PagerSlidingTabStrip tabStrip;
    private ViewPager viewPager;
    private PickRateView rateView;
    /**
     * Filled lazily by TaskPagerAdapter.getItem: index 0 is waiting, 1 is picking, 2 is done. An
     * entry stays null until its page is first created, which is why callers check for null.
     */
    private PickBaseFragment[] pages = new PickBaseFragment[3];
    private int currentPage = 0;
    /**
     * Static, so it holds the last value set by any instance of this fragment.
     */
    public static boolean userVisible = false;

    private BroadcastReceiver taskReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                // A new task only updates data while the waiting page exists. The string extra
                // "extra" may carry JSON that removes one task and its wares locally. reloadTasks
                // runs whether or not the extras were present.
                if ("com.priberix.wms.picker.WAIT_PICK_NEW_TASK_ACTION".equals(intent.getAction())) {
                    if (pages[0] != null) {
                        Logger2.d(TAG, "\u6709\u65b0\u7684\u62e3\u8d27\u4efb\u52a1\uff0c\u66f4\u65b0\u6570\u636e!");
                        viewPager.setCurrentItem(0); //切换到待拣货tab，更新新的任务
                        Bundle bundle = intent.getExtras();
                        if (null != bundle) {
                            String extraStr = bundle.getString("extra");
                            JSONObject json = JSON.parseObject(extraStr);
                            if (null != json) {
                                String allotStatus = json.getString("allotStatus");
                                String message = json.getString("message");
                                String allotTaskId = json.getString("allotTaskId");

                                Logger2.d(TAG, "json.allotStatus: " + allotStatus);
                                Logger2.d(TAG, "json.message: " + message);
                                Logger2.d(TAG, "json.allotTaskId: " + allotTaskId);

                                //allotStatus 为 12 时删除该任务
                                if (StringUtil.getIntValue(allotStatus) == 12) {
                                    PickTask pickTask = DaoProvider.getPickTaskDao().findOrderByTaskId(StringUtil.getLongValue(allotTaskId));
                                    if (pickTask != null) {
                                        DaoProvider.getPickTaskDao().deletePickTaskByTaskId(StringUtil.getLongValue(allotTaskId));
                                        if (pickTask != null) {
                                            DaoProvider.getWareDao().deleteWaresById(pickTask.getTaskId());
                                        }
                                    }
                                }
                            }
                        }
                        reloadTasks();
                    }
                } else if ("com.priberix.wms.picker.WAIT_PICK_NEW_TASK_FROM_SERVER_ACTION".equals(intent.getAction())) {
                    if (pages[0] != null) {
                        Logger2.d(TAG, "\u6709\u65b0\u7684\u62e3\u8d27\u4efb\u52a1\uff0c\u66f4\u65b0\u6570\u636e!");
                        viewPager.setCurrentItem(0); //切换到待拣货tab，更新新的任务
                        loadDataFromRemote();
                    }
                } else if ("com.priberix.wms.picker.PICK_TASK_LIST_REFRESH".equals(intent.getAction())) {
                    // Unlike the reload action, refresh always goes to the server.
                    rateView.updateRate(getBaseActivity());
                    loadDataFromRemote();
                } else if ("com.priberix.wms.picker.PICK_TASK_LIST_RELOAD".equals(intent.getAction())) {
                    reloadTasks();
                } else if ("com.priberix.wms.picker.TASK_PICKED_COUNT_UPDATE_ACTION".equals(intent.getAction())) {
                    //重新更新标题
                    Logger2.d(TAG, "\u66f4\u65b0\u5df2\u5b8c\u6210\u62e3\u8d27tab\u89d2\u6807\u6570\u76ee" + "TASK_PICKED_COUNT_UPDATE_ACTION");
                    // Titles 0 and 1 are rebuilt without notifying and the done title gets the new
                    // count, so one notify covers all three tabs. The count is then kept for the
                    // next broadcast.
                    int orderPickedCount = intent.getIntExtra("ORDER_PICKED_COUNT", pickedCount);
                    updateTabTitles(false);
                    updateDoneTabTitle(orderPickedCount, false);
                    tabStrip.notifyOnleyTabData(0, 1, 2);
                    pickedCount = orderPickedCount;
                } else if (TextUtils.equals("com.priberix.wms.picker.MESSAGE_UPDATE_WAIT_PICK", intent.getAction())) {
                    Logger2.d(TAG, "\u66f4\u65b0\u672c\u5730\u5f85\u62e3\u8d27");
                    // Type 2 reloads from the local database and then rewrites the titles.
                    noticeOnlyCountUpdate(2);
                } else if ("com.priberix.mws.picker.PICKING_TASK_JUMP_TO_ACTION".equals(intent.getAction())) {
                    Logger2.d(TAG, "\u8df3\u8f6c\u62e3\u8d27\u4e2d");
                    if (pages[1] != null) {
                        viewPager.setCurrentItem(1);
                    }
                }
            }
        }
    };


    /**
     * Set before a remote request starts and cleared on completion, success or error. While it is
     * set, further loadDataFromRemote calls return at once, so overlapping triggers start only one
     * request.
     */
    private volatile boolean isNetLoading = false;


    private void updateDoneTabTitle(int orderPickedCount, boolean isNeedNotifyData) {
        // For example, a count of 5 gives the done label followed by (5).
        tabTitles[2] = getString(R.string.have_done) + "(" + orderPickedCount + ")";
        if (isNeedNotifyData) {
            tabStrip.notifyOnleyTabData(2);
        }
    }

    private void updateTabTitles(boolean isNeedNotifyData) {
        if (pages[0] != null) {
            // The casts require pages 0 and 1 to be PickListFragment subclasses; a page not yet
            // created keeps its previous title.
            int taskCount = ((PickListFragment) pages[0]).getTaskCount();
            tabTitles[0] = getBaseActivity().getString(R.string.pick_product_wait_tab) + "(" + taskCount + ")";
        }
        if (pages[1] != null) {
            int taskCount = ((PickListFragment) pages[1]).getTaskCount();
            tabTitles[1] = getBaseActivity().getString(R.string.pick_product_picking_tab) + "(" + taskCount + ")";
        }
        if (isNeedNotifyData) {
            tabStrip.notifyOnleyTabData(0, 1);
        }
    }


    private void registerReceivers() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.priberix.wms.picker.WAIT_PICK_NEW_TASK_ACTION");
        filter.addAction("com.priberix.wms.picker.WAIT_PICK_NEW_TASK_FROM_SERVER_ACTION");
        filter.addAction("com.priberix.wms.picker.MESSAGE_UPDATE_WAIT_PICK");
        filter.addAction("com.priberix.wms.picker.TASK_PICKED_COUNT_UPDATE_ACTION");
        filter.addAction("com.priberix.wms.picker.PICK_TASK_LIST_REFRESH");
        filter.addAction("com.priberix.wms.picker.PICK_TASK_LIST_RELOAD");
        filter.addAction("com.priberix.mws.picker.PICKING_TASK_JUMP_TO_ACTION");
        // RECEIVER_NOT_EXPORTED stops other apps from delivering these actions. The receiver is
        // registered on the activity and removed in onDestroy.
        getBaseActivity().registerReceiver(taskReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
    }

    private void initTabs(View rootView) {
        tabStrip = (PagerSlidingTabStrip) rootView.findViewById(R.id.pick_tabs);
        viewPager = (ViewPager) rootView.findViewById(R.id.pick_viewpager);
        TaskPagerAdapter pagerAdapter = new TaskPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // A limit equal to the tab count keeps all three pages alive, so the pages entries and
        // their data survive tab switches.
        viewPager.setOffscreenPageLimit(tabTitles.length);
        tabStrip.setViewPager(viewPager);
        tabStrip.setOnPageChangeListener(this);

        rateView = (PickRateView) rootView.findViewById(R.id.pick_rate_view);
        rateView.setOnClickListener(v -> startActivity(new Intent(getActivity(), com.priberix.wms.picker.activity.MyAchievementActivity2.class)));
        registerReceivers();

        //default
        updateTabTitles(false);
        tabStrip.notifyOnleyTabData(0, 1);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.pickfragment_main_layout;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        userVisible = isVisibleToUser;

        OrderUpdateUtil.updateWaitPickFragment();
        if (isVisibleToUser) {
            if (rateView != null) {
                rateView.updateRate(getBaseActivity());
            }
        }
        // Scan events on the waiting page follow this fragment's visibility, but only while the
        // waiting page is the current tab.
        if (currentPage == 0) {
            if (pages[currentPage] != null) {
                if (pages[currentPage] instanceof WaitPickGroupedFragment) {
                    WaitPickGroupedFragment fragment = (WaitPickGroupedFragment) pages[currentPage];
                    fragment.setScanEvent(isVisibleToUser);
                }
            }
        }
    }


    @Override
    protected void onInitView(View rootView) {
        tabTitles = new String[]{getString(R.string.pick_product_wait_tab) + "(0)",
                getString(R.string.pick_product_picking_tab) + "(0)",
                getString(R.string.have_done) + "(0)"};

        initTabs(rootView);
    }

    private void reloadTasks() {
        Logger2.d(TAG, "loadData");
        showNewDialog();
        // The database read runs on the schedulers chosen by BoxRx.transformSchedulers. An empty
        // or null result falls through to the server; otherwise the local list is shown without a
        // network call.
        Single.fromCallable(this::loadDataFromLocal)
                .compose(BoxRx.transformSchedulers())
                .subscribe(new SingleObserverLifecycle<List<PickTask>>(this) {

                    @Override
                    public void onSuccessLogic(List<PickTask> pickTasks) {
                        if (pickTasks == null || pickTasks.isEmpty()) {
                            loadDataFromRemote();
                        } else {
                            showTaskList(pickTasks);

                        }
                    }


                    @Override
                    public void onErrorLogic(Throwable e) {
                        // On failure only the dialog is closed; the pages keep their previous
                        // data.
                        dismissDialog();
                    }

                });
    }


    /**
     * 从本地数据库获取数据
     */
    private synchronized List<PickTask> loadDataFromLocal() {
        // Synchronized on this fragment, the same lock mergeAndLoadLocal holds, so a local read
        // never interleaves with a merge. Each task gets its wares attached. Each repeat of a task
        // id is reported once, so ids 7, 7, 9 give one duplicate event for 7.
        Logger2.d(TAG, "loadDataFromLocal");
        List<PickTask> pickTasks = DaoProvider.getPickTaskDao().listWaitPickTasks();

        //如果有重复的单子，记录下来
        if (null != pickTasks && pickTasks.size() > 0) {
            Set<Long> set = new HashSet<>();
            for (PickTask pickTask : pickTasks) {
                pickTask.setWares(DaoProvider.getWareDao().listWareByTaskId(pickTask.getTaskId()));
                if (set.contains(pickTask.getTaskId())) {
                    EventTracker.onEventOrderDuplicateLocal(pickTask.getTaskId());
                }
                set.add(pickTask.getTaskId());
            }
        }
        return pickTasks;
    }


    /**
     * 从服务器获取数据
     */
    private void loadDataFromRemote() {
        // A request already in flight turns this call into a no-op; that request's result still
        // reaches the pages through showTaskList.
        if (isNetLoading) {
            Logger2.d(TAG, "loadDataFromRemote:isNetLoading=true,return");
            return;
        }
        Logger2.d(TAG, "loadDataFromRemote");
        isNetLoading = true;
        showNewDialog();
        PickupUtils.INSTANCE.setPickStoreConfig();
        // The response is first merged and re-read by mergeAndLoadLocal, so the pages receive the
        // database content rather than the raw server list.
        OrderApi.getOfflineOrderFromRemote()
                .map(this::mergeAndLoadLocal)
                .compose(BoxRx.transformSchedulers())
                .subscribe(new MaybeObserverLifecycle<List<PickTask>>(this) {



                    //网络错误需要告知用户
                    private void handleRemoteError(String msg, Integer code) {
                        // After the toast the pages receive an empty list, which also closes the
                        // dialog and refreshes the titles.
                        ToastUtils.showLong(msg);
                        showTaskList(Collections.emptyList());
                    }

                    @Override
                    protected void onCompleteLogic() {
                        // An empty Maybe ends here without calling showTaskList; only the loading
                        // flag is cleared.
                        isNetLoading = false;
                    }

                    @Override
                    protected void onSuccessLogic(List<PickTask> pickTasks) {
                        NotificationUtil.getInstance(DPApplication.getApplication()).cancelAllotNotify();
                        // This fragment is itself subscribed, and event 23 makes onEventMainThread
                        // call loadTimeStamp.
                        EventBus.getDefault().post(new BaseEvent(23));
                        noticeOnlyCountUpdate(1);
                        showTaskList(pickTasks);
                        isNetLoading = false;
                    }

                    @Override
                    protected void onErrorLogic(Throwable e) {
                        ApiResultHelper.onErrorLogic(e, this::handleRemoteError);
                        isNetLoading = false;
                    }
                });
    }


    void showTaskList(List<PickTask> pickTasks) {
        // Only PickListFragment pages receive the list. They get it before refreshTabs, so the
        // counts that refreshTabs reads follow the new data.
        for (PickBaseFragment frag : pages) {
            if (frag instanceof PickListFragment) {
                ((PickListFragment) frag).onDataLoaded(pickTasks);
            }
        }

        dismissDialog();
        refreshTabs();

    }

    private void refreshTabs() {
        updateTabTitles(false);
        tabStrip.notifyOnleyTabData(0, 1, 2);
    }


    private void loadTimeStamp() {
        ConfigUtil.loadTimeStamp();
    }

    private List<PickTask> mergeAndLoadLocal(List<PickTask> pickTasks) {
        // Holding the fragment lock across both steps keeps loadDataFromLocal calls from other
        // threads out between the merge and the read-back. The lock is reentrant, so the nested
        // synchronized loadDataFromLocal does not block.
        synchronized (PickTaskFragment.this) {
            OrderUpdateUtil.updateNewOrders(pickTasks);

            //返回新数据也更新了
            return loadDataFromLocal();
        }
    }

    @Override
    protected void loadData() {
        // Initial and repeated loads start from the local database.
        reloadTasks();
    }


    @Override
    public void onKeyDownF1() {
        super.onKeyDownF1();
        // Key presses are forwarded to whichever tab is current, if its page exists.
        if (pages[currentPage] != null) {
            pages[currentPage].onKeyDownF1();
        }
    }

    @Override
    public void onKeyDownF2() {
        super.onKeyDownF2();
        if (pages[currentPage] != null) {
            pages[currentPage].onKeyDownF2();
        }
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onPageSelected(int position) {
        Logger2.i(TAG, "Selection: " + position);
        currentPage = position;
        rateView.updateRate(getBaseActivity());
        // Selecting the done tab casts page 2 to HavePickedFragment and refreshes it; the other
        // tabs only log.
        if (position < pages.length) {
            if (pages[position] != null) {
                if (position == 0) {
                    Logger2.d(TAG, "nnn onPageSelected 0");
                } else if (position == 1) {
                    Logger2.d(TAG, "nnn onPageSelected 1");
                } else if (position == 2) {
                    Logger2.d(TAG, "nnn onPageSelected 2");
                    //已拣货
                    ((HavePickedFragment) pages[2]).switchRefresh();
                    ((HavePickedFragment) pages[2]).updateUnUploadView();
                }
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    public void noticeOnlyCountUpdate(int eventType) {
        switch (eventType) {
            // Type 1 only rewrites the titles. Type 2 also starts an asynchronous local reload, so
            // the immediate refreshTabs shows the current counts and showTaskList rewrites them
            // once the reload finishes. Other types are ignored.
            case 1:
                refreshTabs();
                break;
            case 2:
                reloadTasks();
                refreshTabs();
                break;
        }
    }


    private class TaskPagerAdapter extends androidx.fragment.app.FragmentPagerAdapter {

        public TaskPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return tabTitles.length;
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls getItem when the fragment for a position is not in the
            // FragmentManager. The created page is cached in pages so this fragment can reach it.
            if (pages[position] == null) {
                switch (position) {
                    case 0:
                        pages[position] = new WaitPickGroupedFragment();
                        break;
                    case 1:
                        pages[position] = new PickingTaskFragment();
                        break;
                    case 2:
                        pages[position] = HavePickedFragment.newInstance();
                        break;
                }
            }
            return pages[position];
        }


        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles[position];
        }

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered for the fragment's whole life, matching the unregister in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        if (taskReceiver != null) {
            // unregisterReceiver throws IllegalArgumentException for a receiver that is not
            // registered; that is caught and printed. After a successful unregister the field is
            // nulled, so a later destroy skips the call.
            try {
                getBaseActivity().unregisterReceiver(taskReceiver);
                taskReceiver = null;
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BaseEvent event) {
        if (event != null) {
            Logger2.e(TAG, "onEventMainThread!!! recevied!,,eventType = " + event.eventType);
            // Event 23 reloads the time stamp and 32 requests a server load; other types are
            // ignored.
            switch (event.eventType) {
                case 23:
                    loadTimeStamp();
                    break;
                case 32:
                    loadDataFromRemote();
                    break;
            }
        }
    }

}
