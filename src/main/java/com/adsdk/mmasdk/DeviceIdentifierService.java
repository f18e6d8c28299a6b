/*
 * Binder IPC contract for getting a device identifier string and a tracking-limited flag from
 * another process. A client turns a remote binder into this interface with Stub.asInterface, which
 * returns a Proxy2 that writes each call into a Parcel. On the serving side, a Stub subclass
 * receives the transaction in onTransact and dispatches it to its own implementation. Both sides
 * must agree on DESCRIPTOR and the transaction codes.
 */
package com.adsdk.mmasdk;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface DeviceIdentifierService extends IInterface {

  public String getDeviceId() throws RemoteException; 
  
  public boolean isTrackingLimited() throws RemoteException;
  
	public static abstract class Stub extends Binder implements  com.adsdk.mmasdk.DeviceIdentifierService {

		public static DeviceIdentifierService asInterface(IBinder obj) {
			
			if (obj == null) {
				return null;
			}
			
			// If the binder belongs to this process and implements the interface, it is returned
			// directly and no parceling happens.
			IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
			if (((iin != null) && (iin instanceof DeviceIdentifierService))) {
				return (DeviceIdentifierService) iin;
			}
			
			return new Proxy2(obj);
		}
		
		@Override
		public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
				throws RemoteException {
			switch (code) {
				case INTERFACE_TRANSACTION:
					reply.writeString(DESCRIPTOR);
					return true;
					
				case TRANSACTION_getDeviceId: {
					// enforceInterface rejects a request unless its leading token equals
					// DESCRIPTOR, which the proxy writes first.
					data.enforceInterface(DESCRIPTOR);
					String deviceId = this.getDeviceId();
					reply.writeNoException();
					reply.writeString(deviceId);
					return true;
				}
				
				case TRANSACTION_isTrackingLimited: {
					data.enforceInterface(DESCRIPTOR);
					boolean trackingLimited = this.isTrackingLimited();
					reply.writeNoException();
					// The boolean travels as an int, 1 or 0; the proxy treats any non-zero value
					// as true.
					reply.writeInt((trackingLimited ? 0x01 : 0x00));
					return true;
				}
			}
			
			return super.onTransact(code, data, reply, flags);
		}
		
		private static class Proxy2 implements DeviceIdentifierService {

			private IBinder remote;
			
			Proxy2(IBinder remote) {
				this.remote = remote;
			}
			
			@Override
			public IBinder asBinder() {
				return this.remote;
			}

			@Override
			public String getDeviceId() throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					// Code 1 equals TRANSACTION_getDeviceId because FIRST_CALL_TRANSACTION is 1;
					// the code 2 used below matches TRANSACTION_isTrackingLimited.
					this.remote.transact(1, data, reply, 0);
					reply.readException();
					
					return reply.readString();
				} finally {
					// Parcels come from a shared pool, so both are recycled even when the call
					// throws.
					reply.recycle();
					data.recycle();
				}
			}

			@Override
			public boolean isTrackingLimited() throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					this.remote.transact(2, data, reply, 0);
					reply.readException();
					
					return reply.readInt() != 0x00;
				
				} finally {
					reply.recycle();
					data.recycle();
				}
			}
		}
		
		private static final String DESCRIPTOR = "com.adsdk.mmasdk.OpenDeviceIdentifierService";
		static final int TRANSACTION_getDeviceId = IBinder.FIRST_CALL_TRANSACTION;
		static final int TRANSACTION_isTrackingLimited = (IBinder.FIRST_CALL_TRANSACTION + 1);
	}
}
