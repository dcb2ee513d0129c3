/*
 * Pairs a user id with a message id to report that message as read; the no-argument constructor
 * leaves both at their defaults.
 */
package com.priberix.wms.picker.messagecenter.model;

import com.ixlevia.picker.common.model.BaseModel;

/**
 * 描述: 读取反馈
 */
public class MessageReadReqVO extends BaseModel {
    public String messageId;
    public long userId;

    public MessageReadReqVO() { }

    public MessageReadReqVO(long userId, String messageId) {
        this.userId = userId;
        this.messageId = messageId;
    }
}
