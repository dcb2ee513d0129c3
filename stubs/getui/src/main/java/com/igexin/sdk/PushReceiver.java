// Stand-in for com.igexin.sdk.PushReceiver of the Getui push SDK (com.getui:gtsdk), which no
// registry here serves. The app only constructs it (DPApplication.registerReceivers registers it
// for boot, connectivity, unlock, media, power and "com.igexin.sdk.action.refreshls").
package com.igexin.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * The real receiver wakes the SDK's connection to the Getui cloud on these broadcasts. This
 * stand-in has no connection to keep alive, so it ignores them.
 */
public class PushReceiver extends BroadcastReceiver {
    public PushReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // No cloud connection to refresh.
    }
}
