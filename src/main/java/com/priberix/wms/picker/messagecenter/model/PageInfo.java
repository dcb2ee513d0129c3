/*
 * Carries paging both ways: a request sets the page number, page size and a message date, while
 * the data list and total count are left for the reply to fill.
 */
package com.priberix.wms.picker.messagecenter.model;

import com.ixlevia.picker.common.model.BaseModel;

import java.util.ArrayList;

/**
 * 描述: 分页
 */
public class PageInfo extends BaseModel {
    public ArrayList<MessageData> data;
    public int pageNo;   //当前页, 与page_size配合使用
    public int pageSize; //页大小, 与page_no配合使用
    public int total;    //总数量
    public long msgDate;

    public PageInfo() {
    }

    public PageInfo(int pageNo, int pageSize, long msgDate) {
        this.pageNo = pageNo;
        this.pageSize = pageSize;
        this.msgDate = msgDate;
    }
}
