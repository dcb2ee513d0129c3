// Stand-in for com.igexin.sdk.message.GTPushMessage of the Getui push SDK (com.getui:gtsdk),
// which no registry here serves. Written from the app's callers only: the fields that
// GetuiIntentService reads from GTNotificationMessage and GTTransmitMessage.
package com.igexin.sdk.message;

import java.io.Serializable;

/** Common part of the messages that the push service hands to a GTIntentService. */
public class GTPushMessage implements Serializable {
    private static final long serialVersionUID = 1L;

    private final String appid;
    private final String taskId;
    private final String messageId;
    private final String pkgName;
    private final String clientId;

    public GTPushMessage(String appid, String taskId, String messageId, String pkgName, String clientId) {
        this.appid = appid;
        this.taskId = taskId;
        this.messageId = messageId;
        this.pkgName = pkgName;
        this.clientId = clientId;
    }

    public String getAppid() {
        return appid;
    }

    public String getTaskId() {
        return taskId;
    }

    public String getMessageId() {
        return messageId;
    }

    public String getPkgName() {
        return pkgName;
    }

    public String getClientId() {
        return clientId;
    }
}
