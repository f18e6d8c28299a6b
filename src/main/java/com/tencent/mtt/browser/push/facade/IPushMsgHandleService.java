/*
 * Declares the calls a push-message handler answers: one or many raw push messages, browser state,
 * and whether a browser window is active; all may throw RemoteException.
 */
package com.tencent.mtt.browser.push.facade;

import android.os.RemoteException;

import com.tencent.mtt.browser.push.RawPushData;

import java.util.List;

public interface IPushMsgHandleService
{
    public boolean onReceiveMultiPush(int msgDispatchType, List<RawPushData> msgData) throws RemoteException;
    public int onCheckBrowserState() throws RemoteException;
    public boolean onReceivePush(RawPushData msgData) throws RemoteException;
    public boolean isBrowserWindowActive() throws RemoteException;
}
