/*
 * Keeps a typed handle to a binder service that is exposed under an extension filter, connecting
 * on construction. In the main process, bindQBService takes the extension's binder from
 * AppManifest directly. In other processes, connectPieBridgeService asks the package's bridge
 * content provider for the binder, wraps it with asBindler and links a death recipient. When that
 * remote binder dies, the recipient clears the handle and binds again, so mBinderService can
 * become null at any time.
 */
package com.tencent.common.bridge;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.tencent.common.manifest.AppManifest;
import com.tencent.common.utils.ThreadUtils;
import com.tencent.mtt.ContextHolder;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class BinderServiceProxyBase<T extends IInterface> {
    /**
     * Guards only the main-process lookup; the cross-process connect path does not take it.
     */
    Object mServiceLock = new Object();
    protected T mBinderService = null;
    
    /**
     * Set true once a usable service is held. While true, further cross-process connect attempts
     * return at once.
     */
    AtomicBoolean mIsServiceConnecting = new AtomicBoolean(false);
    
    private Context mApplicationContext = null;
    
    /**
     * Resets the flag before the null check, so a later bind can still connect even if the handle
     * was already gone.
     */
    public IBinder.DeathRecipient mDeathRecipient = new IBinder.DeathRecipient() {
        
        @Override
        public void binderDied() {
            mIsServiceConnecting.set(false);
            if(null == mBinderService)
                return;
            
            mBinderService.asBinder().unlinkToDeath(mDeathRecipient, 0);
            mBinderService = null;
            bindQBService();
        }
    };
    
    protected abstract String getBridgeExtenstionFilter() ;
    protected abstract T asBindler(IBinder binder);
    
    /**
     * The authority is the application package name plus a fixed suffix, so the provider must be
     * registered under that exact authority.
     */
    private Uri getDispatcherProviderUri() {
        return Uri.parse("content://" + mApplicationContext.getPackageName() + "_binder_bridge");    
    }
    
    /**
     * The extension filter is passed as the query selection. Any exception or a null cursor yields
     * null, and the cursor is closed on every path.
     */
    private IBinder getIBinderFromProvider() {
        IBinder binder = null;
        Cursor cursor = null;
        try {
            cursor = mApplicationContext.getContentResolver().query(
                    getDispatcherProviderUri(), null, getBridgeExtenstionFilter(), null, null);
            if (cursor != null) {
                binder = DispatcherCursor.stripBinder(cursor);
            }
        } catch (Exception e) {
            
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e) {
                }
            }
        }
        return binder;
    }
    
    /**
     * bindQBService runs here, so subclass implementations of the abstract methods are called
     * before the subclass constructor body has run.
     */
    protected BinderServiceProxyBase() {
        mApplicationContext = ContextHolder.getAppContext();
        bindQBService();
    }
    
    /**
     * The main-process branch does not check mIsServiceConnecting, so each call repeats the
     * extension lookup and replaces the handle.
     */
    public void bindQBService() {
        if (ThreadUtils.isMainProcess(mApplicationContext)) {
            synchronized (mServiceLock) {

                ISDKIBinderExtention ext = AppManifest.getInstance()
                        .queryExtension(ISDKIBinderExtention.class,getBridgeExtenstionFilter());
                if (ext == null) {
                    return;
                }
                
                // In the main process the extension's binder is the local service object itself
                mBinderService = (T) ext.getBinder();
                if (mBinderService != null) {
                    mIsServiceConnecting.set(true);
                }
                return;
            }
            
        } else {
            if(mIsServiceConnecting.get()) {
                return;
            }
            
            connectPieBridgeService();
        }
    }
    
    /**
     * The flag is set before linkToDeath. If linking fails because the binder is already dead,
     * both the handle and the flag are reset.
     */
    public void connectPieBridgeService() {
        if(mIsServiceConnecting.get()) {
            return;
        }
            
        IBinder ibinder = getIBinderFromProvider();
        if(ibinder == null)
            return;
        
        mBinderService = this.asBindler(ibinder);
        if(mBinderService == null)
            return;
        
        mIsServiceConnecting.set(true);
        try {
            ibinder.linkToDeath(mDeathRecipient, 0);
        } catch (RemoteException e) {
            mBinderService = null;
            mIsServiceConnecting.set(false);
        }                
    }                

}
