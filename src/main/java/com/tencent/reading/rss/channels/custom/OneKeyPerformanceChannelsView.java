/*
 * A FrameLayout that swaps one content screen at a time into its container (empty, loading,
 * channel list, network error or already-best) according to an integer state, and acts as the
 * ChannelOptListener for the channel optimisation request. onRequestStart puts it into the loading
 * screen and records when loading began; results and errors that arrive less than 500 ms later are
 * posted on a shared static Handler and applied later, so the loading animation stays up for at
 * least that long. Deferred work goes through ViewTask subclasses that hold the view weakly. Every
 * button listener is wrapped so that a click also fires the dismiss listener.
 */
package com.tencent.reading.rss.channels.custom;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.fresco.drawee.backends.pipeline.Fresco;
import com.tencent.fresco.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.tencent.fresco.drawee.view.GenericDraweeView;
import com.tencent.fresco.imagepipeline.request.ImageRequestBuilder;
import com.tencent.reading.R;
import com.tencent.reading.module.channelsetting.onekeyopt.request.ChannelOptListener;
import com.tencent.reading.rss.channels.channel.Channel;
import com.tencent.reading.rss.channels.view.FixedGridView;
import com.tencent.reading.utils.Pair;

import java.lang.ref.WeakReference;
import java.util.List;

public class OneKeyPerformanceChannelsView extends FrameLayout implements ChannelOptListener {
    /**
     * Shared by all instances and built with the no-argument constructor, so it posts to the
     * looper of the thread that first initialises this class; posted tasks keep only a weak
     * reference to the view.
     */
    private static Handler handler = new Handler();
    private FrameLayout container;
    private LinearLayout buttonContainer;
    private DismissListener dismissListener;
    private OnClickListener positiveListener;
    private OnClickListener negativeListener;
    private TextView negativeBtn;
    private TextView positiveBtn;
    private View middleBaseView;
    private String negativeText;
    private String positiveText;
    /**
     * When true, results that arrive while the loading screen is younger than 500 ms are deferred
     * rather than shown at once.
     */
    private boolean blockActionForLoading = true;
    /**
     * Set when the loading screen is built and reset to 0 after a request ends; a value of 0 makes
     * getDelayTime return 0.
     */
    private long loadStartTime = 0;
    /**
     * Screens by value: 0 empty, 1 loading, 2 channel list, 3 network error, 4 already best; other
     * values are stored but draw nothing.
     */
    private int state = 1;
    private FixedGridView channelsGrid;
    private ChannelsAdapter adapter;
    private View buttonSeparator;
    private TextView tipsView;

    public OneKeyPerformanceChannelsView(Context context, int state) {
        super(context);
        // Assigned before initViews so that applyState draws the requested screen.
        this.state = state;
        initViews();
    }

    public OneKeyPerformanceChannelsView(Context context) {
        this(context, 1);
    }

    /**
     * Must run before anything else, because every view field used by the other methods is looked
     * up here.
     */
    public void initViews() {
        View.inflate(getContext(), R.layout.one_key_performance_channels_view, this);
        this.container = (FrameLayout) findViewById(R.id.container_fl);
        this.buttonContainer = (LinearLayout) findViewById(R.id.button_container_ll);
        this.negativeBtn = (TextView) findViewById(R.id.left_tv);
        this.positiveBtn = (TextView) findViewById(R.id.right_tv);
        this.middleBaseView = findViewById(R.id.middle_base_view);
        this.buttonSeparator = findViewById(R.id.button_sepator_view);
        // Calls applyState directly, because setState would skip the call when the state equals
        // the one already stored.
        applyState(this.state);
    }

    private void showLoading() {
        // Start time read by getDelayTime to decide how long results must wait.
        this.loadStartTime = System.currentTimeMillis();
        setContainerContentView(R.layout.one_key_opti_channels_loading_view);
        GenericDraweeView loadingGdv = (GenericDraweeView) findViewById(R.id.loading_gdv);
        // Plays the animated gear drawable through Fresco and passes the previous controller on to
        // the builder.
        loadingGdv.setController(((PipelineDraweeControllerBuilder) Fresco.newDraweeControllerBuilder().setAutoPlayAnimations(true).setCallerContext(null)).setImageRequest(ImageRequestBuilder.newBuilderWithResourceId(R.drawable.optimize_loading_gear).build()).setOldController(loadingGdv.getController()).build());
        // 0 is View.VISIBLE, so the button row and its separator show.
        setButtonState(0);
        showSingleButton(R.string.common_cancel, this.retryClickListener);
    }

