/*
 * Shows the signed-in picker's daily totals. When the view is created it shows a loading page,
 * inflates and binds its layout, then requests the day's performance through ApiClient. A result
 * with at least one detail is kept in pickedInfo and written into the text views by
 * showAchievement, which then swaps the content page in. A null or empty result shows the empty
 * page and a failure shows the error page; a click on either goes back to loading and requests
 * again. Pull-to-refresh reruns the same request, and each callback stops the spinner before
 * changing pages.
 */
package com.priberix.wms.picker.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.priberix.wms.picker.api.ApiClient;
import com.priberix.wms.picker.model.PickedInfoByDate;
import com.priberix.wms.picker.network.ResultCallback;
import com.priberix.wms.picker.network.params.AppProxyParamWrapper;
import com.priberix.wms.picker.network.params.GetMyAchievementParam;
import com.rta.wms.picker.R;

public class DailyAchievementFragment extends BaseFragment {

    private View rootView;
    private SwipeRefreshLayout refreshLayout;
    private TextView totalOrderCountView, o2oFrontItemView, o2oBehindItemView, o2oFrontOrderView, o2oBehindOrderView;
    /**
     * Holds the last non-empty response. It is set only in onResult just before showAchievement
     * reads it, so showAchievement must not run before a load has succeeded.
     */
    private PickedInfoByDate pickedInfo;

    /**
     * Views for a saleType that has no detail keep the text they already show. For example, a
     * refresh that returns only saleType 1 leaves the behind counts from the previous load on
     * screen.
     */
    private void showAchievement() {
        totalOrderCountView.setText(String.valueOf(pickedInfo.orderCnt));

        // Details with a saleType other than 1 or 3 are skipped. If two details share a type, the
        // later one wins, because each writes to the same two views.
        for (PickedInfoByDate.Detail detail : pickedInfo.details) {
            switch (detail.saleType) {
                case 1:
                    o2oFrontItemView.setText(String.valueOf(detail.itemCnt));
                    o2oFrontOrderView.setText(String.valueOf(detail.orderCnt));
                    break;
                case 3:
                    o2oBehindItemView.setText(String.valueOf(detail.itemCnt));
                    o2oBehindOrderView.setText(String.valueOf(detail.orderCnt));
                    break;
            }
        }

        showContentPage(rootView);
    }

    private void initViews() {
        // The layout is inflated with no parent, so it is not attached here; showContentPage
        // receives it later.
        rootView = View.inflate(getContext(), R.layout.my_daily_achievement, null);

        refreshLayout = rootView.findViewById(R.id.srl);
        refreshLayout.setColorSchemeResources(R.color.common_blue);
        // A swipe requests again without showing the loading page; both callbacks below clear the
        // spinner.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadAchievement();
            }
        });

        totalOrderCountView = rootView.findViewById(R.id.total_order_count);
        o2oFrontItemView = rootView.findViewById(R.id.o2o_front_item);
        o2oBehindItemView = rootView.findViewById(R.id.o2o_behind_item);
        o2oFrontOrderView = rootView.findViewById(R.id.o2o_front_order);
        o2oBehindOrderView = rootView.findViewById(R.id.o2o_behind_order);
    }

    private void loadAchievement() {
        GetMyAchievementParam param = new GetMyAchievementParam();
        ApiClient.appProxyRequest(this, "priberix-fulfillment-produce-ProduceManagerService-dayPerformance",
                AppProxyParamWrapper.wrap(param, "request"), new ResultCallback<PickedInfoByDate>() {
                    @Override
                    public void onResultError(String msg, int errno) {
                        if (refreshLayout.isRefreshing()) {
                            refreshLayout.setRefreshing(false);
                        }
                        showErrorPage(getString(R.string.load_failed_click_to_retry), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                showLoadingPage();
                                loadAchievement();
                            }
                        });
                    }

                    @Override
                    public void onResult(PickedInfoByDate result) {
                        if (refreshLayout.isRefreshing()) {
                            refreshLayout.setRefreshing(false);
                        }

                        // All three checks must pass before pickedInfo is replaced. A null result,
                        // a null details list or an empty list falls through to the empty page and
                        // keeps the earlier pickedInfo.
                        if (result != null && result.details != null && result.details.size() > 0) {
                            pickedInfo = result;
                            showAchievement();
                            return;
                        }

                        showEmptyPage(getString(R.string.no_data_click_to_refresh), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                showLoadingPage();
                                loadAchievement();
                            }
                        });
                    }
                });
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // initViews must bind refreshLayout and the text views before loadAchievement runs,
        // because its callbacks touch them.
        showLoadingPage();

        initViews();

        loadAchievement();
    }
}
