package com.tormedor.coolphone.bean;

/**
 * Plain public holder. Fields start as null or 0, and nothing validates them.
 */
public final class LabelInfo {
   public int score;
   public String iconUrl;
   public String name;
}
