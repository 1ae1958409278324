/*
 * Extends a whitelist entry with a selected flag and makes it parcelable. Parcels are written and
 * read in the same order: the selected byte, time, app, then the checked byte. itemType is not
 * written, so an entry rebuilt from a parcel keeps the default itemType of 1.
 */
package com.tormedor.coolphone.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class SelectableForWhitelistInfo extends WhiteListInfo implements Parcelable {
   public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
      public final Object createFromParcel(Parcel source) {
         return new SelectableForWhitelistInfo(source);
      }

      public final Object[] newArray(int size) {
         return new SelectableForWhitelistInfo[size];
      }
   };
   public boolean selected;

   public SelectableForWhitelistInfo() {
   }

   /**
    * Copies time, app and checked. The app reference is shared, not cloned. selected starts false,
    * and itemType stays 1 whatever the source held.
    */
   public static SelectableForWhitelistInfo copyOf(WhiteListInfo info) {
      SelectableForWhitelistInfo copy = new SelectableForWhitelistInfo();
      copy.time = info.time;
      copy.app = info.app;
      copy.checked = info.checked;
      return copy;
   }

   public int describeContents() {
      return 0;
   }

   /**
    * The write order must match the parcel constructor below, or every later field reads back
    * shifted.
    */
   public void writeToParcel(Parcel dest, int flags) {
      boolean isSelected = this.selected;
      byte zero = 0;
      byte selectedByte;
      if(isSelected) {
         selectedByte = 1;
      } else {
         selectedByte = 0;
      }

      dest.writeByte(selectedByte);
      dest.writeLong(this.time);
      dest.writeParcelable(this.app, 0);
      byte checkedByte = zero;
      if(this.checked) {
         checkedByte = 1;
      }

      dest.writeByte(checkedByte);
   }

   private SelectableForWhitelistInfo(Parcel source) {
      super();
      boolean set = true;
      boolean value;
      if(source.readByte() != 0) {
         value = set;
      } else {
         value = false;
      }

      this.selected = value;
      this.time = source.readLong();
      // AppEntity's class loader is passed so the nested parcelable can be resolved when it is
      // read back.
      this.app = (AppEntity)source.readParcelable(AppEntity.class.getClassLoader());
      if(source.readByte() == 0) {
         set = false;
      }

      this.checked = set;
   }
}
