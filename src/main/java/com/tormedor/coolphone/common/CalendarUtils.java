/*
 * Small static helpers: time formatting and construction with Calendar in the default time zone, a
 * right-to-left language check, a blank-string test, dp-to-pixel conversion and hiding the soft
 * keyboard.
 */
package com.tormedor.coolphone.common;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.util.Calendar;
import java.util.Formatter;
import java.util.Locale;

public final class CalendarUtils {
   /**
    * Only the language codes "ar" and "fa" of the default locale count; every other language
    * returns false.
    */
   public static boolean isRtl() {
      return Locale.getDefault().getLanguage().equals("ar")
            || Locale.getDefault().getLanguage().equals("fa");
   }

   public static final Calendar toCalendar(long millis) {
      Calendar calendar = Calendar.getInstance();
      calendar.setTimeInMillis(millis);
      return calendar;
   }

   /**
    * Uses the 24-hour HOUR_OF_DAY in the default time zone, so 21:07 formats as "21:07", not as a
    * 12-hour time.
    */
   public static final String formatTime(long millis) {
      Calendar calendar = Calendar.getInstance();
      calendar.setTimeInMillis(millis);
      String time;
      if(calendar == null) {
         time = "";
      } else {
         StringBuffer buffer = new StringBuffer();
         // 9:05 formats as "09:05".
         time = buffer.append(twoDigits(calendar.get(Calendar.HOUR_OF_DAY))).append(":").append(twoDigits(calendar.get(Calendar.MINUTE))).toString();
      }

      return time;
   }

   /**
    * Sets hour and minute over the epoch instant, so the date is that of the epoch in the default
    * zone. A negative hour or minute returns null. Calendar is lenient, so hour 25 rolls over to
    * 1:00 on the next day.
    */
   public static final Calendar createCalendar(int hour, int minute) {
      Calendar result;
      if(hour >= 0 && minute >= 0) {
         Calendar calendar = Calendar.getInstance();
         calendar.setTimeInMillis(0L);
         calendar.set(Calendar.HOUR_OF_DAY, hour);
         calendar.set(Calendar.MINUTE, minute);
         result = calendar;
      } else {
         result = null;
      }

      return result;
   }

   /**
    * trim strips leading and trailing whitespace, so "   " counts as blank just like null or "".
    */
   public static final boolean isNullOrBlank(String text) {
      return text == null || "".equals(text.trim());
   }

   public static int dpToPx(float dp, Resources resources) {
      // The cast truncates, so 3dp at density 1.5 gives 4.
      return (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
            resources.getDisplayMetrics());
   }

   /**
    * "%02d" zero-pads to at least two digits: 5 gives "05" and 12 stays "12".
    */
   private static String twoDigits(int value) {
      Formatter formatter = new Formatter();
      formatter.format("%02d", value);
      return formatter.toString();
   }

   /**
    * The view must be attached for its window token.
    */
   public static final void hideKeyboard(View view) {
      ((InputMethodManager)view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
   }
}
