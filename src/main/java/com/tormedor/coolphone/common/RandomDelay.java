package com.tormedor.coolphone.common;

import java.util.Random;

public final class RandomDelay {
   private static final Random random = new Random();

   /**
    * nextInt(60001) yields 0..60000, so the result lies in 120000..180000 inclusive.
    */
   public static int next() {
      return random.nextInt(60000 + 1) + 120000;
   }
}
