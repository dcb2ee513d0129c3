// Stand-in for com.igexin.sdk.message.GTNotificationMessage of the Getui push SDK
// (com.getui:gtsdk), which no registry here serves. Written from the app's callers only
// (GetuiIntentService.onNotificationMessageArrived/Clicked read the getters below).
package com.igexin.sdk.message;

/** A notification that the push service showed (arrived) or that the user tapped (clicked). */
public class GTNotificationMessage extends GTPushMessage {
    private static final long serialVersionUID = 1L;

    private final String title;
    private final String content;

    public GTNotificationMessage(String appid, String taskId, String messageId, String pkgName,
                                 String clientId, String title, String content) {
        super(appid, taskId, messageId, pkgName, clientId);
        this.title = title;
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
