/*
 * Shows a monthly picking-performance screen: one app-proxy request returns per-sale-type daily
 * counts, which are keyed by sale type and drawn as a line chart plus two total counters. onCreate
 * reads the achievement type, and onViewCreated shows a loading page, builds every view in
 * initViews, then calls loadData, so the views exist before any network callback touches them. A
 * non-empty result fills dateInfos, and renderPage builds the item and order chart data together.
 * The radio group only flips showItemCount and swaps which prebuilt data and totals are shown.
 * Sale type 1 feeds the front series and counter, and sale type 3 feeds the behind ones.
 */
package com.priberix.wms.picker.fragment;

import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.priberix.wms.picker.api.ApiClient;
import com.priberix.wms.picker.model.PickedInfoByDate;
import com.priberix.wms.picker.model.PickedInfoByMonth;
import com.priberix.wms.picker.network.ResultCallback;
import com.priberix.wms.picker.network.params.AppProxyParamWrapper;
import com.priberix.wms.picker.network.params.GetMyAchievementParam;
import com.priberix.wms.picker.util.IntegerValueFormatter;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.rta.wms.picker.R;

import java.util.ArrayList;

public class MonthlyAchievementFragment extends BaseFragment {

    /**
     * Request parameter sent with every load; onCreate replaces it from the fragment arguments,
     * falling back to the same default when the key is absent.
     */
    private String achievementType = "101";

    private SwipeRefreshLayout swipeRefreshLayout;
    private RadioGroup switchGroup;
    private TextView frontTextView, behindTextView, frontCountView, behindCountView;
    private LineChart lineChart;

    private View rootView;

    private ArrayList<String> dateLabels;
    private LineData orderLineData;
    private LineData itemLineData;

    /**
     * Keyed by saleType, so a repeated saleType in one result keeps only the last entry;
     * SparseArray keeps keys sorted, so type 1 is always visited before type 3.
     */
    private SparseArray<PickedInfoByDate> dateInfos = new SparseArray<>();

    /**
     * True selects item counts and false selects order counts, for both the chart and the
     * counters; it starts as item counts.
     */
    private boolean showItemCount = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is dereferenced directly, so the fragment must be created with an
        // arguments bundle.
        achievementType = getArguments().getString("achievement_type", "101");
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // The loading page stays until a callback replaces it with content, an empty page or an
        // error page.
        showLoadingPage();

        initViews();

