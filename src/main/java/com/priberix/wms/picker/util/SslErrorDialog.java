/*
 * Handles a WebView SSL error by showing an alert whose title and message come from string
 * resources. Both the positive and the negative button cancel the handler, so the page load never
 * proceeds from this dialog.
 */
package com.priberix.wms.picker.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;

import com.rta.wms.picker.R;

public class SslErrorDialog {
    public static void handleSSLError(final Context context, final SslErrorHandler handler, SslError error) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        //alertDialog的标题
        builder.setTitle(context.getString(R.string.permission_notice));
        //alertDialog的msg
        builder.setMessage(context.getString(R.string.ssl_error_msg));
        builder.setPositiveButton(context.getString(R.string.dialog_positive), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Even the positive button cancels, so confirming only acknowledges the notice.
                handler.cancel();
            }
        });
        builder.setNegativeButton(context.getString(R.string.dialog_negative), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                handler.cancel();
            }
        });
        builder.show();
    }
}
