/*
 * A full-size overlay that shows one of three pages (loading animation, empty page or error page)
 * or hides itself when none applies. setStatus records the requested code and posts it to a
 * handler on the main looper. The handler hides the current status object and maps the code: 1 to
 * empty, 2 to error, 3 to loading, anything else to none. It then sets this view GONE or VISIBLE
 * and shows the new status. Each status object builds its child view lazily, from a layout id or
 * from a built-in default, and adds or removes it here. Loading may be shown after a delay, which
 * any later different code cancels.
 */
package com.tencent.reading.ui.componment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.tencent.reading.R;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.renews.network.http.common.NetStatusReceiver;

import java.lang.ref.WeakReference;

/**
 * 用法
 *
 * 1.Xml
 *
 * <com.tencent.reading.ui.componment.StatefulLoadingView
 *      android:layout_width="match_parent"
 *      android:layout_height="match_parent"/>
 *
 * 2. Code
 *
 * StatefulLoadingView mStatefulLoadingView = new StatefulLoadingView(context)
 */
public class StatefulLoadingView extends FrameLayout implements ILoadingView {

    public LoadingStatus loadingStatus;
    /**
     * The last code passed to setStatus. It starts at 7, which handleMessage treats as no status,
     * and passing the current code again is ignored.
     */
    private int status = 7;
    private final Handler handler;
    public EmptyStatus emptyStatus;
    public ErrorStatus errorStatus;
    public Context context;
    private boolean needLoadingDelay = true;
    /**
     * Starts as the no-op Status.EMPTY, so the handler can always call hide on it without a null
     * check.
     */
    public Status currentStatus = Status.EMPTY;

    /**
     * Read from the application's resources when the field is initialised, before init applies it
     * as the background.
     */
    private int loadingBgColor = AppGlobals.getApplication().getResources().getColor(2131100030);

    public StatefulLoadingView(Context context) {
        super(context);
        handler = new MessageHandler(StatefulLoadingView.this);
        init(context);
    }

