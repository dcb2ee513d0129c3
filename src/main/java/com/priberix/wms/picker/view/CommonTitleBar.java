/*
 * Custom title bar that reads its title text, two right-hand menu labels or icons, and a
 * right-image flag from XML attributes, then inflates one of two layouts into itself and binds
 * their child views. The constructor reads every attribute before calling inflateTitleBar, because
 * the bind methods and refreshMenus read those fields. Style 1 inflates the left-title layout and
 * style 2 the middle-title layout. The public setters then change the bound child views directly.
 * Most of them do nothing when the chosen layout lacks the view. One click listener is shared by
 * the title area and both menus.
 */
package com.priberix.wms.picker.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.priberix.wms.picker.util.StringUtil;
import com.priberix.wms.picker.util.Logger2;
import com.rta.wms.picker.R;

/**
 * 通用titlebar, 层次结构:
 * </ol>
 *  <li>leftTitleName</li>
 *  <li>middleTitleName</li>
 *  <li>menu1 <picker_icon_isv_separator/> menu2</li>
 * <p>
 * 布局结构: RelativeLayout里包含一个LinearLayout，LinearLayout里又包含TextView.
 */
public class CommonTitleBar extends RelativeLayout {
    private static final String TAG = "CommonTitleBar";

    private Context context;

    /**
     * Holds the value returned by inflate with this bar as root, which is the bar itself rather
     * than the layout's top child.
     */
    private View       currentTitleView;
    private LayoutInflater layoutInflater;

    private RelativeLayout leftTitleLayout;
    private TextView       leftTitleText;
    private RelativeLayout middleTitleLayout;
    private TextView       middleTitleName;
    private TextView       menu1Text, menu2Text;
    private ImageView      leftBackImage;
    private TypedArray typedArray;

    /**
     * 1 selects the left-title layout and 2 the middle-title layout; it also decides which title
     * view setOnClickListener wires.
     */
    private int    titleStyle;
    private String leftTitle;
    private String middleTitle;
    private String menu1Name, menu2Name;
    /**
     * When an icon is set, refreshMenus shows it in place of that menu's text.
     */
    private Drawable menu1Icon, menu2Icon;

    /**
     * right image
     */
    private String rightImageVisible;
    private ImageView rightImageView;

    /**
     * 中间标题
     */
    private TextView middleTitleText;

    /**
     * Kept here but handed only to child views, never to the bar itself.
     */
    private View.OnClickListener onClickListener;

    public CommonTitleBar(Context context) {
        this(context, null);
    }

    public CommonTitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonTitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        typedArray = context.obtainStyledAttributes(attrs, com.priberix.wms.picker.R.styleable.title_bar);

        // Defaults to 1 when the attribute is absent. Any value other than 1 or 2 inflates nothing
        // and leaves every child-view field null. For example, 3 gives an empty bar whose
        // null-checked setters do nothing.
        titleStyle = typedArray.getInteger(com.priberix.wms.picker.R.styleable.title_bar_tb_title_style, LEFT_TITLE_STYLE);
        leftTitle = typedArray.getString(com.priberix.wms.picker.R.styleable.title_bar_tb_left_title);
        middleTitle = typedArray.getString(com.priberix.wms.picker.R.styleable.title_bar_tb_middle_title);

        menu1Name = typedArray.getString(com.priberix.wms.picker.R.styleable.title_bar_tb_menu1_name);
        menu2Name = typedArray.getString(com.priberix.wms.picker.R.styleable.title_bar_tb_menu2_name);
        menu1Icon = typedArray.getDrawable(com.priberix.wms.picker.R.styleable.title_bar_tb_menu1_icon);
        menu2Icon = typedArray.getDrawable(com.priberix.wms.picker.R.styleable.title_bar_tb_menu2_icon);
        typedArray.getDrawable(com.priberix.wms.picker.R.styleable.title_bar_tb_background);
        rightImageVisible = typedArray.getString(com.priberix.wms.picker.R.styleable.title_bar_tb_right_image_visible);
        // Recycled after the last read, so the array must not be read past this point.
        typedArray.recycle();

        Logger2.d(TAG, "TITLE STYLE: " + titleStyle);

