package com.dalrolor.collect.model;

import com.contrarywind.interfaces.IPickerViewData;

import java.io.Serializable;

/**
 * One entry of the server's reason dictionary. reasonKey is the numeric key sent back with a
 * rejection (read with Integer.decode), reason the text shown in the picker. type tells the lists
 * apart once stored in DMSBasicData: 1 refuse reason, 2 redeliver reason.
 */
public class Reason implements IPickerViewData, Serializable {

    private static final long serialVersionUID = 1L;

    public static final int TYPE_REFUSE = 1;
    public static final int TYPE_REDELIVER = 2;

    private String reason;
    private String reasonKey;
    private int type;

    public Reason() {
    }

    public Reason(String reasonKey, String reason, int type) {
        this.reasonKey = reasonKey;
        this.reason = reason;
        this.type = type;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getReasonKey() {
        return reasonKey;
    }

    public void setReasonKey(String reasonKey) {
        this.reasonKey = reasonKey;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * The picker shows the reason text.
     */
    @Override
    public String getPickerViewText() {
        return reason;
    }

    @Override
    public String toString() {
        return "Reason{" +
                "reason='" + reason + '\'' +
                ", reasonKey='" + reasonKey + '\'' +
                ", type=" + type +
                '}';
    }
}
