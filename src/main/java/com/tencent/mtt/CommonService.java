/*
 * Defines a Binder interface with two calls and hand-built stub and proxy classes that carry those
 * calls across processes. A service implements the abstract stub. A client passes the IBinder it
 * receives to asInterface and gets either the stub itself or a proxy. The proxy writes the
 * interface token and the arguments into a Parcel, sends transaction code 1 for sendRequest or 2
 * for sendByte, and rethrows any remote exception. The stub checks the token, reads the arguments
 * in the same order, and dispatches to the implementation. The descriptor string and both codes
 * must stay identical on the two sides, or calls fail or reach the wrong method.
 */
package com.tencent.mtt;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.tencent.mtt.base.wup.GuidFetchCallback;

public interface CommonService extends IInterface {
    /**
     * Carried as transaction code 2 with a single byte argument.
     */
    void sendByte(byte b) throws RemoteException;

    /**
     * Carried as transaction code 1. A null callback is sent as a null binder.
     */
    void sendRequest(GuidFetchCallback guidFetchCallback) throws RemoteException;

    /**
     * Base class for the service side; subclasses supply the two methods.
     */
    public abstract class CommonServiceStub extends Binder implements CommonService {
        public CommonServiceStub() {
            // Registering under the descriptor lets queryLocalInterface return this object when
            // the caller is in the same process.
            attachInterface(this, "com.tencent.mtt.ICommonService");
        }

        /**
         * Returns null for a null binder, the local object when it implements CommonService, and
         * otherwise a new proxy that wraps the binder.
         */
        public static CommonService asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface localInterface = iBinder.queryLocalInterface("com.tencent.mtt.ICommonService");
            return (localInterface == null || !(localInterface instanceof CommonService)) ? new CommonServiceProxy(iBinder) : (CommonService) localInterface;
        }

        @Override // android.os.IInterface
        public IBinder asBinder() {
            return this;
        }

        @Override // android.os.Binder
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Each case verifies the token before reading arguments, and returns true to mark the
            // transaction as handled.
            switch (code) {
                case 1:
                    // enforceInterface throws SecurityException when the token does not match this
                    // descriptor, so the call never reaches sendRequest.
                    data.enforceInterface("com.tencent.mtt.ICommonService");
                    sendRequest(GuidFetchCallback.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                case 2:
                    data.enforceInterface("com.tencent.mtt.ICommonService");
                    sendByte(data.readByte());
                    reply.writeNoException();
                    return true;
                // Answers descriptor queries and writes the name with no token check.
                case IBinder.INTERFACE_TRANSACTION:
                    reply.writeString("com.tencent.mtt.ICommonService");
                    return true;
                // Binder's default handling deals with unknown codes.
                default:
                    return super.onTransact(code, data, reply, flags);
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
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                // The token must come first, followed by the arguments in the order onTransact
                // reads them.
                try {
                    data.writeInterfaceToken("com.tencent.mtt.ICommonService");
                    data.writeStrongBinder(guidFetchCallback != null ? guidFetchCallback.asBinder() : null);
                    // Flag 0 makes this a two-way call, which waits for the reply parcel.
                    this.remote.transact(1, data, reply, 0);
                    // Rethrows an exception that the remote side wrote into the reply.
                    reply.readException();
                } finally {
                    // The finally block returns both parcels to the pool even when transact or
                    // readException throws.
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // com.tencent.mtt.CommonService
            public void sendByte(byte b) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.tencent.mtt.ICommonService");
                    data.writeByte(b);
                    // Same layout as sendRequest, with code 2 and one byte as the payload.
                    this.remote.transact(2, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
