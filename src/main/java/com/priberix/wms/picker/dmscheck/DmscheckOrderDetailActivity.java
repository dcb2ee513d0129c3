/*
 * Shows one order's detail: counts, task id, wave code and the list of its wares. onCreate takes
 * the order from the "detailInfo" intent extra before calling super.onCreate, and initViews looks
 * up the views and then calls bindOrderDetail, which fills them from that order. The
 * pull-to-refresh and load-more callbacks only switch their indicators off, and both back controls
 * finish the screen.
 */
package com.priberix.wms.picker.dmscheck;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.priberix.wms.picker.base.BaseActivity;
import com.priberix.wms.picker.config.ConfigManager;
import com.priberix.wms.picker.util.SystemUtils;
import com.priberix.wms.picker.view.CommonTitleBar;
import com.priberix.wms.picker.view.RefreshLayout;
import com.rta.wms.picker.R;
import com.twotoasters.jazzylistview.JazzyListView;

import java.util.List;

public class DmscheckOrderDetailActivity extends BaseActivity implements View.OnClickListener,
        SwipeRefreshLayout.OnRefreshListener, RefreshLayout.OnLoadListener {

    private TextView confluenceCodeView;//波次
    private JazzyListView orderDetailList;
    private List<DmsWareInfo> wares;//商品信息
    private WareDetailAdapter adapter;
    private ImageView exceptionImage;//异常图片
    private CommonTitleBar titleBar;
    private RefreshLayout refreshLayout;
    private TextView orderCountDesView;//商品总数
    private TextView orderNumView;//订单号
    private RelativeLayout bottomLayout;
    private TextView speciesCountView;//商品种类个数标题
    private DmsReviewOrderInfo orderInfo;

    /**
     * Does nothing without an order; the SKU count text is set only when skuNum is non-null.
     */
    private void bindOrderDetail() {
        if (orderInfo != null) {
            if (orderInfo.getSkuNum() != null) {
                speciesCountView.setText(getString(R.string.dms_speices_count,
                        String.valueOf(orderInfo.getSkuNum())));
            }
            orderCountDesView.setText(String.valueOf(orderInfo.getWareTotal()));
            orderNumView.setText(getString(R.string.order_num_param, String.valueOf(orderInfo.getTaskId())));
            confluenceCodeView.setText(getString(R.string.dms_confluence_code,
                    String.valueOf(orderInfo.getConfluenceCode())));

            // The adapter is attached only when the order has at least one ware, so an order with
            // no wares shows an empty list.
            adapter = new WareDetailAdapter(this);
            if (wares != null && wares.size() > 0) {
                // The ware list is marked when the review flag has '1' at index 0, 1 or 2, for
                // example "100".
                adapter.setIsBlack(orderInfo.isBlack(1) || orderInfo.isBlack(0) ||
                        orderInfo.isBlack(2));
                adapter.setDatas(wares);
                orderDetailList.setAdapter(adapter);
            }
            // The header exception icon follows index 1 only, as in the order list.
            exceptionImage.setVisibility(orderInfo.isBlack(1) ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dmscheckout_order_detail_layout;
    }

    @Override
    protected void setListeners() {
        titleBar.setOnClickListener(this);
        bottomLayout.setOnClickListener(this);
        refreshLayout.setOnLoadListener(this);
        refreshLayout.setOnRefreshListener(this);

    }

    @Override
    protected void initViews() {
        // Both indicators start off, since this screen loads nothing further.
        refreshLayout = (RefreshLayout) SystemUtils.find(this, R.id.refresh_layout);
        refreshLayout.setRefreshing(false);
        refreshLayout.setLoading(false);

        orderDetailList = (JazzyListView) SystemUtils.find(this, R.id.dms_order_detail_list);

        bottomLayout = (RelativeLayout) SystemUtils.find(this, R.id.relBottomBack);
        titleBar = (CommonTitleBar) SystemUtils.find(this, R.id.title_bar_view);
        titleBar.setRightMenu1Name(ConfigManager.getStockConfig().getSelectStore().getErpStoreName());

        speciesCountView = (TextView) SystemUtils.find(this, R.id.tv_species_count);
        orderNumView = (TextView) SystemUtils.find(this, R.id.tv_order_num);
        confluenceCodeView = (TextView) SystemUtils.find(this, R.id.tv_confluence_code);
        TextView orderCountView = (TextView) SystemUtils.find(this, R.id.tv_order_count);
        exceptionImage = (ImageView) SystemUtils.find(this, R.id.img_exception);

        orderCountDesView = (TextView) SystemUtils.find(this, R.id.tv_order_count_des);
        // Runs after all view lookups, since bindOrderDetail writes into them.
        bindOrderDetail();
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Both the title back button and the bottom back bar close the screen.
            case R.id.left_title_back:
            case R.id.relBottomBack://返回
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order and its wares are read before super.onCreate, so they are set before the view
        // setup that reads them; getExtras must not be null.
        orderInfo = (DmsReviewOrderInfo) getIntent().getExtras().get("detailInfo");
        if (orderInfo != null) {
            wares = orderInfo.getWares();
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onLoad() {
        // Stops the load indicator at once; there is no further page to fetch.
        refreshLayout.setLoading(false);
    }

    @Override
    public void onRefresh() {
        // Stops the refresh indicator at once; no data is fetched again.
        refreshLayout.setRefreshing(false);
    }

}
