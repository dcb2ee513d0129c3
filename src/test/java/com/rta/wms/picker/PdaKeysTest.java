package com.rta.wms.picker;

import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.ixlevia.picker.common.dialog.CommonDialog;
import com.priberix.wms.picker.activity.MainActivity;
import com.priberix.wms.picker.dao.DaoProvider;
import com.priberix.wms.picker.fragment.HavePickedFragment;
import com.priberix.wms.picker.fragment.WaitPickGroupedFragment;
import com.rta.wms.backend.StandInState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The PDA scanner in Enter-key mode (the app's default) types an order number into the focused scan field of the
 * waiting page and sends Enter: the page grabs that order, which becomes the picker's task. The F2 key goes from the
 * main screen to the page in front: on the picked page it prints the unprinted tasks on the store's default printer,
 * and with none set it says so.
 */
@RunWith(RobolectricTestRunner.class)
public class PdaKeysTest {

    @Test
    public void theScannersKeysWorkOnThePageInFront() throws Exception {
        StandInState state = AppHost.backend().state();
        MainActivity main = (MainActivity) AppHost.mainScreen("picker01", "Pick@2024");
        WaitPickGroupedFragment waiting = PickingSteps.page(main, WaitPickGroupedFragment.class);
        ExpandableListView list = PickingSteps.list(waiting);
        assertTrue(AppHost.await(() -> list.getExpandableListAdapter() != null && list.getExpandableListAdapter().getGroupCount() == 2, 60000));

        EditText field = waiting.getView().findViewById(R.id.scan_input).findViewById(R.id.bc_intputcode);
        assertTrue(field.requestFocus());
        for (char c : "8001001".toCharArray()) { // the scanner's key strokes, then Enter
            press(main, KeyEvent.KEYCODE_0 + (c - '0'));
        }
        assertEquals("8001001", field.getText().toString());
        press(main, KeyEvent.KEYCODE_ENTER);
        assertTrue("grabbed on the server", AppHost.await(() -> {
            synchronized (state) {
                return state.tasks.stream().anyMatch(t -> t.taskId == 8001001L && t.pickerId == 50001L && t.pickStatus == 9);
            }
        }, 60000));
        assertTrue("downloaded", AppHost.await(() -> DaoProvider.getPickTaskDao().findPickTaskById(8001001L) != null, 90000));

        ViewPager pager = main.fragments[1].getView().findViewById(R.id.pick_viewpager);
        pager.setCurrentItem(2);
        assertTrue(AppHost.await(() -> {
            for (Fragment f : main.fragments[1].getChildFragmentManager().getFragments()) {
                if (f instanceof HavePickedFragment && f.getView() != null) {
                    return true;
                }
            }
            return false;
        }, 20000));
        AppHost.await(() -> false, 3000); // the page asks for the store's default printer
        press(main, KeyEvent.KEYCODE_F2);
        CommonDialog[] d = new CommonDialog[1];
        assertTrue(AppHost.await(() -> (d[0] = (CommonDialog) main.getSupportFragmentManager().findFragmentByTag("CommonDialog")) != null
                && d[0].rootView != null && hasText(d[0].rootView, main.getString(R.string.hp_repeat_print_notice)), 20000));
    }

    private static void press(MainActivity main, int keyCode) {
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
    }

    private static boolean hasText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return true;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (hasText(((ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
