/*
 * Turns scan results into a cooling level of 0 to 3, and converts Celsius to Fahrenheit. Both
 * round half up through BigDecimal.
 */
package com.tormedor.coolphone.common;

import com.tormedor.coolphone.bean.ScanResultInfo;

import java.math.BigDecimal;

public final class CoolingCalculator {
   public static int getLevel(ScanResultInfo info) {
      double residualCount = info.residuals.size();
      double bigFileCount = info.bigFiles.size();
      double appCacheCount = info.appCaches.size();
      // 2 residuals, 3 big files and 1 cache give 0.36+0.6+0.18=1.14, which is level 1. The
      // result is capped at 3.
      int level = (new BigDecimal(0.18D * residualCount + 0.2D * bigFileCount + 0.18D * appCacheCount)).setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
      if(level > 3) {
         level = 3;
      }

      return level;
   }

   /**
    * For example, 37 gives 1.8*37+32 = 98.6, which rounds to 99.
    */
   public static int toFahrenheit(int celsius) {
      return (new BigDecimal(1.8D * celsius + 32.0D)).setScale(0, BigDecimal.ROUND_HALF_UP)
            .intValue();
   }
}
