/*
 * Shows a centered dialog for a new-user sign-in envelope. It starts with a before-sign panel that
 * has an open button, and on success it inflates an after-sign panel from a stub to show the
 * reward texts. show packs the info into the fragment arguments and increments the shared
 * ShowCounter, and onDestroy decrements it unless the activity is recreating. Tapping open sends a
 * ReportSignTaskRequest and spins a loading view while it waits. The result goes to onSignSuccess
 * or onSignFailed; both stop the spin and post a SignTaskEvent carrying the info's newsId.
 */
package com.tencent.reading.module.fullscreensurprise.envelope.newusersignenvelope;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.tencent.reading.common.rx.schedulers.RxSchedulers;
import com.tencent.reading.iconfont.IconFont;
import com.tencent.reading.mainbase.R;
import com.tencent.reading.module.fullscreensurprise.ShowCounter;
import com.tencent.reading.utils.DebouncedClickListener;
import com.tencent.reading.utils.MobileUtil;
import com.tencent.thinker.basecomponent.base.BaseDialogFragment;
import com.tencent.thinker.framework.base.event.EventBus;
import com.trello.rxlifecycle3.android.FragmentEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

//默认不可点击任何非dialog区域关闭
public class NewUserSignEnvelopeDialog extends BaseDialogFragment {

    /**
     * Read from the "info" argument in onActivityCreated; when it is null, the bind steps leave
     * every text untouched.
     */
    private NewUserSignEnvelopeInfo info;

    private ImageView beforeBg;//签到前背景
    private ImageView openButton;//签到前按钮
    private TextView firstDesc;//签到前说明文字，见info
    private TextView openDesc;//签到前开字
    private IconFont beforeClose;//签到前关闭按钮
    /**
     * Inflated at most once; after inflation the stub has no parent, which inflateAfterLayout
     * checks.
     */
    private ViewStub afterStub;//签到后的一坨View
    private ConstraintLayout afterLayout;//签到后的一坨View
    private ImageView loadingView;
    private ImageView afterBg;
    private TextView moneyView;
    private TextView afterOpenDesc;
    private TextView afterOpenSecondDesc;
    private TextView confirmView;

    /**
     * Created anew by each startLoading; while it runs, further taps on the open button are
     * ignored.
     */
    private ObjectAnimator rotationAnimator;

    /**
     * Arguments are set only when non-null, so null args leave getArguments returning null.
     */
    private static NewUserSignEnvelopeDialog newInstance(Bundle args) {

        NewUserSignEnvelopeDialog dialog = new NewUserSignEnvelopeDialog();
        if (args != null) {
            dialog.setArguments(args);
        }
        return dialog;
    }

