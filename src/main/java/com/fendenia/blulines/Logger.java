/*
 * Static helpers shared across the app. They give the current epoch time in whole seconds and the
 * day of month from the default Calendar, hide the soft keyboard, and set a dialog's keyboard
 * mode. It also holds the log calls that the other classes use.
 */
package com.fendenia.blulines;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import java.util.Calendar;

public class Logger {
	
	/**
	 * Integer division drops the milliseconds, so 12345678 ms gives 12345 s.
	 */
	public static long currentTimeSeconds() {
		
		return System.currentTimeMillis() / 1000L;
	}
	
	public static void hideKeyboard(Activity activity) {
		
		InputMethodManager imm = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		
		View view = activity.getCurrentFocus();
		
		// hideSoftInputFromWindow always gets a view to read a window token from, even when
		// nothing has focus.
		if(view == null) {
			
			view = new View(activity);
		}
		
	    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}
	
	public static void setKeyboardAdjustMode(Dialog dialog) {
		
		// Asks for the keyboard to be visible when the dialog window takes focus.
		dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
	}
	
	public static void log(Object obj, String msg) {
	}
	
	public static void log(Object obj) {
	}
	
	/**
	 * The stored note dates, in the same whole seconds as Note.touch().
	 */
	public static long now() {
		
		return currentTimeSeconds();
	}
	
	/**
	 * Gives 1 to 31 from the device's default calendar and time zone. AdsManager compares it to
	 * detect a new day.
	 */
	public static int getDayOfMonth() {
		
		Calendar calendar = Calendar.getInstance();
		
		return calendar.get(Calendar.DAY_OF_MONTH);
	}
}