    public StatefulLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        handler = new MessageHandler(StatefulLoadingView.this);
        init(context);
    }

    public StatefulLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        handler = new MessageHandler(StatefulLoadingView.this);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        setBackgroundColor(loadingBgColor);
        loadingStatus = new LoadingStatus(this);
        emptyStatus = new EmptyStatus(this);
        errorStatus = new ErrorStatus(this);
    }

    public EmptyStatus getEmptyStatus() {
        return emptyStatus;
    }

    public ErrorStatus getErrorStatus() {
        return errorStatus;
    }

    public LoadingStatus getLoadingStatus() {
        return loadingStatus;
    }

    /**
     * Stops the looping loading animation when the view leaves the window.
     */
    @Override protected void onDetachedFromWindow() {
        loadingStatus.stopAnimation();
        super.onDetachedFromWindow();
    }

    /**
     * Consumes every touch so that taps never reach views underneath this overlay.
     */
    @Override public boolean onTouchEvent(MotionEvent event) {
        return true;
    }

    @Override
    @Deprecated
    public void removeAllViews() {
        super.removeAllViews();
        // Also drops pending status messages, so a delayed loading message cannot add a child back
        // after the views were cleared.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * 设置全局都用到沉浸模式时候，给异常页用的。
     *
     * @param immerseMode 为true时，用沉浸模式的样式
     */
    public void setImmerseMode(boolean immerseMode){
        // Hands the flag to the error page, which stores it for a view built later. It also
        // switches the background between two color resources.
        errorStatus.setImmerseMode2(immerseMode);
        setLoadingBgColor(ContextCompat.getColor(getContext(), immerseMode ? 2131100031 : 2131100030));
    }

    public void setLoadingBgColor(int loadingBgColor) {
        // The new color is stored and applied as the background straight away.
        this.loadingBgColor = loadingBgColor;
        setBackgroundColor(loadingBgColor);
    }

    /**
     * 设置是否需要Loading延迟
     */
    @Override
    public void setNeedLoadingDelay(boolean needLoadingDelay) {
        this.needLoadingDelay = needLoadingDelay;
    }

    @Override
    @Deprecated
    public void setOnErrorLayoutClickListener(View.OnClickListener onErrorLayoutClickListener) {
        errorStatus.setClickListener(onErrorLayoutClickListener);
    }

    @Override
    public void setStatus(int status) {
        if (this.status == status) {
            return;
        }
        Message message = Message.obtain();
        message.what = status;
        // The code is recorded at once, even when showing it is deferred. A repeat of the same
        // code during the delay is therefore ignored too.
        this.status = status;
        // Only the loading code can be delayed. Every other code, and loading with the delay
        // turned off, is sent at once.
        if (status == 3 && needLoadingDelay) {
            // Loading状态延迟500ms再展示
            handler.sendMessageDelayed(message, 500L);
        } else {
            // Cancels a loading message that is still waiting out its delay. A quick switch such
            // as 3 then 2 within 500 ms therefore never shows the spinner.
            handler.removeMessages(3);
            handler.sendMessage(message);
        }
    }

    @Override
    public void setVisibility(int visibility) {
        if (visibility != VISIBLE) {
            // Any hiding, including the GONE set by the handler, also stops the loading animation.
            loadingStatus.stopAnimation();
        }
        super.setVisibility(visibility);
    }

    public void stopLoading() {
        loadingStatus.stopAnimation();
    }

    /**
     * 重新开始loading的动画
     */
    public void startLoading(){
        loadingStatus.startAnimation();
    }

    /**
     * Holds the view weakly so queued or delayed messages do not keep it alive. It runs on the
     * main looper so status switches always touch views on the UI thread.
     */
    private static class MessageHandler extends Handler {

        private WeakReference<StatefulLoadingView> viewRef;

        public MessageHandler(StatefulLoadingView view) {
            super(Looper.getMainLooper());
            if (view != null) {
                viewRef = new WeakReference<>(view);
            }
        }

        @Override
        public void handleMessage(Message msg) {
            if (viewRef == null) {
                return;
            }
            StatefulLoadingView view = viewRef.get();
            if (view == null) {
                return;
            }

            // 如果当前视图的关联Activity已经销毁，则不再进行渲染
            if (view.context instanceof Activity && ((Activity) view.context).isFinishing()) {
                return;
            }
            int status = msg.what;
            // The previous status is hidden before the switch. For Status.EMPTY this does nothing.
            view.currentStatus.hide();
            switch (status) {
                case 1:
                    view.currentStatus = view.emptyStatus;
                    break;
                case 2:
                    view.currentStatus = view.errorStatus;
                    break;
                case 3:
                    view.currentStatus = view.loadingStatus;
                    break;
                default:
                    view.currentStatus = Status.EMPTY;
                    break;
            }

            // This goes through the overridden setVisibility, so GONE also stops the loading
            // animation.
            view.setVisibility(view.currentStatus == Status.EMPTY ? GONE : VISIBLE);
            view.currentStatus.show();
        }
    }

    /**
     * Status.EMPTY is a null object whose show and hide do nothing; it stands for the state in
     * which no page is shown.
     */
    private interface Status {
        Status EMPTY = new Status() {
            @Override
            public void show() {
            }

            @Override
            public void hide() {
            }
        };

        void show();
        void hide();
    }

    /**
     * Owns one optional child view of parent. The view is supplied by setView, inflated from the
     * layout id on first show or getView, or built as a default by a subclass in inflateView.
     */
    public static class BaseStatus implements Status {

        private int layoutId = -1;
        final ViewGroup parent;
        final Context context;
        View view;

        BaseStatus(ViewGroup parent) {
            this.parent = parent;
            this.context = parent.getContext();
        }

        /**
         * Builds the view on the first call, so callers can adjust it before it is first shown.
         */
        public View getView() {
            if (view == null) {
                inflateView();
            }
            return view;
        }

        @Override
        public void show() {
            if (view == null) {
                inflateView();
            }
            // The view is added only while it has no parent, so repeated show calls never add it
            // twice.
            if (view.getParent() == null) {
                parent.addView(view);
            }
        }

        public void setLayoutId(int layoutId) {
            this.layoutId = layoutId;
        }

        /**
         * Supplies a ready view. show then skips inflation because view is already non-null.
         */
        public void setView(View v) {
            this.view = v;
        }

        public boolean hasView() {
            return this.view != null;
        }

        @Override
        public void hide() {
            // Detaches the view but keeps it cached for the next show.
            parent.removeView(view);
        }

        void inflateView() {
            // Inflates only when a layout id was set, with attachToRoot false because show adds
            // the view itself. Otherwise view is left for a subclass to build.
            if (layoutId != -1){
                view = LayoutInflater.from(context).inflate(layoutId, parent, false);
            }
        }
    }

    public static class ErrorStatus extends BaseStatus{

        private View.OnClickListener clickListener;
        private boolean immerseMode;

        ErrorStatus(ViewGroup parent) {
            super(parent);
        }

        @Override public void show() {
            super.show();
            // Connectivity is checked again on every show, so the error view reflects the network
            // state at that moment.
            if (view instanceof CommonEmptyAndErrorView) {
                if (NetStatusReceiver.isNetworkConnected()) {
                    ((CommonEmptyAndErrorView) view).setStatus(2);
                } else {
                    ((CommonEmptyAndErrorView) view).setStatus(1);
                }
            }
        }

        /**
         * Stores the listener so a view built later gets it too, and applies it now if the view
         * already exists.
         */
        public void setClickListener(View.OnClickListener clickListener) {
            this.clickListener = clickListener;
            if (view != null) {
                view.setOnClickListener(clickListener);
            }
        }

        /**
         * Uses the same store-and-apply pattern as setClickListener, for the immersive style.
         */
        void setImmerseMode2(boolean isImmerseMode) {
            immerseMode = isImmerseMode;
            if (view instanceof CommonEmptyAndErrorView) {
                ((CommonEmptyAndErrorView) view).setImmerseMode(isImmerseMode);
            }
        }

        @Override
        void inflateView() {
            super.inflateView();
            // The default error view is built only when no layout id produced one.
            if (view == null) {
                CommonEmptyAndErrorView errorView = new CommonEmptyAndErrorView(context);
                errorView.setId(R.id.stateful_error_empty);

                errorView.setShowIcon(false);
                errorView.setTips(context.getString(2131755271));
                errorView.setShowBigWord(true);
                errorView.setBigWordStr(context.getString(2131755270));
                view = errorView;
            }
            // These steps run for both custom and default views. They carry over a listener and
            // immersive mode that were set before the view existed.
            view.setBackgroundColor(Color.TRANSPARENT);
            view.setOnClickListener(clickListener);
            setImmerseMode2(immerseMode);
        }
    }

    public static class LoadingStatus extends BaseStatus{

        /**
         * Assigned only when the default loading layout is built. With a custom layout id it stays
         * null and both animation methods do nothing.
         */
        private LottieAnimationView animationView;
        /**
         * Gates startAnimation, so callers can set it false to keep the spinner still. hide resets
         * it to true.
         */
        public boolean playable = true;

        LoadingStatus(ViewGroup parent) {
            super(parent);
        }

        @Override
        public void show() {
            super.show();
            startAnimation();
        }

        @Override
        public void hide() {
            super.hide();
            playable = true;
            stopAnimation();
        }

        @Override
        void inflateView() {
            super.inflateView();
            if (view == null) {
                // The default loading page is a clickable, transparent RelativeLayout. It holds an
                // endlessly looping Lottie animation centred at a square size taken from a
                // dimension resource.
                RelativeLayout layout = new RelativeLayout(context);
                layout.setId(R.id.stateful_loading);
                layout.setClickable(true);
                layout.setBackgroundColor(Color.TRANSPARENT);

                animationView = new LottieAnimationView(context);
                animationView.setId(R.id.stateful_loading_lav);
                animationView.setAnimation("lottie/loading.json");
                animationView.setRepeatCount(LottieDrawable.INFINITE);
                animationView.setScale(0.333f);
                int size = context.getResources().getDimensionPixelSize(2131166343);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(size,size);
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                layout.addView(animationView,layoutParams);

                view = layout;
            }
        }

        public void startAnimation() {
            if (animationView != null && playable) {
                animationView.playAnimation();
            }
        }

        public void stopAnimation() {
            if (animationView != null) {
                animationView.cancelAnimation();
            }
        }
    }

    public static class EmptyStatus extends BaseStatus{

        private View.OnClickListener clickListener;
        public String tipsText;
        public String bigWordText;

        public EmptyStatus(ViewGroup parent) {
            super(parent);
            // Default tip and headline texts. They are applied only to views with the text_tips
            // and big_word_tips ids.
            tipsText = context.getString(2131755209);
            bigWordText = context.getString(2131755197);
        }

        public void setClickListener(View.OnClickListener clickListener) {
            this.clickListener = clickListener;
            if (view != null) {
                view.setOnClickListener(clickListener);
            }
        }

        @Override
        void inflateView() {
            super.inflateView();
            if (view == null) {
                // The default empty page is a vertical, centred LinearLayout with an animation
                // above a bold caption.
                LinearLayout layout = new LinearLayout(context);
                layout.setId(R.id.stateful_empty);
                layout.setOrientation(LinearLayout.VERTICAL);
                layout.setClickable(true);
                layout.setGravity(Gravity.CENTER);

                LottieAnimationView animationView = new LottieAnimationView(context);
                animationView.setId(R.id.stateful_empty_img);
                animationView.setAnimation("lottie/empty.json");
                animationView.setRepeatCount(0);
                animationView.setScale(0.4f);
                // The repeat count is 0, so the animation plays once when the view is built.
                // Because the view is cached afterwards, later shows do not replay it.
                animationView.playAnimation();

                TextView wordText = new TextView(context);
                wordText.setId(R.id.stateful_empty_word);
                wordText.setTextColor(context.getResources().getColor(2131099865));
                wordText.setTextSize(TypedValue.COMPLEX_UNIT_PX,context.getResources().getDimensionPixelSize(2131165556));
                wordText.setTypeface(null, Typeface.BOLD);
                wordText.setText(2131755744);

                layout.addView(animationView,new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT));
                layout.addView(wordText,new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT));
                view = layout;
            }
            view.setBackgroundColor(Color.TRANSPARENT);
            view.setOnClickListener(clickListener);
            // The default layout above has neither of these ids, so the text overrides only take
            // effect in a layout inflated through setLayoutId.
            TextView tipsView = view.findViewById(R.id.text_tips);
            if (tipsView != null && !TextUtils.isEmpty(tipsText)) {
                // The tips view must sit in a RelativeLayout, or this cast throws.
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tipsView.getLayoutParams();
                layoutParams.topMargin = DeviceUtils2.dipToPx(14);
                tipsView.setLayoutParams(layoutParams);
                tipsView.setText(tipsText);
            }
            TextView bigWordView = view.findViewById(R.id.big_word_tips);
            if (bigWordView != null && !TextUtils.isEmpty(bigWordText)) {
                bigWordView.setText(bigWordText);
            }

        }
    }
}
