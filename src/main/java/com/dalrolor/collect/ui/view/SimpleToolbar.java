/*
 * Toolbar that inflates a custom layout into itself with left, main and right title texts and nav,
 * sort and select-all buttons, then exposes setters for their text, colors, drawables, click
 * listeners and visibility. Every constructor ends in the three-argument one, which calls init, so
 * the child fields are looked up before any setter can run.
 */
package com.dalrolor.collect.ui.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.dalrolor.collect.R;

public class SimpleToolbar extends Toolbar {
    private TextView leftTitleView;
    private TextView mainTitleView;
    private TextView rightTitleView;
    private ImageButton navButton;
    private ImageButton sortButton;
    private ImageButton selectAllButton;

    public SimpleToolbar(Context context) {
        this(context, null);
    }

    public SimpleToolbar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SimpleToolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);

    }

    public void init(Context context) {
        // Inflating with this as root attaches the layout's views directly to the toolbar, which
        // is why findViewById on this finds them.
        LayoutInflater.from(context).inflate(R.layout.layout_simple_toolbar, this);
        leftTitleView = (TextView) findViewById(R.id.txt_left_title);
        mainTitleView = (TextView) findViewById(R.id.txt_main_title);
        rightTitleView = (TextView) findViewById(R.id.txt_right_title);
        navButton = (ImageButton) findViewById(R.id.ib_nav);
        sortButton = (ImageButton) findViewById(R.id.ib_sort);
        selectAllButton = (ImageButton) findViewById(R.id.ib_select_all);
    }

    public void setIbNavBackground(int resID) {
        navButton.setBackgroundResource(resID);
    }

   public void setIbNavClickListener(OnClickListener clickListener){
       navButton.setOnClickListener(clickListener);
   }

   public void setLeftTitleClickListener(OnClickListener clickListener){
       leftTitleView.setOnClickListener(clickListener);
   }

    public void setLeftTitleColor(@ColorInt int color){
        leftTitleView.setTextColor(color);
    }

    public void setLeftTitleDrawable(int res){
        // setCompoundDrawables uses the drawable's own bounds, so they are set to its minimum
        // width and height first; res must name an existing drawable.
        Drawable drawable = ContextCompat.getDrawable(getContext(), res);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        leftTitleView.setCompoundDrawables(drawable, null, null, null);
    }

    /**
     * Setting text also makes the left title visible, undoing an earlier hide through
     * setViewVisibility.
     */
    public void setLeftTitleText(String title){
        leftTitleView.setVisibility(View.VISIBLE);
        leftTitleView.setText(title);
    }

    public void setMainTitle(String title){
        // Replaces the Toolbar's own title with a single space so it shows no visible text beside
        // mainTitleView.
        setTitle(" ");
        mainTitleView.setVisibility(View.VISIBLE);
        mainTitleView.setText(title);
    }

    public void setMainTitleColor(@ColorInt int color){
        mainTitleView.setTextColor(color);
    }

    public void setOnSortClickListener(OnClickListener clickListener){
        sortButton.setOnClickListener(clickListener);
    }

    public void setRightTitleClickListener(OnClickListener clickListener){
        rightTitleView.setOnClickListener(clickListener);
    }

    public void setRightTitleColor(@ColorInt int color){
        rightTitleView.setTextColor(color);
    }

    public void setRightTitleDrawable(int res){
        Drawable drawable = ContextCompat.getDrawable(getContext(), res);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        // Same sizing as the left drawable, but placed in the right slot after the text.
        rightTitleView.setCompoundDrawables(null, null, drawable, null);
    }

    /**
     * Like setLeftTitleText, this shows the right title as a side effect.
     */
    public void setRightTitleText(String title){
        rightTitleView.setVisibility(View.VISIBLE);
        rightTitleView.setText(title);
    }

    public void setSelectAllClickListener(OnClickListener clickListener){
        selectAllButton.setOnClickListener(clickListener);
    }

    /**
     * type picks the child: 1 left title, 2 main title, 3 right title, 4 nav button, 5 select-all
     * button, 6 sort button; any other value falls back to the right title. Hidden views use GONE,
     * so they free their layout space.
     */
    public void setViewVisibility(int type, boolean isShow){
        View view;
        switch (type){
            case 1:
                view = leftTitleView;
                break;
            case 2:
                view = mainTitleView;
                break;
            case 3:
                view = rightTitleView;
                break;
            case 4:
                view = navButton;
                break;
            case 5:
                view = selectAllButton;
                break;
            case 6:
                view = sortButton;
                break;
            default:
                view = rightTitleView;
        }
        view.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }
}
