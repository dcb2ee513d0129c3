/*
 * Time helpers for picking deadlines. Deadline strings in "yyyy-MM-dd HH:mm" are parsed with the
 * default time zone. countOverTime chains timeString2Timestamp and getDifferenceMinute to decide
 * whether a deadline is past or within a minute window. Other helpers format the current date and
 * time, describe an overdue span in days, hours and minutes, trim a time range string, compare
 * local days, and run work on java.util.Timer threads.
 */
package com.priberix.wms.picker.util;

import android.content.Context;

import com.priberix.wms.picker.PickerAppHelper;
import com.priberix.wms.picker.model.TimeDiffInfo;
import com.rta.wms.picker.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

public class TimeUtils {
  /**
   * The local zone offset at that instant is added before dividing by 86,400,000 ms, so the result
   * is a local day index; at UTC+8, 16:00 UTC already counts as the next day.
   */
  private static long getDayNumber(long millis) {
    long offset = TimeZone.getDefault().getOffset(millis);
    return (millis + offset) / (3600000 * 24);
  }

  public static boolean countOverTime(String deadLineTime, long curTs, int perDayMin) {
    long deadLineTs = timeString2Timestamp(deadLineTime);
    long diff = TimeUtils.getDifferenceMinute(deadLineTs, curTs);
    Logger2.d("TimerUtil", "diff = " + diff);
    // An unparseable deadline becomes timestamp 0, which gives a negative diff and so counts as
    // over time.
    if (diff <= 0) {
      return true;
    } else {
      // With a deadline 30 minutes away and perDayMin 60, diff is 30, so this returns true.
      return diff <= perDayMin;
    }
  }

  public static String getCurrentDate() {
    // The date pattern comes from a string resource, so its layout can differ by locale.
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat(PickerAppHelper.getString(R.string.current_date_param));
    String datetime = simpleDateFormat.format(new Date(System.currentTimeMillis()));
    return datetime;
  }

  public static String getCurrentTime() {
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm:ss");
    String datetime = simpleDateFormat.format(new Date(System.currentTimeMillis()));
    return datetime;
  }

  public static long getDifferenceMinute(long time1, long time2) {
    long diff = time1 - time2;
    try {
      long second = diff / 1000;
      // Integer division truncates toward zero: 90,000 ms gives 1, and -90,000 gives -1; only the
      // minute value is returned.
      long minute = diff / (60 * 1000);
      long hour = diff / (60 * 60 * 1000);
      long day = diff / (24 * 60 * 60 * 1000);

      Logger2.d("TimerUtil", "minute = " + minute);
      return minute;
    } catch (Exception e) {
      e.printStackTrace();
    }
    return 0;
  }

  public static void runTask(Runnable runnable) {
    runTask(runnable, 700);
  }

  public static void runTask(final Runnable runnable, int delay) {
    // Each call starts its own Timer thread, and the runnable runs there, not on the UI thread.
    // Cancelling in finally ends that thread even if the runnable throws.
    final Timer timer = new Timer();
    timer.schedule(new TimerTask() {
      @Override
      public void run() {
        try {
          runnable.run();
        } finally {
          timer.cancel();
        }
      }
    }, delay);
  }

  public static Timer runTask(final Runnable runnable, int delay, int interval) {
    // Repeats every interval ms until the caller cancels the returned Timer; an exception from the
    // runnable stops the Timer for good.
    Timer timer = new Timer();

    timer.schedule(new TimerTask() {
      @Override
      public void run() {
        runnable.run();
      }
    }, delay, interval);
    return timer;
  }

  /**
   * 时间差的形式为：XXX天XX小时XX分钟
   */
  public static TimeDiffInfo timeDiffDayAndMin(Context context, long curTime, long deadLineTime) {
    try {
      // A positive diff means curTime is past the deadline. For 93,900,000 ms it yields 1 day, 2
      // hours, 5 minutes, and leftover seconds are dropped.
      long diff = curTime - deadLineTime;

      StringBuilder timeInfo = new StringBuilder();

      long _day = diff / (24 * 60 * 60 * 1000);
      long rest = diff % (24 * 60 * 60 * 1000);

      long hour = rest / (60 * 60 * 1000);
      rest = rest % (1000 * 60 * 60);
      long minute = rest / (1000 * 60);

      // Zero or negative parts are left out, so a deadline still ahead yields empty text.
      timeInfo.append(_day > 0 ? (_day + context.getString(R.string.picking_day)) : "");
      timeInfo.append(hour > 0 ? (hour + context.getString(R.string.picking_hour)) : "");
      timeInfo.append(minute > 0 ? (minute + context.getString(R.string.picking_minute)) : "");

      Logger2.d("TimerUtil", "_day: " + _day + " hour: " + hour + " min: " + minute);
      return new TimeDiffInfo(timeInfo.toString(), _day, hour, minute);
    } catch (Exception e) {
      e.printStackTrace();
      return null;
    }
  }

  // 将"yyyy-MM-dd HH:mm"格式的时间字符串转换成毫秒时间戳，解析失败返回0
  public static long timeString2Timestamp(String timeStr) {
    SimpleDateFormat sdf = null;
    sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    long d;
    try {
      // SimpleDateFormat is lenient by default, so out-of-range fields roll over rather than fail.
      d = sdf.parse(timeStr).getTime();
      Logger2.d("TimerUtil", "ts1 = " + d);
      return d;
    } catch (ParseException e) {
      Logger2.d("TimerUtil", "exception = " + e.getMessage());
      e.printStackTrace();
    }
    return 0;
  }

  public static String handleOverTime(String overTime) {

    if (StringUtil.isEmpty(overTime)) {
      return "";
    }

    // The start day is the text before the first space and the end time the text after the last
    // dash: "day 10:00-12:00" becomes "day 12:00".
    String[] split = overTime.split(" ");
    String startDay = split[0];

    Logger2.d("TimerUtil", "cut,start = " + startDay);

    String[] split1 = overTime.split("-");
    String endTime = split1[split1.length - 1];
    Logger2.d("TimerUtil", "cut,end = " + endTime);

    return startDay + " " + endTime;
  }

  public static boolean isSameDayOfMillis(final long ts1, final long ts2) {
    long interval = ts1 - ts2;
    // Timestamps 24 hours or more apart are rejected early; closer ones must also share a local
    // day index.
    return interval < 86400000L && interval > -1 * 86400000L && getDayNumber(ts1) == getDayNumber(ts2);
  }
}
