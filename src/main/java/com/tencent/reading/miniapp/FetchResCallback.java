/*
 * Carries one call, onFetched, across processes: Stub is the receiving side, asInterface hands out
 * either the local Stub or a Proxy that packs the path into a Parcel and sends it as transaction
 * 1, and Stub.onTransact unpacks it and calls onFetched.
 */
package com.tencent.reading.miniapp;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder callback through which FetchResService hands the path of a fetched resource back to the
 * mini-app process ("" when the fetch gave no file).
 */
public interface FetchResCallback extends IInterface {
    String DESCRIPTOR = "com.tencent.reading.miniapp.FetchResCallback";

    void onFetched(String path) throws RemoteException;

    abstract class Stub extends Binder implements FetchResCallback {
        public Stub() {
            // Registering under DESCRIPTOR is what lets queryLocalInterface in asInterface find
            // this object when caller and callee share a process.
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * In the same process the local object is returned; otherwise calls go through a Proxy.
         */
        public static FetchResCallback asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof FetchResCallback) {
                return (FetchResCallback) local;
            }
            return new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                // Code 1 must stay equal to the code Proxy.onFetched sends; enforceInterface
                // rejects a Parcel whose token is not DESCRIPTOR.
                case 1:
                    data.enforceInterface(DESCRIPTOR);
                    onFetched(data.readString());
                    // The Proxy's readException expects this header before anything else in the
                    // reply.
                    reply.writeNoException();
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements FetchResCallback {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void onFetched(String path) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(path);
                    // Flags 0 makes the call synchronous, so the caller blocks until onFetched has
                    // returned on the other side; readException rethrows a failure reported there.
                    remote.transact(1, data, reply, 0);
                    reply.readException();
                } finally {
                    // Both Parcels go back to the pool even when transact throws.
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
