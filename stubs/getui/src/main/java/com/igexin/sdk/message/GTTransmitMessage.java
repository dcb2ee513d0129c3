// Stand-in for com.igexin.sdk.message.GTTransmitMessage of the Getui push SDK
// (com.getui:gtsdk), which no registry here serves. Written from the app's callers only
// (GetuiIntentService.onReceiveMessageData reads the getters below).
package com.igexin.sdk.message;

/** A pass-through ("transmission") message: the server's payload, unchanged. */
public class GTTransmitMessage extends GTPushMessage {
    private static final long serialVersionUID = 1L;

    private final byte[] payload;

    public GTTransmitMessage(String appid, String taskId, String messageId, String pkgName,
                             String clientId, byte[] payload) {
        super(appid, taskId, messageId, pkgName, clientId);
        this.payload = payload;
    }

    /** The payload bytes as the server sent them, or null when there were none. */
    public byte[] getPayload() {
        return payload;
    }
}
