/*
 * Binds a list of DmsWareInfo items to list rows, each showing an image, a frozen-storage marker,
 * a name, an item number and a count. Callers pass the list in through setDatas, which triggers a
 * redraw. getView then inflates or recycles a row, caches its child views in a ViewHolder, and
 * fills them from the item at that position. Row taps go to an optional ItemClickListener along
 * with the row's position.
 */
package com.priberix.wms.picker.dmscheck;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.priberix.wms.picker.util.StringUtil;
import com.priberix.wms.picker.util.ImageLoader;
import com.rta.wms.picker.R;

import java.util.List;

public class WareDetailAdapter extends BaseAdapter {

    private Context context;
    /**
     * When true, names are drawn in red. setIsBlack does not redraw, so a change applies the next
     * time rows are bound.
     */
    private boolean isBlack;
    /**
     * Stays null until setDatas is called, so setDatas must come before the adapter is asked for
     * its count.
     */
    public List<DmsWareInfo> datas;
    private ItemClickListener itemClickListener;
    public LayoutInflater inflater;

    public WareDetailAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public DmsWareInfo getItem(int i) {
        return datas.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is just the position, so an item's id changes when the list changes.
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder ;
        // A recycled row already carries its ViewHolder as its tag, so the child lookups run only
        // once per inflated row.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.dms_check_order_detail_item_layout, null);
            holder = new ViewHolder();
            holder.imgFrozen = convertView.findViewById(R.id.img_frozen);
            holder.imgProduct = convertView.findViewById(R.id.imgIcon);
            holder.tvName = convertView.findViewById(R.id.tvName);
            holder.tvCode = convertView.findViewById(R.id.tvCode);
            holder.tvCount = convertView.findViewById(R.id.tvCount);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        DmsWareInfo wareInfo = getItem(position);

        String pic = wareInfo.getWareImgUrl();
        ImageLoader.load(holder.imgProduct, pic, R.drawable.product_default_small);
        // Only storage type values 2 and 3 show the frozen marker. Null or any other value hides
        // it, which also clears a marker left on a recycled row.
        if (wareInfo.getStorageType() != null) {
            int storageType = wareInfo.getStorageType();
            holder.imgFrozen.setVisibility(storageType == 2 || storageType == 3 ? View.VISIBLE : View.GONE);
        } else {
            holder.imgFrozen.setVisibility(View.GONE);
        }

        String tvName = wareInfo.getWareName();
        if (!StringUtil.isEmpty(tvName)) {
            holder.tvName.setText(tvName);
            if (isBlack) {
                holder.tvName.setTextColor(context.getResources().getColor(R.color.red));
            }
        } else {
            // Empty names are cleared explicitly so a recycled row does not keep the previous
            // item's text.
            holder.tvName.setText("");
        }

        String code = wareInfo.getItemNum();
        if (!StringUtil.isEmpty(code)) {
            // For a code shorter than four characters, such as "AB", the span starts at 0 and
            // colors the whole string. For "A12345" it covers indices 2 to 6, which is "2345".
            SpannableString spannableString = new SpannableString(code);
            // Highlight the last four characters of the item number
            spannableString.setSpan(
                    new ForegroundColorSpan(context.getResources().getColor(R.color.common_red)),
                    code.length() >= 4 ? code.length() - 4 : 0, code.length(),
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            holder.tvCode.setText(spannableString);
        } else {
            holder.tvCode.setText("");
        }

        int num = wareInfo.getWareNum();
        // A count of zero clears tvCount.
        if (num != 0) {
            String string = context.getString(R.string.math_multiply_param, num);
            SpannableString spannableString = new SpannableString(string);
            // Every character after the first in the formatted count is colored; the first keeps
            // the default color.
            spannableString.setSpan(
                    new ForegroundColorSpan(context.getResources().getColor(R.color.common_red)),
                    1, string.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            holder.tvCount.setText(spannableString);
            holder.tvCount.getPaint().setFakeBoldText(true);
        } else {
            holder.tvCount.setText("");
        }
        // A new listener is set on every bind so a recycled row reports its current position. The
        // null check runs at click time, so setItemClickListener can be called after the list is
        // shown.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.itemClick(v, position);
                }
            }
        });
        return convertView;
    }

    public interface ItemClickListener {
        void itemClick(View view, int position);
    }

    static class ViewHolder {
        ImageView imgProduct;
        ImageView imgFrozen;
        TextView tvName;
        TextView tvCode;
        TextView tvCount;
    }

    public void setDatas(List<DmsWareInfo> list) {
        datas = list;
        notifyDataSetChanged();
    }

    public void setIsBlack(boolean isBlack) {
        this.isBlack = isBlack;
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