        // Runs last so the bind methods see the attribute values read above.
        inflateTitleBar(titleStyle);
    }

    private static final int LEFT_TITLE_STYLE   = 1;
    private static final int MIDDLE_TITLE_STYLE = 2;

    /**
     * 通用头部标题布局风格.
     *
     * @param titleStyle
     */
    private void inflateTitleBar(int titleStyle) {
        // Inflating with this bar as root attaches the layout's children to the bar. The switch
        // has no default, so unknown styles add no views.
        if (context != null) {
            layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View titleLayout = null;
            switch (titleStyle) {
                case LEFT_TITLE_STYLE:
                    titleLayout = layoutInflater.inflate(R.layout.common_left_title_bar_layout, this);
                    currentTitleView = titleLayout;
                    bindLeftTitleBar(titleLayout);
                    break;
                case MIDDLE_TITLE_STYLE:
                    titleLayout = layoutInflater.inflate(R.layout.common_middle_title_bar_layout, this);
                    currentTitleView = titleLayout;
                    bindMiddleTitleBar(titleLayout);
                    break;
            }
        }
    }


    /**
     * Binds the left-style child views and fills the title. It falls back to the shared
     * placeholder string when tb_left_title is empty or missing. This is the only place
     * middleTitleText and leftBackImage are assigned.
     */
    private void bindLeftTitleBar(View titleLayout) {
        leftTitleLayout = titleLayout.findViewById(R.id.left_title_back);
        LinearLayout rightMemLayout = titleLayout.findViewById(R.id.left_title_right_menu);
        leftTitleText = titleLayout.findViewById(R.id.letf_title_txt);
        middleTitleText = titleLayout.findViewById(R.id.middle_title);
        menu1Text = titleLayout.findViewById(R.id.right_men1);
        menu2Text = titleLayout.findViewById(R.id.right_men2);
        leftBackImage = titleLayout.findViewById(R.id.left_title_back_img);

        if (!StringUtil.isEmpty(leftTitle)) {
            leftTitleText.setText(leftTitle);
        } else {
            leftTitleText.setText(context.getString(R.string.common_title_temp_name));
        }
        refreshMenus();
    }

    /**
     * Binds the middle-style views, including the clickable title layout and the right image.
     * leftTitleText, leftTitleLayout and leftBackImage stay null in this style.
     */
    private void bindMiddleTitleBar(View titleLayout) {
        LinearLayout rightMemLayout = titleLayout.findViewById(R.id.middle_title_right_menu);
        middleTitleLayout = titleLayout.findViewById(R.id.middle_title_layout);
        middleTitleName = titleLayout.findViewById(R.id.middle_title_name);
        menu1Text = titleLayout.findViewById(R.id.right_men1);
        menu2Text = titleLayout.findViewById(R.id.right_men2);
        rightImageView = titleLayout.findViewById(R.id.right_imageview);

        if (!StringUtil.isEmpty(middleTitle)) {
            middleTitleName.setText(middleTitle);
        } else {
            middleTitleName.setText(context.getString(R.string.common_title_temp_name));
        }
        refreshMenus();
    }

    /**
     * Each menu is hidden when it has neither name nor icon. Otherwise it is shown with the icon
     * drawn at its left and the text cleared, or else with the name. For example, name "Save" with
     * no icon shows Save; with an icon as well, only the icon shows.
     */
    private void refreshMenus() {
        if (menu1Text != null) {
            if (StringUtil.isEmpty(menu1Name) && menu1Icon == null) {
                menu1Text.setVisibility(GONE);
            } else {
                menu1Text.setVisibility(VISIBLE);
                if (menu1Icon != null) {
                    menu1Text.setCompoundDrawablesWithIntrinsicBounds(menu1Icon, null, null, null);
                    menu1Text.setText("");
                } else if (!StringUtil.isEmpty(menu1Name)) {
                    menu1Text.setText(menu1Name);
                } else {
                    menu1Text.setText(context.getString(R.string.common_title_temp_name));
                }
            }
        }
        if (menu2Text != null) {
            if (StringUtil.isEmpty(menu2Name) && menu2Icon == null) {
                menu2Text.setVisibility(GONE);
            } else {
                menu2Text.setVisibility(VISIBLE);
                if (menu2Icon != null) {
                    menu2Text.setCompoundDrawablesWithIntrinsicBounds(menu2Icon, null, null, null);
                    menu2Text.setText("");
                } else if (!StringUtil.isEmpty(menu2Name)) {
                    menu2Text.setText(menu2Name);
                } else {
                    menu2Text.setText(context.getString(R.string.common_title_temp_name));
                }
            }
        }
        // Applied only when the attribute was given and the view exists. Boolean.valueOf makes
        // "true" in any letter case visible, and every other string, such as "yes", hides the
        // image.
        if (rightImageVisible != null && rightImageView != null) {
            if (Boolean.valueOf(rightImageVisible)) {
                //visible
                rightImageView.setVisibility(VISIBLE);
            } else {
                rightImageView.setVisibility(GONE);
            }
        }
    }

    /**
     * 返回一级菜单
     */
    public TextView getTitleMenu1() {
        return menu1Text;
    }

    public ImageView getmRightImageview() {
        return rightImageView;
    }

    /**
     * Sets the back image's background, not its source; leftBackImage is bound only in the left
     * style.
     */
    public void setLeftMenuIcon(int resId) {
        leftBackImage.setBackgroundResource(resId);
    }

    public void setMiddleTitleName(String name) {
        // Needs the left style, since only bindLeftTitleBar assigns middleTitleText; the middle
        // style's title is middleTitleName.
        middleTitleText.setText(name);
    }

    public void setLeftTitleName(String name) {
        // The field is updated too, so it keeps matching the shown text.
        leftTitle = name;
        if (leftTitleText != null) {
            leftTitleText.setText(name);
        }
    }

    public void setLeftTitleVisibility(boolean visibility) {
        // false uses GONE, so the text also gives up its space; leftTitleText is bound only in the
        // left style.
        leftTitleText.setVisibility(visibility == true ? VISIBLE : GONE);
    }

    public void setMenu1Icon(Drawable icon) {
        // A null icon is ignored rather than clearing the current one. A non-null icon replaces
        // the text, as in refreshMenus.
        if (icon == null) return;
        if (menu1Text != null) {
            menu1Text.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
            menu1Text.setText("");
        }
    }

    public void setMenu1Text(String text) {
        // Empty or null text is ignored. Otherwise any icon is removed so the text shows on its
        // own.
        if (StringUtil.isEmpty(text)) {
            return;
        }
        if (menu1Text != null) {
            menu1Text.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            menu1Text.setText(text);
        }
    }

    public void setMenu1Visible(boolean menu1Visible) {
        if (menu1Text != null) {
            if (menu1Visible) {
                menu1Text.setVisibility(VISIBLE);
            } else {
                menu1Text.setVisibility(GONE);
            }
        }
    }

    public void setMenu2Icon(Drawable icon) {
        if (icon == null) return;
        if (menu2Text != null) {
            menu2Text.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
            menu2Text.setText("");
        }
    }


    public void setMenu2Text(String text) {
        if (StringUtil.isEmpty(text)) return;
        if (menu2Text != null) {
            menu2Text.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            menu2Text.setText(text);
        }
    }

    public void setMenu2Visible(boolean menu2Visible) {
        if (menu2Text != null) {
            if (menu2Visible) {
                menu2Text.setVisibility(VISIBLE);
            } else {
                menu2Text.setVisibility(GONE);
            }
        }
    }

    /**
     * set clickable for middleTitleLayout
     *
     * @param clickable
     */
    public void setMiddleTitleClickable(boolean clickable) {
        // Only the middle style binds middleTitleLayout, so in the left style this returns at
        // once.
        if (middleTitleLayout==null){
            return;
        }
        if (clickable == true) {
            middleTitleLayout.setClickable(true);
            middleTitleLayout.setBackgroundResource(R.drawable.title_view_click_selector);
        } else {
            // Turning clickability off leaves the selector background that was set earlier in
            // place.
            middleTitleLayout.setClickable(false);
        }
    }


    /**
     * Never passes the listener to super, so taps on the bar's own empty area reach no listener.
     * Instead the listener goes to the title area of the current style and to both menus. A null
     * listener returns early and leaves earlier listeners attached.
     */
    @Override
    public void setOnClickListener(View.OnClickListener onclicklistener) {
        this.onClickListener = onclicklistener;
        if (onClickListener != null) {
            Logger2.e(TAG, "mOnclicklistener: " + this.onClickListener);
            switch (titleStyle) {
                case LEFT_TITLE_STYLE:
                    if (leftTitleLayout != null) {
                        leftTitleLayout.setOnClickListener(onClickListener);
                    }
                    break;
                case MIDDLE_TITLE_STYLE:
                    if (middleTitleLayout != null) {
                        middleTitleLayout.setOnClickListener(onClickListener);
                    }
                    break;
            }
            if (menu1Text != null) {
                menu1Text.setOnClickListener(onclicklistener);
            }
            if (menu2Text != null) {
                menu2Text.setOnClickListener(onclicklistener);
            }
        }
    }

    public void setRightMenu1Background(int resourceId) {
        if (menu1Text != null) {
            menu1Text.setBackgroundResource(resourceId);
        }
    }

    public void setRightMenu1Name(String menu1Name) {
        // Unlike setMenu1Text, this accepts empty or null text (null shows as empty) and leaves
        // any icon drawable in place.
        this.menu1Name = menu1Name;
        if (menu1Text != null) {
            menu1Text.setText(menu1Name);
        }
    }

    public void setRightMenu2Background(int resourceId) {
        if (menu2Text != null) {
            menu2Text.setBackgroundResource(resourceId);
        }
    }

    public void setRightMenu2Name(String menu2Name) {
        this.menu2Name = menu2Name;
        if (menu2Text != null) {
            menu2Text.setText(menu2Name);
        }
    }

    public void setRightMenu2TextColor(int color) {
        if (menu2Text != null) {
            // color must be a color resource id, which is resolved through the context's
            // resources, not a packed color value.
            menu2Text.setTextColor(context.getResources().getColor(color));
        }
    }

    /**
     * 设置文字大小,这里以 px 为单位
     * @param size
     */
    public void setRightMenu2TextSize(int size) {
        if (menu2Text != null) {
            // size is in pixels, so a value of 24 is 24 px on every screen density.
            menu2Text.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        }
    }
    /**
     * 把右侧一级菜单的高度设置成wrapcontent.
     *
     */
    public void setWrapContentMenu2() {
        // Acts on menu1Text. The cast requires menu1Text's parent to be a LinearLayout, and a
        // title style must already have bound menu1Text.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) menu1Text.getLayoutParams();
        lp.height = LayoutParams.WRAP_CONTENT;
        menu1Text.setLayoutParams(lp);
    }
}
