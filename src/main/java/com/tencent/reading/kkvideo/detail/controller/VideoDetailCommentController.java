/*
 * Adds the bottom comment bar to the video detail page on top of the title controller. The base
 * constructor calls initTitleBar, which here swaps in a comment bar picked by remote config and
 * binds it to the item and channel. It then registers a broadcast receiver that keeps the bar's
 * comment count in step with the current item id. Writing stays off until setData finds a video
 * id, and hiding the title bar also hides and disables the bar. onDestroy disposes the bar's
 * subscriptions and unregisters the receiver.
 */
package com.tencent.reading.kkvideo.detail.controller;

import android.content.Context;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.config.INewsRemoteConfigHelper;
import com.tencent.reading.config2.RemoteConfigV2;
import com.tencent.reading.kkvideo.model.KkVideoAlbum;
import com.tencent.reading.kkvideo.model.KkVideoAlbumItem;
import com.tencent.reading.mainbase.MainBaseResources;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.module.comment.video.CommentVideoHost;
import com.tencent.reading.share.ShareController;
import com.tencent.reading.shareprefrence.CommentReadPrefs;
import com.tencent.reading.system.RefreshCommentNumBroadcastReceiver;
import com.tencent.reading.ui.view.WritingCommentView;
import com.tencent.reading.ui.view.WritingCommentViewStyle2;
import com.tencent.reading.utils.StringFormatUtils;
import com.tencent.thinker.framework.core.video.util.VideoItemUtils;

/**
 * 评论⻚处理逻辑
 */
public class VideoDetailCommentController extends VideoDetailTitleController {

    /**
     * 评论框
     */
    protected WritingCommentView writingCommentView;

    /**
     * 评论数广播
     */
    protected RefreshCommentNumBroadcastReceiver commentNumReceiver;

    /**
     * The base constructor runs initTitleBar, and so this class's override, before this
     * constructor returns. Any field initializer added to this class would run after the bar was
     * built and would overwrite it.
     */
    public VideoDetailCommentController(Context context, CommentVideoHost host, View rootView, String uin, ShareController shareManager, String commentChannel, Item item, int pageType) {
        super(context, host, rootView, uin, shareManager, commentChannel, item, pageType);
    }

    /**
     * Keeps the current item when the new one is null, and keeps the current channel when the new
     * id is empty, so partial updates never blank either field.
     */
    protected void updateItem(Item item, String channelId) {
        if (item != null)
            this.item = item;
        if (!StringFormatUtils.isEmpty(channelId))
            this.commentChannel = channelId;
    }

    @Override
    public void initTitleBar(View rootView) {
        super.initTitleBar(rootView);
        // This first lookup is what the bar falls back to when context is null; otherwise it is
        // only used to remove the view from the layout.
        writingCommentView = (WritingCommentView) rootView.findViewById(MainBaseResources.Id2.video_writing_comment_view);
        if (context != null) {
            FrameLayout writingCommentParent = (FrameLayout) rootView.findViewById(MainBaseResources.Id2.video_wrapper);
            // The view declared in the layout is taken out and a new instance with the same id is
            // added at the bottom, so later lookups by that id still find the bar.
            writingCommentParent.removeView(writingCommentView);
            int bottomToolStyle = ((RemoteConfigV2) AppManifest.getInstance()
                    .queryService(INewsRemoteConfigHelper.class)
                    .getConfig()).getBottomShareConfig().bottomToolStyle;
            // A bottomToolStyle of 2 picks WritingCommentViewStyle2; any other value, 0 included,
            // uses the plain WritingCommentView.
            if (2 == bottomToolStyle) {
                //style 2
                writingCommentView = new WritingCommentViewStyle2(context, true);
            } else {
                writingCommentView = new WritingCommentView(context, true);
            }
            writingCommentView.setId(MainBaseResources.Id2.video_writing_comment_view);
            FrameLayout.LayoutParams bottomBarParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            bottomBarParams.gravity = Gravity.BOTTOM;
            writingCommentParent.addView(writingCommentView, bottomBarParams);
        }
        writingCommentView.setIsBlack(false);
        writingCommentView.refreshShareState();
        writingCommentView.setItem(commentChannel, item);
        // Writing stays disabled here and is only turned on in setData once a non-empty video id
        // is found.
        writingCommentView.setWritingEnabled(false);
        writingCommentView.updateLayout();
        writingCommentView.setDetailCommentChangeClick(new WritingCommentView.DetailCommentChangeListener() {

            @Override
            public void onCommentChanged() {
                if (commentHost != null) {
                    // Any comment change on the bar releases the host's video.
                    commentHost.releaseVideo();
                }
            }
        });
        // registerCommentReceiver replaces this instance when both host and item are non-null. In
        // that case this receiver is never registered, and only the new one gets the count
        // broadcasts.
        commentNumReceiver = new RefreshCommentNumBroadcastReceiver(item.getId(), null, null, writingCommentView);
        writingCommentView.bringToFront();
        // Page type 1 switches the bar's DC page mode, and the layout is redone so the mode takes
        // effect.
        if (pageType == 1) {
            writingCommentView.setDCPage(1);
            writingCommentView.updateLayout();
        }
        registerCommentReceiver();
    }

