/*
 * Base view holder for the entries of the full-screen ad list. Its constructor runs a fixed
 * sequence: loadMaterial reads the button label and timing settings from the ad item's material
 * info, the subclass's initViews and bindData run, a scroll listener is attached to the host's
 * list, and refreshButton lays out the views and sets the button text. When scrolling stops with
 * the host's media position first visible, the listener calls onMediaPosReached, which lays the
 * views out again and lets the list scroll.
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

abstract class ImaxBaseViewHolder extends RecyclerView.ViewHolder {
    protected TextView actionButton;
    protected Group infoGroup;
    final protected ImaxHost host;
    protected String buttonLabel;
    /**
     * The defaults for slipAllowMs, imgDisplayMs and autoJumpToLanding are kept only when the item
     * carries no material info.
     */
    protected long slipAllowMs = 5000;
    protected long imgDisplayMs = 7000;
    protected boolean autoJumpToLanding = true;

    abstract void bindData(Item item);

    abstract void initViews();

    abstract void layoutViews();

    ImaxBaseViewHolder(View itemView, Item adItem, ImaxHost h) {
        super(itemView);
        this.host = h;
        // initViews and bindData run inside this super constructor, so field initializers declared
        // in a subclass have not run yet when they are called.
        loadMaterial(adItem);
        initViews();
        bindData(adItem);
        addScrollListener();
        refreshButton();
    }

    protected void refreshButton() {
        layoutViews();
        if (this.actionButton != null) {
            this.actionButton.setText(this.buttonLabel);
        }
    }

    public void bindItem(ImaxAdapter.ImaxItemEntry entry) {
    }

    protected void loadMaterial(Item adItem) {
        ImaxMaterialInfo materialInfo;
        AdExtraInfo extraInfo = adItem != null ? adItem.extraInfo : null;
        if (extraInfo != null) {
            materialInfo = extraInfo.imaxMaterialInfo;
        } else {
            materialInfo = null;
        }
        // A null or empty button text, or missing material info, falls back to a fixed default
        // label.
        this.buttonLabel = materialInfo != null ? materialInfo.imaxButtonText : null;
        if (TextUtils.isEmpty(this.buttonLabel)) {
            this.buttonLabel = "查看详情";
        }
        if (materialInfo != null) {
            this.slipAllowMs = materialInfo.getImaxShowSlipAllowMs();
            this.imgDisplayMs = materialInfo.getimaxImgDisplayMs();
            this.autoJumpToLanding = materialInfo.shouldAutoJumpToLandingPage();
        }
    }

    protected void addScrollListener() {
        // each holder adds its own listener to the shared list; it removes itself once its holder is no longer shown
        this.host.getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // scrolling stopped with the media item on top
                if (newState == 0) {
                    RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
                    if ((lm instanceof LinearLayoutManager) && ((LinearLayoutManager) lm).findFirstVisibleItemPosition() == ImaxBaseViewHolder.this.host.getMediaPosInList()) {
                        // A holder whose view is no longer attached to this list drops its
                        // listener instead of acting on it.
                        if (ImaxBaseViewHolder.this.itemView.getParent() != recyclerView) {
                            recyclerView.removeOnScrollListener(this);
                            return;
                        }
                        ImaxBaseViewHolder.this.onMediaPosReached();
                    }
                }
            }
        });
    }

    protected void onMediaPosReached() {
        layoutViews();
        // false allows scrolling again; the activity's host implementation turns it into
        // setCanScroll(true).
        this.host.disableListScroll(false);
    }
}
