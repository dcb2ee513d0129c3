/*
 * Walks the tabs from My back to Grab orders, checking each tab's text against the pager's page
 * title and waiting until the pager shows the matching fragment type with its view built. It then
 * posts unread counts straight on the default EventBus, without the backend, and reads the badge
 * next to the My button.
 */
package com.rta.wms.picker;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.priberix.wms.picker.activity.MainActivity;
import com.priberix.wms.picker.event.MessageCountEvent;
import com.priberix.wms.picker.fragment.ErpManagerFragment;
import com.priberix.wms.picker.fragment.MyAchievementFragment;
import com.priberix.wms.picker.fragment.PickTaskFragment;
import com.priberix.wms.picker.fragment.SnatcheOrderFragment;
import com.priberix.wms.picker.messagecenter.model.MessageCountVO;
import com.priberix.wms.picker.messagecenter.view.badgeview.BadgeView;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The main screen: the four tabs show their titles and switch the pages; the "My" tab's badge shows the unread count. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    @Test
    public void theTabsSwitchThePagesAndMyTabShowsTheUnreadCount() throws Exception {
        MainActivity main = (MainActivity) AppHost.mainScreen("picker01", "Pick@2024");
        int[] tabs = {R.id.radio0, R.id.radio1, R.id.radio2, R.id.radio3};
        String[] titles = {"Grab orders", "Pick tasks", "Store", "My"};
        Class<?>[] pages = {SnatcheOrderFragment.class, PickTaskFragment.class, ErpManagerFragment.class, MyAchievementFragment.class};
        // Each step clicks a different tab from the one before, so every wait needs the pager to
        // move to the clicked page.
        for (int i = 3; i >= 0; i--) {
            RadioButton tab = main.findViewById(tabs[i]);
            assertEquals(titles[i], tab.getText().toString());
            assertEquals(titles[i], main.viewPager.getAdapter().getPageTitle(i).toString());
            tab.performClick();
            // A final copy of i for the lambda to capture.
            int page = i;
            assertTrue("page " + i, AppHost.await(() -> main.viewPager.getCurrentItem() == page
                    && pages[page].isInstance(main.fragments[page]) && main.fragments[page].getView() != null, 10000));
        }
        // Visiting the My page has built its view, so the logout button can be found through the
        // activity.
        assertTrue(main.findViewById(R.id.logout_btn) != null);

        View my = main.findViewById(R.id.btn_my);
        // The badge is taken as the second child of the My button's parent, so this depends on
        // that layout order.
        BadgeView badge = (BadgeView) ((ViewGroup) my.getParent()).getChildAt(1);
        MessageCountVO count = new MessageCountVO();
        count.unread = 3;
        // The assertion follows at once, so the badge must change during post itself, on this
        // thread.
        EventBus.getDefault().post(new MessageCountEvent(count, false));
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("3", ((TextView) badge).getText().toString());
        count.unread = 120;
        EventBus.getDefault().post(new MessageCountEvent(count, false));
        // 120 is over 99 and is shown capped as 99+.
        assertEquals("99+", badge.getText().toString());
        count.unread = 0;
        EventBus.getDefault().post(new MessageCountEvent(count, false));
        // Zero hides the badge instead of showing 0.
        assertEquals(View.GONE, badge.getVisibility());
    }
}
