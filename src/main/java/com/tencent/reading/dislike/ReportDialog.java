/*
 * Shows a bottom-anchored dialog that hosts a single-select dislike sub-view. Callers chain the
 * setters and then call show(), which binds the report option found for item. Choosing a reason of
 * type "17" submits a complaint and shows a tip. Any other reason is reported, may hide the item
 * (through a video event and broadcast, or deleteItem), is logged as a user action, and ends in
 * either a toast or a routed web page. The dialog dismisses on back click, on sub-page dismiss, or
 * on any DislikeEvent from the bus. That subscription is disposed when the dialog detaches. item
 * must be set before show, because show and the reason listener dereference it.
 */
package com.tencent.reading.dislike;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.tencent.reading.boss.good.event.reporter.UserActionReporter;
import com.tencent.reading.boss.good.params.constants.ElementInfoFactory;
import com.tencent.reading.boss.good.params.constants.ParamsFactory;
import com.tencent.reading.event.newsdetail.NewsDeletionEvent;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.shareprefrence.ConfigPrefs;
import com.tencent.reading.system.BroadcastHelper;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.DislikeUtils;
import com.tencent.reading.utils.view.ToastHelper;
import com.tencent.reading.rss.event.ItemViewEvent;
import com.tencent.thinker.bizservice.router.Router;
import com.tencent.thinker.framework.base.event.EventBus;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

