/*
 * Bridges account actions to the host login system: it clears login state, starts LoginActivity,
 * and relays AccountEvent messages from the EventBus to login callbacks. The singleton subscribes
 * to AccountEvent once, in its private constructor, so callbacks only hear about events raised
 * after getInstance was first called. A callback passed to triggerLogin is held as the one pending
 * callback and is cleared just before it runs. Callbacks added with registeLoginCallback stay in a
 * list and are told of every success or failure event until they are removed.
 */
package com.tencent.reading.dynamicload.bridge.account;

import android.app.Activity;
import android.content.Intent;

import com.tencent.reading.login.activity.LoginActivity;
import com.tencent.reading.login.helper.LoginHelper;
import com.tencent.reading.system.Application;
import com.tencent.reading.utils.StringUtils;
import com.tencent.thinker.framework.base.account.event.AccountEvent;
import com.tencent.thinker.framework.base.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public class DLAccountManager {

    private static DLAccountManager instance;

    /**
     * Synchronized so that concurrent first calls create one instance, and so register one
     * EventBus subscription.
     */
    public synchronized static DLAccountManager getInstance() {
        if (instance == null) {
            instance = new DLAccountManager();
        }
        return instance;
    }

    /**
     * accountEventAction is a field initializer, and Java runs it before this constructor body, so
     * the action is already non-null when it is subscribed here.
     */
    private DLAccountManager() {
        // 账号系统事件消息EventBus
        EventBus.getInstance().ofType(AccountEvent.class).subscribe(accountEventAction);
    }

    private DLLoginCallback loginCallback; // 当前等待被回调的登录回调
    /**
     * Long-lived listeners, guarded by this object's lock; null and duplicates are rejected when
     * registering.
     */
    private List<DLLoginCallback> loginCallbacks = new ArrayList<DLLoginCallback>();

    /**
     * 删除主账号
     */
    public void deleteMainAccount() {
        LoginHelper.getInstance().clearLogin();
    }

    /**
     * 删除qq账号
     */
    public void deleteQQAccount() {
    }

    /**
     * 删除微信账号
     */
    public void deleteWXAccount() {
    }

    /**
     * 注销
     */
    public void logout() {
        LoginHelper.getInstance().clearLogin();
    }

    /**
     * 触发登录
     *
     * @param loginFrom 从什么入口登录
     * @param callback  登录回调（登录成功和失败）
     */
    public synchronized void triggerLogin(int loginFrom, DLLoginCallback callback) {
        // Replaces any earlier pending callback without notifying it, so only the latest caller of
        // this overload receives the next result.
        this.loginCallback = callback;
        triggerLogin(loginFrom);
    }

    /**
     * 触发登录
     *
     * @param loginFrom 从什么入口登录
     */
    public synchronized void triggerLogin(int loginFrom) {
        Intent i = new Intent();
        i.setClass(Application.getInstance(), LoginActivity.class);
        // NEW_TASK is required because the activity is started from the Application context rather
        // than from an Activity.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.putExtra("com.tencent.reading.login_from", loginFrom);
        Application.getInstance().startActivity(i);
    }

    /**
     * 触发登录
     */
    public void triggerLogin(Activity activity, int requestCode, int loginFrom) {
        Intent i = new Intent();
        i.setClass(Application.getInstance(), LoginActivity.class);
        i.putExtra("com.tencent.reading.login_from", loginFrom);
        // No NEW_TASK flag is needed because the caller's Activity starts the screen; its own
        // onActivityResult gets requestCode back, and no pending callback is set here.
        activity.startActivityForResult(i, requestCode);
    }

    /**
     * 修改SKEY
     */
    public void changeSKEY(DLChangeSkeyCallback callback, String address) {
        if (StringUtils.isEmpty(address)) {
            return;
        }
    }

    /**
     * 注册登录回调（可注册多个回调对象，只要登录成功就会通知）
     * 需和不要使用则unregisteLoginCallback
     */
    public synchronized void registeLoginCallback(DLLoginCallback callback) {
        // contains uses equals, so a callback equal to one already registered is ignored rather
        // than notified twice.
        if (callback != null && !loginCallbacks.contains(callback)) {
            loginCallbacks.add(callback);
        }
    }

    /**
     * 取消注册登录回调，如果不再需要回调通知请调用此方法，否则将造成内存泄漏
     */
    public synchronized void unregisteLoginCallback(DLLoginCallback callback) {
        if (callback != null && loginCallbacks.contains(callback)) {
            loginCallbacks.remove(callback);
        }
    }

    /**
     * Notifies the pending callback first, then every registered one; a callback that is both
     * pending and registered therefore receives onSuccess twice.
     */
    private void notifySuccess(String account) {
        if (loginCallback != null) {
            DLLoginCallback current = loginCallback;
            loginCallback = null; // 保证只调用一次
            current.onSuccess(account);
        }
        // Copying under the lock lets a callback unregister itself inside onSuccess without a
        // ConcurrentModificationException; registrations made during the loop wait for the next
        // event.
        List<DLLoginCallback> snapshot;
        synchronized (this) {
            snapshot = new ArrayList<DLLoginCallback>(loginCallbacks);
        }
        for (DLLoginCallback cb : snapshot) {
            if (cb != null) {
                cb.onSuccess(account);
            }
        }
    }

    /**
     * Same order as notifySuccess, calling onFailure with the event message text.
     */
    private void notifyFailure(String why) {
        if (loginCallback != null) {
            DLLoginCallback current = loginCallback;
            loginCallback = null; // 保证只调用一次
            current.onFailure(why);
        }
        List<DLLoginCallback> snapshot;
        synchronized (this) {
            snapshot = new ArrayList<DLLoginCallback>(loginCallbacks);
        }
        for (DLLoginCallback cb : snapshot) {
            if (cb != null) {
                cb.onFailure(why);
            }
        }
    }

    /**
     * Subscribed in the constructor; call only forwards each event to onAccountEvent.
     */
    Action1<AccountEvent> accountEventAction = new Action1<AccountEvent>() {
        @Override
        public void call(AccountEvent st) {
            onAccountEvent(st);
        }

        public void onAccountEvent(AccountEvent st) {
            // Type 1 goes to success and type 3 is dropped; type 2 and any other value go to
            // failure, so an unknown type still releases the pending callback. Appending "" turns
            // a null mMsg into the text "null" rather than passing null.
            switch (st.mEventType) {
                case 1:
                    notifySuccess(st.mMsg + "");
                    break;
                case 2:
                    notifyFailure(st.mMsg + "");
                    break;
                case 3:
                    // 此类事件不通知回调
                    break;
                default:
                    notifyFailure(st.mMsg + "");
                    break;
            }
        }
    };
}
