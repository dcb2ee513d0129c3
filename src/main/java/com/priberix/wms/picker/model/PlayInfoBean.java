/*
 * Holds the timing values, resource id and playback order for one playback step.
 */
package com.priberix.wms.picker.model;

/**
 * 播放信息类
 */


public class PlayInfoBean {

    public static final String TAG = "PlayInfoBean";

    public int beforeDuration;   //开始动画持续时间

    public int afterDuration;  //结束动画持续时间

    public int resid;    //动画文件id

    public int playId;    //播放顺序id

    public PlayInfoBean(int beforeDuration, int afterDuration, int resid, int playId) {
        this.beforeDuration = beforeDuration;
        this.afterDuration = afterDuration;
        this.resid = resid;
        this.playId = playId;
    }

    /**
     * This form leaves afterDuration at 0, the int default, so callers reading it get 0 rather
     * than a value that was set.
     */
    public PlayInfoBean(int beforeDuration, int resid, int playId) {
        this.beforeDuration = beforeDuration;
        this.resid = resid;
        this.playId = playId;
    }
}