    private void showChannelList() {
        setContainerContentView(R.layout.one_key_opti_channels_list_view);
        this.channelsGrid = (FixedGridView) findViewById(R.id.channels_fgv);
        this.tipsView = (TextView) findViewById(R.id.tips_tv);
        this.negativeBtn = (TextView) findViewById(R.id.left_tv);
        this.positiveBtn = (TextView) findViewById(R.id.right_tv);
        // A new adapter is created each time the list screen is built; setData fills it after
        // switching to this state.
        this.adapter = new ChannelsAdapter(getContext());
        this.channelsGrid.setAdapter(this.adapter);
        setButtonState(0);
        this.negativeBtn.setVisibility(0);
        this.positiveBtn.setVisibility(0);
        this.negativeBtn.setBackgroundResource(R.drawable.opti_channels_left_btn_bg);
        this.positiveBtn.setBackgroundResource(R.drawable.opti_channels_right_btn_bg);
        this.middleBaseView.setVisibility(0);
        this.negativeBtn.setText(this.negativeText);
        this.positiveBtn.setText(this.positiveText);
        // Texts and listeners come from setNegativeButton and setPositiveButton, which may have
        // been called before this screen existed.
        this.negativeBtn.setOnClickListener(new ClickListenerWrapper(this.negativeListener));
        this.positiveBtn.setOnClickListener(new ClickListenerWrapper(this.positiveListener));
    }

    public void showNetworkError() {
        setContainerContentView(R.layout.one_key_opti_channels_network_error);
        setButtonState(0);
        showSingleButton(R.string.dialog_btn_ok, this.retryClickListener);
    }

    /**
     * Takes a View visibility constant (0 VISIBLE, 8 GONE) and applies it to both the button row
     * and its separator.
     */
    private void setButtonState(int state) {
        this.buttonContainer.setVisibility(state);
        this.buttonSeparator.setVisibility(state);
    }

    public void showSingleButton(int btnText, OnClickListener listener) {
        // 8 is View.GONE: the middle divider and the negative button are hidden, leaving only the
        // positive button with its own single-button background.
        this.middleBaseView.setVisibility(8);
        this.negativeBtn.setVisibility(8);
        this.positiveBtn.setVisibility(0);
        this.positiveBtn.setText(getResources().getString(btnText));
        this.positiveBtn.setBackgroundResource(R.drawable.opti_channels_btn_bg);
        this.positiveBtn.setOnClickListener(new ClickListenerWrapper(listener));
    }

    public void showIsBest() {
        setButtonState(0);
        setContainerContentView(R.layout.one_key_opti_channels_is_best);
        showSingleButton(R.string.dialog_btn_ok, this.retryClickListener);
    }

    private void setContainerContentView(int layout) {
        // Clearing first keeps exactly one screen inside the container.
        this.container.removeAllViews();
        inflate(getContext(), layout, this.container);
    }

    public void setState(int state) {
        // A repeated state is ignored; for example, a second setData while the list is showing
        // reuses the adapter instead of rebuilding the screen.
        if (state != this.state) {
            applyState(state);
        }
    }

    private void applyState(int state) {
        this.state = state;
        switch (state) {
            case 0:
                this.container.removeAllViews();
                return;
            case 1:
                showLoading();
                return;
            case 2:
                showChannelList();
                return;
            case 3:
                showNetworkError();
                return;
            case 4:
                showIsBest();
                return;
            default:
                return;
        }
    }

    public void setData(List<Channel> channels) {
        // A null list changes nothing. setState(2) runs first because it creates the adapter used
        // on the next line.
        if (channels != null) {
            setState(2);
            this.adapter.setChannels(channels);
            this.adapter.notifyDataSetChanged();
        }
    }

    public TextView getNegativeBtn() {
        return this.negativeBtn;
    }

    public TextView getPositiveBtn() {
        return this.positiveBtn;
    }

    public View getMiddleBaseView() {
        return this.middleBaseView;
    }

    /**
     * Reached after every click on a wrapped button, whether or not that button had its own
     * listener.
     */
    final void notifyDismiss() {
        if (this.dismissListener != null) {
            this.dismissListener.onDismiss();
        }
    }

    @Override
    public void onRequestStart() {
        setState(1);
    }

    @Override
    public void onRequestEnd() {
        // Example: if loading began 200 ms ago, the delay is 300 ms and the reset of the start
        // time is posted for then.
        Pair<Boolean, Integer> pair = getDelayInfo();
        if (pair.first.booleanValue()) {
            handler.postDelayed(new ResetLoadTimeTask(this), pair.second.intValue());
        } else {
            this.loadStartTime = 0;
        }
    }

    @Override
    public void onDataReceived(List<Channel> channels) {
        // Example: data arriving 120 ms after loading began is shown 380 ms later through
        // SetDataTask.
        Pair<Boolean, Integer> pair = getDelayInfo();
        if (pair.first.booleanValue()) {
            handler.postDelayed(new SetDataTask(this, channels), pair.second.intValue());
        } else {
            setData(channels);
        }
    }

