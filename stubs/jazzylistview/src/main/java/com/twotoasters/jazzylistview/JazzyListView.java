/*
 * Stand-in for com.twotoasters.jazzylistview.JazzyListView of twotoasters' JazzyListView
 * (com.twotoasters.jazzylistview:library), which no registry here serves. The real view is a
 * ListView that animates rows as they scroll in; this one is a plain ListView (the app only calls
 * ListView methods on it).
 */
package com.twotoasters.jazzylistview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class JazzyListView extends ListView {

    public JazzyListView(Context context) {
        super(context);
    }

    public JazzyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public JazzyListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
