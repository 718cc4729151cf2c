/*
 * Recreates AppInfoTable objects from a Parcel for Android's Parcelable mechanism.
 */
package app.dvb;

import android.os.Parcel;
import android.os.Parcelable;

import io.bidmachine.media3.common.util.Assertions;
import io.bidmachine.media3.extractor.metadata.dvbsi.AppInfoTable;

public final class AppInfoTableCreator implements Parcelable.Creator {
   @Override
   public AppInfoTable createFromParcel(Parcel parcel) {
      // The string is read before the int to match the parcel's layout, even though the
      // constructor takes the int first, and a null string makes checkNotNull throw.
      String text = Assertions.checkNotNull(parcel.readString());
      return new AppInfoTable(parcel.readInt(), text);
   }

   @Override
   public AppInfoTable[] newArray(int size) {
      return new AppInfoTable[size];
   }
}
