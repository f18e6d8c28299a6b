package com.tencent.mtt;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.tencent.mtt.base.wup.GuidFetchCallback;

/**
 * Binder interface. The descriptor string and transaction codes must match between stub and proxy
 * on both sides.
 */
public interface CommonService extends IInterface {
    void sendByte(byte b) throws RemoteException;

    void sendRequest(GuidFetchCallback guidFetchCallback) throws RemoteException;

    public abstract class CommonServiceStub extends Binder implements CommonService {
        public CommonServiceStub() {
            attachInterface(this, "com.tencent.mtt.ICommonService");
        }

        /**
         * Returns the local object when the binder lives in this process. Otherwise it wraps the
         * binder in a proxy. A null binder gives null.
         */
        public static CommonService asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface queryLocalInterface = iBinder.queryLocalInterface("com.tencent.mtt.ICommonService");
            return (queryLocalInterface == null || !(queryLocalInterface instanceof CommonService)) ? new CommonServiceProxy(iBinder) : (CommonService) queryLocalInterface;
        }

        @Override // android.os.IInterface
        public IBinder asBinder() {
            return this;
        }

        @Override // android.os.Binder
        public boolean onTransact(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
            switch (i) {
                case 1:
                    // Code 1 must stay paired with sendRequest in the proxy and code 2 with
                    // sendByte. enforceInterface rejects callers that wrote a different
                    // descriptor.
                    parcel.enforceInterface("com.tencent.mtt.ICommonService");
                    sendRequest(GuidFetchCallback.Stub.asInterface(parcel.readStrongBinder()));
                    parcel2.writeNoException();
                    return true;
                case 2:
                    parcel.enforceInterface("com.tencent.mtt.ICommonService");
                    sendByte(parcel.readByte());
                    parcel2.writeNoException();
                    return true;
                // Answers the descriptor query by writing the descriptor string, without an
                // interface check.
                case 1598968902:
                    parcel2.writeString("com.tencent.mtt.ICommonService");
                    return true;
                default:
                    return super.onTransact(i, parcel, parcel2, i2);
            }
        }

        private static class CommonServiceProxy implements CommonService {
            private IBinder remote;

            CommonServiceProxy(IBinder iBinder) {
                this.remote = iBinder;
            }

            @Override // com.tencent.mtt.CommonService, android.os.IInterface
            public IBinder asBinder() {
                return this.remote;
            }

            @Override // com.tencent.mtt.CommonService
            public void sendRequest(GuidFetchCallback guidFetchCallback) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken("com.tencent.mtt.ICommonService");
                    // A null callback is sent as a null binder, so the receiving side gets a null
                    // callback.
                    obtain.writeStrongBinder(guidFetchCallback != null ? guidFetchCallback.asBinder() : null);
                    this.remote.transact(1, obtain, obtain2, 0);
                    // Rethrows any exception the remote side wrote to the reply. Both parcels are
                    // recycled in finally even when the transaction throws.
                    obtain2.readException();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override // com.tencent.mtt.CommonService
            public void sendByte(byte b) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken("com.tencent.mtt.ICommonService");
                    obtain.writeByte(b);
                    this.remote.transact(2, obtain, obtain2, 0);
                    obtain2.readException();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }
        }
    }
}
