/*
 * Shows a bottom-anchored input dialog for a danmu line and hands the typed text to a listener.
 * show() stores the listener in a static field and adds the fragment. onActivityCreated then finds
 * the input views, forces the soft keyboard, picks a soft-input mode by orientation and wires the
 * IME send action. On send, the text goes to pendingText and is submitted at once if user info is
 * available. Otherwise a login screen opens and a one-shot AccountValueEvent subscription submits
 * after login. submitComment checks the text, calls the listener and dismisses, and every dismiss
 * path clears the static listener.
 */
package com.tencent.reading.ui.view;

import android.app.Activity;
import android.app.Dialog;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.common.manifest.AppManifest;
import com.tencent.qqlive.module.videoreport.inject.dialog.ReportDialog;
import com.tencent.reading.R;
import com.tencent.reading.login.manager.ILoginManager;
import com.tencent.reading.utils.view.ToastHelper;
import com.tencent.thinker.basecomponent.base.BaseDialogFragment;
import com.tencent.thinker.framework.base.account.event.AccountValueEvent;
import com.tencent.thinker.framework.base.account.manager.UserInfoManager;
import com.tencent.thinker.framework.base.event.EventBus;
import com.trello.rxlifecycle3.android.FragmentEvent;

import io.reactivex.functions.Consumer;

/**
 * 弹幕输入对话框
 */
public class DanmuDialogFragment extends BaseDialogFragment {

    LinearLayout inputContainer;
    EditText inputEditText;
    String pendingText;
    /**
     * Static, so one listener is shared by all instances; a second show() replaces the first
     * listener, and any dismissal or onDismiss sets it back to null.
     */
    static OnDanmuSendListener sendListener;

    public static DanmuDialogFragment newInstance(Bundle bundle) {
        DanmuDialogFragment instance = new DanmuDialogFragment();
        instance.setArguments(bundle);
        return instance;
    }

