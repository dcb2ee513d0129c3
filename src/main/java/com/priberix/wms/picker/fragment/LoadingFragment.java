/*
 * Base for pages whose content sits inside a LoadingPage. onCreateView builds a fresh LoadingPage
 * that takes its loaded view from createContentView. Its reload hook calls loadContent, as
 * loadData does. Subclasses supply both methods. The page starts in state 99, and its load-button
 * clicks go to this fragment's onClick.
 */
package com.priberix.wms.picker.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.priberix.wms.picker.view.LoadingPage;

public abstract class LoadingFragment extends PickBaseFragment implements View.OnClickListener {

    protected LoadingPage loadingPage;

    protected abstract View createContentView();

    protected abstract void loadContent();
    @Override
    protected void onInitView(View rootView) {

    }

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected void loadData() {
        loadContent();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // A page kept from an earlier view creation is detached from its old parent first, because
        // the field is about to point at a new page.
        if (loadingPage != null && loadingPage.getParent() instanceof ViewGroup) ((ViewGroup) loadingPage.getParent()).removeView(loadingPage);

        // 初始化页面
        loadingPage = new LoadingPage(getContext(), null) {
            @Override
            public View createLoadedView() {
                return createContentView();
            }

            @Override
            public void loadMain() {
                loadContent();
            }
        };
        loadingPage.setLoadClickListener(this);
        loadingPage.setState(99);
        return loadingPage;
    }

}
