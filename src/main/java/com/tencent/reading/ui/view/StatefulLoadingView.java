/*
 * Shows one of three lazily inflated overlays (loading animation, retry-on-error page,
 * empty-content hint) over the host content, or none of them. Callers pick a state with setStatus,
 * which records it in curStatus and posts a message to MessageHandler. The handler then hides the
 * other overlays and shows the chosen one on the handler's thread. Each overlay comes from a
 * ViewStub inflated the first time it is needed, so layout ids, background color and click
 * listener must be set before that first inflation. The loading state is posted 500 ms late by
 * default, so a quick success or failure can cancel it before it ever appears.
 */
package com.tencent.reading.ui.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Animatable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.tencent.reading.R;
import com.tencent.reading.kkvideo.detail.KkShortVideoDetailActivity;
import com.tencent.reading.kkvideo.detail.KuaiShouVideoDetailActivity;
import com.tencent.reading.module.comment.viewpool.ProxyActivity;
import com.tencent.reading.system.Application;
import com.tencent.thinker.bizmodule.qa.AnswerDetailActivity;
import com.tencent.thinker.bizmodule.weibo.WeiboDetailActivity;
import com.tencent.reading.utils.DisplayUtils;
import com.tencent.renews.network.http.common.NetStatusReceiver;
import com.tencent.reading.http.network.NetErrorMessage;

import java.lang.ref.WeakReference;

/**
 * 说明：主要用来显示一个可复用的加载中界面(有Loading动画及背景)<br>
 * 用处：这个界面主要是显示列表的加载中、空内容、加载错误情况<br>
 */
public class StatefulLoadingView extends FrameLayout {

    /**
     * Kept so the handler can skip updates for a finishing Activity and so the error/empty layouts
     * can adapt to the hosting screen.
     */
    private Context context;

    /**
     * Last status requested through setStatus, not necessarily what is on screen yet; -1 means
     * none has been requested, so the first setStatus call is never skipped.
     */
    private int curStatus = -1;

    /**
     * Each stub can be inflated only once; the matching *Layout field below records whether that
     * has happened.
     */
    private ViewStub loadingStub;
    private ViewStub errorStub;
    private ViewStub emptyStub;

    private Animatable loadingAnimation; // 旋转动画定义
    private LottieAnimationView loadingLottieView; // lottie新动画定义
    private View loadingLayout; // 加载中界面定义
    private View errorLayout;   // 点击重试界面定义
    private View emptyLayout;   // 空内容提示界面定义

    private OnLoadingAnimFinishedListener loadingAnimFinishedListener;
    private View.OnClickListener errorClickListener;

    // 用于切换显示状态的Handler
    private Handler handler = new MessageHandler(this);
    // 加载文字错误布局提醒ID
    private int errorLayoutResId = -1;
    // 自定义不同空数据提醒文字布局
    private int emptyLayoutResId = -1;
    // 控制加载中状态是否延迟显示
    private boolean needLoadingDelay = true;
    // 各状态布局的背景色
    private int loadingBgColor;
    /**
     * Animated image in the error layout, looked up at inflation; the loading animation's
     * counterpart for the error state.
     */
    private LottieAnimationView errorLottieView;

    public StatefulLoadingView(Context context) {
        super(context);
        // Default background for every overlay, read from application resources before the stubs
        // exist; all three constructors do the same two steps.
        loadingBgColor = Application.getInstance().getResources().getColor(R.color.loading_bg_color);
        init(context);
    }

