/*
 * Shows a confirmation dialog before unsubscribing and reports the user's choice through the event
 * bus. confirmUnsubscribe finds the top activity, calls showDialog and returns the bus stream of
 * UnSubConfirmEvent. The dialog's buttons and the back key post code 1 for confirm or 3 for keep.
 * Only one dialog is held at a time, in the shared dialog field. dismissDialog clears that field,
 * so the next showDialog can build a new dialog.
 */
package com.tencent.reading.subscription;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.view.KeyEvent;
import android.view.View;

import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.R;
import com.tencent.reading.model.pojo.RssCatListItem;
import com.tencent.reading.report.BossReporter;
import com.tencent.reading.subscription.event.UnSubConfirmEvent;
import com.tencent.reading.ui.view.CustomCommonDialog;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.PropertiesSafeWrapper;
import com.tencent.reading.utils.app.ActivityStack;
import com.tencent.thinker.framework.base.event.EventBus;

import io.reactivex.Observable;

/**
 * 取关弹框帮助类
 */
public class UnSubscribeDialogHelper {

    private static final UnSubscribeDialogHelper instance = new UnSubscribeDialogHelper();

    public static UnSubscribeDialogHelper getInstance() {
        return instance;
    }

    private CustomCommonDialog dialog;

    private UnSubscribeDialogHelper() {

    }

    /**
     * A context is unusable when it is null, or is an Activity that is finishing or destroyed.
     * isDestroyed is only checked on API 17 and later, where it exists.
     */
    private boolean isContextInvalid(Context context) {
        boolean invalid = false;
        if (context == null) {
            return true;
        }
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.isFinishing() || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed())) {
                return true;
            }
        }
        return invalid;
    }

    /**
     * 弹框二次确认是否取关
     */
    public Observable<UnSubConfirmEvent> confirmUnsubscribe(final RssCatListItem item) {
        // Without a top activity, nothing is shown or posted, and the caller gets a stream that
        // completes at once.
        Activity activity = ActivityStack.getInstance().getTopActivity();
        if (activity == null) {
            return Observable.empty();
        }
        // If the context is unusable, or a dialog is already showing, this call posts nothing. The
        // returned stream then only sees answers from an already open dialog or from later posts.
        showDialog(activity, item);
        // A null item is answered at once with 3, since its bus post came before any subscriber.
        if (item == null) {
            return Observable.just(new UnSubConfirmEvent(UnSubscribeDialogHelper.class, 3));
        }

        return EventBus.getInstance().toObservable(UnSubConfirmEvent.class);
    }

    /**
     * 取关操作的上报
     */
    public static class UnSubReporter {
        /**
         * Exposure is reported right before each dialog is shown.
         */
        public static void reportExposure() {
            BossReporter.trackEvent(AppGlobals.getApplication(), "boss_cancelSub_exposure");
        }

        public static void reportCloseClick() {
            PropertiesSafeWrapper args = new PropertiesSafeWrapper();
            args.put("button", "close");
            BossReporter.trackEventWithProperties(AppGlobals.getApplication(), "boss_cancelSub_click", args);
        }

        /**
         * Reported when the confirm button is tapped; "cancelSub" names the unsubscribe action,
         * not the cancel button.
         */
        public static void reportCancelClick() {
            PropertiesSafeWrapper args = new PropertiesSafeWrapper();
            args.put("button", "cancelSub");
            BossReporter.trackEventWithProperties(AppGlobals.getApplication(), "boss_cancelSub_click", args);
        }
    }

    /**
     * Reads the string from the application's resources, so it does not depend on the dialog's
     * context.
     */
    public String getString7(int textRes) {
        return AppGlobals.getApplication().getResources().getString(textRes);
    }

    public void cancelDialog() {
        dismissDialog();
    }

    /**
     * 展示取关弹框
     */
    public void showDialog(Context activity, final RssCatListItem item) {
        // Posts "keep" (3) before any caller could subscribe, and closes any dialog that is still
        // held.
        if (item == null || activity == null) {
            // 不取关
            EventBus.getInstance().post(new UnSubConfirmEvent(UnSubscribeDialogHelper.class, 3));
            dismissDialog();
            return;
        }
        if (isContextInvalid(activity)) {
            dismissDialog();
            return;
        }

        // A dialog that is already showing wins, and this request adds nothing. A held but hidden
        // dialog is dismissed and cleared before a new one is built.
        if (dialog != null) {
            if (dialog.isShowing()) {
                return;
            } else {
                dismissDialog();
            }
        }

        // The title is formatted with the item's chlname.
        dialog = new CustomCommonDialog(activity)
                .setTitle(AppGlobals.getApplication().getResources().getString(R.string.unsubscribe_dialog_title, item.chlname))
                .setCancelButton(getString7(R.string.cancel_upper), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UnSubReporter.reportCloseClick();
                        // 关闭弹框
                        dismissDialog();
                        // 不取关
                        EventBus.getInstance().post(new UnSubConfirmEvent(UnSubscribeDialogHelper.class, 3));
                        EventCollector.getInstance().onViewClicked(v);
                    }
                }).setConfirmButton(getString7(R.string.unsubscribe_dialog_confirm), new View.OnClickListener() {
            // The dialog is dismissed before code 1 is posted. A subscriber that reacts by opening
            // a new dialog then finds the field empty.
            @Override
            public void onClick(View v) {
                // 确认取关
                dismissDialog();
                UnSubReporter.reportCancelClick();
                EventBus.getInstance().post(new UnSubConfirmEvent(UnSubscribeDialogHelper.class, 1));
                EventCollector.getInstance().onViewClicked(v);
            }
        });
        // The key listener gives the back key the same result as the cancel button. Returning true
        // consumes the event, so the platform's own back handling does not run.
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // 返回键：不取关并关闭弹框，消费事件
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    EventBus.getInstance().post(new UnSubConfirmEvent(UnSubscribeDialogHelper.class, 3));
                    dismissDialog();
                    return true;
                } else {
                    return false;
                }
            }
        });
        // Touching outside or the default back cancel is disabled. The two buttons and the key
        // listener are therefore the only ways out, and each of them posts a result.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        UnSubReporter.reportExposure();
        dialog.show();
    }


    /**
     * Clearing the field after dismissing it is what lets showDialog create a fresh dialog next
     * time.
     */
    public void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }


}
