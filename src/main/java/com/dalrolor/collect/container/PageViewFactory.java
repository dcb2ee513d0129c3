/*
 * Supplies a view for each page state, with the loaded-content view built through its own method.
 */
package com.dalrolor.collect.container;

import android.view.View;

public interface PageViewFactory {
    View createView(int state);
    View onCreateLoadedView();
}
