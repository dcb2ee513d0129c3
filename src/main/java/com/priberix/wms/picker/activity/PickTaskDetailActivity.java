/*
 * Shows the detail of one pick task, whose id arrives as the long extra "COMMON_ORDER_ID".
 * startLoad wraps the scroll view in a LoadStatusView and calls loadOrderDetail. That method asks
 * the proxy endpoint for the task with a one-element id list and falls back to the local database
 * when the request fails or returns nothing. bindTask then fills the barcode, tags, contact,
 * invoice, remarks and product list. The pickTask field holds the task last shown, and click
 * handlers later read it, so it must be set before the remarks expander or the phone view are
 * used. Tapping the status line reloads the order.
 */
package com.priberix.wms.picker.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.priberix.wms.picker.api.ApiClient;
import com.priberix.wms.picker.base.BaseActivity;
import com.priberix.wms.picker.common.OrderViewKt;
import com.priberix.wms.picker.config.ConfigManager;
import com.priberix.wms.picker.dao.DaoProvider;
import com.priberix.wms.picker.layout.LoadStatusView;
import com.priberix.wms.picker.model.PickTask;
import com.priberix.wms.picker.model.Ware;
import com.priberix.wms.picker.network.ResultCallback;
import com.priberix.wms.picker.network.params.AppProxyParamWrapper;
import com.priberix.wms.picker.network.params.QueryOrderParams;
import com.priberix.wms.picker.util.DevModeUtil;
import com.priberix.wms.picker.util.DialogUtil;
import com.priberix.wms.picker.util.ImageLoader;
import com.priberix.wms.picker.util.StringUtil;
import com.priberix.wms.picker.util.SystemUtils;
import com.priberix.wms.picker.view.CommonTitleBar;
import com.priberix.wms.picker.view.HiddenNumView;
import com.priberix.wms.picker.view.PickTaskHoriListLayout;
import com.rta.wms.picker.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 订单详情界面
 */
public class PickTaskDetailActivity extends BaseActivity {
    private ImageView barcodeImage;
    private TextView barcodeText;
    private PickTaskHoriListLayout productListLayout;
    private HiddenNumView namePhoneView;
    private ImageView deliverTypeImage;
    private ImageView saleTypeImage;
    private CommonTitleBar titleBar;
    private TextView shopNameText;
    private TextView invoiceText;
    private ImageView preSaleImage;
    private ImageView remarksExpanderImage;
    private TextView remarksContent;
    private View remarksLayout;
    /**
     * Only ever replaced by a non-null task, so a later load that returns nothing keeps showing
     * the task from an earlier load.
     */
    private PickTask pickTask;
    /**
     * Stays 0 when the intent lacks the extra, because getLongExtra returns the given default.
     */
    private long orderId;
    private TextView orderStatusText;//订单状态
    private TextView orderStatusDescText;
    private TextView orderCancelText;//订单取消标记
    private LoadStatusView loadingHelper;
    private ScrollView scrollView;
    private TextView originExtDescText;
    private LinearLayout groupMemberLayout;
    private TextView groupMemberNameText;
    private TextView groupMemberPhoneText;

    @Override
    protected int getLayoutId() {
        return R.layout.pick_task_detail_layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initStatusBar(1, R.id.lin_order_detail);
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        currentIntent = intent;
        if (intent != null) {
            orderId = intent.getLongExtra("COMMON_ORDER_ID", 0);
        }

    }

