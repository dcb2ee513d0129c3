/*
 * Holds three message counts: important, unread, and both important and unread.
 */
package com.priberix.wms.picker.messagecenter.model;

import com.ixlevia.picker.common.model.BaseModel;

/**
 * 描述: 消息数量返回
 */
public class MessageCountVO extends BaseModel {
    public int important; //重要
    public int unread; //未读
    public int unreadAndImportant; //重要未读
}