    /**
     * 注册评论
     */
    protected void registerCommentReceiver() {
        if (commentHost != null && item != null) {
            // The receiver is built with the current item id and the bar, so count broadcasts for
            // that id update the bar.
            commentNumReceiver = new RefreshCommentNumBroadcastReceiver(item.getId(), null, null, writingCommentView);
            commentHost.registerReceiver2(commentNumReceiver, new IntentFilter("refresh.comment.number.action"));
        }
    }

    /**
     * 反注册评论
     */
    protected void unregisterCommentReceiver() {
        if (commentNumReceiver != null) {
            // The field is cleared only after unregistering succeeds; if unregisterReceiver2
            // throws, the exception is printed and the receiver is kept for a later call.
            try {
                if (commentHost != null) {
                    commentHost.unregisterReceiver2(commentNumReceiver);
                }
                commentNumReceiver = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 更新评论数据
     */
    public void updateCommentItem(Item item, String channel) {
        if (writingCommentView != null) {
            // The bar gets the new item without resetting its count, and the receiver is
            // retargeted so later broadcasts match the new item's id.
            writingCommentView.setItemWithoutChangeNum(channel, item);
            commentNumReceiver.setCommentItemId(item.getId());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (writingCommentView != null) {
            writingCommentView.disposeSubscriptions();
        }
        unregisterCommentReceiver();
    }

    public void setData(Object object) {
        // The video id starts empty and only an Item or a KkVideoAlbum with at least one entry
        // fills it. Any other object leaves the bar untouched; for example, an album with an empty
        // list keeps vid "" and writing disabled.
        String vid = "";
        if (object instanceof Item) {
            item = (Item) object;
            if (item != null) {
                vid = VideoItemUtils.getVid3(item);
            }
        } else if (object instanceof KkVideoAlbum) {
            KkVideoAlbum kkVideoAlbum = (KkVideoAlbum) object;
            if (kkVideoAlbum != null && kkVideoAlbum.getVideolist() != null && kkVideoAlbum.getVideolist().size() > 0) {
                // For albums only the first list entry supplies the video id.
                vid = ((KkVideoAlbumItem) kkVideoAlbum.getVideolist().get(0)).getVideo().getVid();
            }
        }
        if (!TextUtils.isEmpty(vid) && writingCommentView != null) {
            writingCommentView.setDetailAlgo(commentHost != null ? commentHost.getVideoId() : "");
            writingCommentView.setWritingEnabled(true);
            writingCommentView.setVid(vid);
            // The image is reset to empty each time a new video id is bound.
            writingCommentView.setImg("");
        }
    }

    @Override
    public void setTitleBarHidden(boolean hidden) {
        super.setTitleBarHidden(hidden);
        if (writingCommentView != null) {
            // A hidden title bar also hides the comment bar with GONE and blocks writing; showing
            // it again turns both back on.
            writingCommentView.setWritingEnabled(!hidden);
            writingCommentView.setVisibility(hidden ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * 更新评论已读提示
     */
    public void updateCommentTip(boolean canShowCommentTip) {
        if (writingCommentView != null) {
            // An item already marked read always refreshes as read. An unread one is marked and
            // shown as read only when canShowCommentTip is true; otherwise it is shown as unread
            // and left unmarked.
            if (CommentReadPrefs.isCommentRead(item.getId())) {
                writingCommentView.setCommentReadAndRefresh(true);
            } else {
                if (canShowCommentTip) {
                    CommentReadPrefs.markCommentRead(item.getId());
                    writingCommentView.setCommentReadAndRefresh(true);
                } else {
                    writingCommentView.setCommentReadAndRefresh(false);
                }
            }
        }
    }

    /**
     * 隐藏评论框
     */
    public void hideWritingComment() {
        if (writingCommentView != null) {
            // INVISIBLE rather than GONE, so the bar keeps its space in the layout.
            writingCommentView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void setShareManager(ShareController shareManager) {
        super.setShareManager(shareManager);
        if (writingCommentView != null) {
            // The bar gets the same share controller as the base, so share actions from the bar
            // and the title bar use one instance.
            writingCommentView.setShareManager(shareManager);
        }
    }

    @Override
    public void updateShareData(Item item, String channelId) {
        super.updateShareData(item, channelId);
        // The base refreshes share parameters and sets commentChannel to channelId; updateItem
        // then stores the item unless it is null.
        updateItem(item, channelId);
    }

    public void markCommentRead() {
        // The layout is redone only when the read state actually changes, so repeated calls cost
        // nothing.
        if (!writingCommentView.isCommentHadRead()) {
            writingCommentView.setCommentHadRead();
            writingCommentView.updateLayout();
        }
    }

    public WritingCommentView getWritingCommentView() {
        return writingCommentView;
    }
}
