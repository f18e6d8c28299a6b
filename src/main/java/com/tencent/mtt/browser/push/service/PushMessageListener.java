/*
 * Defines a Binder interface through which a push consumer receives single pushes or lists of
 * pushes and reports its state and readiness. The stub dispatches incoming transactions to the
 * subclass's methods. asInterface gives callers either the local object or a proxy that packs each
 * call into Parcels and sends it through transact. Proxy and stub must agree on the descriptor
 * string, the transaction codes, and the order in which each call's fields are written and read.
 */
package com.tencent.mtt.browser.push.service;

import android.os.Parcel;
import android.os.RemoteException;

import com.tencent.mtt.browser.push.RawPushData;

import java.util.List;

/**
 * When called through the proxy, any method may throw RemoteException if the remote side fails or
 * its process has died.
 */
public interface PushMessageListener extends android.os.IInterface {

    public boolean onPush(RawPushData pushData) throws android.os.RemoteException;

    public boolean onPushList(int appId, List<RawPushData> list) throws android.os.RemoteException;

    public int getState() throws android.os.RemoteException;

    public boolean isReady() throws android.os.RemoteException;

    public abstract static class PushMessageListenerStub extends android.os.Binder
            implements
            PushMessageListener {
        /**
         * Registering the descriptor lets queryLocalInterface return this object to callers in the
         * same process.
         */
        public PushMessageListenerStub() {
            this.attachInterface(this,
                    "com.tencent.mtt.browser.push.service.IPushMessageListener");
        }

        public static PushMessageListener asInterface(android.os.IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            android.os.IInterface iin = obj
                    .queryLocalInterface("com.tencent.mtt.browser.push.service.IPushMessageListener");
            // A local match is used directly with no Parcel packing; otherwise calls go through a
            // new proxy wrapping the binder.
            if (((iin != null) && (iin instanceof PushMessageListener))) {
                return ((PushMessageListener) iin);
            }
            return new PushMessageListenerProxy(obj);
        }

        public android.os.IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply,
                                  int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    // INTERFACE_TRANSACTION is the framework's descriptor query, answered with the
                    // same descriptor string.
                    reply.writeString("com.tencent.mtt.browser.push.service.IPushMessageListener");
                    return true;
                }
                case TRANSACTION_onPush: {
                    // enforceInterface checks the token the proxy wrote with writeInterfaceToken
                    // and throws when the descriptors differ.
                    data.enforceInterface("com.tencent.mtt.browser.push.service.IPushMessageListener");
                    RawPushData _arg0;
                    // The leading int is a presence marker written by the proxy: 1 means a
                    // RawPushData follows, and 0 means the argument was null.
                    if ((0 != data.readInt())) {
                        _arg0 = RawPushData.CREATOR.createFromParcel(data);
                    } else {
                        _arg0 = null;
                    }
                    boolean _result = this.onPush(_arg0);
                    // writeNoException must come before the result, because the proxy calls
                    // readException before readInt. Booleans travel as the int 1 or 0.
                    reply.writeNoException();
                    reply.writeInt(((_result) ? (1) : (0)));
                    return true;
                }
                case TRANSACTION_onPushList: {
                    data.enforceInterface("com.tencent.mtt.browser.push.service.IPushMessageListener");
                    int _arg0;
                    _arg0 = data.readInt();
                    java.util.List<RawPushData> _arg1; 
                    // Fields are read in the order the proxy writes them: appId first, then the
                    // typed list.
                    _arg1 = data.createTypedArrayList(RawPushData.CREATOR);
                    boolean _result = this.onPushList(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeInt(((_result) ? (1) : (0)));
                    return true;
                }
                case TRANSACTION_getState: {
                    data.enforceInterface("com.tencent.mtt.browser.push.service.IPushMessageListener");
                    int _result = this.getState();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }

                case TRANSACTION_isReady: {
                    data.enforceInterface("com.tencent.mtt.browser.push.service.IPushMessageListener");
                    boolean _result = this.isReady();
                    reply.writeNoException();
                    reply.writeInt(((_result) ? (1) : (0)));
                    return true;
                }

            }
            // Unknown codes fall back to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        private static class PushMessageListenerProxy implements PushMessageListener {
            /**
             * Remote binder that every proxied call is sent through.
             */
            private android.os.IBinder mRemote;

            PushMessageListenerProxy(android.os.IBinder remote) {
                mRemote = remote;
            }

            public android.os.IBinder asBinder() {
                return mRemote;
            }

            public int getState() throws android.os.RemoteException {
                // Each call obtains fresh data and reply Parcels and recycles both in finally,
                // even when transact or readException throws.
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken("com.tencent.mtt.browser.push.service.IPushMessageListener");
                    mRemote.transact(TRANSACTION_getState, _data, _reply, 0);
                    // readException rethrows any exception the stub reported, before the result is
                    // read.
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            public boolean isReady() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken("com.tencent.mtt.browser.push.service.IPushMessageListener");
                    mRemote.transact(TRANSACTION_isReady, _data, _reply, 0);
                    _reply.readException();
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            public boolean onPushList(int appId, java.util.List<RawPushData> list) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken("com.tencent.mtt.browser.push.service.IPushMessageListener");
                    _data.writeInt(appId);
                    // writeTypedList writes a null list as a null marker, which
                    // createTypedArrayList on the stub side turns back into null.
                    _data.writeTypedList(list);
                    mRemote.transact(TRANSACTION_onPushList, _data, _reply, 0);
                    _reply.readException();
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            public boolean onPush(RawPushData pushData) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken("com.tencent.mtt.browser.push.service.IPushMessageListener");
                    // Example: onPush(null) sends only the interface token and a 0, so the stub
                    // calls onPush with null.
                    if ((pushData != null)) {
                        _data.writeInt(1);
                        pushData.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    mRemote.transact(TRANSACTION_onPush, _data, _reply, 0);
                    _reply.readException();
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
        }

        /**
         * Codes are offsets from FIRST_CALL_TRANSACTION and are shared by the stub's switch and
         * the proxy's transact calls; a peer using a different numbering would dispatch to the
         * wrong method.
         */
        static final int TRANSACTION_onPush = (android.os.IBinder.FIRST_CALL_TRANSACTION);
        static final int TRANSACTION_onPushList = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_getState = (android.os.IBinder.FIRST_CALL_TRANSACTION + 2);
        static final int TRANSACTION_isReady = (android.os.IBinder.FIRST_CALL_TRANSACTION + 3);

    }
}
