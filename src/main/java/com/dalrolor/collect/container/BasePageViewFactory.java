/*
 * Builds the view for each page state. State 99 defers to the subclass's loaded view, while states
 * 1, 3 and 5 inflate shared loading, error and empty layouts.
 */
package com.dalrolor.collect.container;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.dalrolor.collect.R;

public abstract class BasePageViewFactory implements PageViewFactory {
    private LayoutInflater inflater;

    public BasePageViewFactory(Context context) {
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View createView(int state) {
        // Any state other than these four leaves this null, and PageContainer then caches nothing
        // and shows nothing.
        View view = null;
        switch (state){
            case 99: // loaded
                view = onCreateLoadedView();
                break;
            case 1: // loading
                // Inflating without a parent drops the layout root's size attributes.
                // PageContainer supplies match-parent params when it adds the view.
                view = inflater.inflate(R.layout.base_view_loading, null);
                break;
            case 3: // error
                view = inflater.inflate(R.layout.base_view_error, null);
                break;
            case 5: // empty
                view = inflater.inflate(R.layout.base_view_empty, null);
                break;
        }
        return view;
    }

    @Override
    public abstract View onCreateLoadedView();
}
