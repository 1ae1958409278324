/*
 * Keeps a static Context for the static toast helpers, which build their text from string-array
 * resources. getInstance must have run before any show method, or the static context is still
 * null.
 */
package com.tormedor.coolphone.common;

import android.content.Context;
import android.widget.Toast;

import com.tormedor.coolphone.R;
import com.tormedor.coolphone.settings.BrightnessLevel;

public final class AppContext {
   private static AppContext instance;
   public static Context context;

   private AppContext(Context appContext) {
      context = appContext;
   }

   public static AppContext getInstance(Context appContext) {
      return instance == null ? new AppContext(appContext) : instance;
   }

   /**
    * The device codes map to device_items indexes out of order: for example, 4 shows index 1 and 6
    * shows index 2. A code not in the switch leaves the name empty, so the toast shows only the
    * state. The name and the state are joined with no separator.
    */
   public static void showSwitchToast(int device, boolean enabled) {
      String[] deviceItems = context.getResources().getStringArray(R.array.device_items);
      String[] switchValues = context.getResources().getStringArray(R.array.switch_value_items);
      String name = "";
      switch(device) {
      case 1:
         name = deviceItems[0];
         break;
      case 3:
         name = deviceItems[3];
         break;
      case 4:
         name = deviceItems[1];
         break;
      case 5:
         name = deviceItems[5];
         break;
      case 6:
         name = deviceItems[2];
         break;
      case 7:
         name = deviceItems[4];
         break;
      case 10:
         name = deviceItems[9];
         break;
      case 12:
         name = deviceItems[6];
         break;
      case 13:
         name = deviceItems[7];
         break;
      case 14:
         name = deviceItems[8];
      }

      StringBuilder builder = (new StringBuilder()).append(name);
      String state;
      if(enabled) {
         // Index 0 of switch_value_items is the enabled text and index 1 the disabled text.
         state = switchValues[0];
      } else {
         state = switchValues[1];
      }

      showToast(builder.append(state).toString());
   }

   public static void showToast(String text) {
      Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
   }

   /**
    * A level other than the five BrightnessLevel constants leaves value empty. The label comes
    * from index 10 of device_items and is joined directly to the value.
    */
   public static void showBrightnessToast(int level) {
      String[] brightnessItems = context.getResources().getStringArray(R.array.screen_brightness_items);
      String value = "";
      switch(level) {
      case BrightnessLevel.LEVEL_1:
         value = brightnessItems[0];
         break;
      case BrightnessLevel.LEVEL_2:
         value = brightnessItems[1];
         break;
      case BrightnessLevel.LEVEL_3:
         value = brightnessItems[2];
         break;
      case BrightnessLevel.LEVEL_4:
         value = brightnessItems[3];
         break;
      case BrightnessLevel.LEVEL_5:
         value = brightnessItems[4];
      }

      String label = context.getResources().getStringArray(R.array.device_items)[10];
      showToast(label + value);
   }
}
