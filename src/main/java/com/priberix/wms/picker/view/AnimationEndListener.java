package com.priberix.wms.picker.view;

import android.view.animation.Animation;

/**
 * An AnimationListener for callers that only need to know when the animation has ended.
 */
public abstract class AnimationEndListener implements Animation.AnimationListener {

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
