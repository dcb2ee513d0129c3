/*
 * Handles the asynchronous OkHttp reply of a server time request and writes the result into
 * ServerTimeState's shared static fields. A successful reply's JSON "data" long becomes
 * serverTime, stamped with the device's elapsed-realtime clock. Every outcome, including failures,
 * clears the syncing flag.
 */
package com.priberix.wms.httpsecure;

import android.os.SystemClock;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

public final class TimeSyncCallback implements Callback {
    @Override
    public void onFailure(@NotNull Call call, @NotNull IOException e) {
        ServerTimeState.syncing = false;
    }

    @Override
    public void onResponse(@NotNull Call call, @NotNull Response response) {
        // Any parse problem, such as a non-JSON body or a missing or non-numeric "data" key, is
        // caught and printed, and the previous time values stay as they were.
        if (response.isSuccessful()) {
            try {
                ResponseBody body = response.body();
                if (body != null) {
                    String resp = body.string();
                    if (resp != null) {
                        JSONObject jsonObject = new JSONObject(resp);
                        ServerTimeState.serverTime = jsonObject.getLong("data");
                        // Taken right after the server value is stored, so both fields describe
                        // the same moment.
                        ServerTimeState.syncElapsedTime = SystemClock.elapsedRealtime();
                    }
                }
            } catch (Throwable th) {
                th.printStackTrace();
            }
        }
        // The body is closed whether or not the reply succeeded or parsed; after string() this
        // close finds it already consumed.
        ResponseBody responseBody = response.body();
        if (responseBody != null) {
            responseBody.close();
        }
        ServerTimeState.syncing = false;
    }
}
