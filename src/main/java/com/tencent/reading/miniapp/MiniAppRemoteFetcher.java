/*
 * Exposes three calls across processes through one Binder: asInterface gives the caller a Proxy
 * that writes the interface token and arguments into a Parcel and transacts with a code, and
 * MiniAppFetchCallbackStub.onTransact reads them back in the same order and calls the
 * implementation. fetchRes hands its result back later through the FetchResCallback binder it
 * carries, while isTestServer and isFilterSchema answer in the reply as an int that is read back
 * as a boolean. Proxy and stub must agree on each code and on the order of the fields.
 */
package com.tencent.reading.miniapp;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface of the main process's FetchResService, used from the mini-app process: fetch a
 * resource through the main process's downloader, ask whether the test server is in use, and
 * whether a schema is filtered by the feeds service.
 */
public interface MiniAppRemoteFetcher extends IInterface {
    String DESCRIPTOR = "com.tencent.reading.miniapp.MiniAppRemoteFetcher";

    void fetchRes(String reqId, String id, String ver, int type, FetchResCallback callback) throws RemoteException;

    boolean isTestServer() throws RemoteException;

    boolean isFilterSchema(String schema) throws RemoteException;

    abstract class MiniAppFetchCallbackStub extends Binder implements MiniAppRemoteFetcher {
        /**
         * These codes are shared by onTransact and the Proxy; changing one side alone sends a call
         * to the wrong method.
         */
        static final int TRANSACTION_FETCH_RES = 1;
        static final int TRANSACTION_IS_TEST_SERVER = 2;
        static final int TRANSACTION_IS_FILTER_SCHEMA = 3;

        public MiniAppFetchCallbackStub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * In the same process the local object is returned; otherwise calls go through a Proxy.
         */
        public static MiniAppRemoteFetcher asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof MiniAppRemoteFetcher) {
                return (MiniAppRemoteFetcher) local;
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
                case TRANSACTION_FETCH_RES:
                    data.enforceInterface(DESCRIPTOR);
                    // Fields are read in the order Proxy.fetchRes writes them (reqId, id, ver,
                    // type, then the callback binder); a null binder becomes a null callback, and
                    // a binder from the same process comes back as the caller's own object.
                    fetchRes(data.readString(), data.readString(), data.readString(), data.readInt(),
                            FetchResCallback.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                case TRANSACTION_IS_TEST_SERVER:
                    data.enforceInterface(DESCRIPTOR);
                    boolean testServer = isTestServer();
                    reply.writeNoException();
                    // The boolean travels as 1 or 0 after the no-exception header, matching
                    // callForBoolean's readException followed by readInt.
                    reply.writeInt(testServer ? 1 : 0);
                    return true;
                case TRANSACTION_IS_FILTER_SCHEMA:
                    data.enforceInterface(DESCRIPTOR);
                    boolean filtered = isFilterSchema(data.readString());
                    reply.writeNoException();
                    reply.writeInt(filtered ? 1 : 0);
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements MiniAppRemoteFetcher {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void fetchRes(String reqId, String id, String ver, int type, FetchResCallback callback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(reqId);
                    data.writeString(id);
                    data.writeString(ver);
                    data.writeInt(type);
                    // A null callback is sent as a null binder rather than failing here.
                    data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    // A synchronous call that returns once the remote fetchRes method returns; the
                    // path itself arrives only through callback.onFetched.
                    remote.transact(TRANSACTION_FETCH_RES, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean isTestServer() throws RemoteException {
                return callForBoolean(TRANSACTION_IS_TEST_SERVER, null, false);
            }

            @Override
            public boolean isFilterSchema(String schema) throws RemoteException {
                // hasArg is true, so the schema is written even when it is null, which keeps the
                // stub's readString aligned.
                return callForBoolean(TRANSACTION_IS_FILTER_SCHEMA, schema, true);
            }

            private boolean callForBoolean(int code, String arg, boolean hasArg) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // isTestServer sends no argument at all because its branch in onTransact reads
                    // none; writing one there would leave an unread string in the Parcel.
                    if (hasArg) {
                        data.writeString(arg);
                    }
                    remote.transact(code, data, reply, 0);
                    reply.readException();
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
