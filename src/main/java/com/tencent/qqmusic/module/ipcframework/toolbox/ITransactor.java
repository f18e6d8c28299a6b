/*
 * Carries IPCData across a Binder either as a request that waits for a reply or as a one-way call.
 * TransactorStub.asInterface gives callers the stub itself when the binder is local to the
 * process, and otherwise a TransactorProxy that writes the token, a null flag and the data into a
 * Parcel and sends it with a transaction code. On the receiving side, onTransact reverses that
 * layout and calls the stub's abstract methods. Both sides must agree on the descriptor, the codes
 * and the flag that precedes each IPCData.
 */
package com.tencent.qqmusic.module.ipcframework.toolbox;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import com.tencent.qqmusic.module.ipcframework.core.IPCData;

public interface ITransactor extends IInterface {
    
    /**
     * Blocks until the receiving side answers; the returned IPCData may be null.
     */
    IPCData invokeWithResult(IPCData d) throws RemoteException;
    
    void invokeOneWay(IPCData d) throws RemoteException;
    
    public abstract class TransactorStub extends Binder implements ITransactor {
        
        @Override
        public IBinder asBinder() {
            return this;
        }
        
        /**
         * Written at the head of every request and checked by enforceInterface; also the key under
         * which a local implementation is found.
         */
        private static final String DESCRIPTOR = "com.tencent.qqmusic.module.ipcframework.toolbox.ITransactor";
        
        /**
         * Returns null for a null binder, the local object when the binder lives in this process,
         * and otherwise a proxy that marshals each call.
         */
        public static ITransactor asInterface(IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof ITransactor))) {
                return ((ITransactor) iin);
            }
            return new TransactorProxy(obj);
        }
        
        public TransactorStub() 
        {
            // Registers this object under DESCRIPTOR so that queryLocalInterface in asInterface
            // finds it within the same process.
            attachInterface(this, DESCRIPTOR);
        }

        private static class TransactorProxy implements ITransactor {

            private IBinder mRemote;

            TransactorProxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public IPCData invokeWithResult(IPCData d) throws RemoteException {
                // Both parcels come from the pool and are recycled in finally, even when transact
                // throws.
                Parcel _d = Parcel.obtain();
                Parcel _r = Parcel.obtain();
                IPCData _result = null;
                try {
                    _d.writeInterfaceToken(DESCRIPTOR);
                    // The int 1 or 0 tells the receiver whether an IPCData follows, and onTransact
                    // reads it before calling CREATOR.
                    if ((d != null)) {
                        _d.writeInt(1);
                        d.writeToParcel(_d, 0);
                    } else {
                        _d.writeInt(0);
                    }
                    mRemote.transact(TRANSACTION_invokeWithResult, _d, _r, 0);
                    // Rethrows an exception that the remote side recorded in the reply before any
                    // payload is read.
                    _r.readException();
                    if ((0 != _r.readInt())) {
                        _result = (IPCData) IPCData.CREATOR.createFromParcel(_r);
                    } else {
                        _result = null;
                    }
                } finally {
                    _r.recycle();
                    _d.recycle();
                }
                return _result;
            }

            @Override
            public void invokeOneWay(IPCData d) throws RemoteException {
                Parcel _d = Parcel.obtain();
                try {
                    _d.writeInterfaceToken(DESCRIPTOR);
                    if ((d != null)) {
                        _d.writeInt(1);
                        d.writeToParcel(_d, 0);
                    } else {
                        _d.writeInt(0);
                    }
                    // Passes no reply parcel, and FLAG_ONEWAY makes transact return without
                    // waiting for the callee.
                    mRemote.transact(TRANSACTION_invokeOneWay, _d, null, IBinder.FLAG_ONEWAY);
                } finally {
                    _d.recycle();
                }
            }
        }
        
        /**
         * Codes are offsets from FIRST_CALL_TRANSACTION, and the proxy and onTransact must use the
         * same values or a call lands in the wrong branch.
         */
        static final int TRANSACTION_invokeWithResult = (IBinder.FIRST_CALL_TRANSACTION + 1);
        
        static final int TRANSACTION_invokeOneWay = (IBinder.FIRST_CALL_TRANSACTION + 0);

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch(code) {
                case TRANSACTION_invokeOneWay:
                    data.enforceInterface(DESCRIPTOR);
                    IPCData _d;
                    if (( 0 != data.readInt())) {
                        _d = (IPCData) IPCData.CREATOR.createFromParcel(data);
                    } else {
                        _d = null;
                    }
                    this.invokeOneWay(_d);
                    return true;
                case TRANSACTION_invokeWithResult:
                    data.enforceInterface(DESCRIPTOR);
                    IPCData _d0;
                    if (( 0 != data.readInt())) {
                        _d0 = (IPCData) IPCData.CREATOR.createFromParcel(data);
                    } else {
                        _d0 = null;
                    }
                    IPCData _result = this.invokeWithResult(_d0);
                    // Builds the layout the proxy reads back: the exception header, then the 1 or
                    // 0 flag, then the IPCData.
                    reply.writeNoException();
                    if ((_result != null)) {
                        reply.writeInt(1);
                        _result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
            }
            // Codes not handled here go to Binder, which returns false for codes it does not know.
            return super.onTransact(code, data, reply, flags);
        }
    }
}
