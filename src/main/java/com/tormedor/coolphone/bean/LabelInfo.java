/*
 * Plain holder pairing an icon resource id with a package name and a display name.
 */
package com.tormedor.coolphone.bean;

public final class LabelInfo {
   public int iconResId;
   public String packageName;
   public String name;
}