    @Override
    protected void bindListeners() {
        titleBar.setOnClickListener(this);
        remarksExpanderImage.setOnClickListener(this);
        orderStatusText.setOnClickListener(this);
        // When the task carries a lack tip, the phone action is held behind a notice dialog: only
        // the right button calls resumePhoneClick, and the left button does nothing. Without a
        // tip, resumePhoneClick runs at once.
        namePhoneView.setPhoneClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pickTask != null && !TextUtils.isEmpty(pickTask.getLackTipStr())) {
                    String msg = getString(R.string.order_lack_dialog_msg_param, pickTask.getLackTipStr());
                    DialogUtil.showCommonNoticeDialog(PickTaskDetailActivity.this, msg, R.string.order_lack_dialog_cancel,
                            R.string.order_lack_dialog_positive, new DialogUtil.ClickCallback() {
                                @Override
                                public void onClickRight() {
                                    namePhoneView.resumePhoneClick();
                                }

                                @Override
                                public void onClickLeft() {

                                }
                            });

                } else {
                    namePhoneView.resumePhoneClick();

                }
            }
        });

    }

    @Override
    protected void initViews() {
        scrollView = (ScrollView) this.findViewById(R.id.scrollview);
        titleBar = (CommonTitleBar) findViewById(R.id.title_bar_view);
        barcodeImage = (ImageView) findViewById(R.id.barcode_info_img);
        barcodeText = (TextView) findViewById(R.id.barcode_txt);
        productListLayout = (PickTaskHoriListLayout) findViewById(R.id.pro_list_layout);
        namePhoneView = (HiddenNumView) findViewById(R.id.name_phone_txt);
        saleTypeImage = (ImageView) findViewById(R.id.order_sale_type_img);
        deliverTypeImage = (ImageView) findViewById(R.id.order_deliver_type_img);
        shopNameText = (TextView) findViewById(R.id.shop_name_txt);
        invoiceText = (TextView) findViewById(R.id.invoice_value_txt);
        remarksExpanderImage = (ImageView) findViewById(R.id.remarks_expander_img);
        remarksLayout = findViewById(R.id.remarks_layout);
        remarksContent = (TextView) findViewById(R.id.remarks_content);
        ImageView imgRemarksVip = (ImageView) findViewById(R.id.order_remarks_vip);
        TextView tvOrderVipName = (TextView) findViewById(R.id.order_vip_name);
        preSaleImage = (ImageView) findViewById(R.id.pre_sale_imageview);
        originExtDescText = (TextView) findViewById(R.id.order_origin_ext_desc);
        orderStatusText = (TextView) findViewById(R.id.order_status_txt);
        orderStatusDescText = (TextView) findViewById(R.id.tv_order_status_desc);
        orderCancelText = (TextView) findViewById(R.id.order_cancel_txt);
        LinearLayout llScrollRoot = (LinearLayout) findViewById(R.id.scroll_root_layout);
        groupMemberLayout = (LinearLayout) findViewById(R.id.group_member_info);
        groupMemberNameText = (TextView) findViewById(R.id.group_member_name);
        groupMemberPhoneText = (TextView) findViewById(R.id.group_member_phone_num);
    }

    @Override
    protected void startLoad() {
        // Must exist before loadOrderDetail runs, because that method calls showLoading on it
        // right away.
        loadingHelper = new LoadStatusView(scrollView);
        loadOrderDetail(orderId);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.left_title_back:
                finish();
                break;
            case R.id.order_status_txt:
                // A manual reload shows the green loading text first, then repeats the full load.
                reloadOrder();
                break;
            case R.id.remarks_expander_img:
                // showRemarks sets the tag to 1 when it truncates, and the expander is only
                // visible in that case. For example, 20-character remarks start collapsed with tag
                // 1; a tap rotates the arrow to 180, shows all 20 characters and sets tag 2; a
                // second tap re-truncates through showRemarks, which sets tag 1 again, and rotates
                // back to 0.
                int tag = (int) remarksContent.getTag();
                if (tag == 1) {
                    remarksExpanderImage.animate().setDuration(500).rotation(180)
                            .setInterpolator(new DecelerateInterpolator()).start();
                    remarksContent.setText(pickTask.getRemarks());
                    remarksContent.setTag(2);
                } else {
                    showRemarks(pickTask.getRemarks());
                    remarksExpanderImage.animate().setDuration(500).rotation(0)
                            .setInterpolator(new DecelerateInterpolator()).start();
                }
                break;
            case R.id.group_member_phone_num:
                // This listener is attached only in showGroupMember, so the call dials whatever
                // number was last written there.
                SystemUtils.CallPhone(this, groupMemberPhoneText.getText().toString());
                break;
            default:
                break;
        }

    }

    /**
     * 获取订单详情
     *
     * @param orderId
     */
    private void loadOrderDetail(final long orderId) {
        loadingHelper.showLoading(getString(R.string.pick_up_get_order_detail));
        List<Long> taskIds = new ArrayList<>();
        taskIds.add(orderId);
        // The endpoint takes a list of ids, so the single order id is wrapped in a one-element
        // list.
        ApiClient.appProxyRequest(this, "priberix-fulfillment-pick-api-PickOrderDubbo-getPickOrderByOrderIds",
                AppProxyParamWrapper.train(new QueryOrderParams(taskIds)), new ResultCallback<List<PickTask>>() {
                    @Override
                    public void onResultError(String msg, int code) {
                        // On failure a locally stored copy is shown if one exists; otherwise an
                        // error view offers a retry that reruns the whole load.
                        PickTask task = loadTaskFromDb(PickTaskDetailActivity.this.orderId);
                        if (task != null) {
                            pickTask = task;
                            loadingHelper.restore();
                            bindTask(task);
                        } else {
                            // Falls back to a generic error string when the server gives no
                            // message.
                            if (StringUtil.isEmpty(msg)) {
                                msg = getString(R.string.pick_up_get_error);
                            }
                            loadingHelper.showError(msg, new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    loadOrderDetail(PickTaskDetailActivity.this.orderId);
                                }
                            });
                        }
                        // Runs in both branches, so the status line reads as failed even when the
                        // local copy is displayed.
                        showOrderStatus(null);
                    }

                    @Override
                    public void onResult(List<PickTask> pickTasks) {
                        PickTask task = null;
                        // Only the first task in the response is used.
                        if (StringUtil.listHaveValue(pickTasks)) {
                            task = pickTasks.get(0);
                            if (task != null) {
                                pickTask = task;
                            }
                        }
                        // Passes the response task, which may be null, so an empty response shows
                        // the failure status even if an older pickTask is still displayed.
                        showOrderStatus(task);
                        // The database is consulted only when no task has been loaded at all, so a
                        // previously shown task is kept in preference to the stored copy.
                        if (pickTask == null) {
                            pickTask = loadTaskFromDb(PickTaskDetailActivity.this.orderId);
                        }
                        if (pickTask != null) {
                            loadingHelper.restore();
                            bindTask(pickTask);
                        } else {
                            // Reached only when neither the server nor the database has the task.
                            loadingHelper.showEmpty(PickTaskDetailActivity.this.getString(R.string.pick_up_get_order_empty));
                        }
                    }
                });
    }

    /**
     * 设置订单的销售类型图标
     *
     * @param iv:显示的控件
     * @param type
     */
    private void setSaleTypeImage(ImageView iv, int type) {
        // Types 1 to 5 each get a badge; any other value hides the view.
        switch (type) {
            case 1:
                iv.setImageResource(R.drawable.sale_type_pu);
                iv.setVisibility(View.VISIBLE);
                break;
            case 2:
                iv.setImageResource(R.drawable.sale_type_yu);
                iv.setVisibility(View.VISIBLE);
                break;
            case 3:
                iv.setImageResource(R.drawable.sale_type_qiang);
                iv.setVisibility(View.VISIBLE);
                break;
            case 4:
                iv.setImageResource(R.drawable.sale_type_mei);
                iv.setVisibility(View.VISIBLE);
                break;
            case 5:
                iv.setImageResource(R.drawable.sale_type_pin);
                iv.setVisibility(View.VISIBLE);
                break;
            default:
                iv.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * 订单状态
     */
    private void showOrderStatus(PickTask task) {
        if (task != null) {
            orderStatusDescText.setText(task.getOrderStatusDesc());
            String confluenceCode = task.getConfluenceCode();
            if (!TextUtils.isEmpty(confluenceCode)) {
                StringBuilder sb = new StringBuilder();
                String title = "";
                // Reads the pickTask field rather than the parameter; from onResult both refer to
                // the same non-null task at this point. Shipment type 1 prefixes the item-code
                // title, type 2 the location-code title, and any other type adds no prefix.
                if (pickTask.getShipmentType() == 1) {
                    title = getString(R.string.pick_item_code);
                } else if (pickTask.getShipmentType() == 2) {
                    title = getString(R.string.pick_Location_code);
                }
                sb.append(title).append(confluenceCode);
                orderStatusText.setTextColor(context.getResources().getColor(R.color.text_black));
                orderStatusText.setText(sb.toString());
                orderStatusText.setVisibility(View.VISIBLE);
            } else {
                orderStatusText.setVisibility(View.GONE);
            }

        } else {
            // A null task means the status could not be fetched, so the line turns red with the
            // failure text.
            orderStatusText.setTextColor(context.getResources().getColor(R.color.common_red));
            orderStatusText.setText(context.getResources().getString(R.string.tv_order_status_getfailed));
            orderStatusText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 显示remarks
     *
     * @param remarks
     */
    private void showRemarks(String remarks) {
        if (!TextUtils.isEmpty(remarks)) {
            remarksLayout.setVisibility(View.VISIBLE);
            // Remarks longer than 15 characters are cut: 20 characters show the first 15 plus
            // "..." with the expander visible and the tag set to 1. Ten characters are shown in
            // full, and the expander becomes INVISIBLE, so it still takes up its space.
            int totalNum = 15;
            String showCurrentText = remarks.substring(0, remarks.length() > totalNum ? totalNum : remarks.length());
            if (remarks.length() > totalNum) {
                showCurrentText = showCurrentText + "...";
                remarksExpanderImage.setVisibility(View.VISIBLE);
                remarksContent.setTag(1);
            } else {
                remarksExpanderImage.setVisibility(View.INVISIBLE);
            }
            remarksContent.setText(showCurrentText);
        } else {
            remarksLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 显示团长信息
     */
    private void showGroupMember() {
        // Applies only to production type 26 with consignee properties present. The contact is
        // shown only when both name and phone are non-empty; if either is empty, the layout keeps
        // whatever visibility it already had.
        if (pickTask.getProductionType() == 26 && pickTask.getExtendFields().orderConsigneeProperties != null) {
            if(!StringUtil.isEmpty(pickTask.getExtendFields().orderConsigneeProperties.groupMemName) && !StringUtil.isEmpty(pickTask.getExtendFields().orderConsigneeProperties.groupMemPhone)){
                groupMemberLayout.setVisibility(View.VISIBLE);
                groupMemberNameText.setText(pickTask.getExtendFields().orderConsigneeProperties.groupMemName);
                groupMemberPhoneText.setText(pickTask.getExtendFields().orderConsigneeProperties.groupMemPhone);
                // setFlags replaces all paint flags with underline only, which is why
                // anti-aliasing is switched back on in the next line.
                groupMemberPhoneText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                groupMemberPhoneText.getPaint().setAntiAlias(true);//抗锯齿
                groupMemberPhoneText.setTextColor(getResources().getColor(R.color.common_deep_blue));
                // Clicks arrive in onClick under the group_member_phone_num case.
                groupMemberPhoneText.setOnClickListener(this);
            }
        } else {
            groupMemberLayout.setVisibility(View.GONE);
        }
    }


    /**
     * Launches this screen for an order id, using the same extra key that initData reads.
     */
    public static void actionToOrderDetailAct(Context context, long orderId) {
        Intent intent = new Intent(context, PickTaskDetailActivity.class);
        intent.putExtra("COMMON_ORDER_ID", orderId);
        context.startActivity(intent);
    }

    /**
     * 刷新订单
     */
    private void reloadOrder() {
        // Guards against a reload before the views have been looked up.
        if (null != orderStatusText) {
            orderStatusText.setTextColor(context.getResources().getColor(R.color.green));
            orderStatusText.setText(context.getString(R.string.tv_order_status_loading));
            loadOrderDetail(orderId);
        }
    }

    private void bindTask(final PickTask curTask) {
        // The barcode spans the screen width minus 20 dp and is 60 dp tall; for example, a 1080 px
        // screen at density 3 gives 1020 × 180 px.
        int width = getResources().getDisplayMetrics().widthPixels - SystemUtils.dp2px(this, 20);
        int height = SystemUtils.dp2px(this, 60);

        ImageLoader.loadOneCode(barcodeImage, String.valueOf(curTask.getTaskId()), width, height);
        barcodeText.setText(getString(R.string.order_num_param, StringUtil.insertSpace(curTask.getTaskId() + "", 4)));
        // The long-press handler is built from the orderId field, not from the bound task's id.
        barcodeText.setOnLongClickListener(new DevModeUtil.OrderInfoLongClickListener(orderId));

        OrderViewKt.setDistributionTypeTag(deliverTypeImage, curTask.getShipmentType());
        setSaleTypeImage(saleTypeImage, curTask.getSaleType());
        namePhoneView.setData(curTask, HiddenNumView.ShowType.ShowAll);
        showGroupMember();
        shopNameText.setText(curTask.getStoreName());
        String originExtDesc = curTask.getOrderOriginExtDesc();
        if (!TextUtils.isEmpty(originExtDesc)) {
            originExtDescText.setVisibility(View.VISIBLE);
            originExtDescText.setText(curTask.getOrderOriginExtDesc());
        } else {
            originExtDescText.setVisibility(View.GONE);
            originExtDescText.setText("");
        }
        // Only a flag of 0 means no invoice; any other value is shown as having one.
        if (curTask.getInvoiceFlag() == 0) {
            invoiceText.setText(R.string.order_detail_invoice_off);
        } else {
            invoiceText.setText(R.string.order_detail_invoice_on);
        }
        // The production-type badge is set only when the choose type is 2; otherwise the image
        // keeps whatever it already shows. Unlisted types fall back to the blue sale badge.
        if (ConfigManager.getChooseConfig().getChooseType() == 2) {
            int productType = curTask.getProductionType();
            switch (productType) {
                case 10:
                case 13:
                case 14:
                    preSaleImage.setImageResource(R.drawable.sale_blue);
                    break;
                case 11:
                case 15:
                    preSaleImage.setImageResource(R.drawable.pre_sale_red);
                    break;
                case 12:
                    preSaleImage.setImageResource(R.drawable.back_warehouse);
                    break;
                case 16:
                    preSaleImage.setImageResource(R.drawable.icon_ele);
                    break;
                case 21:
                case 22:
                case 23:
                    preSaleImage.setImageResource(R.drawable.pre_sale_warehouse);
                    break;
                case 26:
                    preSaleImage.setImageResource(R.drawable.community_group);
                    break;
                case 50:
                    preSaleImage.setImageResource(R.drawable.bento);
                    break;
                case 24:
                    preSaleImage.setImageResource(R.drawable.ls_icon);
                    break;
                default:
                    preSaleImage.setImageResource(R.drawable.sale_blue);
                    break;
            }
        }
        String lackTip = curTask.getLackTipStr();
        if (!StringUtil.isEmpty(lackTip)) {
            // The cancel line is shown with the lack tip when one exists and hidden otherwise, so
            // rebinding a task without a tip clears it.
            if (View.GONE == orderCancelText.getVisibility()) {
                orderCancelText.setVisibility(View.VISIBLE);
            }
            orderCancelText.setText(getString(R.string.tv_order_cancel_type, lackTip));
        } else {
            if (orderCancelText.getVisibility() == View.VISIBLE) {
                orderCancelText.setVisibility(View.GONE);
            }
        }

        showRemarks(curTask.getRemarks());

        // 商品数据
        List<Ware> wares = curTask.getWares();
        if (wares != null) {
            // Sorts the task's own list in place by ascending sortSerialNum before handing it to
            // the product list.
            Collections.sort(wares, new Comparator<Ware>() {
                @Override
                public int compare(Ware o1, Ware o2) {
                    return o1.getSortSerialNum() - o2.getSortSerialNum();
                }
            });
            productListLayout.addOrderDetialView(wares);
        }
    }


    /**
     * Returns null when no task row exists. The ware list is attached only to a found task.
     */
    private PickTask loadTaskFromDb(long orderId) {
        PickTask curTask = DaoProvider.getPickTaskDao().findPickTaskById(orderId);
        List<Ware> wares = DaoProvider.getWareDao().listWareUnZeroByTask(orderId);
        if (curTask != null) {
            curTask.setWares(wares);
        }
        return curTask;
    }


}
