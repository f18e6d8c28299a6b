/*
 * Defines a one-method Binder callback that carries a GUID string across processes, following the
 * standard AIDL pattern. Stub.asInterface turns an IBinder into the interface. In the same process
 * it returns the local Stub directly; otherwise it returns a Proxy that marshals onGuid into a
 * Parcel and transacts code 1. On the receiving side Stub.onTransact checks the interface token,
 * reads the string, calls the implementer's onGuid and writes an empty exception header, which the
 * Proxy then reads back.
 */
package com.tencent.mtt.base.wup;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface GuidFetchCallback extends IInterface {
  void onGuid(String guid) throws RemoteException;

  abstract class Stub extends Binder implements GuidFetchCallback {
    private static class Proxy implements GuidFetchCallback {
      private IBinder remote;

      Proxy(IBinder binder) {
        this.remote = binder;
      }

      @Override
	  public IBinder asBinder() {
        return this.remote;
      }

      public void onGuid(String guid)
          throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          // The token must match the one Stub enforces for transaction 1, or enforceInterface on
          // the receiving side throws.
          data.writeInterfaceToken("com.tencent.mtt.base.wup.IGuidFetchCallBack");
          data.writeString(guid);
          remote.transact(1, data, reply, 0);
          // Rethrows any exception the remote side wrote into the reply, so a failure in onGuid
          // reaches this caller.
          reply.readException();
          return;
        } finally {
          reply.recycle();
          data.recycle();
        }
      }
    }

    public Stub() {
      attachInterface(this, "com.tencent.mtt.base.wup.IGuidFetchCallBack");
    }

    public static GuidFetchCallback asInterface(IBinder binder) {
      if (binder == null) {
        return null;
      }
      IInterface localInterface = binder.queryLocalInterface("com.tencent.mtt.base.wup.IGuidFetchCallBack");
      if (localInterface != null) {
        if ((localInterface instanceof GuidFetchCallback)) {
          return (GuidFetchCallback) localInterface;
        }
      }
      // A remote binder, or a local one of another type, is wrapped in a Proxy.
      return new GuidFetchCallback.Stub.Proxy(binder);
    }

    @Override
	public IBinder asBinder() {
      return this;
    }

    @Override
	public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
        throws RemoteException {
      switch (code) {
        default:
          return super.onTransact(code, data, reply, flags);
        case IBinder.INTERFACE_TRANSACTION:
          reply.writeString("com.tencent.mtt.base.wup.IGuidFetchCallBack");
          return true;
        case 1:
          data.enforceInterface("com.tencent.mtt.base.wup.IGuidFetchCallBack");
          onGuid(data.readString());
          reply.writeNoException();
          return true;
      }
    }
  }
}
