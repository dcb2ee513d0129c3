/*
 * Holds one message-list entry as plain public fields with getters and setters, and formats two of
 * them for display. The importance value becomes a localized label only when it equals 1. The push
 * time is stored as a string of epoch milliseconds and is returned as a local date-time string.
 */
package com.priberix.wms.picker.messagecenter.model;

import android.text.TextUtils;

import com.priberix.wms.picker.PickerAppHelper;
import com.rta.wms.picker.R;
import com.ixlevia.picker.common.model.BaseModel;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 描述: 消息数据
 */
public class MessageData extends BaseModel {
    public String created; //消息创建时间
    public String id; //消息id
    public int importantStatus; //重要程度
    public int messageType; //消息类型
    public String modified; //修改时间
    public String pushTime; //发布时间
    /**
     * Read state; the list adapter treats 0 as unread and any other value as read.
     */
    public int readStatus;
    public String title; //标题
    public int venderId;

    public String getId() {
        return id;
    }

    /**
     * 1 重要
     */
    public int getImportantStatus() {
        return importantStatus;
    }

    public String getImportantStatusAsString() {
        // Any importance value other than 1 gives an empty string, so no label shows.
        return importantStatus == 1 ? PickerAppHelper.getString(R.string.important) : "";
    }


    public String getModified() {
        return modified;
    }

    public String getPushTime() {
        // A null or empty push time returns an empty string instead of being parsed.
        if (TextUtils.isEmpty(pushTime)) {
            return "";
        }
        // The string is parsed as epoch milliseconds, so "0" gives the epoch start in the device's
        // time zone; a non-numeric value throws NumberFormatException.
        Date date = new Date(Long.valueOf(pushTime));
        SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        return sdf.format(date);
    }

    public int getReadStatus() {
        return readStatus;
    }

    public String getTitle() {
        return title;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImportantStatus(int importantStatus) {
        this.importantStatus = importantStatus;
    }

    public void setModified(String modified) {
        this.modified = modified;
    }

    public void setPushTime(String pushTime) {
        this.pushTime = pushTime;
    }

    public void setReadStatus(int readStatus) {
        this.readStatus = readStatus;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
