package com.rta.wms.picker;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.priberix.wms.picker.messagecount.MessageCountLoader;
import com.priberix.wms.picker.messagecenter.model.MessageData;
import com.priberix.wms.picker.messagecenter.view.activity.MessageDetailActivity;
import com.priberix.wms.picker.messagecenter.view.activity.MessagePageInfoActivity;
import com.priberix.wms.picker.messagecenter.view.adapter.MessageListAdapter;
import com.priberix.wms.picker.view.StartTakingOrderDialog;
import com.rta.wms.backend.StandInState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.stream.Collectors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The badge counts unread messages; the unread dialog leads to the list and a message, whose reading lowers the count. */
@RunWith(RobolectricTestRunner.class)
public class MessageCentreTest {

    @Test
    public void readingAMessageFromTheUnreadDialogLowersTheCount() throws Exception {
        Activity main = AppHost.mainScreen("picker01", "Pick@2024");
        StandInState state = AppHost.backend().state();
        long userId = state.account("picker01").userId;
        // The badge is found by position, as the second child of the My button's parent, so a
        // layout change there breaks this lookup.
        TextView badge = (TextView) ((ViewGroup) main.findViewById(R.id.btn_my).getParent()).getChildAt(1);
        assertTrue("no badge", AppHost.await(() -> badge.getVisibility() == View.VISIBLE && "3".equals(badge.getText().toString()), 60000));

        AppHost.dialog(StartTakingOrderDialog.class).findViewById(R.id.tv_cancel).performClick(); // the count is asked for again, with the dialog
        // The expected dialog text is built from the same string resource with the arguments 3 and
        // 2, so the match below can be an exact string comparison.
        String unread = main.getString(R.string.you_have_count_unread_msg_param, 3, 2);
        assertTrue("no unread dialog", AppHost.await(() -> dialogWith(unread) != null, 30000));
        String count = "message-hub-MsgHubRpcService-queryMessageCountResult";
        int asked = state.callsTo(count).size();
        MessageCountLoader.MessageCountRequest(main.getApplication(), true); // as the app asks when it comes back to the front
        assertTrue(AppHost.await(() -> state.callsTo(count).size() > asked, 30000));
        // The condition never holds, so this only pauses the full second for the count answer to
        // be handled.
        AppHost.await(() -> false, 1000); // its answer reaches the main screen
        // Every shown dialog holding the unread text is counted, so a second dialog stacked by the
        // repeated request would fail here.
        assertEquals("one unread dialog at a time", 1, ShadowDialog.getShownDialogs().stream()
                .filter(d -> d.isShowing() && has(d.getWindow().getDecorView(), unread)).count());
        assertTrue(AppHost.clickText(dialogWith(unread).getWindow().getDecorView(), main.getString(R.string.message_dialog_sure)));

        Activity list = AppHost.start(AppHost.awaitStart(main, 10000));
        assertEquals(MessagePageInfoActivity.class, list.getClass());
        RecyclerView rows = list.findViewById(R.id.messageinfolist);
        MessageListAdapter adapter = (MessageListAdapter) rows.getAdapter();
        // Both the four rows and a laid-out holder at position 0 are awaited, since the click
        // below needs that row's itemView.
        assertTrue("no rows", AppHost.await(() -> adapter.getDataList().size() == 4 && rows.findViewHolderForAdapterPosition(0) != null, 30000));
        // The expected ids are not in sorted order: m1005 comes before m1003.
        assertEquals(List.of("m1001", "m1002", "m1005", "m1003"), adapter.getDataList().stream().map(MessageData::getId).collect(Collectors.toList()));
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();

        Activity detail = AppHost.start(AppHost.awaitStart(list, 10000));
        assertEquals(MessageDetailActivity.class, detail.getClass());
        RecyclerView parts = detail.findViewById(R.id.message_detail);
        assertTrue("no detail", AppHost.await(() -> parts.getAdapter() != null && parts.getAdapter().getItemCount() == 2, 30000));
        // The same badge view from the main screen must fall from 3 to 2 once the detail is open.
        assertTrue("not marked read", AppHost.await(() -> "2".equals(badge.getText().toString()), 30000));
        assertTrue(state.messages.get(0).readBy.contains(userId));
        assertEquals(1, adapter.getDataList().get(0).getReadStatus());
    }

    /** The shown dialog with that text, or null. */
    private static Dialog dialogWith(String text) {
        // Returns the first match in the order Robolectric lists shown dialogs; dialogs that were
        // shown and then dismissed are skipped by the isShowing check.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && has(d.getWindow().getDecorView(), text)) {
                return d;
            }
        }
        return null;
    }

    /**
     * Depth-first search comparing each TextView's whole text for equality; views that are neither
     * a matching TextView nor a ViewGroup give false, and the loop condition keeps non-groups out
     * of the child walk.
     */
    private static boolean has(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return true;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (has(((ViewGroup) v).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }
}
