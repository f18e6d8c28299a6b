/*
 * Shows a popup list of feedback reasons anchored to a tapped view, and sends reports when the
 * list is shown and when a reason is chosen. show() builds this panel and a FeedbackDialog, aims
 * the panel's cusp at the anchor's horizontal centre, and registers the panel as the dialog's
 * listener so that showing the dialog plays the entry animation. The inner adapter binds one row
 * per config. Tapping a row dismisses the dialog. With a network it then toasts the row's click
 * text, reports the reason and notifies the FeedbackListener; without one it shows a no-network
 * warning. show() sets dialog, sourceId and listener before any row can be tapped.
 */
package com.tencent.reading.push.feedback;

import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.reading.boss.good.params.element.ElementInfoFactory;
import com.tencent.reading.boss.good.params.element.ElementParamFactory;
import com.tencent.reading.boss.good.report2.ElementActionReport;
import com.tencent.reading.log.UploadLogManager;
import com.tencent.reading.mainbase.MainBaseResources;
import com.tencent.reading.support.v7.widget.LinearLayoutManager;
import com.tencent.reading.support.v7.widget.RecyclerView;
import com.tencent.reading.ui.componment.AsyncImageView;
import com.tencent.reading.ui.componment.ImageRequestBuilder;
import com.tencent.reading.ui.view.VerticalCuspLayout;
import com.tencent.reading.utils.ToastManager;
import com.tencent.renews.network.http.common.NetStatusReceiver;

import java.util.List;

public class DetailPushFeedbackView extends RelativeLayout implements FeedbackDialog.Listener {
    private Context context;
    /**
     * Set only by show(). A panel built through a constructor alone has no dialog for row clicks
     * to close.
     */
    private Dialog dialog;
    private RecyclerView recyclerView;
    private VerticalCuspLayout cuspLayout;

    /**
     * Element id attached to both the show report and the click report. It is set by show().
     */
    private String sourceId;

    /**
     * Notified only after a row tap while the network is available. It may be null.
     */
    private FeedbackListener listener;

    public DetailPushFeedbackView(Context context) {
        super(context);
        init(context);
    }

    public DetailPushFeedbackView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DetailPushFeedbackView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Returns without showing anything, and only logs, when items is null or empty or view is
     * null. The cusp X is the anchor's on-screen left edge plus half its measured width, so an
     * anchor at x=100 with width 40 puts the cusp at 120. setListener runs before dialog.show(),
     * so the dialog's onShow callback reaches this panel.
     */
    public static void show(Context context, View view, List<PushFeedbackConfig> items, String sourceId, FeedbackListener listener) {
        if (items == null || items.size() == 0 || view == null) {
            UploadLogManager.debug("DetailPushFeedbackView" ,"GetFullNews don't contain Feedback data." );
            return;
        }

        DetailPushFeedbackView feedbackPanel = new DetailPushFeedbackView(context);
        FeedbackDialog dialog = new FeedbackDialog(context);
        int[] viewLocation = new int[2];
        view.getLocationOnScreen(viewLocation);
        feedbackPanel.setCuspXPosition(viewLocation[0] + view.getMeasuredWidth() / 2);

        feedbackPanel.dialog = dialog;
        feedbackPanel.sourceId = sourceId;
        feedbackPanel.listener = listener;
        feedbackPanel.setItems(items);
        dialog.setListener(feedbackPanel);
        dialog.setContentView(feedbackPanel);
        // positionAt reads only the Y of the anchor's location. Horizontal alignment comes from
        // the cusp X set above.
        dialog.positionAt(viewLocation);
        dialog.show();
        // Sent once for each call that gets past the input check, with sourceId as the element
        // info.
        ElementActionReport.create()
                .setArea("article")
                .setElementInfo(ElementInfoFactory.buttonInfo("push_feedback",
                        sourceId))
                .setActionInfo(ElementParamFactory.create100202())
                .sendDefault();
    }

    private void init(Context context) {
        this.context = context;
        initViews();
    }

