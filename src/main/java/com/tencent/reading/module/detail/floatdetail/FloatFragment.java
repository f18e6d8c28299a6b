/*
 * Shows a detail page in a float panel, routed into R.id.float_container either by content id or
 * by a URL taken from the launch bundle. It also offers a back-to-timeline icon. show copies the
 * source, icon switch and URL from the bundle into fields, and those fields later drive reporting
 * and the icon. Most exits play a hide animation first. Then, on the UI thread, they either return
 * to the main screen, dismiss children, or close the float. Each closeFloat hides the icon and
 * reports which return route navigateToMain took.
 */
package com.tencent.reading.module.detail.floatdetail;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.tencent.common.manifest.AppManifest;
import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.R;
import com.tencent.reading.kbcontext.redirect.IRedirectService;
import com.tencent.reading.lua.KBConfigData;
import com.tencent.reading.lua.LuaController;
import com.tencent.reading.module.detail.AbsNewsFragment;
import com.tencent.reading.system.KBIntentAgent;
import com.tencent.reading.utils.MainThreadUtils;
import com.tencent.thinker.basecomponent.widget.multiple.MultiplePageHost;
import com.tencent.thinker.bizservice.router.Router;
import com.tencent.thinker.bizservice.router.base.ICallback;
import com.tencent.thinker.bizservice.router.components.action.RouteBuilder;

/**
 * 悬浮详情页
 */

public class FloatFragment extends AbsFloatFragment implements AbsNewsFragment.ContentOffsetProvider {

    /**
     * Back-to-timeline button. It stays hidden until showMaskView, and a click returns to the main
     * screen through onFloatReady.
     */
    private View backToTlView;
    private boolean showBackIcon = true;
    /**
     * Reported on every close. Only navigateToMain changes it, setting it false when it takes the
     * backtomain route instead of the recommend-channel intent.
     */
    private boolean fallbackToMain = true;
    private String from = "";
    private String floatUrl = "";

    private String getUriString(Bundle bundle) {
        // Yields the literal text "null" when the bundle has no usable uri. A failing cast is
        // swallowed, so reporting still gets a value.
        String uriStr = "null";
        if (bundle != null && bundle.getParcelable("uri") != null) {
            try {
                Uri url = (Uri) bundle.getParcelable("uri");
                if (url != null) {
                    uriStr = url.toString();
                }
            } catch (Exception e) {
            }
        }
        return uriStr;
    }

