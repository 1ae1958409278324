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
   public int pageIndex;
   public int pageSize;
   public int totalCount;

   /**
    * Arguments take pageSize before pageIndex, while the parcel stores pageIndex before pageSize.
    */
   public WhiteListUiInfo(WhiteListInfo[] items, int pageSize, int pageIndex, int totalCount) {
      this.items = items;
      this.pageSize = pageSize;
      this.pageIndex = pageIndex;
      this.totalCount = totalCount;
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
      dest.writeInt(this.pageIndex);
      dest.writeInt(this.pageSize);
      dest.writeInt(this.totalCount);
   }

   private WhiteListUiInfo(Parcel source) {
      // Elements are rebuilt with WhiteListInfo.CREATOR, so they must have been written in
      // WhiteListInfo's layout. A null array (written as -1 after a count of 0) reads back as null.
      source.readInt();
      this.items = (WhiteListInfo[]) source.createTypedArray(WhiteListInfo.CREATOR);
      this.pageIndex = source.readInt();
      this.pageSize = source.readInt();
      this.totalCount = source.readInt();
   }
}
