/*
 * Defines the account service's binder contract and its hand-written stub and proxy. fromBinder
 * gives a caller either the local stub or a Proxy. The Proxy writes the interface token and
 * arguments into a Parcel and transacts with one of five codes. The stub's onTransact checks the
 * token, reads the arguments in the same order, calls the matching abstract method, and writes an
 * exception header followed by any result.
 */
package com.tencent.mtt.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.tencent.mtt.account.AccountInfo;

/**
 * The account service that the main process hands to the others through the binder bridge:
 * the current account, whether it is logged in, and login callbacks registered by a signature.
 */
public interface IAccountService extends IInterface {

    AccountInfo getAccountInfo() throws RemoteException;

    boolean isLoggedIn() throws RemoteException;

    /**
     * The callback is passed together with a signature string; this interface does not define what
     * the signature means to the implementation.
     */
    void registerCallback(String signature, AccountCallback callback) throws RemoteException;

    void unregisterCallback(String signature, AccountCallback callback) throws RemoteException;

    void cancelCallback(String signature, AccountCallback callback) throws RemoteException;

    /**
     * Subclasses in the serving process implement the five methods. Binder delivers incoming calls
     * to onTransact.
     */
    abstract class AccountServiceStub extends Binder implements IAccountService {
        private static final String DESCRIPTOR = "com.tencent.mtt.ipc.IAccountService";
        /**
         * Must equal the descriptor that AccountCallback.LoginListener attaches, or readCallback
         * finds no local interface.
         */
        private static final String CALLBACK_DESCRIPTOR = "com.tencent.mtt.ipc.AccountCallback";
        /**
         * The stub and the proxy share these codes. Reordering them or inserting a new one changes
         * the numbers, so both sides must change together.
         */
        static final int TRANSACTION_getAccountInfo = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_isLoggedIn = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_registerCallback = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_unregisterCallback = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_cancelCallback = IBinder.FIRST_CALL_TRANSACTION + 4;

        public AccountServiceStub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * The local service when the binder lives in this process, else a proxy that calls it.
         */
        public static IAccountService fromBinder(IBinder binder) {
            // A null binder, for example when the service is not connected, yields null rather
            // than a proxy.
            if (binder == null) {
                return null;
            }
            // queryLocalInterface finds the stub only when the binder lives in this process. Calls
            // on it then run directly, without parcels.
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IAccountService) {
                return (IAccountService) local;
            }
            return new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        private static AccountCallback readCallback(Parcel data) {
            // Reads the binder the proxy wrote with writeStrongBinder, which is null when the
            // caller passed no callback.
            IBinder binder = data.readStrongBinder();
            if (binder == null) {
                return null;
            }
            // queryLocalInterface only finds interfaces attached in this process, so a callback
            // binder from another process comes back as null here.
            IInterface local = binder.queryLocalInterface(CALLBACK_DESCRIPTOR);
            return local instanceof AccountCallback ? (AccountCallback) local : null;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // The standard descriptor query that Binder sends to ask which interface this
                // object implements.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_getAccountInfo: {
                    // Throws SecurityException when the caller's token is not this descriptor, so
                    // a parcel meant for another interface is not misread.
                    data.enforceInterface(DESCRIPTOR);
                    AccountInfo info = getAccountInfo();
                    // The exception header must come before the payload, because the proxy's
                    // readException consumes it first.
                    reply.writeNoException();
                    if (info != null) {
                        // A 1/0 flag says whether an AccountInfo follows, so a null account
                        // crosses the process boundary as null.
                        reply.writeInt(1);
                        info.writeToParcel(reply, 0);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case TRANSACTION_isLoggedIn: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean loggedIn = isLoggedIn();
                    reply.writeNoException();
                    reply.writeInt(loggedIn ? 1 : 0);
                    return true;
                }
                // These three codes share one layout, a signature then a callback binder, in the
                // order callWithCallback writes them.
                case TRANSACTION_registerCallback:
                case TRANSACTION_unregisterCallback:
                case TRANSACTION_cancelCallback: {
                    data.enforceInterface(DESCRIPTOR);
                    String signature = data.readString();
                    AccountCallback callback = readCallback(data);
                    if (code == TRANSACTION_registerCallback) {
                        registerCallback(signature, callback);
                    } else if (code == TRANSACTION_unregisterCallback) {
                        unregisterCallback(signature, callback);
                    } else {
                        cancelCallback(signature, callback);
                    }
                    // No return value follows; the reply carries only the header that the proxy's
                    // readException checks.
                    reply.writeNoException();
                    return true;
                }
                default:
                    // Unknown codes go to Binder's default handling, which does not treat them as
                    // calls to this interface.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        /**
         * Runs in the calling process and turns each method into a synchronous transaction. A
         * remote exception comes back through reply.readException.
         */
        private static class Proxy implements IAccountService {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public AccountInfo getAccountInfo() throws RemoteException {
                // Both parcels come from the pool and go back to it in the finally block, on
                // success or when an exception is thrown.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    // The token must come first, because the stub's enforceInterface reads it
                    // before any argument.
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_getAccountInfo, data, reply, 0);
                    reply.readException();
                    // Reads the same 1/0 presence flag the stub writes, then the account only when
                    // the flag is non-zero.
                    return reply.readInt() != 0 ? AccountInfo.CREATOR.createFromParcel(reply) : null;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean isLoggedIn() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_isLoggedIn, data, reply, 0);
                    reply.readException();
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            private void callWithCallback(int code, String signature, AccountCallback callback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(signature);
                    // A null callback travels as a null binder, and the stub then passes null on
                    // to the method.
                    data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    remote.transact(code, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void registerCallback(String signature, AccountCallback callback) throws RemoteException {
                callWithCallback(TRANSACTION_registerCallback, signature, callback);
            }

            @Override
            public void unregisterCallback(String signature, AccountCallback callback) throws RemoteException {
                callWithCallback(TRANSACTION_unregisterCallback, signature, callback);
            }

            @Override
            public void cancelCallback(String signature, AccountCallback callback) throws RemoteException {
                callWithCallback(TRANSACTION_cancelCallback, signature, callback);
            }
        }
    }
}
