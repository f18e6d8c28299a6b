/*
 * Overlay that shows a dislike panel for a feed item above a transparent layer that catches
 * touches. Two RssDislikeViewWrapper children are created up front and kept in wrapperPool.
 * showDislike takes the head of the pool as currentWrapper, and hideDislike or recycleDislike puts
 * it back at the tail, so each wrapper is either pooled or current. A touch on the transparent
 * layer and the wrapper's back callback both lead to hideDislike, which notifies the
 * DismissListener. The getters read selections and feedback from the current wrapper and fall back
 * to null, false or an empty string when none is shown.
 */
package com.tencent.reading.rss;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.tencent.reading.R;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.channels.channel.Channel;
import com.tencent.reading.ui.view.DislikeReasonViewCore;
import com.tencent.reading.ui.view.RssDislikeViewWrapper;

import java.util.ArrayList;
import java.util.List;

public class RssDislikeLayerView extends RelativeLayout{
    public interface DismissListener {
        void onDismiss();
    }

    private View transparentLayer;
    private Context context;
    private RelativeLayout rootLayout;
    private RssDislikeViewWrapper currentWrapper;
    private DismissListener dismissListener;
    private final int maxWrapperCount = 2;
    private List<RssDislikeViewWrapper> wrapperPool = new ArrayList<RssDislikeViewWrapper>();

    public RssDislikeLayerView(Context context) {
        super(context);
        this.context = context;
        initListeners();
    }

    public RssDislikeLayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initListeners();
    }

    public RssDislikeLayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initListeners();
    }

    /**
     * Inflates the layout through initViews first, so transparentLayer exists before a listener is
     * attached to it.
     */
    private void initListeners() {
        initViews();
        transparentLayer.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideDislike();
                // Returning true consumes the touch, so it does not reach views underneath the
                // layer.
                return true;
            }
        });
    }

    private void initViews() {
        // attachToRoot is true, so the layout's views become children of this view; the wrappers
        // added below come after them and are drawn above them.
        LayoutInflater.from(context).inflate(R.layout.rss_dislike_layer_layout, this, true);
        transparentLayer = findViewById(R.id.transparent_layer);
        rootLayout = (RelativeLayout) findViewById(R.id.rss_dislike_root);

        //初始化wrapper池
        for(int i = 0; i < maxWrapperCount; i++) {
            RssDislikeViewWrapper wrapper = new RssDislikeViewWrapper(context);
            this.addView(wrapper);
            wrapperPool.add(wrapper);
        }
    }

    public void showDislike(int x, int y, Item item, String type, Channel chlid, boolean inner,
                            int screenWidth, int screenHeight) {
        // The call is dropped when the pool is empty or when the head of the pool is still
        // animating out. With two wrappers, one just returned by a previous hide can finish
        // leaving while the other is shown.
        if(wrapperPool == null || wrapperPool.size() <= 0 || wrapperPool.get(0).isAnimatingOut()) {
            return;
        }

        // hideDislike first lets the current wrapper close through its back handling.
        // recycleDislike then forces it shut and back into the pool if it is still current.
        // hideDislike also fires onDismiss here, so opening a panel while one is showing reports a
        // dismissal.
        hideDislike();
        recycleDislike();
        // Taking from index 0 while returns go to the end rotates the two wrappers.
        currentWrapper = wrapperPool.remove(0);
        currentWrapper.showDislikeView(x, y, item, type, chlid, inner, false, screenWidth, screenHeight);
        // 监听wrapper的back事件
        currentWrapper.setOnRssDislikeViewWrapperListener(new RssDislikeViewWrapper.OnRssDislikeViewWrapperListener() {
            @Override
            public void onBackPressed() {
                hideDislike();
            }
        });
        transparentLayer.setVisibility(View.VISIBLE);
        rootLayout.setVisibility(View.VISIBLE);
    }

    public void hideDislike() {
        // The wrapper is pooled and the layer hidden only when handleBackPress returns true;
        // otherwise the wrapper stays current and visible.
        if(currentWrapper != null && currentWrapper.handleBackPress()) {// 进入back处理逻辑
            if(wrapperPool != null) {
                wrapperPool.add(currentWrapper);
            }

            currentWrapper = null;
            transparentLayer.setVisibility(View.GONE);
        }

        // The listener runs on every call, even when nothing was shown or the wrapper stayed open.
        if(dismissListener != null) {
            dismissListener.onDismiss();
        }
    }

    public void recycleDislike() {
        if(currentWrapper != null) {
            // Unlike hideDislike, this skips handleBackPress and does not notify the listener. The
            // transparent layer is hidden even when no wrapper is current.
            currentWrapper.hideImmediately();
            if (wrapperPool != null) {
                wrapperPool.add(currentWrapper);
            }

            currentWrapper = null;
        }
        transparentLayer.setVisibility(View.GONE);
    }

    public void setDislikeAlpha(float alpha) {
        if(currentWrapper != null) {
            currentWrapper.translateTab(alpha);
        }
    }

    /**
     * Only the wrapper shown now gets the listener; set it again after each showDislike, since the
     * next call may take the other wrapper.
     */
    public void setWrapperClickListener(OnClickListener listener) {
        if(currentWrapper != null) {
            currentWrapper.setOnDislikeClickListener(listener);
        }
    }

    public DismissListener getOnDismissListener() {
        return dismissListener;
    }

    /**
     * Returns this so the call can be chained.
     */
    public RssDislikeLayerView setOnDismissListener(DismissListener onDismissListener) {
        this.dismissListener = onDismissListener;
        return this;
    }

    public List<DislikeReasonViewCore.OuterDislikeReason> getOuterDislikeReasons() {
        return currentWrapper != null ? currentWrapper.getOuterDislikeReason() : null;
    }

    public String getInnerDislikeReason() {
        return currentWrapper != null ? currentWrapper.getInnerDislikeReason() : null;
    }

    public boolean isInnerDislikeSelected() {
        return currentWrapper != null ? currentWrapper.hasSelectedReason() : false;
    }

    public String getFeedbackDetail() {
        return currentWrapper != null ? currentWrapper.getFeedbackDetail() : "";
    }

    public String getCurrentFeedbackPicUrl() {
        return currentWrapper != null ? currentWrapper.getCurrentFeedbackListPicUrl() : "";
    }
}
