/*
 * Logs in, opens the My tab and waits for a first message-count call, which goes out in en_US,
 * then picks 繁體中文 in the language chooser and submits. The main screen is not switched in place:
 * the test drains the activities started by the old one until it finds a MainActivity intent,
 * starts that and checks the tab and page titles. The backend records each call with its locale,
 * so the number of count calls taken just before submitting is the index of the first call made
 * after the switch.
 */
package com.rta.wms.picker;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.priberix.wms.picker.activity.MainActivity;
import com.priberix.wms.picker.messagecount.MessageCountLoader;
import com.rta.wms.backend.StandInState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The "My" tab's language row switches to 繁體中文; the main screen restarts in Chinese and asks the server in zh_HK. */
@RunWith(RobolectricTestRunner.class)
public class LanguageSwitchTest {

    /**
     * Name under which the backend logs the message-count calls it receives.
     */
    private static final String COUNT = "message-hub-MsgHubRpcService-queryMessageCountResult";

    @Test
    public void choosingTraditionalChineseRestartsTheMainScreenInIt() throws Exception {
        MainActivity main = (MainActivity) AppHost.mainScreen("picker01", "Pick@2024");
        StandInState state = AppHost.backend().state();
        assertEquals("My", ((RadioButton) main.findViewById(R.id.radio3)).getText().toString());
        main.findViewById(R.id.radio3).performClick();
        // Waits for the language row, at least one count call and the loader's requesting flag to
        // clear, so the call checked next is complete and no late request is still pending.
        assertTrue(AppHost.await(() -> main.findViewById(R.id.rl_multi_lang).isShown()
                && !state.callsTo(COUNT).isEmpty() && !MessageCountLoader.requesting.get(), 30000));
        assertEquals("en_US", state.callsTo(COUNT).get(state.callsTo(COUNT).size() - 1).locale);

        main.findViewById(R.id.rl_multi_lang).performClick();
        Dialog chooser = ShadowDialog.getLatestDialog();
        // The chooser's rows may fill in after the dialog opens, hence the wait before searching
        // them.
        assertTrue(AppHost.await(() -> row(chooser.getWindow().getDecorView(), "繁體中文") != null, 10000));
        assertNotNull(row(chooser.getWindow().getDecorView(), "English"));
        row(chooser.getWindow().getDecorView(), "繁體中文").performClick();
        // Calls up to here predate the switch, so index before is the first call made after it.
        int before = state.callsTo(COUNT).size();
        chooser.findViewById(R.id.btn_submit).performClick();

        // Reads started intents in order until one names MainActivity; the loop also ends on null
        // once the queue runs out.
        Intent restart;
        do { // earlier starts (e.g. the battery settings the main screen asks for) come first
            restart = shadowOf(main).getNextStartedActivity();
        } while (restart != null && (restart.getComponent() == null
                || !MainActivity.class.getName().equals(restart.getComponent().getClassName())));
        assertNotNull("no restart of the main screen", restart);
        MainActivity chinese = (MainActivity) AppHost.start(restart);
        assertEquals("我的", ((RadioButton) chinese.findViewById(R.id.radio3)).getText().toString());
        assertEquals("搶單", ((RadioButton) chinese.findViewById(R.id.radio0)).getText().toString());
        assertEquals("揀貨任務", chinese.viewPager.getAdapter().getPageTitle(1).toString());
        assertTrue(AppHost.await(() -> state.callsTo(COUNT).size() > before, 30000));
        // Index before rather than the last call: the very first call after the switch must
        // already carry zh_HK.
        assertEquals("zh_HK", state.callsTo(COUNT).get(before).locale);
    }

    /** The row (its clickable parent) of the chooser whose name is the given text. */
    private static View row(View root, String name) {
        // Depth-first search: a shown TextView whose text equals the name yields its parent, the
        // clickable row; hidden text is passed over.
        if (root instanceof TextView && root.isShown() && name.equals(((TextView) root).getText().toString())) {
            return (View) root.getParent();
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = row(((ViewGroup) root).getChildAt(i), name);
                if (found != null) {
                    return found;
                }
            }
        }
        // Neither a match itself nor a group holding one.
        return null;
    }
}
