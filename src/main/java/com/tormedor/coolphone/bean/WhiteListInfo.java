/*
 * A whitelist entry for one app: a time, the app, a checked flag and an itemType, all parcelled in
 * that order. getCount reports itemType, which defaults to 1 unless the int constructor sets it.
 */
package com.tormedor.coolphone.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.tormedor.coolphone.widget.RecyclerParcelItemData;

public class WhiteListInfo implements RecyclerParcelItemData {
   public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
      public final Object createFromParcel(Parcel source) {
         return new WhiteListInfo(source);
      }

      public final Object[] newArray(int size) {
         return new WhiteListInfo[size];
      }
   };
   public long time;
   public AppEntity app;
   public boolean checked;
   public int itemType = 1;

   public final int getCount() {
      return this.itemType;
   }

   public WhiteListInfo() {
   }

   public WhiteListInfo(int itemType) {
      this.itemType = itemType;
   }

   public int describeContents() {
      return 0;
   }

   /**
    * The write order (time, app, checked byte, itemType) must match the private constructor below,
    * field for field.
    */
   public void writeToParcel(Parcel dest, int flags) {
      dest.writeLong(this.time);
      dest.writeParcelable(this.app, 0);
      byte checkedByte;
      if(this.checked) {
         checkedByte = 1;
      } else {
         checkedByte = 0;
      }

      dest.writeByte(checkedByte);
      dest.writeInt(this.itemType);
   }

   private WhiteListInfo(Parcel source) {
      super();
      boolean set = true;
      this.time = source.readLong();
      this.app = (AppEntity)source.readParcelable(AppEntity.class.getClassLoader());
      // Any nonzero byte reads back as true; only 0 gives false.
      if(source.readByte() == 0) {
         set = false;
      }

      this.checked = set;
      // itemType is read last because it was written last.
      this.itemType = source.readInt();
   }
}