    public StatefulLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadingBgColor = Application.getInstance().getResources().getColor(R.color.loading_bg_color);
        init(context);
    }

    public StatefulLoadingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        loadingBgColor = Application.getInstance().getResources().getColor(R.color.loading_bg_color);
        init(context);
    }

    /**
     * 说明：主要是用来给页面进行初始化<br>
     */
    private void init(Context context) {
        this.context = context;
        // Attaches the stub container layout to this FrameLayout; the three stubs must exist in it
        // or the lookups below return null and later inflation fails.
        LayoutInflater.from(context).inflate(R.layout.stateful_loading_view, this);

        loadingStub = (ViewStub) findViewById(R.id.loadingLayoutStub);
        errorStub = (ViewStub) findViewById(R.id.errorLayoutStub);
        emptyStub = (ViewStub) findViewById(R.id.emptyLayoutStub);
    }

    /**
     * 说明：设置转载动画的背景色值
     *@value:背景色值
     */
    public void setLoadingBgColor(int value){
        // Only affects overlays inflated after this call, because the color is applied once at
        // inflation time.
        loadingBgColor = value;
    }

    /**
     * 说明：用于切换界面状态显示<br>
     */
    private static class MessageHandler extends Handler {

        /**
         * Held weakly so that a delayed loading message still in the queue does not keep a
         * detached view and its Activity alive.
         */
        private WeakReference<StatefulLoadingView> viewRef;

        public MessageHandler(StatefulLoadingView statefulLoadingView) {
            if (null != statefulLoadingView) {
                viewRef = new WeakReference<StatefulLoadingView>(statefulLoadingView);
            }
        }

        @Override
        public void handleMessage(Message msg) {
            if (null == viewRef) {
                return;
            }

            StatefulLoadingView view = viewRef.get();
            if (null == view) {
                return;
            }
            // Skips state changes once the host Activity is finishing, avoiding work on views that
            // are being torn down.
            if (null != view.context && view.context instanceof Activity) {
                Activity activity = (Activity) view.context;
                if (activity.isFinishing()) {
                    return;
                }
            }
            // Every case hides the other overlays before showing its own, so at most one overlay
            // is visible; 0 and 7 both hide everything, and unknown codes do nothing.
            switch (msg.what) {
                case 0:
                    view.hideLoading();
                    view.hideError();
                    view.hideEmpty();
                    break;
                case 1:
                    view.hideLoading();
                    view.hideError();
                    view.showEmpty();
                    break;
                case 2:
                    view.hideLoading();
                    view.hideEmpty();
                    view.showError();
                    break;
                case 3:
                    view.hideError();
                    view.hideEmpty();
                    view.showLoading();
                    break;
                case 7:
                    view.hideLoading();
                    view.hideError();
                    view.hideEmpty();
                    break;
            }
        }
    }

    /**
     * 说明：设置显示状态<br>
     *@status:当前状态
     * <p>0--隐藏所有状态<br>1--显示空内容<br>2--显示错误界面<br>3--显示加载中动画<br>7--隐藏所有状态
     */
    public void setStatus(int status) {
        // 增加校验，界面只有在与当前状态不一致的时候再执行接下来的处理
        if (curStatus == status) {
            return;
        }

        // Unknown status values fall through to the default branch and are treated as 2 (error),
        // so curStatus only ever holds 0, 1, 2, 3 or 7.
        Message msg = Message.obtain();
        switch (status) {
            case 0:
                msg.what = 0;
                break;
            case 1:
                msg.what = 1;
                break;
            case 2:
                msg.what = 2;
                break;
            case 3:
                msg.what = 3;
                break;
            case 7:
                msg.what = 7;
                break;
            default:
                msg.what = 2;
                break;
        }
        // 把当前状态缓存最新的
        curStatus = msg.what;
        // For example, setStatus(3) followed within 500 ms by setStatus(1) removes the queued
        // loading message, so the user sees only the empty page and no brief flash of the spinner.
        if (curStatus == 3 && needLoadingDelay) {
            handler.sendMessageDelayed(msg, 500);
        } else {
            // Non-loading states go out at once, and any pending delayed loading message is
            // dropped first so it cannot reappear on top of the new state.
            handler.removeMessages(3);
            handler.sendMessage(msg);
        }
    }

    /**
     * 说明：控制加载中状态是否延迟显示<br>
     * 注意：有时候不需要延时的状况也是有的
     *@need:是否延迟
     */
    public void setNeedLoadingDelay(boolean need) {
        needLoadingDelay = need;
    }

    private void showLoading() {
        // Re-checks curStatus because the loading message may run up to 500 ms after it was
        // posted.
        if (curStatus == 3) {
            getOrInitLoadingLayout();
            loadingLayout.setVisibility(VISIBLE);
            // loadingAnimation is only started when it is set and not already running, so repeated
            // calls do not restart it.
            if (loadingAnimation != null && !loadingAnimation.isRunning()) {
                loadingAnimation.start();
            }
            if (loadingLottieView != null) {
                loadingLottieView.playAnimation();
            }
        }
    }

    private void hideLoading() {
        // Nothing to hide if the loading stub was never inflated.
        if (loadingLayout != null) {
            if (loadingAnimation != null && loadingAnimation.isRunning()) {
                loadingAnimation.stop();
            }

            if (loadingLottieView != null) {
                loadingLottieView.cancelAnimation();
            }

            loadingLayout.setVisibility(GONE);
        }
    }

    private void showError() {
        getOrInitErrorLayout();
        // The text is refreshed every time the error page is shown, so it reflects network status
        // at that moment rather than at inflation.
        updateErrorText();
        errorLayout.setVisibility(VISIBLE);
        
        if(errorLottieView != null){
        	errorLottieView.playAnimation();
        }
    }

    private void hideError() {
        if (errorLayout != null) {
            errorLayout.setVisibility(GONE);
            
            if(errorLottieView != null){
            	errorLottieView.cancelAnimation();
            }
            
        }
    }

    /**
     * Unlike showError, the wording is set by getOrInitEmptyLayout on every call, not by a
     * separate update step.
     */
    private void showEmpty() {
        getOrInitEmptyLayout();
        emptyLayout.setVisibility(VISIBLE);
    }

    private void hideEmpty() {
        if (emptyLayout != null) {
            emptyLayout.setVisibility(GONE);
        }
    }

    public void setOnLoadingAnimFinishedListener(OnLoadingAnimFinishedListener listener) {
        loadingAnimFinishedListener = listener;
    }

    public View getOrInitLoadingLayout() {
        if (loadingLayout == null) {
            // Inflated hidden; showLoading turns it visible, so calling this getter alone never
            // makes the overlay appear.
            loadingLayout = loadingStub.inflate();
            loadingLayout.setVisibility(GONE);
            loadingLayout.setBackgroundColor(loadingBgColor);

            loadingLottieView = (LottieAnimationView) loadingLayout.findViewById(R.id.loading_anim);
            if (loadingLottieView != null) {
                // Cancels any autoplay on the freshly inflated animation so it runs only while the
                // loading state is shown.
                loadingLottieView.cancelAnimation();
            }
        }
        return loadingLayout;
    }

    public View getOrInitErrorLayout() {
        if (errorLayout == null) {
            // A custom layout id must be set before this first inflation; later calls to
            // setErrorLayoutResId have no effect once errorLayout exists.
            if (errorLayoutResId != -1) {
                errorStub.setLayoutResource(errorLayoutResId);
            }
            errorLayout = errorStub.inflate();
            errorLayout.setBackgroundColor(loadingBgColor);
            errorLayout.setVisibility(GONE);

            errorLottieView = (LottieAnimationView) errorLayout.findViewById(R.id.error_layout_img);
            // In the short-video detail screen the error image gets fresh LinearLayout params with
            // a screen-specific top margin; this assumes its parent is a LinearLayout.
            if (context instanceof KkShortVideoDetailActivity) {
                if (errorLottieView != null) {
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    layoutParams.topMargin = Application.getInstance().getResources().getDimensionPixelSize(R.dimen.default_page_small_head_margin_top_kk);
                    errorLottieView.setLayoutParams(layoutParams);
                }
            }

            // Only wired when a listener exists at inflation time; the wrapper reads the field on
            // each click, so a listener replaced later is still used.
            if (errorClickListener != null) {
                errorLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        errorClickListener.onClick(v);
                    }
                });
            }
        }
        return errorLayout;
    }

    public void setOnErrorLayoutClickListener(View.OnClickListener listener) {
        errorClickListener = listener;
    }

    private void updateErrorText() {
        if (errorLayout == null) {
            return;
        }
        // Expects the error layout, custom or default, to contain this text view.
        final TextView txt_list_click_p2 = (TextView) errorLayout.findViewById(R.id.txt_list_click_p2);
        // Shows the server-error retry message when a network is available, otherwise the
        // network-error string.
        txt_list_click_p2.setText(NetStatusReceiver.isNetworkAvailable() ? NetErrorMessage.SERVER_ERROR_AND_RETRY.getErrorMsg() : getResources().getString(R.string.network_error));
    }

    public View getErrorLayout() {
        return errorLayout;
    }

    public View getOrInitEmptyLayout() {
        if (emptyLayout == null) {
            // As with the error page, the custom empty layout id only counts if set before the
            // first call here.
            if (emptyLayoutResId != -1) {
                emptyStub.setLayoutResource(emptyLayoutResId);
            }
            emptyLayout = emptyStub.inflate();
            emptyLayout.setBackgroundColor(loadingBgColor);
            final TextView view = (TextView) emptyLayout.findViewById(R.id.hot_or_new);
            if (view != null) {
                if (R.layout.answer_comment_empty_layout == emptyLayoutResId) {
                    view.setText("最新回复");
                } else if (R.layout.comment_empty_layout_new == emptyLayoutResId) {
                    view.setText("评论");
                }
            }
            emptyLayout.setVisibility(GONE);
        }

        // Everything below runs on every call, not just the first, so text and margins are
        // reapplied each time the empty page is shown.
        if (emptyLayout != null) {
            final TextView hotOrNew = (TextView) emptyLayout.findViewById(R.id.hot_or_new);
            if (hotOrNew != null) {
                if (R.layout.answer_comment_empty_layout == emptyLayoutResId) {
                    hotOrNew.setText("最新回复");
                } else if (R.layout.comment_empty_layout_new == emptyLayoutResId) {
                    hotOrNew.setText("评论");
                }
                // Assumes the label's parent is a RelativeLayout; e.g. inside a ProxyActivity
                // whose real context is WeiboDetailActivity the margin is 0 dp, elsewhere 14 dp
                // converted to pixels.
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) hotOrNew.getLayoutParams();
                if (context instanceof ProxyActivity
                        && (((ProxyActivity) context).getRealContext() instanceof WeiboDetailActivity
                        || ((ProxyActivity) context).getRealContext() instanceof KuaiShouVideoDetailActivity)) {
                    layoutParams.topMargin = DisplayUtils.dipToPx(0);
                } else {
                    layoutParams.topMargin = DisplayUtils.dipToPx(14);
                }
                hotOrNew.setLayoutParams(layoutParams);
            }
            // 根据不同的界面，修改文字
            final TextView commentEmptyWording = (TextView) emptyLayout.findViewById(R.id.comment_empty_wording);
            if (commentEmptyWording != null) {
                // The Weibo detail screen gets its own wording, the answer detail screen the plain
                // comment-empty string, and every other host the newer default.
                if (context instanceof ProxyActivity && ((ProxyActivity) context).getRealContext() instanceof WeiboDetailActivity) {
                    commentEmptyWording.setText(R.string.weibo_detail_comment_empty_word);
                } else if (context instanceof ProxyActivity && ((ProxyActivity) context).getRealContext() instanceof AnswerDetailActivity) {
                    commentEmptyWording.setText(R.string.comment_empty);
                } else {
                    commentEmptyWording.setText(R.string.comment_empty_new);
                }
            }
        }

        // In the Kuaishou video detail screen the empty page is lifted by the navigation bar
        // height; the inflated layout's params are assumed to be FrameLayout params, since this
        // view is a FrameLayout.
        if (context instanceof ProxyActivity && ((ProxyActivity) context).getRealContext() instanceof KuaiShouVideoDetailActivity) {
            ViewGroup.LayoutParams layoutParams = emptyLayout.getLayoutParams();
            ((FrameLayout.LayoutParams) layoutParams).bottomMargin = getResources().getDimensionPixelSize(R.dimen.navigation_bar_height);
            emptyLayout.setLayoutParams(layoutParams);
        }

        return emptyLayout;
    }

    public View getEmptyLayout() {
        return emptyLayout;
    }

    public void setEmptyLayoutResId(int id) {
        emptyLayoutResId = id;
    }

    public void setErrorLayoutResId(int resId) {
        errorLayoutResId = resId;
    }

    /**
     * 说明：获取当前状态类型表示<br>
     * 注意：结合其他方法用<br>
     */
    public int getCurStatus() {
        // May run ahead of the screen: after setStatus(3) with the delay on, this returns 3 while
        // the loading overlay is not yet visible.
        return curStatus;
    }

    public interface OnLoadingAnimFinishedListener {
    }


    /**
     * 说明：暂停当前动画<br>
     * 注意：对于菊花动画有效<br>
     */
    public void pauseLoadingAnimation() {
        // Both pause and resume act only on the Lottie animation, and only while curStatus is 3.
        stopLoadingAnimation();
    }

    /**
     * 说明：重启当前动画<br>
     * 注意：对于菊花动画有效<br>
     */
    public void resumeLoadingAnimation() {
        startLoadingAnimation();
    }

    /**
     * 说明：启动加载动画<br>
     * 注意：主要是针对菊花动画有效<br>
     */
    public void startLoadingAnimation() {
        if (curStatus == 3 && loadingLottieView != null) {
            loadingLottieView.playAnimation();
        }
    }

    /**
     * 说明：停止加载动画<br>
     * 注意：主要是针对菊花动画有效<br>
     */
    public void stopLoadingAnimation() {
        if (curStatus == 3 && loadingLottieView != null) {
            loadingLottieView.cancelAnimation();
        }
    }

    public LottieAnimationView getLottieLoadingView() {
        return loadingLottieView;
    }
}
