/*
 * Static helpers that build, show and wire up CommonDialog popups for the picking screens: plain
 * notices, ware detail and count editors, code-entry dialogs, a ware chooser, developer info,
 * agreement confirmation and shortage warnings. A typical method inflates a layout and fills it
 * from a Ware or from its arguments, creates the CommonDialog, shows it on the given activity, and
 * then installs a click handler that dismisses it and forwards to a caller callback. Several
 * methods write counts back into the Ware they are given, and the code-entry dialogs also persist
 * it through TaskHelper.updateWare. Dialogs that show a list attach their adapter in an onShow
 * callback, and some methods return the dialog so the caller can close it later. The class holds
 * no fields, so the only state shared between calls is the objects passed in.
 */
package com.priberix.wms.picker.util;

import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.priberix.wms.picker.POSPreScan.PLUParseResult;
import com.priberix.wms.picker.adapter.WareCodeCursorAdapter;
import com.priberix.wms.picker.adapter.WareCodeRecycleAdapter;
import com.priberix.wms.picker.base.BaseActivity;
import com.priberix.wms.picker.compensation.AcQueryWareModel2;
import com.priberix.wms.picker.compensation.AcQueryWareAdapter;
import com.priberix.wms.picker.dao.DaoProvider;
import com.priberix.wms.picker.manager.PlayAudioManager;
import com.priberix.wms.picker.manager.SystemParamManager;
import com.priberix.wms.picker.model.Agreements;
import com.priberix.wms.picker.model.SSdialogResultBean;
import com.priberix.wms.picker.model.Ware;
import com.priberix.wms.picker.model.WareCode;
import com.priberix.wms.picker.protocol.NoticeProtocolAdapter;
import com.priberix.wms.picker.task.TaskHelper;
import com.priberix.wms.picker.view.ImageTextView;
import com.priberix.wms.picker.view.WareDetailDialog;
import com.material.widget.FloatingEditText;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;
import com.rta.wms.picker.R;
import com.ixlevia.picker.common.dialog.CommonDialog;
import com.ixlevia.picker.common.model.BaseModel;
import com.ixlevia.picker.common.view.SelectCountView;

import io.objectbox.query.Query;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import zbar.commcon.scan.pda.ScanTextWatcher;

/**
 * Every method here is static and creates a new dialog on each call; nothing is cached between
 * calls.
 */
@Instrumented
public class DialogUtil {
    /**
     * 通用弹窗
     *
     * @param activity 依附activity
     * @param title    title
     * @param contect  中间显示内容
     */
    public static void showCommonNoticeDialog(FragmentActivity activity, int title, String contect, ClickCallback callback) {
        // Notice with a resource title and a text body that labels only the positive button. Left
        // just closes the dialog; right closes it and then forwards to callback when callback is
        // non-null, so callers only ever hear about the right press.
        CommonDialog dialog = CommonDialog.newDefaultInstance(title, contect, 0, 0, R.string.dialog_positive);
        dialog.showDialog(activity);
        // The click handler is installed after showDialog is called. Here the dismiss comes before
        // the caller's callback, so anything the callback opens is requested after this dialog has
        // been asked to close.
        dialog.setOnClickCallBack(new CommonDialog.ClickCallback() {
            public void onClickLeft() {
                dialog.dismiss();
            }

            public void onClickRight() {
                dialog.dismiss();
                if (callback != null) {
                    callback.onClickRight();
                }
            }
        });
    }

    /**
     * 通用弹窗
     *
     * @param activity 依附activity
     * @param title    title
     */
    public static void showCommonNoticeDialog(FragmentActivity activity, int title) {
        // Title-only notice with a single positive label and no caller callback; both buttons
        // simply dismiss.
        CommonDialog dialog = CommonDialog.newDefaultInstance(title, 0, R.string.dialog_positive);
        dialog.showDialog(activity);
        dialog.setOnClickCallBack(new CommonDialog.ClickCallback() {
            public void onClickLeft() {
                dialog.dismiss();
            }

            public void onClickRight() {
                dialog.dismiss();
            }
        });
    }

    /**
     * 通用弹窗
     *
     * @param activity 依附activity
     * @param content  中间显示内容
     */
    public static void showCommonNoticeDialog(FragmentActivity activity, String content) {
        // Title comes from hp_print_result_title and the body from content. This overload pairs
        // showAllowStateDialog with dismissAllowingStateLoss, unlike the showDialog/dismiss pair
        // used by the int-title overloads.
        CommonDialog dialog = CommonDialog.newDefaultInstance(activity.getString(R.string.hp_print_result_title), content, 0, R.string.dialog_positive);
        if (activity != null) {
            dialog.showAllowStateDialog(activity);
        }
        dialog.setOnClickCallBack(new CommonDialog.ClickCallback() {
            public void onClickLeft() {
                dialog.dismissAllowingStateLoss();
            }

            public void onClickRight() {
                dialog.dismissAllowingStateLoss();
            }
        });
    }

    /**
     * 通用弹窗
     *
     * @param activity 依附activity
     * @param title    title
     * @param content  中间显示内容
     */
    public static void showCommonNoticeDialog(FragmentActivity activity, int title, int content) {
        // Title and body are both string resource ids. Only the positive label is supplied, and
        // both handlers just dismiss.
        CommonDialog dialog = CommonDialog.newDefaultInstance(title, content, 0, 0, R.string.dialog_positive);
        dialog.showDialog(activity);
        dialog.setOnClickCallBack(new CommonDialog.ClickCallback() {
            public void onClickLeft() {
                dialog.dismiss();
            }

            public void onClickRight() {
                dialog.dismiss();
            }
        });
    }

    /**
     * 通用弹窗
     *
     * @param activity 依附activity
     * @param title    title
     * @param content  中间显示内容
     */
    public static void showCommonNoticeDialog(FragmentActivity activity, int title, String content) {
        // Same layout as the int-body overload but with a literal body string. It uses the
        // state-loss show and dismiss calls, and the show is wrapped in an activity null check.
        CommonDialog dialog = CommonDialog.newDefaultInstance(title, content, 0, 0, R.string.dialog_positive);
        if (activity != null) {
            dialog.showAllowStateDialog(activity);
        }
        dialog.setOnClickCallBack(new CommonDialog.ClickCallback() {
            public void onClickLeft() {
                dialog.dismissAllowingStateLoss();
            }

            public void onClickRight() {
                dialog.dismissAllowingStateLoss();
            }
        });
    }

    /**
     * 通用弹窗
     *
     * @param activity 依附activity
     * @param content  中间显示内容
     */
    public static void showCommonNoticeDialog(FragmentActivity activity, String content, int negativeStrId, int positiveStrId, ClickCallback callback) {
        // Confirmation under the system_tips title with caller-chosen negative and positive
        // labels. setCancelable(false) is applied after showing, so the outcome is meant to reach
        // the caller through the left or right callback rather than by back-press.
        CommonDialog dialog = CommonDialog.newDefaultInstance(activity.getString(R.string.system_tips), content, negativeStrId, positiveStrId);
        dialog.showAllowStateDialog(activity);
        dialog.setCancelable(false);
        dialog.setOnClickCallBack(new CommonDialog.ClickCallback() {
            public void onClickLeft() {
                dialog.dismissAllowingStateLoss();
                if (callback != null) {
                    callback.onClickLeft();
                }
            }

            public void onClickRight() {
                dialog.dismissAllowingStateLoss();
                if (callback != null) {
                    callback.onClickRight();
                }
            }
        });
    }


