/*
 * Shows loading, error and empty placeholder screens in place of a content view, and swaps the
 * content back. Each show call inflates a fresh layout through the LayoutHost and passes it to
 * showLayout, which puts it in the content's slot; restore puts the original view back. The
 * showPos and posRestore variants make the same calls later through BaseActivity.post. The View
 * constructor wraps the container in a ViewLayoutHost.
 */
package com.priberix.wms.picker.layout;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.priberix.wms.picker.base.BaseActivity;
import com.priberix.wms.picker.util.StringUtil;
import com.rta.wms.picker.R;

public class LoadStatusView {


    /**
     * Every view swap goes through this host, and the class keeps no other state, so each call
     * works on a newly inflated layout.
     */
    private LayoutHost layoutHost;

    public LoadStatusView(View mContainer) {
        this(new ViewLayoutHost(mContainer));
    }

    public LoadStatusView(LayoutHost layoutHost) {

        this.layoutHost = layoutHost;
    }

    public void restore() {
        layoutHost.restoreView();
    }

    /**
     * Queues the restore through the activity's post rather than swapping views inside the current
     * call.
     */
    public void posRestore(BaseActivity baseActivity) {
        baseActivity.post(new Runnable() {
            @Override
            public void run() {
                layoutHost.restoreView();
            }
        });

    }

    //加载中
    public void showLoading(String text) {
        // A new layout is inflated on every call, so nothing set on an earlier loading view
        // carries over.
        View view = layoutHost.inflate(R.layout.load_ing);
        TextView tv = (TextView) view.findViewById(R.id.textView1);
        if (!StringUtil.isEmpty(text)) {
            if (tv.getVisibility() == View.GONE) {
                tv.setVisibility(View.VISIBLE);
                tv.setText(text);
            } else {
                tv.setVisibility(View.GONE);
            }
        }
        layoutHost.showLayout(view);
    }

    //请求错误 ，显示重新刷新
    public void showError(final View.OnClickListener onClickListener) {
        showError(null, onClickListener);
    }

    public void showError(final String btnName, final View.OnClickListener onClickListener) {
        View view = layoutHost.inflate(R.layout.load_error);
        Button tv = (Button) view.findViewById(R.id.button1);

        // The button is made visible whatever the layout declares, so the retry action is always
        // offered.
        if (tv.getVisibility() == View.GONE || tv.getVisibility() == View.INVISIBLE) {
            tv.setVisibility(View.VISIBLE);
        }
        // A null or empty name keeps the button text from the layout.
        if (!StringUtil.isEmpty(btnName)) {
            tv.setText(btnName);
        }
        // The listener is set even when null, which leaves the button without a click handler.
        tv.setOnClickListener(onClickListener);
        layoutHost.showLayout(view);
    }

    // 没有错误图标 错误提示
    public void showErrorNoIcon(final String btnName, final View.OnClickListener onClickListener) {
        View view = layoutHost.inflate(R.layout.load_error);

        // Same as showError except that the error image is hidden.
        ImageView imgView = (ImageView) view.findViewById(R.id.iv_error_img);
        imgView.setVisibility(View.GONE);

        Button tv = (Button) view.findViewById(R.id.button1);

        if (tv.getVisibility() == View.GONE || tv.getVisibility() == View.INVISIBLE) {
            tv.setVisibility(View.VISIBLE);
        }
        if (!StringUtil.isEmpty(btnName)) {
            tv.setText(btnName);
        }
        tv.setOnClickListener(onClickListener);
        layoutHost.showLayout(view);
    }

    //页面为空
    public void showEmpty(String text) {
        showEmpty(text, null, null);
    }

    /**
     * The message is set as given, even when null or empty. The button is shown only for a
     * non-empty name, so a listener passed with a null name goes onto a hidden button.
     */
    public void showEmpty(String text, String btnName, final View.OnClickListener onClickListener) {
        View view = layoutHost.inflate(R.layout.load_empty);
        TextView tv = (TextView) view.findViewById(R.id.textView1);
        tv.setText(text);
        Button btn = (Button) view.findViewById(R.id.button1);
        if (!StringUtil.isEmpty(btnName)) {

            // The name is applied only when the button is GONE in the inflated layout.
            if (btn.getVisibility() == View.GONE) {
                btn.setVisibility(View.VISIBLE);
                btn.setText(btnName);
            }

        } else {
            btn.setVisibility(View.GONE);
        }
        if (onClickListener != null) {
            btn.setOnClickListener(onClickListener);
        }


        layoutHost.showLayout(view);

    }


    /**
     * Posts showError so the error layout is swapped in later; the null name keeps the layout's
     * default button text.
     */
    public void showPosError(BaseActivity baseActivity, final View.OnClickListener onClickListener) {
        baseActivity.post(new Runnable() {
            @Override
            public void run() {
                showError(null, onClickListener);
            }
        });
    }

    public void showPosError(BaseActivity baseActivity, final String btnName, final View.OnClickListener onClickListener) {
        baseActivity.post(new Runnable() {
            @Override
            public void run() {
                showError(btnName, onClickListener);
            }
        });
    }

    /**
     * Posts showEmpty with no button, so the empty layout shows only the message.
     */
    public void showPosEmpty(BaseActivity baseActivity, final String text) {
        baseActivity.post(new Runnable() {
            @Override
            public void run() {
                showEmpty(text, null, null);
            }
        });
    }

    public void showPosEmpty(BaseActivity baseActivity, final String text, final String btnName, final View.OnClickListener onClickListener) {
        baseActivity.post(new Runnable() {
            @Override
            public void run() {
                showEmpty(text, btnName, onClickListener);
            }
        });
    }


}
