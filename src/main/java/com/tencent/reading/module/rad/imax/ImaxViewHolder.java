/*
 * Base holder for IMAX list pages. The constructor reads the button label and timing settings from
 * the main item's material info, lets the subclass build and bind its views, registers a scroll
 * listener, then sets the label. When scrolling settles with the media page first visible, the
 * holder refreshes its state and re-enables list scrolling through the host.
 */
package com.tencent.reading.module.rad.imax;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.module.rad.model.AdExtraInfo;
import com.tencent.reading.module.rad.model.ImaxMaterialInfo;
import com.tencent.reading.support.v7.widget.LinearLayoutManager;
import com.tencent.reading.support.v7.widget.RecyclerView;

abstract class ImaxViewHolder extends RecyclerView.ViewHolder {

    protected String buttonText;
    /**
     * These defaults apply when the item has no material info; readMaterialInfo replaces them
     * otherwise.
     */
    protected long slipAllowMs = 5000L;
    protected long imgDisplayMs = 7000L;
    protected boolean autoJumpToLanding = true;
    protected final ImaxHost host;

    protected TextView buttonView;
    protected Group overlayGroup;

    /**
     * readMaterialInfo must run before updateButton so that buttonText is set. The abstract hooks
     * run here, before any subclass field initializers or constructor body.
     */
    ImaxViewHolder(View itemView, Item mainItem, ImaxHost host) {
        super(itemView);
        this.host = host;
        readMaterialInfo(mainItem);
        initView();
        bindItem(mainItem);
        addScrollListener();
        updateButton();
    }

    protected void readMaterialInfo(Item mainItem) {
        AdExtraInfo adExtraInfo = mainItem != null ? mainItem.extraInfo : null;
        ImaxMaterialInfo materialInfo = adExtraInfo != null ? adExtraInfo.imaxMaterialInfo : null;
        buttonText = materialInfo != null ? materialInfo.imaxButtonText : null;
        // Null or empty text falls back to the fixed label.
        if (TextUtils.isEmpty(buttonText)) {
            buttonText = "查看详情";
        }
        // Timing and auto-jump values are overwritten only when material info exists, so a missing
        // record keeps the 5000 ms, 7000 ms and true defaults.
        if (materialInfo != null) {
            slipAllowMs = materialInfo.getImaxShowSlipAllowMs();
            imgDisplayMs = materialInfo.getimaxImgDisplayMs();
            autoJumpToLanding = materialInfo.shouldAutoJumpToLandingPage();
        }
    }

    protected void updateButton() {
        // The state is refreshed even when there is no button view to label.
        refreshState();

        // A subclass may leave buttonView unset in initView.
        if (buttonView == null) {
            return;
        }
        buttonView.setText(buttonText);
    }

    abstract void initView();

    public void bindPage(ImaxAdapter.ImaxItemEntry pageStyle) {

    }

    abstract void bindItem(Item item);

    abstract void refreshState();

    /**
     * Adds a listener to the host's shared RecyclerView, so each constructed holder registers one
     * more.
     */
    protected void addScrollListener() {
        host.getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                    // Only linear layouts are checked. For example, if the media page is at
                    // position 1, this fires once scrolling stops with item 1 at the top.
                    if (layoutManager instanceof LinearLayoutManager && ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition() == host.getMediaPosInList()) {
                        onLandingReached();
                    }
                }
            }
        });
    }

    protected void onLandingReached() {
        refreshState();
        // Passing false re-enables list scrolling.
        host.disableListScroll(false);
    }
}
