package com.priberix.wms.picker.getui;

import com.igexin.sdk.PushService;

/**
 * The app's own Getui push service, started by PushManager.initialize; declared in the manifest so
 * it runs in the app's process. All the work is done by the SDK's PushService.
 */
public class GetuiPushService extends PushService {
}
