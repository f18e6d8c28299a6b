/*
 * Float panel that opens a detail page from either a full Item or a bare news id, as passed by
 * FloatLauncher, routing it into R.id.float_container. show chooses the route. The route callbacks
 * then hide loading, show errors, or close the float when the route fell back elsewhere. An
 * optional FloatCloseListener hears about both closeFloat and dismissChildren, so the launching
 * screen learns when the panel goes away. Ready and title-bar events play a hide animation and
 * then close without a second animation.
 */
package com.tencent.reading.module.detail.floatdetail;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.R;
import com.tencent.reading.config.Constants;
import com.tencent.reading.kbcontext.redirect.IRedirectService;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.utils.MainThreadUtils;
import com.tencent.thinker.bizservice.router.Router;
import com.tencent.thinker.bizservice.router.base.ICallback;
import com.tencent.thinker.bizservice.router.components.action.RouteBuilder;
import com.tencent.thinker.framework.base.model.ItemConverter;

/**
 * 通用的悬浮框
 */

public class GeneralFloatFragment extends AbsFloatFragment {

    /**
     * Null when built with the no-argument constructor; every use checks for null.
     */
    private FloatCloseListener listener;

    public GeneralFloatFragment() {

    }

    public GeneralFloatFragment(FloatCloseListener listener) {
        this.listener = listener;
    }

    private void openArticle(Item item, String chlid) {
        // Routes the converted item with this fragment as target. Unlike openRedirect, this path
        // adds no redirect interceptor.
        final RouteBuilder builder = Router.route(getActivity(), ItemConverter.fromOldItem(item));

        builder.setContainer(R.id.float_container, "FloatFragment")
                .setTargetFragment(this)
                .putString("com.tencent.reading.detail.id", item.getId())
                .putString("com.tencent_news_detail_chlid", chlid)
                .putString("com.tencent.reading.newsdetail", item.getChlname().length() > 0 ? item.getChlname() : Constants.sPendingTag)
                .putString("video_tab_playing_item_algoinfo", item.getVideoCommon())
                .putInt("welfare_h5_type", TextUtils.equals("1", item.is_envelope) ? 0 : -1)
                .setCallback(new ICallback() {
                    @Override
                    public void onSuccess() {
                        hideLoading();
                        if (builder.hostExtras.getBoolean("fallback_jump")) {
                            // This fallback closes without animation, while openRedirect's
                            // fallback animates.
                            closeFloat(false);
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

    private void openRedirect(String newsId, String chlid) {
        // Only the id and channel are known, so the source is passed empty and a redirect
        // interceptor resolves the page for newsId.
        final RouteBuilder builder = Router.createRequest(this, newsId, "")
                .putString("com.tencent_news_detail_chlid", chlid)
                .getBuilder();

        IRedirectService realService = AppManifest.getInstance().queryService(IRedirectService.class);
        builder.addInterceptor(realService.getRedirectProcessor(newsId))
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

    /**
     * Plays the hide animation on the content view, then closes on the UI thread without a second
     * animation. With no context or content view, nothing happens and the float stays open.
     */
    private void initLoadingFragment() {
        if (getContext() != null && mContentView != null) {
            Animation hide = AnimationUtils.loadAnimation(getContext(), 2130772051);
            hide.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    MainThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            closeFloat(false);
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

    @Override
    public void show(Bundle bundle) {
        // Runs first, even for a null bundle, before any route is chosen.
        super.show(bundle);

        if (bundle == null) {
            return;
        }

        String newsId = bundle.getString("com.tencent.reading.detail.id");
        Item item = bundle.getParcelable("com.tencent.reading.detail");
        String chlid = bundle.getString("com.tencent_news_detail_chlid");

        // A full Item takes precedence over the id. With neither, the float closes at once.
        if (item != null) {
            openArticle(item, chlid);
        } else if (!TextUtils.isEmpty(newsId)) {
            openRedirect(newsId, chlid);
        } else {
            closeFloat(false);
        }
    }

    @Override
    protected int releaseAll() {
        return 2131558655;
    }

    /**
     * 退出
     *
     * @param isShowAnim 是否显示动画
     */
    @Override
    protected void closeFloat(boolean isShowAnim) {
        super.closeFloat(isShowAnim);
        // The listener hears every close, whatever path led here.
        if (listener != null) {
            listener.onClose();
        }
    }

    @Override
    protected void onFloatReady() {
        initLoadingFragment();
    }

    @Override
    protected void onPanelOpen() {
        // Opening the panel closes the float immediately, without animation.
        closeFloat(false);
    }

    @Override
    protected void onTitleBarClick() {
        initLoadingFragment();
    }

    @Override
    protected void dismissChildren() {
        // The listener is also told here, so it can fire for a dismiss as well as for closeFloat.
        super.dismissChildren();
        if (listener != null) {
            listener.onClose();
        }
    }

    public interface FloatCloseListener {
        void onClose();
    }
}
