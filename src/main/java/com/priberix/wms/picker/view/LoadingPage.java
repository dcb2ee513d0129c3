/*
 * Frame layout that stacks up to four full-size child views (loading, error, empty and the
 * subclass's loaded content) and shows at most one at a time according to an integer state. The
 * constructors build and add each view, then apply visibility. Subclasses supply the loaded view
 * and loadMain. showMain and showMainLoad move the state to loading and call loadMain, and the
 * outcome is reported through setState, which reapplies visibility on the main thread. The empty
 * view's image, text and button can be customised only when the default empty layout is used.
 */
package com.priberix.wms.picker.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.priberix.wms.picker.util.Logger2;
import com.material.widget.PaperButton;
import com.rta.wms.picker.R;

/**
 * @description 加载界面
 */
public abstract class LoadingPage extends FrameLayout {
    /**
     * 当前状态：0 初始，1 加载中，3 错误，4 空，99 已加载
     */
    private int state;

    /**
     * loading page 的四个view
     */
    private View loadingView;
    private View loadedView;
    private View errorView;
    private View emptyView;

    private static final String  TAG = LoadingPage.class.getSimpleName();


    /**
     * 空状态的视图元素
     */
    private ImageView emptyImage;
    private TextView emptyDesc;
    private PaperButton emptyButton;

    /**
     * Runs from the constructors, so subclass overrides of the create methods execute before
     * subclass field initialisers. Children are added in this order, so the loaded view sits on
     * top in drawing order. Only the loaded view is added without a null check.
     */
    private void init(View view) {
        setBackgroundColor(getContext().getResources().getColor(R.color.bg_page));
        state = 0;

        loadingView = createLoadingView();
        if (null != loadingView) {
            addView(loadingView, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }

        errorView = createErrorView();
        if (null != errorView) {
            addView(errorView, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }

        // A null argument yields the default empty layout with its image, text and button cached
        // for the setters below.
        emptyView = createEmptyView(view);
        if (null != emptyView) {
            addView(emptyView, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }


        loadedView = createLoadedView();
        addView(loadedView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        refreshVisibility();
    }

    /**
     * Mapping: 0 and 1 show loading, 3 shows error, 4 shows empty, and 99 shows loaded. Any other
     * value, such as 2, hides all four.
     */
    private void updateVisibility() {
        if (loadingView != null) {
            loadingView.setVisibility(state == 0
                    || state == 1 ? View.VISIBLE : View.GONE);
        }

        if (null != errorView) {
            errorView.setVisibility(state == 3 ? View.VISIBLE : View.GONE);
        }

        if (null != emptyView) {
            emptyView.setVisibility(state == 4 ? View.VISIBLE : View.GONE);
        }

        if (null != loadedView) {
            loadedView.setVisibility(state == 99 ? View.VISIBLE : View.GONE);
        }
    }

    private void refreshVisibility() {
        // View changes belong on the UI thread, so calls from other threads are queued through
        // post instead of applied directly.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            updateVisibility();
        } else {
            post(new Runnable() {

                @Override
                public void run() {
                    updateVisibility();
                }
            });
        }
    }

    View inflateLayout(int resId) {
        // Passing this as root with attachToRoot false resolves the XML layout params for a
        // FrameLayout without adding the view; callers add it themselves.
        return LayoutInflater.from(getContext()).inflate(resId, this, false);
    }

    protected View createErrorView() {
        View view = inflateLayout(R.layout.loading_page_error);
        // The retry button restarts loading from scratch.
        view.findViewById(R.id.paper_button).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                showMainLoad();
            }
        });
        return view;
    }

    public View createEmptyView(int imgRes) {
        View view = inflateLayout(R.layout.loading_page_empty);
        // A resource id of 0 keeps the layout's own image.
        if (imgRes != 0) {
            ((ImageView) view.findViewById(R.id.iv_empty)).setImageResource(imgRes);
        }
        return view;
    }

    public View createEmptyView(View emptyView){
        FrameLayout parent = (FrameLayout)inflateLayout(R.layout.loading_page_empty);
        if (null == emptyView) {
            Logger2.debug(TAG,"createEmptyView: emptyView is null !");
            emptyImage = (ImageView) parent.findViewById(R.id.iv_empty);
            emptyDesc = (TextView) parent.findViewById(R.id.empty_desc);
            emptyButton = (PaperButton) parent.findViewById(R.id.paper_button_empty);
        } else {
            // A supplied view is centred at wrap-content size inside the default layout, and the
            // cached image, text and button fields stay null, so the empty-view setters have no
            // effect.
            parent.addView(emptyView,new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT,Gravity.CENTER));
        }
        return parent;
    }

    protected View createLoadingView() {
        return inflateLayout(R.layout.loading_page_loading);
    }


    public abstract View createLoadedView();

    protected boolean isErrorOrEmpty() {
        return state == 3 || state == 4;
    }

    /**
     * 异常、空状态重置
     */
    public void reset() {
        this.setState(0);
    }


    public void setEmptyBtnDesc(String desc) {
        if (null != emptyButton) {
            emptyButton.setText(desc);
        }
    }

    public void setEmptyBtnVisible(boolean isShow) {
        if (null != emptyButton) {
            emptyButton.setVisibility(isShow ? VISIBLE : GONE);
        }
    }

    public void setEmptyImgDesc(Drawable drawable){
        if(null != emptyImage){
            emptyImage.setImageDrawable(drawable);
        }
    }

    public void setEmptyTxtdesc(String txtDesc) {
        if (null != emptyDesc) {
            emptyDesc.setText(txtDesc);
        }
    }

    /**
     * loading page 的加载事件
     */
    public void setLoadClickListener(OnClickListener lstr) {
        // A null listener is ignored, leaving any earlier listener in place.
        if (null != lstr && null != emptyButton) {
            emptyButton.setOnClickListener(lstr);
        }
    }

    public void setPaperButtonVisibility(int visibility) {
        if (null != emptyButton) {
            emptyButton.setVisibility(visibility);
        }
    }

    public void setState(int state) {
        // Values outside 0..99 are ignored; for example, setState(100) leaves the state and
        // visibility unchanged.
        if (state >= 0 && state <= 99) {
            this.state = state;
            refreshVisibility();
        }
    }


    /**
     * 显示正常界面
     */
    public void showMain() {

        // Example: from state 3, this sets 0 and then 1, shows the loading view and calls
        // loadMain. From 99, it only refreshes visibility and skips loadMain. From 1, loadMain
        // runs again.
        if (isErrorOrEmpty()) {
            state = 0;
        }

        if (state == 0) {
            state = 1;
        }

        // 更新显示
        refreshVisibility();

        if (state != 99) {
            // 加载主界面数据
            loadMain();
        }
    }

    public void showMainLoad() {
        // Forcing 0 first means this always ends in state 1, even from 99, so loaded content is
        // hidden and loadMain always runs.
        state = 0;

        if (isErrorOrEmpty()) {
            state = 0;
        }

        if (state == 0) {
            state = 1;
        }

        // 更新显示
        refreshVisibility();

        // 加载主界面数据
        loadMain();
    }

    public abstract void loadMain();

    public LoadingPage(Context context) {
        super(context);
        init(null);
    }


    public LoadingPage(Context context, View emptyView) {
        super(context);
        init(emptyView);
    }
}
