package com.tencent.mtt.base.wup;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder callback that carries a GUID string between processes. Both sides must use the same
 * descriptor string.
 */
public interface GuidFetchCallback extends IInterface {
  void onGuid(String paramString) throws RemoteException;

  abstract class Stub extends Binder implements GuidFetchCallback {
    private static class Proxy implements GuidFetchCallback {
      private IBinder remote;

      Proxy(IBinder paramIBinder) {
        this.remote = paramIBinder;
      }

      @Override
	  public IBinder asBinder() {
        return this.remote;
      }

      /**
       * Synchronous call: code 1, flags 0. A remote exception is rethrown by readException, and
       * both parcels are recycled in every case.
       */
      public void onGuid(String paramString)
          throws RemoteException {
        Parcel localParcel1 = Parcel.obtain();
        Parcel localParcel2 = Parcel.obtain();
        try {
          localParcel1.writeInterfaceToken("com.tencent.mtt.base.wup.IGuidFetchCallBack");
          localParcel1.writeString(paramString);
          remote.transact(1, localParcel1, localParcel2, 0);
          localParcel2.readException();
          return;
        } finally {
          localParcel2.recycle();
          localParcel1.recycle();
        }
      }
    }

    public Stub() {
      attachInterface(this, "com.tencent.mtt.base.wup.IGuidFetchCallBack");
    }

    /**
     * In the same process the local object is returned; otherwise calls go through a Proxy.
     */
    public static GuidFetchCallback asInterface(IBinder paramIBinder) {
      if (paramIBinder == null) {
        return null;
      }
      IInterface localIInterface = paramIBinder.queryLocalInterface("com.tencent.mtt.base.wup.IGuidFetchCallBack");
      if (localIInterface != null) {
        if ((localIInterface instanceof GuidFetchCallback)) {
          return (GuidFetchCallback) localIInterface;
        }
      }
      return new GuidFetchCallback.Stub.Proxy(paramIBinder);
    }

    @Override
	public IBinder asBinder() {
      return this;
    }

    @Override
	public boolean onTransact(int paramInt1, Parcel paramParcel1, Parcel paramParcel2, int paramInt2)
        throws RemoteException {
      switch (paramInt1) {
        default:
          return super.onTransact(paramInt1, paramParcel1, paramParcel2, paramInt2);
        // Answers the descriptor query with this interface's descriptor.
        case 1598968902:
          paramParcel2.writeString("com.tencent.mtt.base.wup.IGuidFetchCallBack");
          return true;
        // Must match the code sent by Proxy.onGuid; enforceInterface rejects a wrong token.
        case 1:
          paramParcel1.enforceInterface("com.tencent.mtt.base.wup.IGuidFetchCallBack");
          onGuid(paramParcel1.readString());
          paramParcel2.writeNoException();
          return true;
      }
    }
  }
}