    /**
     * 通用弹窗
     *
     * @param activity 依附activity
     * @param title    title
     */
    public static void showCommonNoticeDialog(FragmentActivity activity, int title, ClickCallback callback) {
        // Title-only prompt with dialog_negative and dialog_positive labels. Left dismisses
        // silently; only the right press is forwarded to callback.
        CommonDialog dialog = CommonDialog.newDefaultInstance(title, 0, R.string.dialog_negative, R.string.dialog_positive);
        dialog.showAllowStateDialog(activity);
        dialog.setOnClickCallBack(new CommonDialog.ClickCallback() {
            public void onClickLeft() {
                dialog.dismissAllowingStateLoss();
            }

            public void onClickRight() {
                dialog.dismissAllowingStateLoss();
                if (callback != null) {
                    callback.onClickRight();
                }
            }
        });
    }

    /**
     * 通用弹窗
     *
     * @param activity 依附activity
     * @param title    title
     */
    public static void showCommonNoticeDialog(FragmentActivity activity, int title, int btnLeft, int btnRight, int btnNeutral) {
        // Delegates to the seven-argument overload with a null body and a null callback, so every
        // button press only closes the dialog.
        showCommonNoticeDialog(activity, title, null, btnLeft, btnRight, btnNeutral, null);
    }

    /**
     * 通用弹窗
     *
     * @param activity 依附activity
     * @param title    title
     */
    public static void showCommonNoticeDialog(FragmentActivity activity, int title, String content, int select, int btnLeft, int btnRight) {
        // The select value is passed to newDefaultInstance between title and content. Neither
        // button reaches any caller code; both only dismiss.
        CommonDialog dialog = CommonDialog.newDefaultInstance(title, select, content, btnLeft, btnRight);
        if (activity != null) {
            dialog.showAllowStateDialog(activity);
        }
        dialog.setOnClickCallBack(new CommonDialog.ClickCallback() {
            public void onClickLeft() {
                dialog.dismissAllowingStateLoss();
            }

            public void onClickRight() {
                dialog.dismissAllowingStateLoss();
            }
        });
    }

    /**
     * 通用弹窗
     *
     * @param activity 依附activity
     * @param title    title
     * @param content  中间内容
     */
    public static void showCommonNoticeDialog(FragmentActivity activity, int title, int content, int btnLeft, int btnRight, ClickCallback callback) {
        // Resource-id body with caller-chosen left and right labels. Each press dismisses first
        // and then forwards to callback when it is non-null.
        CommonDialog dialog = CommonDialog.newDefaultInstance(title, content, btnLeft, btnRight);
        if (activity != null) {
            dialog.showAllowStateDialog(activity);
        }
        dialog.setOnClickCallBack(new CommonDialog.ClickCallback() {
            public void onClickLeft() {
                dialog.dismissAllowingStateLoss();
                if (callback != null) {
                    callback.onClickLeft();
                }
            }

            public void onClickRight() {
                dialog.dismissAllowingStateLoss();
                if (callback != null) {
                    callback.onClickRight();
                }
            }
        });
    }

    /**
     * 通用弹窗
     *
     * @param activity 依附activity
     * @param title    title
     * @param content  中间内容
     */
    public static void showCommonNoticeDialog(FragmentActivity activity, int title, String content, int btnLeft, int btnRight, int btnNeutral, ClickCallback callback) {
        // Arguments reach newDefaultInstance in the order title, btnLeft, content, btnRight,
        // btnNeutral. The handler has no neutral method, so only the left and right presses are
        // forwarded to callback.
        CommonDialog dialog = CommonDialog.newDefaultInstance(title, btnLeft, content, btnRight, btnNeutral);
        if (activity != null) {
            dialog.showAllowStateDialog(activity);
        }
        dialog.setOnClickCallBack(new CommonDialog.ClickCallback() {
            public void onClickLeft() {
                dialog.dismissAllowingStateLoss();
                if (callback != null) {
                    callback.onClickLeft();
                }
            }

            public void onClickRight() {
                dialog.dismissAllowingStateLoss();
                if (callback != null) {
                    callback.onClickRight();
                }
            }
        });
    }

    /**
     * 通知商品已采摘
     *
     * @param activity 依附activity
     * @param content  dialog显示内容
     */
    public static void showNoticeOOSdialog(BaseActivity activity, String content, ClickCallback callback) {
        // Two-button prompt under dialog_pro_picked_oos_title. Both presses dismiss and forward,
        // which leaves it to the caller to act on the ware for a confirm or a decline.
        CommonDialog dialog = CommonDialog.newDefaultInstance(R.string.dialog_pro_picked_oos_title, content, 0, R.string.dialog_negative, R.string.dialog_positive);
        dialog.showDialog(activity);
        dialog.setOnClickCallBack(new CommonDialog.ClickCallback() {
            public void onClickLeft() {
                dialog.dismiss();
                if (callback != null) {
                    callback.onClickLeft();
                }

            }

            public void onClickRight() {
                dialog.dismiss();
                if (callback != null) {
                    callback.onClickRight();
                }
            }
        });
    }

    /**
     * 订单被拦截弹窗
     */
    public static void showOrderBlockDialog(FragmentActivity activity, String content, ClickCallback callback) {
        // Order-block notice whose only labelled button is order_cancel_btn_title. It is made
        // non-cancelable after showing, so the close reaches the caller through callback.
        CommonDialog dialog = CommonDialog.newDefaultInstance(R.string.dialog_order_block_title, content, 0, 0, R.string.order_cancel_btn_title);
        if (activity != null) {
            dialog.showAllowStateDialog(activity);
        }
        dialog.setCancelable(false);
        dialog.setOnClickCallBack(new CommonDialog.ClickCallback() {
            public void onClickLeft() {
                dialog.dismissAllowingStateLoss();
                if (callback != null) {
                    callback.onClickLeft();
                }
            }

            public void onClickRight() {
                dialog.dismissAllowingStateLoss();
                if (callback != null) {
                    callback.onClickRight();
                }
            }
        });
    }

