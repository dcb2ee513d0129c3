package com.priberix.wms.picker.getui;

import com.priberix.wms.picker.model.BaseDto;

/**
 * the type the server send append message
 * 服务器下发推送消息
 */
public class GetuiPushMsg extends BaseDto {

    /**通知回调id*/
    public int pushId;
    /**通知内容*/
    public String content;
    /**通知标题*/
    public String title;
    /**额外信息*/
    public PushMsgExtra extras;
}
