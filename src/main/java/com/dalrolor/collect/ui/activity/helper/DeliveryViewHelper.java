/*
 * Static helpers that bind delivery task data to views: one makes a view open the phone dialer,
 * another fills the ware list from a task's wares, and the number/call setup methods both delegate
 * to doNumCall with different count flags and no callback.
 */
package com.dalrolor.collect.ui.activity.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalrolor.collect.R;
import com.dalrolor.collect.response.DeliveryTaskInfo;
import com.dalrolor.collect.response.Ware;
import com.dalrolor.collect.ui.activity.BaseActivity;

import java.util.List;

/**
 * 配送辅助方法
 */

public class DeliveryViewHelper {

    /**
     * Attaches the click listener only when phone is non-empty; ACTION_DIAL opens the dialer with
     * the number filled in but does not place the call.
     */
    public static void callPhone(View view, final String phone, final Context context) {
        if (!TextUtils.isEmpty(phone)) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse("tel:" + phone));
                    context.startActivity(intent);
                }
            });
        }
    }

    public static void fillWareList(Activity activity, DeliveryTaskInfo taskInfo) {
        LinearLayout wareList = (LinearLayout) activity.findViewById(R.id.ll_ware_list);
        // Clears earlier rows so repeated calls do not stack items.
        wareList.removeAllViews();
        List<Ware> wares = taskInfo.getWares();
        if (wares != null && wares.size() > 0) {
            int index = 0;
            for (Ware ware : wares) {
                // Wares with a count of zero or less get no row; index counts only rows added.
                if (ware.getWareNum() > 0) {
                    index++;
                    LinearLayout wareItem = (LinearLayout) LayoutInflater.from(activity.getApplicationContext())
                            .inflate(R.layout.assignment_ware_item, null);

                    TextView wareName = (TextView) wareItem
                            .findViewById(R.id.tv_ware_name);
                    TextView wareNum = (TextView) wareItem
                            .findViewById(R.id.tv_ware_num);
                    // The cool flag is appended only when the ware needs cooling; otherwise the
                    // text ends after the name and its trailing space.
                    String coolFlag = "";
                    if (ware.needCool()) {
                        coolFlag = ware.getCoolFlag();
                    }
                    String wareNameText = ware.getWareName() + " ";
                    SpannableString builder = new SpannableString(wareNameText + coolFlag);
                    // All three spans run from the end of the name plus space to the end of the
                    // text, so they style only the flag; e.g. name "Milk" with flag "C" gives
                    // "Milk C" and spans over [5, 6), and with no flag the range covers nothing.
                    builder.setSpan(new AbsoluteSizeSpan(
                                    (int) (activity.getResources().getDimension(R.dimen.small))),
                            wareNameText.length(),
                            builder.length(),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ForegroundColorSpan foregroundColorSpan =
                            new ForegroundColorSpan(Color.parseColor("#F7F7F7"));
                    builder.setSpan(foregroundColorSpan, wareNameText.length(),
                            builder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    BackgroundColorSpan backgroundColorSpan = new BackgroundColorSpan(
                            Color.parseColor("#fcab53"));
                    builder.setSpan(backgroundColorSpan, wareNameText.length(),
                            builder.length(),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    wareName.setText(builder);
                    wareNum.setText("x" + ware.getWareNum());
                    wareList.addView(wareItem);
                }

            }
            // The list, its divider view and label are only made visible here, when at least one
            // row was added; nothing here hides them when no row is added.
            if (index > 0) {
                wareList.setVisibility(View.VISIBLE);
                activity.findViewById(R.id.v_ware_list).setVisibility(View.VISIBLE);
                activity.findViewById(R.id.tv_ware_label).setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Passes true for needSetupCount and no callback to doNumCall.
     */
    public static void setupNumCall(BaseActivity ctx, final DeliveryTaskInfo taskInfo, TextView numTextView, TextView call) {

        doNumCall(ctx, taskInfo, numTextView, call, true, null);
    }

    /**
     * Same as setupNumCall but lets the caller choose needSetupCount.
     */
    public static void setupAssignmentNumCall(BaseActivity ctx, final DeliveryTaskInfo taskInfo, TextView numTextView, TextView call, Boolean needSetupCount) {

        doNumCall(ctx, taskInfo, numTextView, call, needSetupCount, null);
    }

    public static void doNumCall(final BaseActivity ctx, final DeliveryTaskInfo taskInfo, final TextView numTextView, TextView callView, final Boolean needSetupCount, final Runnable runnable) {
    }

}