    @Override
    public void onErrorCode(int errCode) {
        Pair<Boolean, Integer> pair = getDelayInfo();
        if (pair.first.booleanValue()) {
            handler.postDelayed(new StateChangeTask(this, errCode), pair.second.intValue());
            return;
        }
        // Error code 1 leads to the network error screen, 2 and 3 to the already-best screen, and
        // any other code is ignored; StateChangeTask applies the same mapping after a delay.
        switch (errCode) {
            case 1:
                setState(3);
                return;
            case 2:
            case 3:
                setState(4);
                return;
            default:
                return;
        }
    }

    /**
     * first tells whether to defer, second is the remaining wait in milliseconds; a deferral is
     * needed only if blocking is on, the loading screen is up and some wait remains.
     */
    private Pair<Boolean, Integer> getDelayInfo() {
        boolean loading = isLoadingState();
        int delayTime = getDelayTime();
        boolean needToDelay = this.blockActionForLoading && loading && delayTime > 0;
        return new Pair<>(needToDelay, delayTime);
    }

    /**
     * The text and listener are stored so that a list screen built later uses them; the visible
     * button is updated at once only while the list is showing.
     */
    public void setPositiveButton(String text, OnClickListener listener) {
        this.positiveListener = listener;
        this.positiveText = text;
        if (this.state == 2) {
            this.positiveBtn.setText(text);
            this.positiveBtn.setOnClickListener(new ClickListenerWrapper(this.positiveListener));
        }
    }

    public void setTips(String text) {
        // tipsView exists only after the list screen has been built; earlier calls are dropped and
        // the text is not kept.
        if (this.tipsView != null) {
            this.tipsView.setText(text);
        }
    }

    public void setBlockActionForLoading(boolean block) {
        this.blockActionForLoading = block;
    }

    public void setNegativeButton(String text, OnClickListener listener) {
        this.negativeText = text;
        this.negativeListener = listener;
        if (this.state == 2) {
            this.negativeBtn.setText(text);
            this.negativeBtn.setOnClickListener(new ClickListenerWrapper(this.negativeListener));
        }
    }

    public void setOnDismissListener(DismissListener listener) {
        this.dismissListener = listener;
    }

    private boolean isLoadingState() {
        return this.state == 1;
    }

    // Remaining time until the loading view has been shown for at least 500 ms.
    private int getDelayTime() {
        long now = System.currentTimeMillis();
        // Example: loading began 100 ms ago, so 100 + 500 - 200 = 400 ms remain; with
        // loadStartTime reset to 0 the result is negative and clamps to 0.
        long t = (this.loadStartTime + 500) - now;
        return (int) (t > 0 ? t : 0);
    }

    /**
     * Field initialisers run before the constructor body, so this listener is already set when
     * initViews builds the loading screen.
     */
    private OnClickListener retryClickListener = new ActionButtonClickListener(this);

    /**
     * Base for Handler-posted work; the weak reference lets the view be collected while a task
     * waits, and each task does nothing once it has been.
     */
    abstract static class ViewTask implements Runnable {
        protected WeakReference<OneKeyPerformanceChannelsView> viewRef;

        public ViewTask(OneKeyPerformanceChannelsView view) {
            this.viewRef = new WeakReference<>(view);
        }
    }

    public interface DismissListener {
        void onDismiss();
    }

    static class SetDataTask extends ViewTask {
        private List<Channel> channels;

        public SetDataTask(OneKeyPerformanceChannelsView view, List<Channel> channels) {
            super(view);
            this.channels = channels;
        }

        @Override
        public void run() {
            if (this.viewRef.get() != null) {
                this.viewRef.get().setData(this.channels);
            }
        }
    }

    static class ResetLoadTimeTask extends ViewTask {
        public ResetLoadTimeTask(OneKeyPerformanceChannelsView view) {
            super(view);
        }

        @Override
        public void run() {
            if (this.viewRef.get() != null) {
                // With the start time back at 0, later callbacks are no longer deferred.
                this.viewRef.get().loadStartTime = 0;
            }
        }
    }

    static class StateChangeTask extends ViewTask {
        private int action;

        public StateChangeTask(OneKeyPerformanceChannelsView view, int action) {
            super(view);
            this.action = action;
        }

        @Override
        public void run() {
            if (this.viewRef.get() != null) {
                switch (this.action) {
                    case 1:
                        this.viewRef.get().setState(3);
                        return;
                    case 2:
                    case 3:
                        this.viewRef.get().setState(4);
                        return;
                    default:
                        return;
                }
            }
        }
    }

    /**
     * An inner class so that it can reach the enclosing view; it runs the given listener if there
     * is one and then always calls notifyDismiss.
     */
    private class ClickListenerWrapper implements OnClickListener {
        private OnClickListener listener;

        public ClickListenerWrapper(OnClickListener listener) {
            this.listener = listener;
        }

        @Override
        public void onClick(View v) {
            if (this.listener != null) {
                this.listener.onClick(v);
            }
            OneKeyPerformanceChannelsView.this.notifyDismiss();
        }
    }
}
