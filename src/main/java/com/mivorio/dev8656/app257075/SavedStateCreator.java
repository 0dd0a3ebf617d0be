/*
 * Parcelable creator that rebuilds SlidingPanel.SavedState from a parcel and allocates typed
 * arrays of it of the requested size.
 */
package com.mivorio.dev8656.app257075;

import android.os.Parcel;
import android.os.Parcelable;

final class SavedStateCreator implements Parcelable.Creator {
   SavedStateCreator() {
   }

   @Override
   public final Object createFromParcel(Parcel parcel) {
      return new SlidingPanel.SavedState(parcel);
   }

   @Override
   public final Object[] newArray(int size) {
      return new SlidingPanel.SavedState[size];
   }
}
