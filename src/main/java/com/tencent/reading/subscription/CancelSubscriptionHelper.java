/*
 * Shows one confirmation dialog for cancelling a subscription and reports the user's choice as a
 * PageIndexEvent posted on the EventBus: 1 when the confirm button is pressed, and 3 for the
 * cancel button, the back key or a missing item or context. cancelSubscription finds the top
 * activity, shows the dialog through showCancelSubDialog, and hands the caller the bus's
 * PageIndexEvent stream so the choice arrives there. The singleton keeps at most one dialog in
 * confirmDialog, which dismissCurrentDialog dismisses and clears. CancelSubReporter sends the
 * exposure and click tracking events.
 */
package com.tencent.reading.subscription;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.view.KeyEvent;
import android.view.View;

import com.tencent.reading.R;
import com.tencent.reading.model.pojo.RssCatListItem;
import com.tencent.reading.report.BossReporter;
import com.tencent.reading.subscription.action.PageIndexEvent;
import com.tencent.reading.ui.view.CustomCommonDialog;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.PropertiesSafeWrapper;
import com.tencent.reading.utils.skin.ActivityStack;
import com.tencent.thinker.framework.base.event.EventBus;

import io.reactivex.Observable;

/**
 * Description: 取关时的确认弹窗
 */

public class CancelSubscriptionHelper {
    /**
     * Eager singleton, so every caller shares the single confirmDialog slot.
     */
    private static final CancelSubscriptionHelper instance = new CancelSubscriptionHelper();

    /**
     * The dialog currently shown, or null. It is set just before show() and cleared by
     * dismissCurrentDialog, so a second call while it is showing returns without building another.
     */
    private CustomCommonDialog confirmDialog;

    private CancelSubscriptionHelper() {
    }

    public static CancelSubscriptionHelper getInstance() {
        return instance;
    }

    /**
     * Resolves the id against the application's resources, so no activity context is needed.
     */
    public String getString(int resId) {
        return AppGlobals.getApplication().getResources().getString(resId);
    }

    /**
     * With no top activity, nothing is shown and the stream completes empty. The stream carries
     * every PageIndexEvent posted on the bus, not only this dialog's.
     */
    public Observable<PageIndexEvent> cancelSubscription(RssCatListItem media) {
        Activity topActivity = ActivityStack.getInstance().getTopActivity();
        if (topActivity == null) return Observable.empty();

        showCancelSubDialog(topActivity, media);

        // For a null item, showCancelSubDialog posts its code 3 event before this stream is
        // returned, so startWith hands the same event to the caller directly.
        if (media == null) {
            return EventBus.getInstance().toObservable(PageIndexEvent.class)
                    .startWith(new PageIndexEvent(CancelSubscriptionHelper.class, 3));
        }
        return EventBus.getInstance().toObservable(PageIndexEvent.class);
    }

    /**
     * 展示取关的确认提示框
     */
    public void showCancelSubDialog(Context context, final RssCatListItem item) {
        // With no item or context there is nothing to show, so the code 3 event is posted as if
        // the dialog were closed, and any earlier dialog is dropped.
        if (item == null || context == null) {
            EventBus.getInstance().post(new PageIndexEvent(CancelSubscriptionHelper.class, 3));

            dismissCurrentDialog();
            return;
        }

        // A finishing or destroyed activity cannot host a dialog, so the old dialog is dropped and
        // no event is posted.
        if (isContextDestroyed(context)) {
            dismissCurrentDialog();
            return;
        }
        // A dialog that is still visible is kept instead of stacking a second one; a hidden
        // leftover is dismissed and replaced.
        if (confirmDialog != null) {
            if (confirmDialog.isShowing()) return;
            dismissCurrentDialog();
        }

        // The title formats R.string.a8r with the item's chlname.
        CustomCommonDialog dialog = new CustomCommonDialog(context)
                .setTitle(AppGlobals.getApplication().getResources().getString(R.string.a8r, item.chlname))
                .setCancelButton(getString(R.string.gv), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Cancel button: report the close, dismiss, then post code 3.
                        CancelSubReporter.reportCancelSubClose();
                        dismissCurrentDialog();
                        EventBus.getInstance().post(new PageIndexEvent(CancelSubscriptionHelper.class, 3));
                    }
                })
                .setConfirmButton(getString(R.string.a8q), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Confirm button: dismiss, report the click, then post code 1.
                        dismissCurrentDialog();
                        CancelSubReporter.reportCancelSubClick();
                        EventBus.getInstance().post(new PageIndexEvent(CancelSubscriptionHelper.class, 1));
                    }
                });
        // Because the dialog is not cancelable, the back key would otherwise do nothing; this
        // listener turns it into the same code 3 exit as the cancel button. Returning true
        // consumes the key, and any other key falls through.
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    EventBus.getInstance().post(new PageIndexEvent(CancelSubscriptionHelper.class, 3));
                    dismissCurrentDialog();
                    return true;
                } else {
                    return false;
                }
            }
        });
        // Turning off back-cancel and outside touches leaves the two buttons and the key listener
        // as the only ways out, and each of them posts an event.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        confirmDialog = dialog;
        CancelSubReporter.reportCancelSubExposure();
        dialog.show();
    }

    /**
     * Contexts that are not an Activity always count as alive. Activity.isDestroyed exists only
     * from API 17, so older devices rely on isFinishing alone.
     */
    private boolean isContextDestroyed(Context ctx) {
        if (ctx == null) {
            return true;
        }
        if (ctx instanceof Activity) {
            Activity activity = (Activity) ctx;
            if (activity.isFinishing()) {
                return true;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Dismisses without posting any PageIndexEvent, so subscribers get no result for that dialog.
     */
    public void release() {
        dismissCurrentDialog();
    }

    /**
     * Does nothing when no dialog is held. Nulling the field lets the next showCancelSubDialog
     * build a fresh dialog.
     */
    private void dismissCurrentDialog() {
        if (confirmDialog != null) {
            confirmDialog.dismiss();
            confirmDialog = null;
        }
    }

    /**
     * Both buttons share the boss_cancelSub_click event and are told apart by the "button"
     * property, "close" or "cancelSub".
     */
    public static class CancelSubReporter {
        public static void reportCancelSubExposure() {
            BossReporter.trackCustomEvent(AppGlobals.getApplication(), "boss_cancelSub_exposure");
        }

        public static void reportCancelSubClose() {
            PropertiesSafeWrapper properties = new PropertiesSafeWrapper();
            properties.put("button", "close");
            BossReporter.trackCustomEventWithProps(AppGlobals.getApplication(), "boss_cancelSub_click", properties);
        }

        public static void reportCancelSubClick() {
            PropertiesSafeWrapper properties = new PropertiesSafeWrapper();
            properties.put("button", "cancelSub");
            BossReporter.trackCustomEventWithProps(AppGlobals.getApplication(), "boss_cancelSub_click", properties);
        }
    }
}
