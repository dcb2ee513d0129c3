/*
 * Reports a double click when this call comes within 500 ms of the previous one; every call stores
 * its own time as the new reference.
 */
package com.priberix.wms.picker.util;

public class ClickUtil2 {
	private static long lastClickTime;
	

	
	public static void initLastClickTime()
	{
		lastClickTime = 0;
	}


	public static synchronized boolean isDoubleClick()
	{
		long time = System.currentTimeMillis();
		long timeD = time - lastClickTime;

		lastClickTime = time;
		return timeD <= 500;
	}
}