    /**
     * 拣货异常弹窗
     *
     * @param activity 依附activity
     */
    public static void showPickUpErrorNotice(BaseActivity activity) {
        // Inflates a fixed error layout with no data bound, so all the text comes from the layout.
        // The ScrollView reference is kept for the delayed scroll below.
        View contentView = View.inflate(activity, R.layout.pick_basic_error_layout, null);
        ScrollView scrollView = (ScrollView) contentView.findViewById(R.id.png_scroll);
        CommonDialog dialog = CommonDialog.newDefaultInstance(0, 0, R.string.dialog_positive);
        dialog.setContentView(contentView);
        // Showing, scrolling and handler setup all run inside a Runnable given to activity.post.
        // The scroll is posted a further 300 ms after the show call, then moves to y offset 2000
        // so the lower part of the text comes into view. ScrollView limits the position to its
        // scroll range, so shorter content stops at its end.
        activity.post(new Runnable() {
            public void run() {
                dialog.showAllowStateDialog(activity);
                activity.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        scrollView.smoothScrollTo(0, 2000);
                    }
                }, 300);
                dialog.setOnClickCallBack(new CommonDialog.ClickCallback() {
                    public void onClickLeft() {
                        dialog.dismissAllowingStateLoss();
                    }

                    public void onClickRight() {
                        dialog.dismissAllowingStateLoss();
                    }
                });
            }
        });
    }

    /**
     * 商品详情弹窗
     *
     * @param activity 依附activity
     */
    public static void showWareProDetailDialog(BaseActivity activity, Ware ware) {
        // When either argument is null the method returns without showing anything; otherwise
        // WareDetailDialog renders the ware on its own.
        if (ware == null || activity == null) {
            return;
        }
        WareDetailDialog wareDetailDialog = WareDetailDialog.newInstance(ware);
        wareDetailDialog.showAllowStateDialog(activity);
    }

    /**
     * 商品详情弹窗
     *
     * @param activity 依附activity
     * @param ware     商品
     */
    public static void showQueryWareDialog(BaseActivity activity, Ware ware, ClickCallback callback) {
        // Binds the name, item number, matnr, and the price converted by StringUtil.getFenToYuan
        // into a detail layout.
        View contentView = View.inflate(activity, R.layout.ware_detail_dialog_ea_layout, null);
        TextView proNameTxt = (ImageTextView) contentView.findViewById(R.id.pro_name_view);
        TextView proCodeTxt = (TextView) contentView.findViewById(R.id.pro_code_txt);
        TextView proIdTxt = (TextView) contentView.findViewById(R.id.pro_id_txt);
        TextView price = (TextView) contentView.findViewById(R.id.ware_detail_price);
        proNameTxt.setText(ware.getWareName());
        proCodeTxt.setText(ware.getItemNum());
        proIdTxt.setText(ware.getMatnr());
        price.setText(activity.getString(R.string.pick_single_price_param, StringUtil.getFenToYuan(ware.getWarePrice())));
        // The ware passed in is changed before the dialog opens and whatever the user presses:
        // pickNum, pickWareCount and modifiedWareCount all become 1.
        ware.setModifiedWareCount(1);
        ware.setPickNum(1);//总件数 默认为1
        ware.setModifiedWareCount(1);
        ware.setPickWareCount(1);//为拿取到购物车的商品数量 默认也为1

        // The right label is dialog_add_right_title. Both presses dismiss and forward to callback,
        // and the caller sees the ware with the counts set above.
        CommonDialog confirmWareFragment = CommonDialog.newDefaultInstance(R.string.dialog_pro_detail_title, R.string.dialog_negative, R.string.dialog_add_right_title);
        confirmWareFragment.setContentView(contentView);
        confirmWareFragment.showAllowStateDialog(activity);
        confirmWareFragment.setOnClickCallBack(new CommonDialog.ClickCallback() {
            @Override
            public void onClickLeft() {
                confirmWareFragment.dismissAllowingStateLoss();
                if (callback != null) {
                    callback.onClickLeft();
                }
            }

            @Override
            public void onClickRight() {
                confirmWareFragment.dismissAllowingStateLoss();
                if (callback != null) {
                    callback.onClickRight();
                }
            }
        });
    }

    /**
     * 修改已拣件数弹窗
     *
     * @param activity 依附activity
     * @param ware     商品
     */
    public static void showStChangeCountDialog(BaseActivity activity, Ware ware, ClickCallback callback) {
        // Count editor for one ware. The stepper is bounded by 1 and pickNum and starts at the
        // current pickWareCount, while the text view shows pickNum as the total.
        View contentView = View.inflate(activity, R.layout.scan_pic_detail_change_count_dialog, null);
        SelectCountView changeCountView = (SelectCountView) SystemUtils.find(contentView, R.id.sc_change_chout);
        ImageTextView wareNameTxt = (ImageTextView) SystemUtils.find(contentView, R.id.sc_warename_text);
        TextView wareCountTxt = (TextView) SystemUtils.find(contentView, R.id.sc_warecount);
        wareNameTxt.setImageTxt(ware.getWareName(), WareUtil.getPromotionTags(ware));
        // modifiedCount is captured once, when the dialog opens, and compared on confirm; any
        // change made to the ware's modified count while the dialog is open is not seen.
        int modifiedCount = ware.getModifiedWareCount();
        int pickNum = ware.getPickNum();
        // The maximum is set before the value and the minimum after it. Example: pickNum 4 and
        // pickWareCount 2 give a stepper from 1 to 4 that starts at 2.
        changeCountView.setmMaxNumber(pickNum);
        changeCountView.setCountValue(ware.getPickWareCount(), true);
        changeCountView.setmMinNumber(1);
        wareCountTxt.setText(String.valueOf(pickNum));
        // This callback accepts each step unchanged and writes nothing; the ware is updated only
        // when the right button is pressed.
        changeCountView.setSelectCountCallBack(new SelectCountView.SelectCountCallback() {
            @Override
            public int selecCount(int last, int now) {
                return now;
            }
        });

        CommonDialog dialog = CommonDialog.newDefaultInstance(R.string.qp_source_changecount_title, R.string.dialog_negative, R.string.dialog_positive);
        dialog.setContentView(contentView);
        dialog.showDialog(activity);
        dialog.setOnClickCallBack(new CommonDialog.ClickCallback() {
            public void onClickLeft() {
                dialog.dismiss();
                if (callback != null) {
                    callback.onClickLeft();
                }
            }

            public void onClickRight() {
                dialog.dismiss();
                // The stepper value always becomes pickWareCount, but modifiedWareCount can only
                // rise. Example: captured modifiedCount 3 with a new value 2 leaves it at 3, and a
                // new value 4 sets it to 4. Nothing is persisted here; that is left to the
                // caller's onClickRight.
                int currentNum = changeCountView.getCurrentNum();
                ware.setPickWareCount(currentNum);
                if (currentNum > modifiedCount) {
                    ware.setModifiedWareCount(currentNum);
                }
                if (callback != null) {
                    callback.onClickRight();
                }
            }
        });
    }

    /**
     * 缺货商品信息弹窗
     *
     * @param activity  依附activity
     * @param ware      商品
     * @param saleState -1 不显示，0 可售，1 不可售
     * @param pickNum   已拣数量
     */
    public static void showWareLackDialog(BaseActivity activity, Ware ware, int saleState, long pickNum) {
        // A null ware shows nothing. saleState picks the badge style: -1 hides it, 0 and 1 set
        // blue or red text and background, and any other value leaves the badge as the layout
        // defines it.
        if (ware == null) {
            return;
        }
        View contentView = View.inflate(activity, R.layout.dialog_ware_lack_info_layout, null);
        TextView wareNameTxt = (TextView) contentView.findViewById(R.id.ware_name_txt);
        TextView saleStateTxt = (TextView) contentView.findViewById(R.id.ware_sale_state_txt);
        TextView userBuyNumTxt = (TextView) contentView.findViewById(R.id.ware_user_buy_num_txt);
        TextView dcSendNumTxt = (TextView) contentView.findViewById(R.id.ware_dc_send_num_txt);
        TextView lackNumTxt = (TextView) contentView.findViewById(R.id.ware_lack_num_txt);
        TextView pickNumTxt = (TextView) contentView.findViewById(R.id.ware_pick_num_txt);
        wareNameTxt.setText(ware.getWareName());
        // userBuyNum goes in as a format argument. The remaining counts are concatenated into HTML
        // with a font color tag and parsed by Html.fromHtml, so the number stands out from the
        // label.
        userBuyNumTxt.setText(activity.getString(R.string.pre_lack_user_buy_num, "" + ware.getUserBuyNum()));
        dcSendNumTxt.setText(Html.fromHtml(activity.getString(R.string.pre_lack_dc_send_num) + "<font color=#FF5958>"
                + ware.getDcSendNum() + "</font> EA"));
        // The lack is computed here rather than read: userBuyNum minus dcSendNum. Example: 5
        // bought and 3 sent gives 2 EA; if more were sent than bought, the result is negative and
        // is displayed as it is.
        lackNumTxt.setText(Html.fromHtml(activity.getString(R.string.pre_lack_num) + "<font color=#FF5958>"
                + (ware.getUserBuyNum() - ware.getDcSendNum()) + "</font> EA"));
        pickNumTxt.setText(Html.fromHtml(activity.getString(R.string.pre_lack_pick_num) + "<font color=#FF5958>" + pickNum
                + "</font> EA"));
        if (saleState == -1) {
            saleStateTxt.setVisibility(View.GONE);
        } else if (saleState == 0) {
            saleStateTxt.setText(R.string.pre_lack_state_sale);
            saleStateTxt.setTextColor(activity.getResources().getColor(R.color.common_blue));
            saleStateTxt.setBackgroundResource(R.drawable.common_white_blue_round_bg);
        } else if (saleState == 1) {
            saleStateTxt.setText(R.string.pre_lack_state_no_sale);
            saleStateTxt.setTextColor(activity.getResources().getColor(R.color.common_red));
            saleStateTxt.setBackgroundResource(R.drawable.common_white_red_round_bg);
        }

        // Only a positive label is given. The left handler is empty and only the right press
        // dismisses.
        CommonDialog dialog = CommonDialog.newDefaultInstance(R.string.pre_lack_ware, 0, R.string.dialog_positive);
        dialog.setContentView(contentView);
        dialog.showAllowStateDialog(activity);
        dialog.setOnClickCallBack(new CommonDialog.ClickCallback() {
            public void onClickRight() {
                dialog.dismissAllowingStateLoss();
            }

            public void onClickLeft() {
            }
        });
    }

    /**
     * 弹窗左右按钮点击回调
     */
    public interface ClickCallback {
        /**
         * Left-button hook. Whether the dialog has already been dismissed when this runs depends
         * on the method that shows it.
         */
        void onClickLeft();

        /**
         * Right-button hook. Some methods call it only after their own checks pass, such as a
         * non-empty code list or an accepted agreement.
         */
        void onClickRight();
    }

    /**
     * Like ClickCallback but carries the edited item back; showHandInputDialog passes the same
     * Ware it received, already updated when right is pressed.
     */
    public interface ItemCallback<T> {
        void onClickLeft(T item);

        void onClickRight(T item);
    }

    /**
     * 手动输入弹窗
     */
    public static void showHandInputDialog(FragmentActivity activity, Ware ware, ItemCallback<Ware> callback) {
        // Manual count entry. The field is prefilled with pickWareCount and pickNum is shown
        // beside it as the total to reach.
        View contentView = View.inflate(activity, R.layout.hand_input_dialog_layout, null);
        FloatingEditText floatingEditText = (FloatingEditText) contentView.findViewById(R.id.input_procount_edit);
        // The dialog title is the ware name string itself rather than a resource id.
        CommonDialog confirmWareFragment = CommonDialog.newDefaultInstance(ware.getWareName(), R.string.dialog_negative, R.string.dialog_positive);
        TextView wareCountTxt = (TextView) contentView.findViewById(R.id.ware_count);

        floatingEditText.setText(String.valueOf(ware.getPickWareCount()));//设置已拣件数

        wareCountTxt.setText(String.valueOf(ware.getPickNum()));

        confirmWareFragment.setContentView(contentView);
        confirmWareFragment.showAllowStateDialog(activity);
        confirmWareFragment.setOnClickCallBack(new CommonDialog.ClickCallback() {
            public void onClickLeft() {
                confirmWareFragment.dismissAllowingStateLoss();
                if (callback != null) {
                    callback.onClickLeft(ware);
                }
            }

            public void onClickRight() {
                // Empty or non-numeric text parses to 0, and values above 9999 are replaced by
                // pickNum. Anything still above pickNum plays notice sound 3, shows a toast and
                // returns, leaving the dialog open. Example with pickNum 5: "12345" becomes 5 and
                // is accepted, "7" is rejected, and "abc" is accepted as 0.
                int enterNumber = 0;
                try {
                    enterNumber = Integer.parseInt(floatingEditText.getText().toString().trim());
                } catch (Exception e) {
                    enterNumber = 0;
                }
                if (enterNumber > 9999) {
                    enterNumber = ware.getPickNum();
                }

                if (ware.getPickNum() < enterNumber) {
                    PlayAudioManager.getInstance(activity).playNoticeSound(3);
                    Toast.makeText(activity, activity.getString(R.string.qp_count_not_match), Toast.LENGTH_SHORT).show();
                    return;
                }
                // The accepted value becomes pickWareCount, and modifiedWareCount only rises. A
                // value equal to pickNum sets ware status and suspend status to 0 and clears both
                // OOS reason fields. Unlike the left button, the callback here runs before the
                // dismiss.
                ware.setPickWareCount(enterNumber);
                if (enterNumber > ware.getModifiedWareCount()) {//假设新输入的已拣件数 设置之前的修改件数
                    ware.setModifiedWareCount(enterNumber);
                }
                if (enterNumber == ware.getPickNum()) {
                    ware.setWareStatus(0);
                    ware.setOosReasonCode(null);
                    ware.setOosReasonDesc(null);
                    ware.setSuspendStatus(0);
                }
                if (callback != null) {
                    callback.onClickRight(ware);
                }
                confirmWareFragment.dismissAllowingStateLoss();
            }
        });
    }

    /**
     * 杉杉码弹窗按钮回调
     */
    public interface AdapterCallback {
        /**
         * Receives the cursor adapter so the caller can read the codes in the dialog's list;
         * showShanShouDialog sends a confirm on an empty list to onClickLeft instead of
         * onClickRight.
         */
        public void onClickLeft(WareCodeCursorAdapter adapter);

        public void onClickRight(WareCodeCursorAdapter adapter);
    }

    /**
     * 杉杉码类dialog
     */
    public static CommonDialog showShanShouDialog(final BaseActivity activity, Ware ware
            , PLUParseResult pluResult, int codeLength, boolean isPadDevice,
                                                  AdapterCallback configListener
            , com.priberix.wms.picker.activity.callback.ResultCallback<WareCode> updateListener, com.priberix.wms.picker.activity.callback.ResultCallback<SSdialogResultBean> inputListener, WareCodeCursorAdapter.WareCodeDeleteListener mCodeDeleteListener) {
        //进入此view前 第一时间更新数据
        WareCode wareCode = new WareCode(ware.getTaskId(), ware.getSkuId()
                , ware.getId(), ware.getBuyGiftSign(), ware.getWareType(), pluResult.getScanPlu(), pluResult,
                codeLength);
        // A WareCode is built from the ware's task, sku and id fields plus the scanned PLU, then
        // handed to updateListener. This happens before the query and the adapter below are
        // created, as the existing comment above the constructor asks.
        if (null != updateListener) {
            updateListener.onResult(wareCode);
        }

        // Codes for this ware come from queryWareCodeListDesc and feed a WareCodeCursorAdapter;
        // mCodeDeleteListener is passed through to the adapter.
        Query<WareCode> query = DaoProvider.getWareCodeDao().queryWareCodeListDesc(ware);

        final WareCodeCursorAdapter mAdapter = new WareCodeCursorAdapter(activity, query, mCodeDeleteListener);

        View sourceDialogContentView = View.inflate(activity, R.layout.san_ware_detail_dialog_layout, null);

        ImageView goodsImg = (ImageView) sourceDialogContentView.findViewById(R.id.pro_detail_img);//商品图片

        TextView orderIdTxt = (TextView) sourceDialogContentView.findViewById(R.id.order_id_txt);//订单号
        ImageTextView proNameTxt = (ImageTextView) sourceDialogContentView.findViewById(R.id.pro_name_view);//商品名字

        TextView proCodeNumTxt = (TextView) sourceDialogContentView.findViewById(R.id.pro_totalcount_txt);//商品总件数

        TextView proCodeSignTxt = (TextView) sourceDialogContentView.findViewById(R.id.pro_totalcount_sign);//商品件

        TextView proCodeTxt = (TextView) sourceDialogContentView.findViewById(R.id.pro_code_txt);
        Drawable drawable = activity.getResources().getDrawable(R.drawable.san);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());//必须设置图片大小，否则不显示
        proCodeTxt.setCompoundDrawables(drawable, null, null, null);

        TextView proIdTxt = (TextView) sourceDialogContentView.findViewById(R.id.pro_id_txt);//商品编码
        TextView price = (TextView) sourceDialogContentView.findViewById(R.id.ware_detail_price);//商品单价

        LinearLayout promotionListLayout = (LinearLayout) sourceDialogContentView.findViewById(R.id.promotion_list_layout);
        ListView codeListView = (ListView) sourceDialogContentView.findViewById(R.id.ware_code_listview);

        SelectCountView changeChoseCount = (SelectCountView) sourceDialogContentView.findViewById(R.id.change_choose_count);//编辑商品数量
        EditText mSanCodeEdt = (EditText) sourceDialogContentView.findViewById(R.id.input_san_edt);
        View mSanCodeConfirm = sourceDialogContentView.findViewById(R.id.input_san_confirm);

        // When hand input is not allowed for this device type, the field gets InputType.TYPE_NULL
        // and taps hide the soft keyboard. Its text then arrives only from the PLU prefill below
        // and whatever the ScanTextWatcher handles.
        if (!SystemParamManager.getManager().isCanHandInput(isPadDevice)) {
            mSanCodeEdt.setInputType(InputType.TYPE_NULL);
        }

        if (pluResult != null) {
            mSanCodeEdt.setText(pluResult.getScanPlu());
        }

        mSanCodeEdt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!SystemParamManager.getManager().isCanHandInput(isPadDevice)) {
                    SystemUtils.hideInputMethod(activity, mSanCodeEdt);
                }
            }
        });

        mSanCodeEdt.addTextChangedListener(new ScanTextWatcher(mSanCodeEdt));

        //订单号
        String orderIdStr = String.valueOf(ware.getTaskId());
        // The label is built from the task id. When the id is longer than 4 characters, a space
        // goes in before the last four characters of the whole label, and those last four get the
        // large white text style. Example: a label ending "123456789" becomes "…12345 6789", with
        // "6789" styled.
        String orderNumStr = activity.getResources().getString(R.string.order_id_label_param, String.valueOf(orderIdStr));
        if (!TextUtils.isEmpty(orderIdStr) && orderIdStr.length() > 4) {
            orderNumStr = orderNumStr.substring(0, orderNumStr.length() - 4) + " " + orderNumStr.substring(orderNumStr.length() - 4);
        }
        SpannableString spannableString = new SpannableString(orderNumStr);
        TextAppearanceSpan textAppearanceSpan = new TextAppearanceSpan(activity, R.style.text_white_large_text);
        spannableString.setSpan(textAppearanceSpan, orderNumStr.length() - 4, orderNumStr.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        orderIdTxt.setText(spannableString);

        //订单id背景
        int orderIdTag = ware.getAttchInfo().getOrderColorTag();
        // The background drawable comes from getOrderBackground for the order color tag. Tag 9
        // gets black text and every other tag gets white.
        int orderTagIconId = WareUtil.getOrderBackground(orderIdTag);
        orderIdTxt.setBackgroundResource(orderTagIconId);

        if (orderIdTag == 9) {
            orderIdTxt.setTextColor(activity.getResources().getColor(R.color.text_black));
        } else {
            orderIdTxt.setTextColor(activity.getResources().getColor(R.color.text_white));
        }


        proNameTxt.setImageTxt(ware.getWareName(), WareUtil.getPromotionTags(ware));
        proCodeNumTxt.setText(String.valueOf(ware.getPickNum()));
        proCodeSignTxt.setVisibility(View.VISIBLE);

        proCodeSignTxt.setVisibility(View.VISIBLE);
        proCodeTxt.setText(ware.getItemNum());
        proIdTxt.setText(ware.getMatnr());
        ImageLoader.load(goodsImg, ware.getWareImgUrl(), R.drawable.product_default_small);
        price.setText(activity.getString(R.string.pick_single_price_param, StringUtil.getFenToYuan(ware.getWarePrice())));

        //设置当前选择杉杉码的数量
        changeChoseCount.setmMaxNumber(ware.getPickNum());
        // Stepper setup. When pickNum equals modifiedWareCount the minimum is 1 and the start
        // value is that count raised to at least 1. Otherwise the minimum is 0 and the start value
        // is pickWareCount as it stands. Example: pickNum 3 and modified 3 start at 3; pickNum 3,
        // modified 2 and pickWareCount 0 start at 0. Both counts are then set to the start value.
        if (ware.getPickNum() == ware.getModifiedWareCount()) {
            changeChoseCount.setmMinNumber(1);
            int count = ware.getModifiedWareCount();
            if (count <= 0) {
                count = 1;
            }
            changeChoseCount.setCountValue(count, true);
            ware.setModifiedWareCount(count);
            ware.setPickWareCount(count);
        } else {
            changeChoseCount.setmMinNumber(0);
            int pickCount = ware.getPickWareCount();
            changeChoseCount.setCountValue(pickCount, true);
            ware.setModifiedWareCount(pickCount);
            ware.setPickWareCount(pickCount);
        }
        // The normalized counts are persisted immediately, so the stored ware matches the stepper
        // even if the user changes nothing.
        TaskHelper.updateWare(ware);

        // Each step writes pickWareCount and modifiedWareCount and persists the ware, so there is
        // no separate confirm for the count.
        changeChoseCount.setSelectCountCallBack(new SelectCountView.SelectCountCallback() {
            @Override
            public int selecCount(int last, int now) {
                ware.setPickWareCount(now);
                ware.setModifiedWareCount(now);
                TaskHelper.updateWare(ware);
                return now;
            }
        });

        // Title and button ids are all 0. The bottom-right label is formatted with the ware's code
        // count inside onShow, and the list adapter is attached there too.
        CommonDialog confirmDialog = CommonDialog.newDefaultInstance(0, 0, 0);
        confirmDialog.setOnShowCallBack(new CommonDialog.DialogShowListener() {
            @Override
            public void onShow() {
                String title = StringUtil.getFormatedString(activity, R.string.qp_confirm_san, String.valueOf(ware.getAttchInfo().getWareCodecount()));
                confirmDialog.setBottomRightTitle(title);

                codeListView.setAdapter(mAdapter);
            }
        });//在dialog show出来之前不会填充布局，使用回调
        confirmDialog.setContentView(sourceDialogContentView);
        confirmDialog.setKeyEventTrans(true);
        confirmDialog.rootView = sourceDialogContentView;
        if (activity != null) {
            confirmDialog.showAllowStateDialog(activity);
        }
        // Neither handler dismisses; closing is left to configListener, which receives the
        // adapter, and the dialog is returned to the caller. A confirm while the adapter is empty
        // shows a toast and goes to onClickLeft instead of onClickRight.
        confirmDialog.setOnClickCallBack(new CommonDialog.ClickCallback() {
            public void onClickLeft() {
                if (null != configListener) {
                    configListener.onClickLeft(mAdapter);
                }
            }

            public void onClickRight() {
                if (mAdapter.getCount() == 0) {
                    activity.showToastSafeShort(R.string.qp_san_dialog_zero_should_not_submit);
                    if (null != configListener) {
                        configListener.onClickLeft(mAdapter);
                    }
                    return;
                }
                if (null != configListener) {
                    configListener.onClickRight(mAdapter);
                }
            }
        });
        // The manual confirm packs the field text, scanInputSource 2 and the ware into an
        // SSdialogResultBean. Non-empty text goes through OrderScanUtil.transNotrimCode first;
        // empty text is passed on unchanged. Nothing happens when inputListener is null.
        mSanCodeConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != inputListener) {
                    SSdialogResultBean resultBean = new SSdialogResultBean();
                    resultBean.scanInputSource = 2;
                    String input = mSanCodeEdt.getText().toString();
                    if (!StringUtil.isEmpty(input)) {
                        input = OrderScanUtil.transNotrimCode(input);
                    }
                    resultBean.inputStr = input;
                    resultBean.sWare = ware;
                    inputListener.onResult(resultBean);
                }
            }
        });
        return confirmDialog;
    }

    /**
     * Local callback used by chooseWareDialog, separate from the activity.callback.ResultCallback
     * (with onResult) used by the scan dialogs; the right press carries the chosen item.
     */
    public interface ResultCallback<T> {
        void onClickLeft();

        void onClickRight(T result);
    }

    /**
     * 商品选择弹窗
     *
     * @param activity  依附activity
     * @param list      可选商品
     * @param isBarcode true 按条码选择，false 按物料号选择
     */
    public static void chooseWareDialog(FragmentActivity activity, List<AcQueryWareModel2> list, boolean isBarcode, ResultCallback callback) {
        // The heading names the lookup key: the barcode label when isBarcode is true, the matnr
        // label otherwise. The isEmpty check keeps the layout's heading if formatting produced an
        // empty string.
        CommonDialog dialog = CommonDialog.newDefaultInstance(R.string.pls_choose, R.string.dialog_negative, R.string.dialog_positive);
        View contentView = View.inflate(activity, R.layout.ac_warechoose_layout, null);
        TextView titleTxt = (TextView) SystemUtils.find(contentView, R.id.ac_choose_title);
        RecyclerView recyclerView = (RecyclerView) SystemUtils.find(contentView, R.id.choose_recyclerview);
        String title;
        if (isBarcode) {
            title = activity.getString(R.string.ac_ware_choose_title, activity.getString(R.string.ac_ware_barcode));
        } else {
            title = activity.getString(R.string.ac_ware_choose_title, activity.getString(R.string.ac_ware_matnr));
        }
        if (!StringUtil.isEmpty(title)) {
            titleTxt.setText(title);
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        AcQueryWareAdapter adapter = new AcQueryWareAdapter(list, activity);
        recyclerView.setAdapter(adapter);
        dialog.setContentView(contentView);
        dialog.showAllowStateDialog(activity);
        dialog.setOnClickCallBack(new CommonDialog.ClickCallback() {
            public void onClickLeft() {
                dialog.dismissAllowingStateLoss();
                if (callback != null) {
                    callback.onClickLeft();
                }
            }

            public void onClickRight() {
                // Confirm needs a row chosen in AcQueryWareAdapter. With none chosen, a toast
                // appears and the dialog stays open. Because callback is a raw ResultCallback, the
                // AcQueryWareModel2 is passed unchecked.
                AcQueryWareModel2 choosedWare = adapter.getChoosedWare();
                if (choosedWare == null) {
                    Toast.makeText(activity, activity.getString(R.string.ac_ware_unchoose_notice), Toast.LENGTH_SHORT).show();
                    return;
                }
                dialog.dismissAllowingStateLoss();
                if (callback != null) {
                    callback.onClickRight(choosedWare);
                }
            }
        });
    }

    /**
     * 杉杉码类dialog, 列表使用RecyclerView
     */
    public static CommonDialog showChangeWareSSDetailDialog(final BaseActivity activity, Ware ware
            , PLUParseResult pluResult, int codeLength,
                                                            boolean isPadDevice, ClickCallback callback
            , com.priberix.wms.picker.activity.callback.ResultCallback<SSdialogResultBean> resultCallback, WareCodeRecycleAdapter adapter) {

        // Same content as showShanShouDialog with a few differences: the caller supplies a ready
        // WareCodeRecycleAdapter, no WareCode is created or reported, and no order id or color is
        // shown. The counts are not persisted when the dialog opens, the dialog is not cancelable,
        // and the buttons dismiss it themselves.
        View sourceDialogContentView = View.inflate(activity, R.layout.san_change_ware_detail_dialog_layout, null);

        ImageView goodsImg = (ImageView) sourceDialogContentView.findViewById(R.id.pro_detail_img);//商品图片

        ImageTextView proNameTxt = (ImageTextView) sourceDialogContentView.findViewById(R.id.pro_name_view);//商品名字

        TextView proCodeNumTxt = (TextView) sourceDialogContentView.findViewById(R.id.pro_totalcount_txt);//商品总件数

        TextView proCodeSignTxt = (TextView) sourceDialogContentView.findViewById(R.id.pro_totalcount_sign);//商品件

        TextView proCodeTxt = (TextView) sourceDialogContentView.findViewById(R.id.pro_code_txt);
        Drawable drawable = activity.getResources().getDrawable(R.drawable.san);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());//必须设置图片大小，否则不显示
        proCodeTxt.setCompoundDrawables(drawable, null, null, null);

        TextView proIdTxt = (TextView) sourceDialogContentView.findViewById(R.id.pro_id_txt);//商品编码
        TextView price = (TextView) sourceDialogContentView.findViewById(R.id.ware_detail_price);//商品单价

        LinearLayout promotionListLayout = (LinearLayout) sourceDialogContentView.findViewById(R.id.promotion_list_layout);//商品标签展示
        RecyclerView codeListView = (RecyclerView) sourceDialogContentView.findViewById(R.id.ware_code_listview);
        //设置RecycleView的展示效果(线性展示方式)
        codeListView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        SelectCountView changeChoseCount = (SelectCountView) sourceDialogContentView.findViewById(R.id.change_choose_count);//编辑商品数量
        EditText mSanCodeEdt = (EditText) sourceDialogContentView.findViewById(R.id.input_san_edt);
        View mSanCodeConfirm = sourceDialogContentView.findViewById(R.id.input_san_confirm);

        if (!SystemParamManager.getManager().isCanHandInput(isPadDevice)) {
            mSanCodeEdt.setInputType(InputType.TYPE_NULL);
        }

        if (pluResult != null) {
            mSanCodeEdt.setText(pluResult.getScanPlu());
        }

        //不允许手动输入时，点击输入框隐藏系统软键盘
        mSanCodeEdt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!SystemParamManager.getManager().isCanHandInput(isPadDevice)) {
                    SystemUtils.hideInputMethod(activity, mSanCodeEdt);
                }

            }
        });

        mSanCodeEdt.addTextChangedListener(new ScanTextWatcher(mSanCodeEdt));

        proNameTxt.setImageTxt(ware.getWareName(), WareUtil.getPromotionTags(ware));
        //商品总件数
        proCodeNumTxt.setText(String.valueOf(ware.getPickNum()));
        proCodeSignTxt.setVisibility(View.VISIBLE);
        //商品件
        proCodeSignTxt.setVisibility(View.VISIBLE);
        proCodeTxt.setText(ware.getItemNum());
        proIdTxt.setText(ware.getMatnr());
        //商品图片
        ImageLoader.load(goodsImg, ware.getWareImgUrl(), R.drawable.product_default_small);
        price.setText(activity.getString(R.string.pick_single_price_param, StringUtil.getFenToYuan(ware.getWarePrice())));

        //设置当前选择杉杉码的数量
        changeChoseCount.setmMaxNumber(ware.getPickNum());
        // Same stepper setup as showShanShouDialog, except that the start value is raised to at
        // least 1 in both branches. Example: pickNum 3, modified 2 and pickWareCount 0 give a
        // minimum of 0 but a start of 1, and both counts on the ware become 1 in memory only.
        if (ware.getPickNum() == ware.getModifiedWareCount()) {
            changeChoseCount.setmMinNumber(1);
            int count = ware.getModifiedWareCount();
            if (count <= 0) {
                count = 1;
            }
            changeChoseCount.setCountValue(count, true);
            ware.setModifiedWareCount(count);
            ware.setPickWareCount(count);
        } else {
            changeChoseCount.setmMinNumber(0);
            int pickCount = ware.getPickWareCount();
            if (pickCount <= 0) {
                pickCount = 1;
            }
            changeChoseCount.setCountValue(pickCount, true);
            ware.setModifiedWareCount(pickCount);
            ware.setPickWareCount(pickCount);
        }
        // Each step writes both counts and persists the ware through TaskHelper.updateWare, which
        // is the only persisting step in this method.
        changeChoseCount.setSelectCountCallBack(new SelectCountView.SelectCountCallback() {
            @Override
            public int selecCount(int last, int now) {
                ware.setPickWareCount(now);
                ware.setModifiedWareCount(now);
                TaskHelper.updateWare(ware);
                return now;
            }
        });

        CommonDialog confirmDialog = CommonDialog.newDefaultInstance(0, 0, 0);
        confirmDialog.setOnShowCallBack(new CommonDialog.DialogShowListener() {
            @Override
            public void onShow() {
                String title = StringUtil.getFormatedString(activity, R.string.qp_confirm_san, String.valueOf(ware.getAttchInfo().getWareCodecount()));
                confirmDialog.setBottomRightTitle(title);

                codeListView.setAdapter(adapter);
            }
        });//在dialog show出来之前不会填充布局，使用回调
        confirmDialog.setContentView(sourceDialogContentView);
        //处理按键分发
        confirmDialog.setKeyEventTrans(true);
        // The dialog is shown first and made non-cancelable afterwards, so closing goes through
        // the two buttons.
        confirmDialog.showAllowStateDialog(activity);
        //不可取消
        confirmDialog.setCancelable(false);
        confirmDialog.setOnClickCallBack(new CommonDialog.ClickCallback() {
            public void onClickLeft() {
                confirmDialog.dismissAllowingStateLoss();
                if (null != callback) {
                    callback.onClickLeft();
                }
            }

            // The dialog is dismissed before the list is checked. An empty adapter shows a toast
            // and calls onClickLeft, so the caller treats an empty submit like a back press.
            public void onClickRight() {
                confirmDialog.dismissAllowingStateLoss();
                if (adapter.getItemCount() == 0) {
                    activity.showToastSafeShort(R.string.qp_san_dialog_zero_should_not_submit);
                    if (null != callback) {
                        callback.onClickLeft();
                    }
                    return;
                }
                if (null != callback) {
                    callback.onClickRight();
                }
            }
        });
        // Builds the same SSdialogResultBean as the cursor-based dialog: source 2, the text
        // transformed by transNotrimCode when it is non-empty, and the ware.
        mSanCodeConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != resultCallback) {
                    SSdialogResultBean resultBean = new SSdialogResultBean();
                    resultBean.scanInputSource = 2;
                    String input = mSanCodeEdt.getText().toString();
                    if (!StringUtil.isEmpty(input)) {
                        input = OrderScanUtil.transNotrimCode(input);
                    }
                    resultBean.inputStr = input;
                    resultBean.sWare = ware;
                    resultCallback.onResult(resultBean);
                }
            }
        });
        return confirmDialog;
    }

    /**
     * 开发信息弹窗，左键复制内容
     */
    public static void showDevDialog(FragmentActivity activity, String title, final String content) {
        // Developer dialog whose left button (labelled copy) puts content on the clipboard without
        // dismissing, so it can be pressed again; the right button closes.
        if (activity == null) return;
        CommonDialog dialog = CommonDialog.newDefaultInstance(title, content, R.string.copy, R.string.dialog_positive);
        dialog.setCancelable(true);
        dialog.setOnClickCallBack(new CommonDialog.ClickCallback() {
            @Override
            public void onClickLeft() {
                ClipboardUtil.copy(content);
            }

            @Override
            public void onClickRight() {
                dialog.dismissAllowingStateLoss();
            }
        });
        dialog.setOnShowCallBack(new CommonDialog.DialogShowListener() {
            @Override
            public void onShow() {
                // Inside onShow the underlying Dialog is made cancelable and closable by an
                // outside touch, in addition to setCancelable(true) on the fragment above.
                dialog.getDialog().setCancelable(true);
                dialog.getDialog().setCanceledOnTouchOutside(true);
            }
        });
        dialog.showAllowStateDialog(activity);
    }

    /**
     * 开发信息弹窗，内容为格式化后的json
     */
    public static void showDevDialog(FragmentActivity activity, String title, BaseModel baseModel) {
        if (activity == null || baseModel == null) return;
        // The model's JSON is re-indented by 2 spaces. If it does not parse as a JSONObject, the
        // stack trace is printed and the raw toJson string is shown instead.
        String content = baseModel.toJson();
        try {
            content = JSONObjectInstrumentation.toString(new JSONObject(content), 2);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        showDevDialog(activity, title, content);
    }


    /**
     * The allowed range comes from pickRange[0] and pickRange[1], so the array needs at least two
     * entries; rightText goes on the first line. Example: {0.9f, 1.1f} formats as "0.9" and "1.1".
     */
    public static void fsRangeNoticeDialog(FragmentActivity activity, float[] pickRange, String leftText, String rightText) {
        View contentView = View.inflate(activity, R.layout.fs_range_notice_dialog_layout, null);
        TextView textLine1 = (TextView) contentView.findViewById(R.id.text_line_1);
        TextView shouldPickValue = (TextView) contentView.findViewById(R.id.should_pick_value);
        TextView pickedValue = (TextView) contentView.findViewById(R.id.picked_value);
        textLine1.setText(rightText);
        shouldPickValue.setText(activity.getString(R.string.fs_pick_range_notice, String.valueOf(pickRange[0]), String.valueOf(pickRange[1])));
        try {
            // leftText holds the picked weight. It is parsed to float so that "1.250" is shown as
            // "1.25"; when parsing fails, the picked line keeps its layout text.
            float pickedWight = Float.parseFloat(leftText);
            pickedValue.setText(activity.getString(R.string.fs_picked_notice, String.valueOf(pickedWight)));
        } catch (Exception e) {
            e.printStackTrace();
        }


        CommonDialog rangeNoticeDialog = CommonDialog.newDefaultInstance(R.string.system_tips, 0, R.string.dialog_positive);
        rangeNoticeDialog.setContentView(contentView);
        rangeNoticeDialog.showAllowStateDialog(activity);
        rangeNoticeDialog.setOnClickCallBack(new CommonDialog.ClickCallback() {
            public void onClickLeft() {
                if (rangeNoticeDialog != null) {
                    rangeNoticeDialog.dismissAllowingStateLoss();
                }
            }

            public void onClickRight() {
                if (rangeNoticeDialog != null) {
                    rangeNoticeDialog.dismissAllowingStateLoss();
                }
            }
        });
    }

    /**
     * 杉杉商品扫描数量不足提示
     */
    public static CommonDialog sansouScanCountShortageDialog(FragmentActivity activity, Ware ware, ClickCallback callback) {
        // Three text lines explain the count shortage, and the last one includes pickNum. The left
        // label is dialog_back and the right label is modify, and each press dismisses and then
        // forwards.
        View contentView = View.inflate(activity, R.layout.san_ware_weight_shortage_dialog_layout, null);
        TextView textLine1 = (TextView) contentView.findViewById(R.id.text_line_1);
        TextView textLine2 = (TextView) contentView.findViewById(R.id.text_line_2);
        TextView textLine3 = (TextView) contentView.findViewById(R.id.text_line_3);
        textLine1.setText(R.string.dialog_sansou_count_shortage_content);
        textLine2.setText(R.string.dialog_sansou_count_shortage_modify_content);
        textLine3.setText(activity.getString(R.string.dialog_sansou_count_shortage_back_content, String.valueOf(ware.getPickNum())));

        CommonDialog shortageDialog = CommonDialog.newDefaultInstance(R.string.system_tips, R.string.dialog_back, R.string.modify);
        shortageDialog.setContentView(contentView);
        shortageDialog.showAllowStateDialog(activity);
        shortageDialog.setOnClickCallBack(new CommonDialog.ClickCallback() {
            public void onClickLeft() {
                if (shortageDialog != null) {
                    shortageDialog.dismissAllowingStateLoss();
                }
                if (callback != null) {
                    callback.onClickLeft();
                }
            }

            public void onClickRight() {
                if (shortageDialog != null) {
                    shortageDialog.dismissAllowingStateLoss();
                }
                if (callback != null) {
                    callback.onClickRight();
                }
            }
        });
        // The dialog is returned so the caller can keep a reference, for example to dismiss it
        // from elsewhere.
        return shortageDialog;
    }

    /**
     * 杉杉商品扫描重量不足提示
     */
    public static CommonDialog sansouScanWeightShortageDialog(FragmentActivity activity, ClickCallback callback) {
        // Same layout and button setup as the count shortage dialog, but all three lines are fixed
        // weight-shortage strings and no ware is needed.
        View contentView = View.inflate(activity, R.layout.san_ware_weight_shortage_dialog_layout, null);
        TextView textLine1 = (TextView) contentView.findViewById(R.id.text_line_1);
        TextView textLine2 = (TextView) contentView.findViewById(R.id.text_line_2);
        TextView textLine3 = (TextView) contentView.findViewById(R.id.text_line_3);
        textLine1.setText(R.string.dialog_sansou_weight_shortage_content);
        textLine2.setText(R.string.dialog_sansou_weight_shortage_back_content);
        textLine3.setText(R.string.dialog_sansou_weight_shortage_modify_content);

        CommonDialog shortageDialog = CommonDialog.newDefaultInstance(R.string.system_tips, R.string.dialog_back, R.string.modify);
        shortageDialog.setContentView(contentView);
        shortageDialog.showAllowStateDialog(activity);
        shortageDialog.setOnClickCallBack(new CommonDialog.ClickCallback() {
            public void onClickLeft() {
                if (shortageDialog != null) {
                    shortageDialog.dismissAllowingStateLoss();
                }
                if (callback != null) {
                    callback.onClickLeft();
                }
            }

            public void onClickRight() {
                if (shortageDialog != null) {
                    shortageDialog.dismissAllowingStateLoss();
                }
                if (callback != null) {
                    callback.onClickRight();
                }
            }
        });
        return shortageDialog;
    }

    /**
     * 协议提示
     *
     * @param activity
     * @param list
     */
    public static CommonDialog showNoticeProtocolDialog(FragmentActivity activity, List<Agreements> list, ClickCallback clickCallback, com.priberix.wms.picker.activity.callback.ResultCallback<Boolean> resultCallback) {
        // Returns null without showing anything when the agreement list is null or empty, so
        // callers must handle a null dialog.
        if (!StringUtil.listHaveValue(list)) {
            return null;
        }
        // The one-element array lets the click listeners below flip the agreement flag, which a
        // captured local boolean could not do. Each tap toggles the checkbox drawable and reports
        // the new value to resultCallback.
        final boolean[] isSelected = {false};

        //内容布局
        View contentView = View.inflate(activity, R.layout.dialog_protocol_notice_layout, null);
        RecyclerView recyclerView = (RecyclerView) contentView.findViewById(R.id.dialog_protocol_list);

        /**
         * 点击同意协议
         */
        ImageView mAgreementImg = (ImageView) contentView.findViewById(R.id.dialog_pro_check);
        mAgreementImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isSelected[0]) {
                    mAgreementImg.setBackgroundResource(R.drawable.checkbox_unselect);
                    isSelected[0] = false;
                } else {
                    mAgreementImg.setBackgroundResource(R.drawable.checkbox_select);
                    isSelected[0] = true;
                }
                if (resultCallback != null) resultCallback.onResult(isSelected[0]);
            }
        });

        //展示协议列表
        NoticeProtocolAdapter adapter = new NoticeProtocolAdapter(list, activity);
        //设置RecycleView的展示效果(线性展示方式)
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);

        // Only a submit label is given, and the dialog is not cancelable, so it stays until submit
        // succeeds or the caller dismisses the returned dialog.
        CommonDialog protoDialog = CommonDialog.newDefaultInstance(R.string.system_tips, 0, R.string.submit);
        protoDialog.setCancelable(false);
        protoDialog.setContentView(contentView);
        protoDialog.showAllowStateDialog(activity);

        protoDialog.setOnClickCallBack(new CommonDialog.ClickCallback() {
            public void onClickLeft() {
                protoDialog.dismissAllowingStateLoss();
            }

            // Submit is refused with a toast until the checkbox is set. Even when it is accepted
            // the dialog is not dismissed here; clickCallback.onClickRight has to handle that.
            public void onClickRight() {
                if (!isSelected[0]) {
                    ToastUtils.showShort(R.string.pls_agree_priberix_picker_protocol);
                    return;
                }

                if (clickCallback != null)
                    clickCallback.onClickRight();
            }
        });

        return protoDialog;
    }


    /**
     * Convenience overloads that fill in defaults down to the last one: content from a resource,
     * negative id 0, neutral id 0, positive dialog_positive and a null callback.
     */
    public static void customDialog(@NonNull BaseActivity activity, int title, int content) {
        customDialog(activity, title, activity.getString(content));
    }

    public static void customDialog(@NonNull BaseActivity activity, int title, String content) {
        customDialog(activity, title, content, null);
    }

    public static void customDialog(@NonNull BaseActivity activity, int title, String content, int negativeStrId) {
        customDialog(activity, title, content, negativeStrId, null);
    }

    public static void customDialog(@NonNull BaseActivity activity, int title, String content, ClickCallback callback) {
        customDialog(activity, title, content, 0, callback);
    }

    public static void customDialog(@NonNull BaseActivity activity, int title, String content, int negativeStrId, ClickCallback callback) {
        customDialog(activity, title, content, negativeStrId, 0, R.string.dialog_positive, callback);
    }

    public static void customDialog(@NonNull BaseActivity activity, int title, String content, int negativeStrId,
                                    int neutralStrId, int positiveStrId, ClickCallback callback) {
        // A null activity returns at once. Otherwise building, showing and wiring the dialog are
        // all deferred through activity.post, so this method returns before the dialog exists.
        if (activity == null) return;
        activity.post(new Runnable() {
            @Override
            public void run() {
                // Title, content and three label ids go straight to newDefaultInstance. Both
                // presses dismiss and then forward to callback when it is non-null.
                CommonDialog dialog = CommonDialog.newDefaultInstance(title, content, negativeStrId, neutralStrId, positiveStrId);
                if (activity != null) {
                    dialog.showAllowStateDialog(activity);
                }
                dialog.setOnClickCallBack(new CommonDialog.ClickCallback() {
                    public void onClickLeft() {
                        dialog.dismissAllowingStateLoss();
                        if (callback != null) {
                            callback.onClickLeft();
                        }
                    }

                    public void onClickRight() {
                        dialog.dismissAllowingStateLoss();
                        if (callback != null) {
                            callback.onClickRight();
                        }
                    }
                });
            }
        });
    }


}