    /**
     * Needs the dialog's content view set by onCreateDialog, since both views are looked up on the
     * dialog itself.
     */
    private void setupInput(Dialog dialog) {
        inputContainer = (LinearLayout) dialog.findViewById(R.id.input_layout);
        inputEditText = (EditText) dialog.findViewById(R.id.input_edittext);
        inputEditText.requestFocus();
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        IMMResult result = new IMMResult();
        // SHOW_FORCED keeps the keyboard up until it is hidden explicitly; IMMResult only records
        // the show result code.
        imm.showSoftInput(inputEditText, InputMethodManager.SHOW_FORCED, result);
        int orientation = getActivity().getResources().getConfiguration().orientation;
        // Both modes force the keyboard visible; landscape pans the window over the keyboard,
        // while portrait resizes the window so the bottom-gravity input sits above it.
        dialog.getWindow().setSoftInputMode(orientation == Configuration.ORIENTATION_LANDSCAPE ?
                (WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE |
                        WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
                :
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE |
                        WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        applyTheme();
    }

    /**
     * Only an Activity context shows anything; for any other context the call is ignored and the
     * listener is not stored.
     */
    public static void show(Context context, Bundle bundle, OnDanmuSendListener listener) {
        if (context instanceof Activity) {
            sendListener = listener;
            DanmuDialogFragment instance = DanmuDialogFragment.newInstance(bundle);
            Activity activity = (Activity) context;
            FragmentTransaction fragmentTransaction = activity.getFragmentManager().beginTransaction();
            if (null != fragmentTransaction) {
                fragmentTransaction.add(instance, "danmu_dialog");
                // Allowing state loss lets the dialog be added even after the activity has saved
                // its state, instead of throwing.
                fragmentTransaction.commitAllowingStateLoss();
            }
        }
    }

    private void clearSendListener() {
        sendListener = null;
    }

    private void initState() {

    }

    private void setupEditorAction() {
        inputEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            // Returns true for every action id, so no action falls through to default IME
            // handling, but only IME_ACTION_SEND is acted on.
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    pendingText = v.getText().toString();
                    // A null or unavailable user means not logged in, so the text waits in
                    // pendingText until a login event arrives.
                    if (UserInfoManager.getInstance().getUserInfo() != null && UserInfoManager.getInstance().getUserInfo().isAvailable()) {
                        submitComment();
                    } else {
                        requestLogin();
                    }
                }
                return true;
            }
        });
    }

    /**
     * Routing dismiss through the state-loss variant means every dismissal also clears the static
     * listener.
     */
    @Override
    public void dismiss() {
        dismissAllowingStateLoss();
    }

    @Override
    public void dismissAllowingStateLoss() {
        clearSendListener();
        super.dismissAllowingStateLoss();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initState();
        // The dialog already exists here because onCreateDialog runs earlier in the DialogFragment
        // lifecycle.
        setupInput(getDialog());
        setupEditorAction();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Activity activity = getActivity();
        ReportDialog dialog = new ReportDialog(activity, R.style.transparent_dialog);// NOSONAR
        dialog.setContentView(R.layout.video_loop_danmu_input_layout);
        // Full width and content height, docked to the bottom edge by the next line.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setWindowAnimations(R.style.danmu_input_dialog_animation);
        return dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        clearSendListener();
        super.onDismiss(dialog);
    }

    public void requestLogin() {
        // Subscribes before starting the login screen so the event is not missed. take(1) keeps
        // only the first event, and the binding disposes the subscription when the fragment
        // detaches.
        EventBus.getInstance().toObservable(AccountValueEvent.class).take(1).compose(lifecycleProvider.bindUntilEvent(FragmentEvent.DETACH)).subscribe(new Consumer<AccountValueEvent>() {
            @Override
            public void accept(AccountValueEvent accountValueEvent) throws Exception {
                handleEvent(accountValueEvent);
            }

            public void handleEvent(AccountValueEvent accountValueEvent) {
                // Only type 1 submits; any other type still uses up the single take(1) slot, so a
                // later type-1 event is ignored.
                if (accountValueEvent.mEventType != 1) {
                    return;
                } else {
                    submitComment();
                }
            }
        });
        Intent intent = new Intent();
        Class<?> loginFloatDialogActivityClass = AppManifest.getInstance().queryService(ILoginManager.class).getLoginFloatDialogActivityClass();
        intent.setClass(getActivity(), loginFloatDialogActivityClass);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("com.tencent.reading.login_from", 12);
        getActivity().startActivity(intent);
    }

    public void submitComment() {
        // Empty text and an empty cookie string both end with the same toast and no send.
        if (TextUtils.isEmpty(pendingText) || TextUtils.isEmpty(UserInfoManager.getInstance().getUserInfo().createCookieStr())) {
            ToastHelper.getInstance().showPlain("写了内容才能发送哦~");
            return;
        }
        // The limit counts UTF-16 chars via length(): 21 chars pass, 22 are rejected with a toast.
        if (pendingText.length() > 21) {
            ToastHelper.getInstance().showPlain("文字超出上限,最多21个文字");
            return;
        }

        if (null != sendListener) {
            // The listener can be null if the dialog was already dismissed; anonymous is always
            // passed as false.
            sendListener.onSend(pendingText, false);
        }
        dismiss();
    }

    public void applyTheme() {
        // Called at the end of setupInput, so both views must already be found.
        inputContainer.setBackgroundColor(getResources().getColor(R.color.default_background_color));
        inputEditText.setTextColor(getResources().getColor(R.color.default_text_color));
    }

    public interface OnDanmuSendListener {
        void onSend(String content, boolean anonymous);
    }

    /**
     * Class to receive the show/hide result of IMM.
     */
    class IMMResult extends ResultReceiver {
        /**
         * -1 means no result has arrived yet; onReceiveResult replaces it.
         */
        public int result = -1;

        public IMMResult() {
            // With no Handler, onReceiveResult runs on the delivering thread instead of being
            // posted to a looper.
            super(null);
        }

        /**
         * Blocks the caller, polling every 100 ms for at most 500 ms (five sleeps). It returns -1
         * if nothing arrived, and an interrupt ends the wait early with the current value.
         */
        public int getResult() {
            int sleepTime = 0;
            try {
                while (result == -1 && sleepTime < 500) {
                    Thread.sleep(100);
                    sleepTime += 100;
                }
            } catch (InterruptedException e) {
            }
            return result;
        }

        @Override
        public void onReceiveResult(int r, Bundle data) {
            result = r;
        }
    }
}
