/*
 * Activity base that wraps each subclass's content in a PageContainer: createPageView builds the
 * container with a factory whose loaded-state view comes from createContentView, and keeps the
 * container in pageContainer for subclasses to drive.
 */
package com.dalrolor.collect.ui.activity;

import android.view.View;

import com.dalrolor.collect.container.BasePageViewFactory;
import com.dalrolor.collect.container.PageContainer;

/**
 * 带页面容器的activity基类
 */
public abstract class BaseContainerActivity extends PermissionBaseActivity {

    protected PageContainer pageContainer;

    @Override
    protected View createPageView() {
        View view = new PageContainer(this, new BasePageViewFactory(this) {
            @Override
            public View onCreateLoadedView() {
                return BaseContainerActivity.this.createContentView();
            }
        });
        pageContainer = (PageContainer) view;
        return view;
    }

    /**
     * 子类可以不用关心容器
     */
    protected abstract View createContentView();
}
