/*
 * Opens the login screen, waits for the agreements row that appears after the list is fetched, and
 * taps its link twice. It then picks the ProtocolDialog from the fragment manager and taps the
 * Privacy Policy entry. The WebViewActivity intent this starts is run, and findWebView's
 * depth-first search locates the WebView whose last loaded URL is checked.
 */
package com.rta.wms.picker;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.priberix.wms.picker.activity.WebViewActivity;
import com.priberix.wms.picker.protocol.ProtocolDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The login screen lists the picker app's agreements from the backend; one opens in WebViewActivity. */
@RunWith(RobolectricTestRunner.class)
public class AgreementTest {

    @Test
    public void theAgreementsLinkListsTheAgreementsAndOpensOne() throws Exception {
        FragmentActivity login = (FragmentActivity) AppHost.loginScreen();
        assertTrue("agreements not fetched", AppHost.await(() -> login.findViewById(R.id.protocol_root).isShown(), 180000));

        login.findViewById(R.id.protocol_in).performClick(); // a quick double tap opens one list
        login.findViewById(R.id.protocol_in).performClick();
        // The condition is never true, so this always idles the looper for the full 500 ms and
        // ignores the result.
        AppHost.await(() -> false, 500);
        Dialog list = null;
        // If several ProtocolDialogs exist, the last one in the manager's list is used.
        for (Fragment f : login.getSupportFragmentManager().getFragments()) {
            if (f instanceof ProtocolDialog) {
                list = ((DialogFragment) f).getDialog();
            }
        }
        assertNotNull("no agreements dialog", list);
        // clickText taps the first shown TextView whose whole text matches exactly.
        assertTrue(AppHost.clickText(list.getWindow().getDecorView(), "Privacy Policy"));

        // getNextStartedActivity takes the intent off the shadow's queue, so a second call would
        // not return it.
        Intent page = shadowOf(login).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        Activity web = AppHost.start(page);
        WebView view = findWebView(web.getWindow().getDecorView());
        String url = shadowOf(view).getLastLoadedUrl();
        // The URL serves as the failure message, so a mismatch shows what was actually loaded.
        assertTrue(url, url.startsWith("https://") && url.endsWith("/app/agreement/page/2"));
    }

    /**
     * Children are searched in order before returning, so the first WebView found depth-first
     * wins; null means the tree has none.
     */
    private static WebView findWebView(android.view.View v) {
        if (v instanceof WebView) {
            return (WebView) v;
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                WebView w = findWebView(((android.view.ViewGroup) v).getChildAt(i));
                if (w != null) {
                    return w;
                }
            }
        }
        return null;
    }
}
