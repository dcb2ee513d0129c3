/*
 * Holds the full detail of one message as public fields with no logic: creator and auditor, text
 * content, an image address, importance and timestamps.
 */
package com.priberix.wms.picker.messagecenter.model;

import com.ixlevia.picker.common.model.BaseModel;

import java.util.ArrayList;

/**
 * 描述: 消息详情
 */
public class MessageDataDetail extends BaseModel {
    public String auditPerson; //审核人
    public String content; //内容
    public ArrayList contentAndImgs;
    public String createPerson;
    public String created; //创建时间
    public String id; //消息id
    public String imgUrl; //图片地址
    public int importantStatus; //重要程度
    public int messageType;
    public String modified; //修改时间
    public String title;
    public int venderId;
}
