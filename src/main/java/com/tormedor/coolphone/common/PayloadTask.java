/*
 * A Runnable that holds a payload object and forwards run to the subclass's execute.
 */
package com.tormedor.coolphone.common;

public abstract class PayloadTask implements Runnable {
   private Object payload;

   public PayloadTask(Object payload) {
      this.payload = payload;
   }

   public void run() {
      this.execute();
   }

   public abstract void execute();
}
