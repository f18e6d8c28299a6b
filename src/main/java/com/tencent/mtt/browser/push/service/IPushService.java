package com.tencent.mtt.browser.push.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * The push service's binder interface, as ServiceManager calls it once bound to
 * PushRemoteServiceBase. The service lives in the app's own process (the manifest gives it no
 * other), so asInterface hands back the local object and no parcel proxy is needed.
 */
public interface IPushService extends IInterface {

    void report(int appId, int msgId, int showStatus, int clickPosition, int clickStatus, byte openType,
            String openEvents, boolean firstEnter, String extraInfo) throws RemoteException;

    void reportEvent(int appId, int msgId, byte openType, String openEvents) throws RemoteException;

    void cancelId(int id) throws RemoteException;

    void cancelMessage(int state, boolean fromBrowser) throws RemoteException;

    void setGuid(byte[] guid) throws RemoteException;

    void sendClipboard(String text) throws RemoteException;

    void sync() throws RemoteException;

    void registerListener(PushMessageListener listener) throws RemoteException;

    abstract class PushServiceStub extends Binder implements IPushService {
        static final String DESCRIPTOR = "com.tencent.mtt.browser.push.service.IPushService";

        public PushServiceStub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Null for a null binder or one that is not this process's push service.
         */
        public static IPushService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            return iin instanceof IPushService ? (IPushService) iin : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
