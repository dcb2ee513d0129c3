/*
 * Formats epoch-millisecond timestamps as date and time strings, and compares "yyyy-MM-dd" strings
 * with the current day. It turns the time left before a deadline into localized text, measuring
 * against ServerTimeManager's server time rather than the device clock. It also joins and splits
 * delimited string lists. Every method is static and builds its own SimpleDateFormat on each call,
 * so no formatter state is shared between calls. Resource strings come from a passed Resources or
 * from AppManager's context.
 */
package com.dalrolor.collect.util;

import android.content.res.Resources;
import android.text.TextUtils;

import com.dalrolor.collect.R;
import com.priberix.wms.picker.util.Logger2;
import com.dalrolor.collect.core.time.ServerTimeManager;
import com.dalrolor.collect.ui.activity.BaseActivity;
import com.ixlevia.picker.common.AppManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class DateTimeUtils {

	public static String getDateTime(long datetime) {
		// The pattern is used with the device's default time zone and locale, so the same millis
		// can print differently on other devices.
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		return df.format(new Date(datetime));
	}

	public static String getDateTimePeriod(long start, long end) {
		Calendar start_calendar = Calendar.getInstance();
		start_calendar.setTimeInMillis(start);
		SimpleDateFormat start_df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		// Only the start carries the date; the end prints as time of day alone, so an end on
		// another day loses its date.
		return start_df.format(new Date(start)) + " - "
				+ new SimpleDateFormat("HH:mm").format(new Date(end));
	}

	public static String getFormatStringFromList(List<String> list,
			String separator) {
		String str = "";
		// A null or empty list yields "", not null, and nothing is logged in that case.
		if (list != null && list.size() != 0) {
			for (int i = 0; i < list.size(); i++) {
				// The separator goes after every element except the last, giving "a,b,c" for
				// separator ",".
				if (i != list.size() - 1) {
					str = str + list.get(i) + separator;
				} else {
					str = str + list.get(i);
				}
			}
			Logger2.d("franksight", "getFormatStringFromList.str=" + str);
		}
		return str;
	}

	public static boolean isToday(String tDate) {

		try {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			Date c_date = null;
			try {
				// A string that does not parse leaves c_date null, which makes the method return
				// false instead of throwing.
				c_date = sdf.parse(tDate);
			} catch (ParseException e) {
				e.printStackTrace();
			}
			String current_date = sdf.format(new Date(System.currentTimeMillis()));
			Date today = null;
			try {
				// Today's date is formatted and then parsed back so that it becomes midnight,
				// which lets it compare exactly with the parsed tDate.
				today = sdf.parse(current_date);
			} catch (ParseException e) {
				e.printStackTrace();
			}

			if (c_date != null && today != null) {
				return c_date.equals(today);
			} else {
				return false;
			}
		} catch (Exception e) {

		}
		return false;
	}

	public static boolean isBeforeToday(String tDate) {
		try {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			Date c_date = null;
			try {
				c_date = sdf.parse(tDate);
			} catch (ParseException e) {
				e.printStackTrace();
			}
			String current_date = sdf.format(new Date(System.currentTimeMillis()));
			Date today = null;
			try {
				today = sdf.parse(current_date);
			} catch (ParseException e) {
				e.printStackTrace();
			}

			if (c_date != null && today != null) {
				// Uses the same midnight-to-midnight comparison as isToday, so any earlier
				// calendar day is true and today itself is false.
				return c_date.before(today);
			} else {
				return false;
			}
		} catch (Exception e) {

		}
		return false;
	}

	public static boolean isAfterToday(String tDate) {
		try {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			Date c_date = null;
			try {
				c_date = sdf.parse(tDate);
			} catch (ParseException e) {
				e.printStackTrace();
			}
			String current_date = sdf.format(new Date(System.currentTimeMillis()));
			Date today = null;
			try {
				today = sdf.parse(current_date);
			} catch (ParseException e) {
				e.printStackTrace();
			}

			if (c_date != null && today != null) {
				// True only for a later calendar day; a time later today still counts as today, so
				// this returns false.
				return c_date.after(today);
			} else {
				return false;
			}
		} catch (Exception e) {

		}
		return false;
	}

	public static List<String> getListFromFormatString(String str,
			String separator) {

		// Null or "" returns null rather than an empty list.
		if (TextUtils.isEmpty(str)) {
			return null;
		}

		List<String> list = new ArrayList<String>();

		// String.split treats separator as a regular expression, so characters such as "." or "|"
		// must be escaped by the caller.
		String[] array = str.split(separator);
		if (array == null || array.length == 0) {
			return null;
		} else {
			for (int i = 0; i < array.length; i++) {
				// Empty pieces are dropped, so "a,,b" split on "," gives [a, b].
				if (!TextUtils.isEmpty(array[i])) {
					list.add(array[i]);
				}

			}
		}
		return list;

	}

	public static String convertList2String(List<String> list) {
		StringBuilder builder = null;
		if (list != null) {
			builder = new StringBuilder();
			for (String item : list) {
				// An empty builder marks the first item, which is why no leading comma is written;
				// a null list returns null and an empty list returns "".
				if (builder.length() == 0) {
					builder.append(item);
				} else {
					builder.append(",").append(item);
				}
			}
			return builder.toString();
		} else {
			return null;
		}

	}

	public static List<String> convertString2List(String str) {
		if (!TextUtils.isEmpty(str)) {
			// Arrays.asList returns a fixed-size list, so add and remove on the result throw;
			// unlike getListFromFormatString, empty middle pieces are kept here.
			return Arrays.asList(str.split(","));
		} else {
			return null;
		}
	}

	public static String getDate(long datetime) {
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		return df.format(new Date(datetime));
	}

	public static String getTime(long datetime) {
		// "HH" is a 24-hour clock, so 13:05 prints as "13:05".
		SimpleDateFormat df = new SimpleDateFormat("HH:mm");
		return df.format(new Date(datetime));
	}

	public static String getDeliveryTimeLeftFromNow(long deadline, Resources res) {
		long now = ServerTimeManager.getInstance().getServerTime();
		// Whole minutes left, truncated toward zero by integer division.
		long left = (deadline - now) / 1000 / 60;

		int hours = (int) (left % 60);
		// With 150 minutes left, hours holds 30 and minutes holds 2. Because hours > 0, the text
		// becomes "<3" followed by the common_hours string.
		int minutes = (int) (left / 60);

		StringBuilder builder = new StringBuilder();

		if (minutes > 0) {
			if (hours > 0) {
				builder.append("<").append(minutes + 1).append(res.getString(R.string.common_hours));
			} else {
				builder.append("<").append(minutes).append(res.getString(R.string.common_hours));
			}
		} else if (minutes == 0) {
			if (hours >= 0) {
				builder.append("<").append(hours + 1).append(res.getString(R.string.common_minutes));
			} else {
				builder.append(res.getString(R.string.common_expired)).append(Math.abs(hours)).append(res.getString(R.string.common_minutes));
			}
		} else {
			// A negative left takes this branch when left / 60 is below zero, that is, from 60
			// minutes past the deadline onward.
			builder.append(res.getString(R.string.common_expired)).append(Math.abs(minutes)).append(res.getString(R.string.common_hours));
		}

		return builder.toString();
	}

	public static String getTimeLeftFromNow(long deadline) {
		return getTimeLeftFromNow(deadline, AppManager.Companion.getContext().getResources());
	}

	public static String getTimeLeftFromNow(long deadline, Resources res) {
		long now = ServerTimeManager.getInstance().getServerTime();
		long last = (deadline - now) / 1000 / 60;

		int minutes = (int) (last % 60);
		// With 125 minutes left, hours is 2 and minutes is 5, giving "2" plus common_hours plus
		// "5" plus common_minutes; any zero part is left out.
		int hours = (int) (last / 60);
		String h = (hours > 0 ? hours + res.getString(R.string.common_hours)
				: "");
		String m = (minutes > 0 ? minutes + res
				.getString(R.string.common_minutes) : "");
		// Less than a minute left, or a passed deadline, yields zero or negative parts, and both
		// cases return the expired text.
		if ((hours <= 0) && (minutes <= 0)) {
			return res.getString(R.string.common_expired);
		}
		
		return h + m;
	}

	public static String getTimeLeftLetter(long deadline) {
		// The argument is treated as a duration in milliseconds and is not compared with the
		// current time.
		long last = (deadline) / 1000 / 60;

		int minutes = (int) (last % 60);
		int hours = (int) (last / 60);
		String h = (hours > 0 ? hours
				+ AppManager.Companion.getContext().getString(R.string.common_hours_letter) : "");
		String m = (minutes > 0 ? minutes
				+ AppManager.Companion.getContext().getString(R.string.common_minutes_letter) : "");
		if ((hours <= 0) && (minutes <= 0)) {
			return AppManager.Companion.getContext().getString(R.string.common_expired);
		} else {
			return AppManager.Companion.getContext().getString(R.string.hint_left) + h + m;
		}
	}

	/** 时段开始（"HH:mm-HH:mm" 的 "HH:mm"）在 time 当天是否晚于 time */
	public static boolean timeBeforePeriod(long time, String period) {
		boolean result = false;
		try {
			String start_string = period.split("-")[0].trim();
            String[] start_strings = start_string.split(":");
			Calendar current = Calendar.getInstance();
			current.setTimeInMillis(time);
			current.set(Calendar.MILLISECOND,0);
			 // Seconds are not cleared, so they are kept from time. Any malformed period, such as
			 // a missing ":" or a non-numeric part, is caught below and gives false.
			 current.set(Calendar.HOUR_OF_DAY,Integer.parseInt(start_strings[0]));
			 current.set(Calendar.MINUTE,Integer.parseInt(start_strings[1]));
			
			if (current.getTimeInMillis() > time) {
				result = true;
			}
		} catch (Exception e) {
		}
		
		return result;
	}

	public static boolean hidePhonenumber(long pickdate) {
	      return false;
	}

	public static boolean tip(BaseActivity activity,String errorCode){
        // -100: network error code
        if(String.valueOf(-100).equals(errorCode)){
        	// Returning true tells the caller the error was already shown.
        	activity.showErrorToastSafe(R.string.hint_net_error_connect_after);
        	return true;
        }
        return false;
    }

	public static boolean canTransferOrder(boolean canTransfer){
        if(canTransfer){
            return true;
        }else{
            return false;
        }

    }

	/**
	 * 判断两个时间的大小
	 * @param a,b,day
	 */
	public static  boolean getTimeDiff(long a,long b, int day){
		// The 86400000L factor (milliseconds per day) makes the product a long, so a large day
		// count does not overflow int. For example, a - b of exactly 2 days with day = 2 returns
		// true.
		return a-b >=day*86400000L;
	}



}