    private void initViews() {
        LayoutInflater inflater = LayoutInflater.from(context);
        // With attachToRoot true the layout's views become children of this panel, so the returned
        // view is the panel and the lookups below search it.
        View view = inflater.inflate(MainBaseResources.Layout2.view_detail_push_feedback, this, true);

        cuspLayout = (VerticalCuspLayout) view.findViewById(MainBaseResources.Id2.push_feedback_vertical_cusp_layout);
        // Holds Integer.MAX_VALUE until setCuspXPosition supplies the anchor's centre.
        cuspLayout.guspPosition = Integer.MAX_VALUE;

        recyclerView = (RecyclerView) view.findViewById(MainBaseResources.Id2.push_feedback_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    public void setCuspXPosition(int x) {
        if (cuspLayout != null)
            cuspLayout.guspPosition = x;
    }

    /**
     * Installs a new adapter on each call. The adapter keeps a reference to the given list.
     */
    public void setItems(List<PushFeedbackConfig> items) {
        recyclerView.setAdapter(new FeedbackAdapter(getContext(), items));
    }

    @Override
    public void onShow() {
        // Runs as the dialog's onShow callback, which FeedbackDialog invokes after its
        // super.show().
        Animation inAnimation = AnimationUtils.loadAnimation(context, MainBaseResources.AnimationRes.push_feedback_right_top_in);
        startAnimation(inAnimation);
    }

    @Override
    public void onDismiss() {
    }

    /**
     * Keeps the three row views found once in createHolder, so binding does not look them up
     * again.
     */
    class FeedbackViewHolder extends RecyclerView.ViewHolder {
        private TextView descView;
        private AsyncImageView iconView;
        private View arrowView;

        FeedbackViewHolder(View itemView) {
            super(itemView);
        }
    }

    public class FeedbackAdapter extends RecyclerView.Adapter {
        private List<PushFeedbackConfig> items;
        private Context context;

        FeedbackAdapter(Context context, List<PushFeedbackConfig> items) {
            this.context = context;
            this.items = items;
        }

        /**
         * Inflates with attachToRoot false because the RecyclerView adds each row to itself.
         */
        public FeedbackViewHolder createHolder(ViewGroup parent, int type) {
            LayoutInflater inflater = LayoutInflater.from(context);
            View view = inflater.inflate(MainBaseResources.Layout2.layout_push_feed_back_item, parent, false);
            FeedbackViewHolder holder = new FeedbackViewHolder(view);
            holder.descView = (TextView) view.findViewById(MainBaseResources.Id2.push_feedback_desc);
            holder.iconView = (AsyncImageView) view.findViewById(MainBaseResources.Id2.push_feedback_icon);
            holder.arrowView = view.findViewById(MainBaseResources.Id2.push_feedback_right);

            return holder;
        }

        public void bindHolder(FeedbackViewHolder holder, int position) {
            // For a null list or an out-of-range position, the holder is left as it was.
            if (items == null || position < 0 || position >= items.size())
                return;

            final PushFeedbackConfig config = items.get(position);
            // A config missing a name or clickText is not bound and gets no click handler.
            if (!config.isLegal())
                return;

            holder.descView.setText(config.name);
            holder.iconView.setUrl(ImageRequestBuilder.of(config.icon, null, null,
                    MainBaseResources.DrawableRes.push_feedback_default).build());

            holder.itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismisses on every tap, online or not. Dismissal also triggers this panel's
                    // onDismiss through the dialog listener.
                    if (dialog != null) {
                        dialog.dismiss();
                    }

                    // Only with a network is the reason reported and the listener told. An offline
                    // tap only closes the panel and warns.
                    if (NetStatusReceiver.isNetworkAvailable()) {
                        ToastManager.ToastHelper.getInstance().showPlain(config.clickText);

                        // Uses the same area and element as the show report, plus the chosen
                        // config's reason.
                        ElementActionReport.create()
                                .setArea("article")
                                .setElementInfo(ElementInfoFactory.buttonInfo("push_feedback", sourceId))
                                .addParam("push_feedback", config.reason)
                                .setActionInfo(ElementParamFactory.create100201())
                                .sendDefault();

                        if (listener != null) {
                            listener.onFeedbackSelected();
                        }
                    } else {
                        ToastManager.ToastHelper.getInstance().showWarning(context.getResources().getString(MainBaseResources.StringResources.string_http_data_nonet));
                    }
                }
            });
        }

        @Override
        public FeedbackViewHolder onCreateViewHolder(ViewGroup parent, int type) {
            return createHolder(parent, type);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The cast holds because every holder comes from onCreateViewHolder, which calls
            // createHolder.
            bindHolder((FeedbackViewHolder) holder, position);
        }

        @Override
        public int getItemCount() {
            // A null list yields zero rows.
            return items != null ? items.size() : 0;
        }
    }

    /**
     * Called after a reason is sent from a row tap.
     */
    public interface FeedbackListener {
        void onFeedbackSelected();
    }
}
