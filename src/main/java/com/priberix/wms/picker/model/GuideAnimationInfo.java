/*
 * Gathers resource ids for translation, alpha and scale animations on one guide view, plus that
 * view's position.
 */
package com.priberix.wms.picker.model;

/**
 * 引导页动画信息
 */
public class GuideAnimationInfo {

    private static final String TAG = "GuideAnimationInfo";

    public int[] translationIds;
    public int[] alphaIds;
    public int[] scaleIds;
    public int viewPos;

    /**
     * The three arrays are stored by reference, not copied, so later edits by the caller show up
     * here.
     */
    public GuideAnimationInfo(int[] transId, int[] alphaId, int[] scaTd, int pos) {
        translationIds = transId;
        alphaIds = alphaId;
        scaleIds = scaTd;
        viewPos = pos;
    }
}