public class ReportDialog extends com.tencent.qqlive.module.videoreport.inject.dialog.ReportDialog {
    /**
     * position, anchorView and channel are used only by the video-hiding branch of the reason
     * listener; position also goes into the reset broadcast.
     */
    public int position;
    public View anchorView;
    private DislikeSubViewForSingleSelect subView;
    public Item item;
    public String channel;
    public boolean isVideo;
    public String fromPage;
    /**
     * Holds the DislikeEvent subscription made in setupSubView; it is disposed in
     * onDetachedFromWindow.
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    public ReportDialog(Context context) {
        super(context, 2131820749);
        // The sub-view, window and bus subscription are all built in the constructor, so the
        // setters only fill fields that are read later.
        setupSubView();
    }

    private void setupSubView() {
        subView = new DislikeSubViewForSingleSelect(getContext());
        subView.setClickListener(new ViewCallback() {
            @Override // com.tencent.reading.dislike.ViewCallback
            public void handle(View view) {
                ReportDialog.this.dismiss();
            }
        });
        subView.setDismissListener(new AbsDislikeSubPage.SubPageDismissListener() {
            @Override // com.tencent.reading.dislike.AbsDislikeSubPage.SubPageDismissListener
            public final void onDismiss() {
                ReportDialog.this.dismiss();
            }
        }).setReasonListener(new DislikeCallback() {
            @Override // com.tencent.reading.dislike.DislikeCallback
            public void accept(DislikeItem dislikeItem) {
                // Reasons of type "17" go only to DislikeComplaint and a tip toast; they skip the
                // invalid report, the hiding, the user-action log and the icon routing below.
                if (dislikeItem != null && dislikeItem.option != null && "17".equals(dislikeItem.option.type)) {
                    DislikeComplaint.submitComplaint(dislikeItem.option);
                    ToastHelper.getInstance().showLoadingText(DislikeUtils.buildDislikeTip(dislikeItem.checked));
                    return;
                }
                DislikeReporter.INSTANCE.reportInvalid(ReportDialog.this.item.getId(), dislikeItem.text);
                // When visible is false the item stays in the list. Video items are not deleted
                // here; an ItemViewEvent is posted and a "play_video_reset" broadcast carries the
                // position. Non-video items go through deleteItem.
                if (dislikeItem.visible) {
                    if (ReportDialog.this.isVideo) {
                        EventBus.getInstance().post(new ItemViewEvent(ReportDialog.this.item, ReportDialog.this.channel, ReportDialog.this.anchorView, ReportDialog.this.position));
                        Intent intent = new Intent("play_video_reset");
                        intent.putExtra("key_play_video_reset", 1);
                        intent.putExtra("com.tencent.reading.play.video.position", ReportDialog.this.position);
                        BroadcastHelper.sendBroadcastSafely(ReportDialog.this.getContext(), intent);
                    }else {
                        ReportDialog.this.deleteItem();
                    }
                }
                // The entry type is "dislike" only when fromPage is "detail"; any other value,
                // including null, gives "3dot".
                String entryType = ("detail".equals(ReportDialog.this.fromPage) ? "dislike" : "3dot");
                UserActionReporter.create().setArea("list_article").setRef(ParamsFactory.createParams101002()).setElementInfo(ElementInfoFactory.buttonElement(entryType, ReportDialog.this.item.getId())).addParam("complaint_reason", dislikeItem.text).send();
                // With an empty icon, a toast shows the tip built from checked. Otherwise icon is
                // used as the url of a new Item, which is routed to the custom web detail page
                // instead of showing a toast.
                if (TextUtils.isEmpty(dislikeItem.icon)) {
                    ToastHelper.getInstance().showLoadingText(DislikeUtils.buildDislikeTip(dislikeItem.checked));
                } else {
                    Item item = new Item();
                    item.url = dislikeItem.icon;
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("com.tencent.reading.detail", item);
                    Router.route(ReportDialog.this.getContext(), "/detail/web/item/custom").extras(bundle).navigate();
                }
            }
        });

        subView.setBackgroundColor(getContext().getResources().getColor(2131100680));

        setContentView(subView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setupWindow();
        // observeOn moves each DislikeEvent to the main thread before it dismisses the dialog; any
        // such event closes it, whichever item it concerns.
        disposables.add(EventBus.getInstance().toObservable(DislikeEvent.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<DislikeEvent>() {
            @Override // io.reactivex.functions.Consumer
            public void accept(DislikeEvent dislikeEvent) throws Exception {
                onDislikeEvent(dislikeEvent);
            }

            public void onDislikeEvent(DislikeEvent dislikeEvent) {
                ReportDialog.this.dismiss();
            }
        }));
    }

    private void setupWindow() {
        Window window = getWindow();
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams attributes = window.getAttributes();
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the dialog spans the width and fits its
        // content height.
        attributes.width = -1;
        attributes.height = -2;
        // In multi-window mode the x, y and gravity overrides are skipped, and the window keeps
        // its default placement.
        if (!DeviceUtils2.isInMultiWindowMode(getContext())) {
            attributes.x = 0;
            attributes.y = -1000;
            attributes.gravity = 80;
        }
        onWindowAttributesChanged(attributes);
        window.setAttributes(attributes);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    @Override // android.app.Dialog
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Skips disposal when the container is already disposed, so repeated detaches do nothing.
        if (this.disposables == null || this.disposables.isDisposed()) {
            return;
        }
        this.disposables.dispose();
    }

    @Override // android.app.Dialog
    public void show() {
        super.show();
        // The option is bound after super.show, each time the dialog is shown; the screen's short
        // side is passed as the second argument.
        this.subView.bindOption(DislikeUtils.findReportOption(this.item), DeviceUtils2.getScreenShortSide());
    }

    public ReportDialog setPosition(int position) {
        this.position = position;
        return this;
    }

    public ReportDialog setAnchorView(View view) {
        this.anchorView = view;
        return this;
    }

    public ReportDialog setItem(Item item) {
        this.item = item;
        return this;
    }

    public ReportDialog setChannel(String channel) {
        this.channel = channel;
        return this;
    }

    public ReportDialog setVideo(boolean isVideo) {
        this.isVideo = isVideo;
        return this;
    }

    public void deleteItem() {
        // Records the item id in ConfigPrefs and posts a NewsDeletionEvent of kind 4; deletionType
        // carries this dialog's hashCode and channelId carries the item id.
        ConfigPrefs.addRssDislikeId(this.item.getId());
        NewsDeletionEvent newsDeletionEvent = new NewsDeletionEvent(getClass(), 4);
        newsDeletionEvent.deletionType = hashCode();
        newsDeletionEvent.channelId = this.item.getId();
        newsDeletionEvent.deleteFlag = true;
        EventBus.getInstance().post(newsDeletionEvent);
    }

    public ReportDialog setFromPage(String fromPage) {
        this.fromPage = fromPage;
        return this;
    }
}
