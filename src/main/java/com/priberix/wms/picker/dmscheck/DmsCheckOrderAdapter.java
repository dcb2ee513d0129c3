/*
 * Keeps the list of orders waiting for review and turns each into one row of a ListView. Orders
 * come in through addData, addSingleData or setData; the add methods and update re-sort the list
 * by local status, and getView reads the sorted list by position. The reissueMode flag is fixed in
 * the constructor and changes what the fourth text field shows. getUnuploadCheckedData reads the
 * same list to pick out the orders already marked locally as exception or checked.
 */
package com.priberix.wms.picker.dmscheck;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.priberix.wms.picker.util.Logger2;
import com.priberix.wms.picker.util.StringUtil;
import com.priberix.wms.picker.util.SystemUtils;
import com.rta.wms.picker.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class DmsCheckOrderAdapter extends BaseAdapter {
    private Context context;
    /**
     * Fixed for the adapter's lifetime; when true, the goods-count field shows a person's name
     * instead of the SKU count.
     */
    private boolean reissueMode;//是否再发模式
    /**
     * Public and replaced outright by setData, so sorting, filtering and getView all work on
     * whichever list was last handed in.
     */
    public List<DmsReviewOrderInfo> data;
    public LayoutInflater inflater;

    public DmsCheckOrderAdapter(Context context, boolean reissueMode) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        data = new ArrayList<>();
        this.reissueMode = reissueMode;
    }

    /**
     * Appends the new orders, then sorts the whole list by local status, highest first, and
     * refreshes the view.
     */
    public void addData(List<DmsReviewOrderInfo> orderInfoList) {
        data.addAll(orderInfoList);
        // rhs minus lhs gives descending order, so statuses [0, 2, 1] become [2, 1, 0];
        // Collections.sort is stable, so orders with equal status keep their insertion order.
        Collections.sort(data, new Comparator<DmsReviewOrderInfo>() {
            @Override
            public int compare(DmsReviewOrderInfo lhs, DmsReviewOrderInfo rhs) {
                return rhs.getLocalOrderStatue() - lhs.getLocalOrderStatue();
            }
        });
        notifyDataSetChanged();
    }

    /**
     * Same as addData for one order: append, re-sort by status descending, refresh.
     */
    public void addSingleData(DmsReviewOrderInfo orderInfo) {
        data.add(orderInfo);
        Collections.sort(data, new Comparator<DmsReviewOrderInfo>() {
            @Override
            public int compare(DmsReviewOrderInfo lhs, DmsReviewOrderInfo rhs) {
                return rhs.getLocalOrderStatue() - lhs.getLocalOrderStatue();
            }
        });
        notifyDataSetChanged();
    }

    public void clearData() {
        data.clear();
        notifyDataSetChanged();
    }

    /**
     * Removes by index without calling notifyDataSetChanged, so the list on screen changes only on
     * the next refresh, for example from update().
     */
    public void deleteSingleData(int location) {
        data.remove(location);
    }

    @Override
    public int getCount() {
        // The null check covers setData having been given null.
        if (data != null) {
            return data.size();
        } else {
            return 0;
        }
    }

    @Override
    public DmsReviewOrderInfo getItem(int position) {
        // Returns null when the list is null or empty; otherwise position must be in range.
        if (StringUtil.listHaveValue(data)) {
            return data.get(position);
        } else {
            return null;
        }
    }

    public List<DmsReviewOrderInfo> getData() {
        return data;
    }

    // 本地状态 1（异常）或 2（已复核）的订单
    public List<DmsReviewOrderInfo> getUnuploadCheckedData() {
        // Builds a new list holding only orders with local status 1 (exception) or 2 (checked), in
        // the current sorted order; returns an empty list when there is no data.
        List<DmsReviewOrderInfo> dmsReviewOrderInfoList = new ArrayList<>();
        if (StringUtil.listHaveValue(data)) {
            for (int i = 0; i < data.size(); i++) {
                DmsReviewOrderInfo dmsReviewOrderInfo = data.get(i);
                if (dmsReviewOrderInfo.getLocalOrderStatue() == 2 ||
                        dmsReviewOrderInfo.getLocalOrderStatue() == 1) {
                    dmsReviewOrderInfoList.add(dmsReviewOrderInfo);
                }
            }
        }
        return dmsReviewOrderInfoList;
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it refers to a different order once the list is
        // re-sorted.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A recycled row already carries its ViewHolder as its tag, so findViewById runs only when
        // a row is first inflated.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.dms_check_order_item_layout, null);
            viewHolder.orderNumView = (TextView) convertView.findViewById(R.id.order_num);
            viewHolder.checkTimeView = (TextView) convertView.findViewById(R.id.check_time);//复合时间
            viewHolder.confluenceCodeView = (TextView) convertView.findViewById(R.id.confluence_code);

            viewHolder.goodsCountView = (TextView) convertView.findViewById(R.id.goods_count);//商品数量
            viewHolder.exceptionImage = (ImageView) convertView.findViewById(R.id.img_exception);//异常图片
            viewHolder.frozenImage = (ImageView) convertView.findViewById(R.id.img_frozen);

            viewHolder.rootLayout = (RelativeLayout) convertView.findViewById(R.id.root_layout);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        DmsReviewOrderInfo dmsReviewOrderInfo = getItem(position);
        viewHolder.orderNumView.setText(context.getString(R.string.order_num_param,
                dmsReviewOrderInfo.getTaskId()));
        // With no check time the label is still filled, with an empty argument, so a recycled row
        // never keeps the previous order's time.
        Date date = dmsReviewOrderInfo.getCheckTime();
        if (date != null) {
            Logger2.debug("jdoe", "checkTime =" + SystemUtils.getCurrentTime(dmsReviewOrderInfo.getCheckTime()));
            viewHolder.checkTimeView.setText(context.getString(R.string.dms_check_time,
                    SystemUtils.getCurrentTime(dmsReviewOrderInfo.getCheckTime())));
        } else {
            viewHolder.checkTimeView.setText(context.getString(R.string.dms_check_time,
                    ""));
        }
        viewHolder.confluenceCodeView.setText(context.getString(R.string.dms_confluence_code,
                dmsReviewOrderInfo.getConfluenceCode()));
        // Outside reissue mode the field shows the SKU count, or an empty argument when it is
        // null.
        if (!reissueMode) {
            if (dmsReviewOrderInfo.getSkuNum() != null) {
                viewHolder.goodsCountView.setText(context.getString(R.string.dms_goods_count,
                        String.valueOf(dmsReviewOrderInfo.getSkuNum())));
            } else {
                viewHolder.goodsCountView.setText(context.getString(R.string.dms_goods_count, ""));
            }
        } else {
            // In reissue mode an order with status 1 shows its exception handler; any other status
            // shows the delivery person; a blank name becomes "".
            viewHolder.goodsCountView.setText(context.getString(R.string.dms_eissue_person,
                    dmsReviewOrderInfo.getLocalOrderStatue() == 1
                            ? (StringUtil.isEmpty(dmsReviewOrderInfo.getExceptionPerson()) ? "" : dmsReviewOrderInfo
                            .getExceptionPerson())
                            : (StringUtil.isEmpty(dmsReviewOrderInfo.getDeliveryName()) ? "" : dmsReviewOrderInfo
                            .getDeliveryName())));
        }

        // The exception icon follows the character at index 1 of the order's review flag, and the
        // frozen icon shows when any ware has storage type 2 or 3.
        viewHolder.exceptionImage.setVisibility(dmsReviewOrderInfo.isBlack(1) ? View.VISIBLE : View.GONE);
        viewHolder.frozenImage.setVisibility(dmsReviewOrderInfo.hasFreeze() ? View.VISIBLE : View.GONE);

        // Background by local status: 1 is exception, 2 is checked, and anything else, including
        // the default 0, is normal.
        if (dmsReviewOrderInfo.getLocalOrderStatue() == 1) {
            viewHolder.rootLayout.setBackgroundColor(context.getResources().getColor(R.color.dms_exception));
        } else if (dmsReviewOrderInfo.getLocalOrderStatue() == 2) {
            viewHolder.rootLayout.setBackgroundColor(context.getResources().getColor(R.color.dms_checked));
        } else {
            viewHolder.rootLayout.setBackgroundColor(context.getResources().getColor(R.color.dms_normal));
        }
        return convertView;
    }

    /**
     * Keeps the given list itself and does not sort it; status order is restored only by a later
     * add or update call.
     */
    public void setData(List<DmsReviewOrderInfo> data) {
        this.data = data;
        this.notifyDataSetChanged();
    }

    /**
     * Re-sorts in place by status descending; call it after changing the status of orders already
     * in the list.
     */
    public void update() {
        Collections.sort(data, new Comparator<DmsReviewOrderInfo>() {

            @Override
            public int compare(DmsReviewOrderInfo lhs, DmsReviewOrderInfo rhs) {
                return rhs.getLocalOrderStatue() - lhs.getLocalOrderStatue();
            }
        });
        notifyDataSetChanged();
    }

    /**
     * Caches a row's child views on the row's tag so that a recycled row can be filled again
     * without new lookups.
     */
    static class ViewHolder {
        RelativeLayout rootLayout;
        TextView orderNumView;//任务id
        TextView confluenceCodeView;//波次
        TextView checkTimeView;//复合时间
        TextView goodsCountView;//商品数量
        ImageView exceptionImage;//异常图片
        ImageView frozenImage;//冻品图片
    }
}
