/*
 * Lets a raw binder be carried inside a Parcel. writeToParcel writes it as a strong binder, and
 * the Parcel constructor, reached through CREATOR, reads it back in the same single-field order.
 */
package com.tencent.common.bridge;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

/** Parcelable holder for a raw {@link IBinder}, written as a strong binder. */
public class BinderWrapper implements Parcelable {
	private final IBinder binder;

	public BinderWrapper(IBinder binder) {
		this.binder = binder;
	}

	public BinderWrapper(Parcel in) {
		binder = in.readStrongBinder();
	}

	public IBinder getBinder() {
		return binder;
	}

	@Override
	public int describeContents() {
		// No file descriptors are written, so no special content flags are reported.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeStrongBinder(binder);
	}

	public static final Creator<BinderWrapper> CREATOR = new Creator<BinderWrapper>() {
		@Override
		public BinderWrapper createFromParcel(Parcel source) {
			return new BinderWrapper(source);
		}

		@Override
		public BinderWrapper[] newArray(int size) {
			// Used by the Parcelable framework when unmarshalling arrays; the slots start out
			// null.
			return new BinderWrapper[size];
		}
	};
}
