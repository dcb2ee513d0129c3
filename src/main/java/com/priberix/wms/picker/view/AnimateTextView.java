/*
 * Shows text changes as a two-stage scale animation. setAnimateText plays the first animation on
 * the old text. When it ends, a listener sets the new text and plays the second animation. Empty
 * text on either side, or unchanged text, is set directly with no animation. The context saved by
 * the constructor is used to load both animations.
 */
package com.priberix.wms.picker.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.priberix.wms.picker.util.StringUtil;
import com.rta.wms.picker.R;

/**
 * 自定义view支持文字缩放
 */

public class AnimateTextView extends AppCompatTextView {

    /**
     * Set by the three-argument constructor and used by AnimationUtils to load the animation
     * resources.
     */
    private Context context;


    public AnimateTextView(Context context) {
        this(context, null);
    }

    /**
     * @param view 要播放的控件
     * @param text 要播放的文本
     * @param anim_id 文字放大 、缩小动画
     */
    private void animateText(final TextView view, final String text, int anim_id) {
        // The first case chains to the second through its end listener, so the text changes only
        // after the first animation finishes; any other id does nothing.
        Animation anim;
        switch (anim_id) {
            case R.anim.scal_tobig_animation_1:
                final Animation amp_animate = AnimationUtils.loadAnimation(context, anim_id);
                anim = amp_animate;
                view.startAnimation(anim);
                amp_animate.setAnimationListener(new AnimationEndListener() {
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        animateText(view, text, R.anim.scal_tobig_animation_2);
                    }
                });
                break;
            case R.anim.scal_tobig_animation_2:
                // The new text is set before the second animation starts, so that animation plays
                // on the new text.
                view.setText(text);
                anim = AnimationUtils.loadAnimation(context, anim_id);
                view.startAnimation(anim);
                break;
            default:
                break;
        }

    }

    public void setAnimateText(final String text) {
        // The current text is trimmed but the new text is not, so " a" replacing "a" still
        // animates.
        final String originText = getText().toString().trim();
        if (StringUtil.isEmpty(originText) || StringUtil.isEmpty(text) || text.equals(originText)){
            setText(text);
            return;
        }
        animateText(this, text, R.anim.scal_tobig_animation_1);
    }


    /**
     * Passes 0 as the default style attribute to the three-argument constructor.
     */
    public AnimateTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every constructor ends here, so the context field is always set before any animation runs.
     */
    public AnimateTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }
}
