/*
 * Activity base that hides the soft keyboard when a finger goes down outside the focused EditText.
 * Every touch passes through dispatchTouchEvent; on ACTION_DOWN it reads the current focus, checks
 * the touch point against that view's location in the window, and asks the input method manager to
 * hide input for the view's window token. The event is then dispatched as usual.
 * hideCurrentSoftInput does the same hiding on demand, without the touch check.
 */
package com.dalrolor.collect.ui.activity;

import android.os.IBinder;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public abstract class AutoHideKeyBoardBaseActivity extends BaseContainerActivity {



	/**
	 * 判断点击区域是否在EditText之外
	 *
	 * @param v
	 *            要判断的View
	 * @param event
	 *            触摸事件
	 * @return true 点击区域在EditText之外，false 点击在EditText内或View不是EditText
	 */
	private boolean isTouchOutsideEditText(View v, MotionEvent event) {

		if (v == null || !(v instanceof EditText)) {
			return false;
		}

		int location[] = { 0, 0 };
		v.getLocationInWindow(location);
		int left = location[0], top = location[1], right = left + v.getWidth(), bottom = top + v.getHeight();

		// Strict comparisons count a touch on the border as outside; e.g. an EditText at (100,
		// 200) sized 300x50 keeps (150, 220) but (100, 220) hides the keyboard.
		boolean youShouldHide = !(event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom);
		return youShouldHide;

	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			// 按下时若点击在输入框外则隐藏键盘
			hideKeyboardIfTouchOutside(event);
		}
		return super.dispatchTouchEvent(event);
	}

	/**
	 * 隐藏输入法
	 */
	public void hideCurrentSoftInput() {
		IBinder token;
		View view = getCurrentFocus();

		if (view != null) {
			token = view.getWindowToken();
			hideSoftInput(token);
		}
	}

	public void hideSoftInput(IBinder token) {
		if (token != null) {
			InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	/**
	 * 触摸时隐藏输入键盘
	 */
	protected void hideKeyboardIfTouchOutside(MotionEvent event) {

		View v = getCurrentFocus();
		if (isTouchOutsideEditText(v, event)) {
			IBinder token = v.getWindowToken();
			hideSoftInput(token);
		}
	}
}
