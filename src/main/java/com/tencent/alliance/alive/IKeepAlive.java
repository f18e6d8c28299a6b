/*
 * Binder interface with one remote call, checkPermission(packageName, ticket), which returns a
 * boolean. Stub is the service side. asInterface hands back the local object when caller and
 * service share a process, and otherwise wraps the IBinder in Proxy2. Proxy2 writes the interface
 * token and then the two strings, and onTransact reads them in the same order, so both sides must
 * change together.
 */
package com.tencent.alliance.alive;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IKeepAlive extends IInterface {
  
  abstract class Stub extends Binder implements IKeepAlive {
    private static final String DESCRIPTOR = "com.tencent.alliance.alive.IKeepAlive";

    static final int TRANSACTION_CHECK = (IBinder.FIRST_CALL_TRANSACTION);

    public Stub() {
      attachInterface(this, DESCRIPTOR);
    }

    public static IKeepAlive asInterface(IBinder obj) {
      if (obj == null) {
        return null;
      }
      IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
      if ((iin != null) && (iin instanceof IKeepAlive)) {
        return ((IKeepAlive) iin);
      }
      return new Proxy2(obj);
    }

    @Override
    public IBinder asBinder() {
      return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
      switch (code) {
        // Answers descriptor queries; unknown codes fall through to Binder's default handling
        // below.
        case INTERFACE_TRANSACTION: {
          reply.writeString(DESCRIPTOR);
          return true;
        }
        case TRANSACTION_CHECK: {
          // Rejects a parcel whose interface token does not match DESCRIPTOR before any argument
          // is read.
          data.enforceInterface(DESCRIPTOR);
          String packageName = data.readString();
          String ticket = data.readString();
          boolean result = this.checkPermission(packageName, ticket);
          reply.writeNoException();
          // The boolean travels as int 1 or 0; Proxy2 treats any nonzero value as true.
          reply.writeInt((result ? 1 : 0));
          return true;
        }
      }
      return super.onTransact(code, data, reply, flags);
    }

    private static class Proxy2 implements IKeepAlive {
      private IBinder remote;

      Proxy2(IBinder remote) {
        this.remote = remote;
      }

      public String getInterfaceDescriptor() {
        return DESCRIPTOR;
      }

      @Override
      public boolean checkPermission(String packageName, String ticket) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          data.writeString(packageName);
          data.writeString(ticket);
          // Flag 0 makes a synchronous call that blocks until the remote side replies;
          // readException rethrows any exception the service wrote.
          this.remote.transact(TRANSACTION_CHECK, data, reply, 0);
          reply.readException();
          int resultInt = reply.readInt();
          return resultInt != 0;
        } finally {
          reply.recycle();
          data.recycle();
        }
      }

      @Override
      public IBinder asBinder() {
        return remote;
      }
    }
  }

  boolean checkPermission(String packageName, String dest) throws RemoteException;
}
