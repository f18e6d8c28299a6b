/*
 * Writes a list of Parcelable arrays as a count followed by one typed array per element, with -1
 * marking a null list, and reads the list back in the same order. The reader needs the element
 * type's Creator and a parcel positioned where the writer began.
 */
package com.tencent.reading.utils;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class ParcelUtils {
    public static <T extends Parcelable> void writeTypedArrayList(Parcel parcel, int flags, ArrayList<T[]> list) {
        if (list == null) {
            parcel.writeInt(-1);
            return;
        }
        int N = list.size();
        parcel.writeInt(list.size());
        if (N > 0) {
            int i = 0;
            while (i < N) {
                parcel.writeTypedArray((Parcelable[]) list.get(i), flags);
                i++;
            }
        }
    }

    public static <T extends Parcelable> ArrayList<T[]> readTypedArrayList(Parcel parcel, Parcelable.Creator<T> c) {
        int i = 0;
        int N = parcel.readInt();
        if (N < 0) {
            return null;
        }
        ArrayList<T[]> l = new ArrayList();
        while (i < N) {
            l.add(parcel.createTypedArray(c));
            i++;
        }
        return l;
    }
}
