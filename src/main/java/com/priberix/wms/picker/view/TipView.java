/*
 * Shows a content view as a small panel window on top of an anchor view's window. Callers set it
 * up with content, location and clickToRemove, then call show(). show() waits for the anchor to
 * attach, then polls the anchor's window token from a Timer thread and posts the WindowManager add
 * back to the anchor's UI thread. The panel is removed when the anchor detaches, when it is
 * clicked (if enabled), or when adding fails. While it is showing, updateContent and
 * updateLocation change it in place.
 */
package com.priberix.wms.picker.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;

import java.util.Timer;
import java.util.TimerTask;

public class TipView {
    private Context appContext;
    private WindowManager windowManager;
    private View contentView;
    private View anchorView;
    private boolean removeOnClick = false;

    private Position location;

    public TipView(@NonNull View anchor) {
        // The WindowManager comes from the application context; the panel is tied to the anchor's
        // window through the token set in show(), not through this context.
        appContext = anchor.getContext().getApplicationContext();
        windowManager = (WindowManager) appContext.getSystemService(Context.WINDOW_SERVICE);
        anchorView = anchor;
        // This listener stays registered for the TipView's lifetime, so every detach of the anchor
        // removes the panel.
        anchor.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {

            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                remove();
            }
        });
    }

    private View createTextView(@NonNull String text) {
        // Padding is given in dp and scaled by density: at density 3.0 it becomes 60px left and
        // right and 30px top and bottom.
        float scale = appContext.getResources().getDisplayMetrics().density;
        TextView view = new TextView(appContext);
        view.setText(text);
        view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        view.setPadding((int) (scale * 20), (int) (scale * 10), (int) (scale * 20), (int) (scale * 10));
        view.setBackgroundColor(Color.parseColor("#000000"));
        return view;
    }

    /**
     * Read only when show() adds the view, so it must be set before show() to take effect.
     */
    public TipView clickToRemove(boolean remove) {
        this.removeOnClick = remove;
        return this;
    }

    /**
     * Builds a 16dp black-background TextView; only this kind of content can later be changed
     * through updateContent.
     */
    public TipView content(@NonNull String text) {
        contentView = createTextView(text);
        return this;
    }

    public TipView content(@NonNull View view) {
        contentView = view;
        return this;
    }

    /**
     * Attachment of the content view is the only state consulted; there is no separate showing
     * flag.
     */
    public boolean isShowing() {
        return contentView != null && ViewCompat.isAttachedToWindow(contentView);
    }

    /**
     * 设置展示位置
     *
     * @param gravity view.gravity
     * @param x       x轴偏移量
     * @param y       y轴偏移量
     */
    public TipView location(int gravity, int x, int y) {
        // Stored for the next show() only; a tip that is already showing must be moved with
        // updateLocation.
        location = new Position(gravity, x, y);
        return this;
    }

    public void remove() {
        // The attachment guard makes remove() a no-op before show(), after an earlier removal, or
        // when called twice.
        if (contentView != null && ViewCompat.isAttachedToWindow(contentView)) {
            windowManager.removeViewImmediate(contentView);
        }
    }

    /**
     * 展示view
     */
    public TipView show() {
        if (contentView == null) {
            Log.e("Tip", "尚未设置显示内容，请先调用content(String)或content(View)");
            return this;
        }
        // show() may be called before the anchor is attached; showing then waits for the anchor
        // to attach. The timer stops once a token appears.
        if (!ViewCompat.isAttachedToWindow(anchorView)) {
            // The listener unregisters itself before calling show() again, so it fires once and
            // show() then takes the timer path below.
            anchorView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    v.removeOnAttachStateChangeListener(this);
                    show();
                }

                @Override
                public void onViewDetachedFromWindow(View v) {

                }
            });
            return this;
        }
        // Timer runs its task on a background thread, first immediately and then every 500 ms,
        // until it is cancelled.
        final Timer timer = new Timer();
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                if (anchorView.getWindowToken() != null) {
                    timer.cancel();
                    // The WindowManager and view calls must run on the UI thread, so the work is
                    // posted to the anchor rather than done on the timer thread.
                    anchorView.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // The type and flags passed here are overwritten on the next
                                // lines; TRANSPARENT lets the window have a non-opaque background.
                                WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams(
                                        WindowManager.LayoutParams.WRAP_CONTENT,
                                        WindowManager.LayoutParams.WRAP_CONTENT,
                                        0, 0 , PixelFormat.TRANSPARENT);
                                // The panel never takes input focus, and touches outside its
                                // bounds go to the windows behind it.
                                layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                                        | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
                                // A panel window needs the token of the window it belongs to,
                                // which is the anchor's token set on the next line.
                                layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_PANEL;
                                layoutParams.token = anchorView.getWindowToken();
                                // Without a location, gravity, x and y keep the LayoutParams
                                // defaults.
                                if (location != null) {
                                    layoutParams.gravity = location.gravity;
                                    layoutParams.x = location.x;
                                    layoutParams.y = location.y;
                                }

                                // addView throws if the token is not valid or the view is already
                                // added; such exceptions land in the catch below.
                                windowManager.addView(contentView, layoutParams);
                                if (removeOnClick) {
                                    contentView.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            remove();
                                        }
                                    });
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                // remove() only acts if the view got attached before the failure.
                                remove();
                            }
                        }
                    });
                }
            }
        }, 0, 500);
        return this;
    }

    /**
     * 更新弹窗内容
     */
    public void updateContent(@NonNull String content) {
        if (contentView == null) {
            Log.e("Tip", "content为null");
            return;
        }
        // Nothing is queued when the tip is not showing; the text is simply dropped after logging.
        if (!ViewCompat.isAttachedToWindow(contentView)) {
            Log.e("Tip", "content并未显示在任何窗口中");
            return;
        }
        // Content passed through content(View) is accepted only if it is itself a TextView.
        if (!(contentView instanceof TextView)) {
            Log.e("Tip", "content不是TextView");
            return;
        }
        ((TextView) contentView).setText(content);
    }

    /**
     * 更新弹窗展示位置
     *
     * @param gravity view.gravity
     * @param x       x轴偏移量
     * @param y       y轴偏移量
     */
    public void updateLocation(int gravity, int x, int y) {
        if (contentView == null) {
            Log.e("Tip", "content为null");
            return;
        }
        if (!ViewCompat.isAttachedToWindow(contentView)) {
            Log.e("Tip", "content并未显示在任何窗口中");
            return;
        }
        // These are the same params object passed to addView in show(). It is changed in place and
        // pushed back, but the stored location is left untouched, so a later show() uses the old
        // position.
        WindowManager.LayoutParams layoutParams = (WindowManager.LayoutParams) contentView.getLayoutParams();
        layoutParams.gravity = gravity;
        layoutParams.x = x;
        layoutParams.y = y;
        windowManager.updateViewLayout(contentView, layoutParams);
    }


    /**
     * Holds the values given to location() until show() copies them into the window params.
     */
    private static class Position {
        int gravity;
        int x;
        int y;

        Position(int gravity, int x, int y) {
            this.gravity = gravity;
            this.x = x;
            this.y = y;
        }
    }
}
