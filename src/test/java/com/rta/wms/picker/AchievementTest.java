package com.rta.wms.picker;

import android.app.Activity;
import android.content.Intent;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.priberix.wms.picker.activity.WebViewActivity;
import com.rta.wms.backend.StandInState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.time.LocalDate;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** "My" tab › my achievement shows today's and this month's figures the server counts from the picker's finished tasks, and its explanation page. */
@RunWith(RobolectricTestRunner.class)
public class AchievementTest {

    @Test
    public void achievementShowsTheFiguresOfTheFinishedTasks() throws Exception {
        Activity main = AppHost.mainScreen("picker01", "Pick@2024");
        StandInState state = AppHost.backend().state();
        long user = state.account("picker01").userId;
        LocalDate today = LocalDate.now();
        main.findViewById(R.id.radio3).performClick();
        // The tab content loads asynchronously, so the test waits up to 60 s before tapping.
        assertTrue(AppHost.await(() -> main.findViewById(R.id.setting_my_achievement).isShown(), 60000));
        main.findViewById(R.id.setting_my_achievement).performClick();
        // awaitStart returns the intent that the main screen starts, and AppHost.start takes that
        // activity to the resumed state.
        Activity screen = AppHost.start(AppHost.awaitStart(main, 10000));

        assertTrue(AppHost.await(() -> screen.findViewById(R.id.total_order_count) != null, 30000));
        // total_order_count is expected to hold the orders of sale types 1 and 3 together for
        // today. o2o_front_item holds the items of type 1, and o2o_behind_order the orders of type
        // 3.
        assertEquals(sum(state, user, 1, today, today, false) + sum(state, user, 3, today, today, false), number(screen, R.id.total_order_count));
        assertEquals(sum(state, user, 1, today, today, true), number(screen, R.id.o2o_front_item));
        assertEquals(sum(state, user, 3, today, today, false), number(screen, R.id.o2o_behind_order));

        screen.findViewById(R.id.ll_toggle_popup).performClick();
        // optionPopup is a private field read by reflection, so renaming it in the activity breaks
        // this test.
        PopupWindow popup = ReflectionHelpers.getField(screen, "optionPopup");
        RadioGroup options = popup.getContentView().findViewById(R.id.radio_group);
        // Every option whose text equals the this-month string is tapped; the others are left
        // alone.
        for (int i = 0; i < options.getChildCount(); i++) {
            TextView option = (TextView) options.getChildAt(i);
            if (screen.getString(R.string.achievement_this_month).contentEquals(option.getText())) {
                option.performClick();
            }
        }
        assertTrue(AppHost.await(() -> screen.findViewById(R.id.chart) != null && screen.findViewById(R.id.chart).isShown(), 30000));
        LocalDate first = today.withDayOfMonth(1);
        assertEquals(sum(state, user, 1, first, today, true), number(screen, R.id.o2o_front));
        // o2o_behind is read only after rb_order_count is tapped, and is expected to be the
        // month's order count for type 3.
        screen.findViewById(R.id.rb_order_count).performClick();
        assertEquals(sum(state, user, 3, first, today, false), number(screen, R.id.o2o_behind));
        List<Entry> frontOrders = ((LineChart) screen.findViewById(R.id.chart)).getData().getDataSets().get(0).getEntries();
        // Entry day-1 of the first data set must equal the type-1 order count of that single day.
        // On the 5th, for example, entries 0 to 4 are compared against days 1 to 5, and each float
        // value is cast to int.
        for (int day = 1; day <= today.getDayOfMonth(); day++) {
            assertEquals(sum(state, user, 1, first.withDayOfMonth(day), first.withDayOfMonth(day), false), (int) frontOrders.get(day - 1).getVal());
        }

        screen.findViewById(R.id.tv_help).performClick();
        Intent explanation = AppHost.awaitStart(screen, 30000);
        assertEquals(WebViewActivity.class.getName(), explanation.getComponent().getClassName());
    }

    /** Orders or items of the user's finished tasks of a sale type from one day to another, as the stand-in's state holds them. */
    private static int sum(StandInState state, long user, int saleType, LocalDate from, LocalDate to, boolean items) {
        // The state object is locked for the whole stream, so code that locks the same object
        // cannot change finishedTasks while it is summed.
        synchronized (state) {
            // The task's day string is compared with LocalDate.toString, which is ISO
            // year-month-day, so string order matches date order. Both ends are inclusive, which
            // makes from equal to to a single day.
            return state.finishedTasks.stream().filter(t -> t.userId == user && t.saleType == saleType
                    && t.day.compareTo(from.toString()) >= 0 && t.day.compareTo(to.toString()) <= 0)
                    .mapToInt(t -> items ? t.itemCnt : t.orderCnt).sum();
        }
    }

    private static int number(Activity screen, int id) {
        // A text that is not a plain integer throws NumberFormatException and fails the test.
        return Integer.parseInt(((TextView) screen.findViewById(id)).getText().toString());
    }
}
