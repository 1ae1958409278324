package com.tormedor.coolphone.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class WhiteListUiInfo implements Parcelable {
   public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
      public final Object createFromParcel(Parcel source) {
         return new WhiteListUiInfo(source);
      }

      public final Object[] newArray(int size) {
         return new WhiteListUiInfo[size];
      }
   };
   public WhiteListInfo[] items;
   public int uncheckedCount;
   public int checkedCount;
   public int dividerPosition;

   /**
    * Arguments take checkedCount before uncheckedCount, while the parcel stores uncheckedCount
    * before checkedCount.
    */
   public WhiteListUiInfo(WhiteListInfo[] items, int checkedCount, int uncheckedCount, int dividerPosition) {
      this.items = items;
      this.checkedCount = checkedCount;
      this.uncheckedCount = uncheckedCount;
      this.dividerPosition = dividerPosition;
   }

   public int describeContents() {
      return 0;
   }

   public void writeToParcel(Parcel dest, int flags) {
      int length;
      if(this.items == null) {
         length = 0;
      } else {
         length = this.items.length;
      }

      // The count comes first; the typed array after it carries its own length (-1 for none).
      dest.writeInt(length);
      dest.writeTypedArray(this.items, flags);
      dest.writeInt(this.uncheckedCount);
      dest.writeInt(this.checkedCount);
      dest.writeInt(this.dividerPosition);
   }

   private WhiteListUiInfo(Parcel source) {
      // Elements are rebuilt with WhiteListInfo.CREATOR, so they must have been written in
      // WhiteListInfo's layout. A null array (written as -1 after a count of 0) reads back as null.
      source.readInt();
      this.items = (WhiteListInfo[]) source.createTypedArray(WhiteListInfo.CREATOR);
      this.uncheckedCount = source.readInt();
      this.checkedCount = source.readInt();
      this.dividerPosition = source.readInt();
   }
}