    /**
     * Only an Activity context shows and counts the dialog; any other context does nothing, so the
     * counter stays unchanged. Allowing state loss lets it be shown even after the activity has
     * saved its state.
     */
    public static void show(Context context, NewUserSignEnvelopeInfo info) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("info", info);
        if (context instanceof Activity) {
            newInstance(bundle).showAllowingStateLoss(((Activity) context).getFragmentManager(), "NewUserSignEnvelopeDialogFragment");
            ShowCounter.getInstance().increment();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // A transparent window background and wrap-content size let the layout's own images define
        // the visible shape, centered on screen.
        Dialog dialog = new Dialog(getActivity(), R.style.Theme_FullWidth_NoTitleBar_Dialog);
        dialog.setContentView(R.layout.dialog_new_user_sign_envelope);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().setGravity(Gravity.CENTER);
        }
        // Touches outside the dialog do not close it; only the close icon or the confirm view
        // does.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Views must be looked up before bindBeforeOpen writes into firstDesc.
        initViews();
        info = (NewUserSignEnvelopeInfo) getArguments().getSerializable("info");
        bindBeforeOpen();
    }

    private void initViews() {

        Dialog dialog = getDialog();

        beforeBg = dialog.findViewById(R.id.before_bg);
        openButton = dialog.findViewById(R.id.open);
        openButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // Ignores taps while the spin is running, so a pending request is not sent twice.
                if (rotationAnimator != null && rotationAnimator.isRunning()) {
                    return;
                }
                // Bound to the fragment lifecycle until DESTROY, so results arriving after that do
                // not reach these callbacks.
                new ReportSignTaskRequest().request()
                        .compose(lifecycleProvider.bindUntilEvent(FragmentEvent.DESTROY))
                        .subscribeOn(RxSchedulers.named("EnvelopAfterShare"))
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe(new Consumer<Disposable>() {
                            @Override
                            public void accept(Disposable disposable) throws Exception {

                                // Starts the spin and resets firstDesc to the before-open title,
                                // replacing any failure message left by an earlier attempt.
                                startLoading();
                                if (firstDesc != null) {
                                    if (info != null) {
                                        firstDesc.setText(info.beforeOpenTitle);
                                    }
                                }
                            }
                        }).subscribeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<SignTaskResponse>() {
                            @Override
                            public void accept(SignTaskResponse signTaskResponse) throws Exception {

                                // A ret of 0 counts as success; otherwise the server's msg is
                                // shown, or a default text when msg is empty.
                                if (signTaskResponse.isSuccess()) {
                                    onSignSuccess();
                                } else {
                                    onSignFailed(signTaskResponse.msg);
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // Network or parse errors pass an empty message, so onSignFailed
                                // falls back to its default text.
                                onSignFailed("");
                            }
                        });
            }
        });
        loadingView = dialog.findViewById(R.id.loading);

        firstDesc = dialog.findViewById(R.id.first_desc);

        beforeClose = dialog.findViewById(R.id.before_close);
        beforeClose.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // Stops the infinite spin before closing so the animator does not keep running.
                if (rotationAnimator != null) {
                    rotationAnimator.cancel();
                }
                dismiss();
            }
        });
        // Enlarges the close icon's touch area by 12dp.
        MobileUtil.expandTouchArea(beforeClose, MobileUtil.dp2px(12));

        openDesc = dialog.findViewById(R.id.open_desc);

        afterStub = dialog.findViewById(R.id.after_layout);

    }

    /**
     * Hides the before-sign views on success; the close icon stays visible.
     */
    private void hideViews() {
        if (beforeBg != null) {
            beforeBg.setVisibility(View.GONE);
        }
        if (openButton != null) {
            openButton.setVisibility(View.GONE);
        }
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
        if (firstDesc != null) {
            firstDesc.setVisibility(View.GONE);
        }
        if (openDesc != null) {
            openDesc.setVisibility(View.GONE);
        }
    }

    /**
     * Inflates the after panel on the first success and reuses it afterwards. If afterLayout is
     * null and the stub is missing or already detached, nothing is inflated and the later bind
     * steps skip their views.
     */
    private void inflateAfterLayout() {
        if (afterLayout == null) {
            if (afterStub == null || afterStub.getParent() == null) {
                return;
            } else {
                afterLayout = (ConstraintLayout) afterStub.inflate();
                afterBg = afterLayout.findViewById(R.id.bg);
                moneyView = afterLayout.findViewById(R.id.money);
                afterOpenDesc = afterLayout.findViewById(R.id.after_open_desc);
                afterOpenSecondDesc = afterLayout.findViewById(R.id.after_open_second_desc);
                confirmView = afterLayout.findViewById(R.id.confirm);

                confirmView.setOnClickListener(new DebouncedClickListener() {
                    @Override
                    public void onDebouncedClick(View v) {
                        dismiss();
                    }
                });
                // Raises the close icon above the newly inflated panel so it stays visible and
                // tappable.
                beforeClose.bringToFront();
            }
        }
    }

    private void bindBeforeOpen() {
        if (info == null) {
            return;
        }
        if (firstDesc != null) {
            firstDesc.setText(info.beforeOpenTitle);
        }
    }

    /**
     * Fills the after panel from info, skipping any view that was not found.
     */
    private void bindAfterOpen() {

        if (info == null) {
            return;
        }
        if (afterOpenDesc != null) {
            afterOpenDesc.setText(info.afterOpenTitle);
        }
        if (afterOpenSecondDesc != null) {
            afterOpenSecondDesc.setText(info.afterOpenSubTitle);
        }
        if (moneyView != null) {
            moneyView.setText(info.money);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the increment in show. It is skipped when the activity is only being
        // recreated for a configuration change, since the restored fragment decrements later.
        Activity activity = getActivity();
        if (activity == null || !activity.isChangingConfigurations()) {
            ShowCounter.getInstance().decrement();
        }
    }

    /**
     * Swaps the open button image for a loading background and turns loadingView one full circle
     * every 500 ms until cancelled.
     */
    private void startLoading() {
        if (openButton != null) {
            openButton.setImageResource(R.drawable.new_user_sign_envelope_loading_bg);
            loadingView.setVisibility(View.VISIBLE);
            rotationAnimator = ObjectAnimator.ofFloat(loadingView, "rotation", 0f, 360f).setDuration(500);
            rotationAnimator.setRepeatCount(ValueAnimator.INFINITE);
            rotationAnimator.start();
        }
    }

    /**
     * Restores the open button image and shows msg in firstDesc so the user can try again; posts a
     * type 1 (failure) event.
     */
    private void onSignFailed(String msg) {
        cancelAnimation();
        loadingView.setVisibility(View.GONE);
        openButton.setImageResource(R.drawable.new_user_sign_envelope_open_selector);
        if (TextUtils.isEmpty(msg)) {
            msg = "签到失败，请稍后重试";
        }
        if (firstDesc != null) {
            firstDesc.setText(msg);
        }

        EventBus.getInstance().post(new SignTaskEvent(1, info.newsId));
    }

    /**
     * The spin is cancelled and the before views hidden before the after panel is inflated and
     * bound; posts a type 0 (success) event.
     */
    private void onSignSuccess() {
        cancelAnimation();
        hideViews();
        inflateAfterLayout();
        bindAfterOpen();

        EventBus.getInstance().post(new SignTaskEvent(0, info.newsId));
    }

    private void cancelAnimation() {
        if (rotationAnimator != null) {
            rotationAnimator.cancel();
        }
    }
}