    // action 1: back to timeline, 3: dismiss children, otherwise close
    private void closeWithAction(final int action) {
        // Without a context or content view nothing runs, so none of the follow-up actions happen.
        if (getContext() != null && mContentView != null) {
            Animation hide = AnimationUtils.loadAnimation(getContext(), 2130772051);
            hide.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // The follow-up runs on the UI thread only after the hide animation ends.
                    // onTitleBarClick passes 2, which lands in the default close.
                    MainThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            switch (action) {
                                case 1: backToTL(); break;
                                case 3: dismissChildren(); break;
                                default: closeFloat(true); break;
                            }
                        }
                    });
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });

            mContentView.startAnimation(hide);
        }
    }

    private void navigateToMain(Context context) {
        if (context == null) {
            return;
        }

        // The recommend route is the default: it is taken when no config data is loaded or the
        // flag equals 1.
        if (shouldBackToRecommend()) {
            Uri uri = Uri.parse(String.format("qnreading://tab_reading?mode=0&from=inner&chlid=%s", "daily_timeline"));
            Intent newIntent = new Intent(Intent.ACTION_VIEW, uri);
            newIntent.putExtra("splash_activity_intent_from_article_block", true);
            // CLEAR_TOP closes any activities above an existing instance of the target, instead of
            // stacking a new one.
            newIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            KBIntentAgent.setComponentClass(newIntent, "SplashActivity");
            context.startActivity(newIntent);
        } else {
            fallbackToMain = false;
            Router.route(context, "/action/backtomain");
        }
    }

    private void showByUrl(Bundle bundle) {
        // floatUrl is read again here from the same key, overwriting the value show stored.
        final RouteBuilder builder = Router.route(this, (floatUrl = bundle.getString("float_url")));

        // The target reads its address from "url" and runs with immersive mode off. The whole
        // bundle is forwarded as extras.
        bundle.putString("url", floatUrl);
        bundle.putBoolean("enable_immsersive_mode", false);
        builder.putAllExtras(bundle)
                .setContainer(R.id.float_container, "FloatFragment")
                .setAnimate(false);

        builder.setCallback(new ICallback() {
            @Override
            public void onSuccess() {
                hideLoading();
                // When the route fell back to another page, the host extras carry fallback_jump
                // and the float closes itself with animation.
                if (builder.hostExtras.getBoolean("fallback_jump")) {
                    closeFloat(true);
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                showError2(errorCode, errorMsg);
            }
        })
                .setModeClearTop()
                .dispatch();
    }

    private boolean shouldBackToRecommend() {
        KBConfigData.Data configData = LuaController.getInstance().getData();
        return configData == null || configData.backToRecommendChannel == 1;
    }

    public void backToTL() {
        navigateToMain(getContext());
        // No close animation here, because when reached through closeWithAction(1) the hide
        // animation has already played.
        closeFloat(false);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Only the first down event of a back press acts; repeats from a held key go to super.
            if (event.getRepeatCount() == 0) {
                // Nested pages get the first chance to consume back, and the float closes only if
                // they decline.
                if (contentFragment instanceof MultiplePageHost) {
                    boolean handled = ((MultiplePageHost)contentFragment).consumeActivityBackPressed();
                    if (handled) {
                        return handled;
                    }
                }
                closeFloat(true);
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The view is optional; every use checks for null, so layouts without it still work.
        backToTlView = findViewById(R.id.back_to_tl);
        if (backToTlView != null) {
            backToTlView.setVisibility(View.GONE);
            backToTlView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A click takes onFloatReady's path: hide animation, return to the timeline,
                    // plus a report.
                    onFloatReady();
                    EventCollector.getInstance().onViewClicked(v);
                }
            });
        }
    }

    /**
     * A float shown again takes the sliding switches anew: its own sliding stays off, as in
     * initSlidingLayout.
     */
    private void loadLocalSlidingConfig() {
        disableSlide(true);
    }

    @Override
    public void show(Bundle bundle) {
        // Reset before routing, so each show starts with its own sliding turned off.
        loadLocalSlidingConfig();
        String newsId = bundle.getString("kd_content_id");
        from = bundle.getString("from");
        // Only the exact value "0" hides the back icon; a missing key keeps it shown.
        showBackIcon = !"0".equals(bundle.getString("backtl_icon"));
        floatUrl = bundle.getString("float_url");
        // Set before routing so putAllExtras forwards it to the detail page.
        bundle.putInt("key_detail_mode", 1);
        // A content id wins over a URL. With neither, nothing is routed, but reporting and
        // super.show still run.
        if (!TextUtils.isEmpty(newsId)) {
            showByNewsId(bundle);
        } else if (!TextUtils.isEmpty(floatUrl)) {
            showByUrl(bundle);
        }

        FloatDetailReporter.reportFloatCardFrom(getUriString(bundle), from);

        // Runs last, after the route request has been dispatched.
        super.show(bundle);
    }

    public void showByNewsId(Bundle bundle) {
        String newsId = bundle.getString("kd_content_id");
        if (TextUtils.isEmpty(newsId)) {
            return;
        }

        final RouteBuilder builder = Router.createRequest(this, newsId, from).getBuilder();
        // Push launches get an extra interceptor, fed with an intent carrying the bundle's uri. It
        // is added before the redirect interceptor.
        if (!TextUtils.isEmpty(from) && "push".equals(from)) {
            Intent intent = new Intent();
            intent.setData((Uri) bundle.getParcelable("uri"));
            IRedirectService realService = AppManifest.getInstance().queryService(IRedirectService.class);
            builder.addInterceptor(realService.getPushIntentProcessor())
                    .setIntent(intent);
        }
        IRedirectService realService = AppManifest.getInstance().queryService(IRedirectService.class);
        builder.addInterceptor(realService.getRedirectProcessor(newsId))
                .putAllExtras(bundle)
                .setContainer(R.id.float_container, "FloatFragment")
                .setAnimate(false);
        builder.setCallback(new ICallback() {
            @Override
            public void onSuccess() {
                hideLoading();
                if (builder.hostExtras.getBoolean("fallback_jump")) {
                    closeFloat(true);
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                showError2(errorCode, errorMsg);
            }
        })
                .setModeClearTop()
                .dispatch();
    }

    @Override
    protected int releaseAll() {
        return 2131558654;
    }

    @Override
    protected void closeFloat(boolean isShowAnim) {
        super.closeFloat(isShowAnim);
        // Hidden on every close. The report then sends the route navigateToMain used together with
        // the launch source.
        if (backToTlView != null) {
            backToTlView.setVisibility(View.GONE);
        }
        FloatDetailReporter.reportCloseBackToTL(fallbackToMain, from);
    }

    @Override
    protected void onFloatReady() {
        // Action 1 ends in backToTL once the hide animation finishes.
        closeWithAction(1);
        FloatDetailReporter.reportKbReturnShow(from);
    }

    @Override
    protected void onPanelOpen() {
        // Closes at once with the base close animation, skipping closeWithAction's hide animation.
        closeFloat(true);
        FloatDetailReporter.reportGlideClose(from);
    }

    @Override
    protected void onTitleBarClick() {
        closeWithAction(2);
    }

    @Override
    protected void dismissChildren() {
        super.dismissChildren();
        if (backToTlView != null) {
            backToTlView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void showMaskView() {
        super.showMaskView();
        if (backToTlView != null) {
            // The icon appears only with the mask and only when show allowed it. The report fires
            // only when it becomes visible.
            backToTlView.setVisibility(showBackIcon ? View.VISIBLE : View.GONE);
            if (showBackIcon) {
                FloatDetailReporter.reportKbReturnClick(from);
            }
        }
    }
}
