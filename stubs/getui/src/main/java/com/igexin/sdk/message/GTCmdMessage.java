// Stand-in for com.igexin.sdk.message.GTCmdMessage of the Getui push SDK (com.getui:gtsdk),
// which no registry here serves. The app only receives it in
// GetuiIntentService.onReceiveCommandResult and calls nothing on it.
package com.igexin.sdk.message;

import java.io.Serializable;

/** The result of a command sent to the push service; the app reads nothing from it. */
public class GTCmdMessage implements Serializable {
    private static final long serialVersionUID = 1L;
}
