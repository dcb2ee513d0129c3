/*
 * Swaps whatever view fills one slot in a parent ViewGroup, and keeps the original view so it can
 * be put back. On the first showLayout, initParent finds the parent, the slot index and the
 * original layout params. Every later swap removes the child at that index and adds the new view
 * there with those params.
 */
package com.priberix.wms.picker.layout;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.priberix.wms.picker.util.Logger2;

public class ViewLayoutHost implements LayoutHost {
    private View view;
    private ViewGroup parentView;

    private ViewGroup.LayoutParams layoutParams;
    private int childIndex;

    private View currentView;

    public ViewLayoutHost(View view) {
        super();
        this.view = view;

    }

    /**
     * Falls back to the window's android.R.id.content when the view has no parent yet. childIndex
     * stays 0 if the view is not found among the parent's children.
     */
    private void initParent() {
        layoutParams = view.getLayoutParams();
        if (view.getParent() != null) {
            parentView = (ViewGroup) view.getParent();
        } else {
            parentView = (ViewGroup) view.getRootView().findViewById(android.R.id.content);
        }

        if (parentView != null) {
            int count = parentView.getChildCount();
            View v;
            for (int i = 0; i < count; i++) {
                v = parentView.getChildAt(i);
                if (view == v) {
                    childIndex = i;
                    break;
                }
            }
            currentView = view;

        } else {
            throw new RuntimeException(" parentView is null,maybe content id error!");
        }
    }

    @Override
    public View inflate(int layoutResId) {
        // Inflating with a null root drops the layout's own root params; showLayout applies the
        // original view's params instead.
        return LayoutInflater.from(view.getContext()).inflate(layoutResId, null);
    }

    @Override
    public void showLayout(int layoutResId) {
        showLayout(inflate(layoutResId));
    }

    @Override
    public void showLayout(View v) {
        if (parentView == null) {
            initParent();
        }
        currentView = v;
        // Skips the swap when v already fills the slot, for example restoreView while the original
        // is still shown.
        if (parentView.getChildAt(childIndex) != v) {
            // addView throws if the child still has a parent, so v is detached first.
            ViewParent oldParent = v.getParent();
            if (oldParent != null) {
                ((ViewGroup) oldParent).removeView(v);
            }
            parentView.removeViewAt(childIndex);
            Logger2.debug("showLayout>>", "view: " + v);
            parentView.addView(v, childIndex, layoutParams);
        }
    }

    @Override
    public void restoreView() {
        showLayout(view);
    }

    @Override
    public View getView() {
        return view;
    }

    @Override
    public View getCurrentLayout() {
        return currentView;
    }

    @Override
    public Context getContext() {
        return view.getContext();
    }

}