        loadData();
    }

    private void initViews() {
        // Inflated with no parent; the whole tree is handed to showContentPage only after data has
        // rendered.
        rootView = View.inflate(getContext(), R.layout.my_monthly_achievement, null);

        swipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.srl);

        swipeRefreshLayout.setColorSchemeResources(R.color.common_blue);

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData();
            }
        });

        switchGroup = (RadioGroup) rootView.findViewById(R.id.rg_switch);
        switchGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, @IdRes int i) {
                // Neither branch refetches or rebuilds; each reuses the LineData objects made by
                // the last successful load.
                switch (i) {
                    case R.id.rb_item_count:
                        showItemCount = true;
                        updateChartData();
                        updateCountTexts();
                        break;
                    case R.id.rb_order_count:
                        showItemCount = false;
                        updateChartData();
                        updateCountTexts();
                        break;
                }
            }
        });

        setupChart();

        frontTextView = (TextView) rootView.findViewById(R.id.o2o_front_text);
        behindTextView = (TextView) rootView.findViewById(R.id.o2o_behind_text);
        frontCountView = (TextView) rootView.findViewById(R.id.o2o_front);
        behindCountView = (TextView) rootView.findViewById(R.id.o2o_behind);
    }

    private void loadData() {
        // Both callbacks first stop the pull-to-refresh spinner, so a swipe refresh never stays
        // stuck on either outcome.
        ApiClient.appProxyRequest(this, "priberix-fulfillment-produce-ProduceManagerService-monthPerformance", AppProxyParamWrapper.wrap(new GetMyAchievementParam(achievementType), "request"), new ResultCallback<PickedInfoByMonth>() {
            @Override
            public void onResultError(String error, int code) {
                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                // The retry handler shows the loading page again before reloading, matching the
                // first load.
                showErrorPage(getString(R.string.load_failed_click_to_retry), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showLoadingPage();
                        loadData();
                    }
                });
            }

            @Override
            public void onResult(PickedInfoByMonth result) {
                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }

                // A null result, a null list or an empty list all lead to the empty page, and the
                // previous dateInfos and chart data are left unchanged.
                if (result == null || result.list == null || result.list.size() <= 0) {
                    showEmptyPage(getString(R.string.no_data_click_to_refresh), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showLoadingPage();
                            loadData();
                        }
                    });
                } else {
                    // Cleared first so a sale type missing from this response does not keep its
                    // counts from an earlier load.
                    dateInfos.clear();
                    for (PickedInfoByDate pickedInfoByDate : result.list) {
                        // 放入dateInfos
                        dateInfos.put(pickedInfoByDate.saleType, pickedInfoByDate);
                    }

                    renderPage();
                }
            }
        });
    }

    private void renderPage() {
        buildChartData();

        updateChartData();

        updateCountTexts();

        showContentPage(rootView);
    }

    /**
     * Totals come from the per-type summary records, not from the chart details; a missing type 1
     * or type 3 entry shows "0".
     */
    private void updateCountTexts() {
        // 更新数字
        PickedInfoByDate frontInfo = dateInfos.get(1);
        PickedInfoByDate behindInfo = dateInfos.get(3);

        if (showItemCount) {
            frontTextView.setTextColor(getContext().getResources().getColor(R.color.item_count));
            behindTextView.setTextColor(getContext().getResources().getColor(R.color.item_count));
            frontCountView.setTextColor(getContext().getResources().getColor(R.color.item_count));
            behindCountView.setTextColor(getContext().getResources().getColor(R.color.item_count));
            frontTextView.setText(R.string.quantity_category);
            behindTextView.setText(R.string.quantity_category);
            frontCountView.setText(frontInfo == null ? "0" : String.valueOf(frontInfo.itemCnt));
            behindCountView.setText(behindInfo == null ? "0" : String.valueOf(behindInfo.itemCnt));
        } else {
            frontTextView.setTextColor(getContext().getResources().getColor(R.color.order_count));
            behindTextView.setTextColor(getContext().getResources().getColor(R.color.order_count));
            frontCountView.setTextColor(getContext().getResources().getColor(R.color.order_count));
            behindCountView.setTextColor(getContext().getResources().getColor(R.color.order_count));
            frontTextView.setText(R.string.quantity_order);
            behindTextView.setText(R.string.quantity_order);
            frontCountView.setText(frontInfo == null ? "0" : String.valueOf(frontInfo.orderCnt));
            behindCountView.setText(behindInfo == null ? "0" : String.valueOf(behindInfo.orderCnt));
        }
    }

    private void updateChartData() {
        if (showItemCount) {
            // Integer division thins the x labels: 31 labels give 31 / 16 = 1 skipped label, so
            // every second one is drawn, while 15 labels give 0 and all are drawn.
            lineChart.getXAxis().setLabelsToSkip((dateLabels.size() / 16));
            lineChart.setData(itemLineData);
            // invalidate forces a redraw so the swapped data appears at once.
            lineChart.invalidate();
        } else {
            lineChart.getXAxis().setLabelsToSkip((dateLabels.size() / 16));
            lineChart.setData(orderLineData);
            lineChart.invalidate();
        }
    }

    /**
     * Turns dateInfos into two LineData objects, one for item counts and one for order counts,
     * that share one label list.
     */
    private void buildChartData() {
        dateLabels = new ArrayList<>();

        ArrayList<Entry> frontItemCntLine = new ArrayList<>();

        ArrayList<Entry> behindItemCntLine = new ArrayList<>();

        ArrayList<Entry> frontOrderCntLine = new ArrayList<>();

        ArrayList<Entry> behindOrderCntLine = new ArrayList<>();

        for (int i = 0; i < dateInfos.size(); i++) {
            PickedInfoByDate pickedInfoByDate = dateInfos.valueAt(i);

            int saleType = dateInfos.keyAt(i);

            // A sale type without details adds neither labels nor points, but it still counts
            // toward the totals in updateCountTexts.
            if (pickedInfoByDate.details != null && pickedInfoByDate.details.size() > 0) {

                // The labels are rebuilt for each sale type that has details, so the final axis
                // labels come from the last such type in key order. Points are placed by their
                // position j in each type's own list, not matched by date.
                dateLabels.clear();
                for (int j = 0; j < pickedInfoByDate.details.size(); j++) {
                    PickedInfoByDate.Detail detail = pickedInfoByDate.details.get(j);

                    // The label keeps only the text after the first "." (for example "03.15"
                    // becomes "15"); if there is no dot, indexOf returns -1 and the whole string
                    // is kept.
                    int secondDotIndex = detail.date.indexOf(".");
                    String dateStr = detail.date.substring(secondDotIndex + 1);
                    dateLabels.add(dateStr);
                    // Sale types other than 1 and 3 still overwrite the labels but add no points.
                    switch (saleType) {
                        case 1:
                           // Entry takes the value first and the x index second, so j places the
                           // point under dateLabels[j].
                           frontItemCntLine.add(new Entry(detail.itemCnt, j));
                           frontOrderCntLine.add(new Entry(detail.orderCnt, j));
                            break;
                        case 3:
                            behindItemCntLine.add(new Entry(detail.itemCnt, j));
                            behindOrderCntLine.add(new Entry(detail.orderCnt, j));
                            break;
                    }
                }
            }
        }

        ArrayList<LineDataSet> itemCntDataSets = new ArrayList<>();
        // A data set is added only when it has points; with no type 1 or type 3 details the chart
        // gets labels but no lines.
        if (frontItemCntLine.size() > 0) {
            LineDataSet itemCntLine = new LineDataSet(frontItemCntLine, getString(R.string.o2o_sale_market));
            itemCntLine.setColor(getContext().getResources().getColor(R.color.o2o_front));
            itemCntLine.setLineWidth(1.5f); // 线宽
            itemCntLine.setValueTextSize(9f); // 数字字号
            itemCntLine.setDrawCircles(false);
            itemCntDataSets.add(itemCntLine); // add the datasets
        }

        if (behindItemCntLine.size() > 0) {
            LineDataSet itemCntLine = new LineDataSet(behindItemCntLine, getString(R.string.o2o_back_house));
            itemCntLine.setColor(getContext().getResources().getColor(R.color.o2o_behind));
            itemCntLine.setLineWidth(1.5f); // 线宽
            itemCntLine.setValueTextSize(9f);// 数字字号
            itemCntLine.setDrawCircles(false);
            itemCntDataSets.add(itemCntLine); // add the datasets
        }

        // The labels are passed with the data sets because the x axis reads its text from the
        // LineData.
        itemLineData = new LineData(dateLabels, itemCntDataSets);

        // Point values are drawn through IntegerValueFormatter rather than the chart's default
        // formatting.
        itemLineData.setValueFormatter(new IntegerValueFormatter());


        ArrayList<LineDataSet> orderCntDataSets = new ArrayList<>();
        // Mirrors the item-count block with order counts, using the same colors and legend names
        // so switching keeps the series visually consistent.
        if (frontOrderCntLine.size() > 0) {
            LineDataSet orderCntLine = new LineDataSet(frontOrderCntLine, getString(R.string.o2o_sale_market));
            orderCntLine.setColor(getContext().getResources().getColor(R.color.o2o_front));
            orderCntLine.setLineWidth(1.5f); // 线宽
            orderCntLine.setValueTextSize(9f); // 数字字号
            orderCntLine.setDrawCircles(false);
            orderCntDataSets.add(orderCntLine);
        }

        if (behindOrderCntLine.size() > 0) {
            LineDataSet orderCntLine = new LineDataSet(behindOrderCntLine, getString(R.string.o2o_back_house));
            orderCntLine.setColor(getContext().getResources().getColor(R.color.o2o_behind));
            orderCntLine.setLineWidth(1.5f); // 线宽
            orderCntLine.setValueTextSize(9f);// 数字字号
            orderCntLine.setDrawCircles(false);
            orderCntDataSets.add(orderCntLine);
        }

        // Uses the same dateLabels instance as itemLineData, which is why updateChartData can
        // compute the label skip from one list for either mode.
        orderLineData = new LineData(dateLabels, orderCntDataSets);
        orderLineData.setValueFormatter(new IntegerValueFormatter());
    }

    /**
     * Runs inside initViews, before any data exists, and configures only the appearance that stays
     * fixed across reloads and mode switches.
     */
    private void setupChart() {
        lineChart = (LineChart) rootView.findViewById(R.id.chart);

        lineChart.setDrawGridBackground(false);
        // Touch, drag and scale are all off, so the chart is a static picture.
        lineChart.setTouchEnabled(false);
        lineChart.setDragEnabled(false);
        lineChart.setScaleEnabled(false);

        lineChart.setDescription("");

        // x轴
        XAxis xAxis = lineChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        // Labels are rotated 45 degrees so dense day labels fit under the axis.
        xAxis.setLabelRotationAngle(45);

        // y轴
        YAxis leftAxis = lineChart.getAxisLeft();
        // The left axis is pinned to start at zero, so small counts are not exaggerated by an
        // auto-fitted minimum.
        leftAxis.setStartAtZero(true);
        leftAxis.enableGridDashedLine(10f, 10f, 0f);
        // Only the left axis carries values; the right axis is hidden.
        lineChart.getAxisRight().setEnabled(false);

        // 线条和图例
        lineChart.getLegend().setForm(Legend.LegendForm.LINE); // 将图例的样式由默认的方块型改为直线型
    }

}
