package com.dalrolor.collect.container;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dalrolor.collect.R;

/**
 * Page container that shows one view per state.
 * States: 1 loading, 3 error, 5 empty, 99 loaded content.
 */
public class PageContainer extends FrameLayout {
    private PageViewFactory viewFactory;
    private SparseArray<View> views;
    /**
     * Starts at 0, which no state uses, so the constructor's first setState(99, true) always
     * creates and shows the loaded view.
     */
    private int state;

    public PageContainer(Context context, PageViewFactory factory) {
        super(context);
        views = new SparseArray<>();
        viewFactory = factory;
        this.setLayoutParams(new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // start with the loaded content view
        this.setState(99, true);
    }

    /**
     * Manage the visibility on the state view method.
     *
     * @param newView the new view
     */
    private void showView(View newView, boolean hideOthers) {
        // A null view comes from a missing factory or an unknown state; the state value has
        // already been recorded by then.
        if (newView == null) return;

        if (hideOthers) {
            for (int i = 0; i < views.size(); i++) {
                int curState = views.keyAt(i);
                View curView = views.valueAt(i);
                // Only the loaded view stays attached and just toggles visibility; the other state
                // views are detached and added again when shown.
                if (curState == 99) {
                    curView.setVisibility(curView == newView ? VISIBLE : INVISIBLE);

                } else {
                    this.removeView(curView);
                }
            }
        }

        // A view that already has a parent cannot be added again, so an attached view is made
        // visible and raised above its siblings.
        if (equals(newView.getParent())) {
            newView.setVisibility(VISIBLE);
            bringChildToFront(newView);

        } else {
            this.addView(newView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    /**
     * Get the current state.
     *
     * @return the state
     */
    public int getState() {
        return state;
    }

    /**
     * Set the view when the state is error.
     *
     * @param message the message info of state view
     */
    public void setErrorInfo(String message) {
        // The factory must supply an error view that contains tv_error_tip; otherwise this call
        // fails.
        TextView errorTextView = (TextView) getView(3).findViewById(R.id.tv_error_tip);
        errorTextView.setText(message);
    }

    /**
     * Set the state and show its view.
     *
     * @param newState    the new state
     * @param hideOhters whether the views of the other states are hidden or removed
     */
    public void setState(int newState, boolean hideOhters) {
        // Setting the current state again does nothing, even if hideOhters differs.
        if (state != newState) {
            this.state = newState;
            showView(getView(this.state), hideOhters);
        }
    }

    public View getView(int states) {
        // Each state's view is created once and cached. A null result is not cached, so the
        // factory is asked again next time.
        if (views.indexOfKey(states) < 0) {
            View v = viewFactory == null ? null : viewFactory.createView(states);

            if (v == null) return null;
            views.put(states, v);
        }

        return views.get(states);
    }
}
