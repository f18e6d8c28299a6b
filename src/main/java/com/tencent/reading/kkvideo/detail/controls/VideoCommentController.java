/*
 * Adds the bottom comment bar to the video detail header. While the base constructor runs, the
 * overridden initTitleBar replaces the inflated bar with one built in the remotely configured
 * style, binds it to the current item and registers a comment-count receiver through the host.
 * Later calls enable writing once a data source yields a video id, toggle the bar with the title
 * bar, track read state and retarget it to another item. onDestroy releases both the bar and the
 * receiver.
 */
package com.tencent.reading.kkvideo.detail.controls;

import android.content.Context;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.tencent.reading.R;
import com.tencent.reading.config.NewsRemoteConfigHelper;
import com.tencent.reading.kkvideo.model.KkVideoAlbum;
import com.tencent.reading.kkvideo.model.KkVideoAlbumItem;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.module.comment.video.VideoCommentHost;
import com.tencent.reading.share.ShareController;
import com.tencent.reading.shareprefrence.CommentReadPrefs;
import com.tencent.reading.system.RefreshCommentNumBroadcastReceiver;
import com.tencent.reading.ui.view.WritingCommentView;
import com.tencent.reading.ui.view.WritingCommentViewStyle2;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.thinker.framework.core.video.videocheck.VideoItemUtils;

/**
 * 视频详情页标题及评论栏部分
 */
public class VideoCommentController extends VideoHeaderController  {

    public VideoCommentController(Context context, VideoCommentHost videoCommentPresenter, View rootView, String moduleType,
            ShareController shareManager, String channel, Item item, int pageType) {
        super(context, videoCommentPresenter, rootView, moduleType, shareManager, channel, item, pageType);
    }

    /**
     * Neither field has an initializer, so the values initTitleBar assigns while the base
     * constructor is still running are kept. Writing "= null" here would wipe them once that
     * constructor returns. Both stay null when the host is null, because initTitleBar is then
     * never called.
     */
    protected RefreshCommentNumBroadcastReceiver commentNumReceiver;
    public WritingCommentView writingCommentView;

    @Override
    public void initTitleBar(View rootView) {
        super.initTitleBar(rootView);
        // 获取评论栏View
        writingCommentView = (WritingCommentView) rootView.findViewById(R.id.writing_comment_view);

        // 自己动态创建 writing_comment_view
        if (context != null) {
            // With a context, the inflated bar is removed and a new one is added under the same
            // id, so later lookups of writing_comment_view still find it. Without a context, the
            // inflated bar is kept.
            FrameLayout fl_bottom_container = (FrameLayout) rootView.findViewById(R.id.ll_bottom);

            // 先把原 view 移除
            fl_bottom_container.removeView(writingCommentView);

            // 重新创建 writing_comment_view view，样式 2 使用 WritingCommentViewStyle2
            int style = NewsRemoteConfigHelper.getInstance().getRemoteConfig().getBottomShareConfig().bottomToolStyle;
            // A bottomToolStyle of 2 picks WritingCommentViewStyle2; any other value falls back to
            // the plain WritingCommentView.
            if (2 == style) {
                writingCommentView = new WritingCommentViewStyle2(context, true);
            } else {
                writingCommentView = new WritingCommentView(context, true);
            }

            // 设置 id
            writingCommentView.setId(R.id.writing_comment_view);

            // 重新添加到 ll_bottom 中
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.gravity = Gravity.BOTTOM;
            fl_bottom_container.addView(writingCommentView, lp);
        }

        writingCommentView.setIsBlack(false);
        writingCommentView.refreshShareState();

        writingCommentView.setItem(channel, item);
        // Writing stays off until setDataSource finds a non-empty video id or the title bar is
        // shown again.
        writingCommentView.setCanWrite(false);
        writingCommentView.updateLayoutState();

        writingCommentView.setDetailCommentChangeClick(new WritingCommentView.DetailCommentChangeListener() {
            @Override
            public void onCommentChange() {
                if (commentPresenter != null) {
                    commentPresenter.onRelease();
                }
            }
        });

        // item must be non-null here because its id keys the receiver. registerCommentReceiver
        // below replaces this instance whenever the host and item are present.
        commentNumReceiver = new RefreshCommentNumBroadcastReceiver(item.getId(), null, null, writingCommentView);
        writingCommentView.bringToFront();
        if (pageType == 1) {
            writingCommentView.setDCPage(1);
            writingCommentView.updateLayoutState();
        }
        registerCommentReceiver();
    }

    /**
     * 设置新的数据源
     */
    @Override
    public void updateShareData(Item item, String channel) {
        super.updateShareData(item, channel);
        updateItemInfo(item, channel);
    }

    /**
     * 设置新的分享管理类
     */
    @Override
    public void setShareManager(ShareController shareManager) {
        super.setShareManager(shareManager);
        if (writingCommentView != null) {
            // The cast requires the argument to be a ShareManager; any other ShareController
            // implementation throws ClassCastException here.
            writingCommentView.setShareManager((com.tencent.reading.share.ShareManager) shareManager);
        }
    }

    /**
     * 重置item
     * @param dataSource 数据源
     */
    public void setDataSource(final Object dataSource) {
        String vid = "";
        // Only an Item replaces the stored item; an album just supplies its first video's id. Null
        // or any other type leaves vid empty, so the block below is skipped.
        if (dataSource instanceof Item) {
            item = (Item)dataSource;
            vid = item != null ? VideoItemUtils.getVid3(item) : "";
        } else if (dataSource instanceof KkVideoAlbum) {
            KkVideoAlbum album = (KkVideoAlbum)dataSource;
            if (album != null && album.getVideolist() != null && album.getVideolist().size() > 0) {
                KkVideoAlbumItem videoAlbumItem = (KkVideoAlbumItem) album.getVideolist().get(0);
                vid = videoAlbumItem.getVideo().getVid();
            }
        }

        if (!TextUtils.isEmpty(vid) && writingCommentView != null) {
            writingCommentView.setDetailAlgo(commentPresenter != null ? commentPresenter.getVideoId() : "");
            writingCommentView.setCanWrite(true);
            writingCommentView.setVid(vid);
            writingCommentView.setImg("");
        }

    }

    @Override
    public void setTitleBarHidden(boolean hidden) {
        super.setTitleBarHidden(hidden);

        if (writingCommentView != null) {
            // Writing follows visibility: hiding makes the bar GONE and blocks writing, and
            // showing re-enables both even if no video id was ever set.
            writingCommentView.setCanWrite(!hidden);
            writingCommentView.setVisibility(hidden ? View.GONE : View.VISIBLE);
        }
    }


    protected void updateItemInfo(Item item, String channel) {
        if (item != null) {
            this.item = item;
        }

        if (!StringUtils2.isEmpty(channel)) {
            this.channel = channel;
        }
    }

    public void showComment(boolean isShown) {
        if (writingCommentView == null) {
            return;
        }

        // The first shown call marks the item read persistently. After that, updateCommentHadRead(true)
        // applies whatever isShown is.
        if (!CommentReadPrefs.isCommentRead(item.getId())) {
            // Example for an unread item: showComment(false) shows it unread and persists nothing.
            // A following showComment(true) stores it as read, and every later call, even with
            // false, shows it read. item must be non-null.
            if (!isShown) {
                writingCommentView.updateCommentHadRead(false);
                return;
            }

            CommentReadPrefs.markCommentRead(item.getId());
        }

        writingCommentView.updateCommentHadRead(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (writingCommentView != null) {
            writingCommentView.release();
        }
        unregisterCommentReceiver();
    }

    /**
     * 只是更换评论item的状态
     */
    public void updateCommentItem(Item item, String channel) {
        if (writingCommentView != null) {
            // Keeps the displayed count and points the existing receiver at the new id, so later
            // count broadcasts update this bar. commentNumReceiver must be set, which holds after
            // initTitleBar and before onDestroy.
            writingCommentView.setItemWithoutChangeNum(channel, item);
            commentNumReceiver.setCommentItemId(item.getId());
        }
    }

    /**
     * 注册评论数刷新广播
     */
    protected void registerCommentReceiver() {
        if (commentPresenter != null && item != null) {
            commentNumReceiver = new RefreshCommentNumBroadcastReceiver(item.getId(), null, null, writingCommentView);
            IntentFilter intentFilter = new IntentFilter("refresh.comment.number.action");
            commentPresenter.registerReceiver2(commentNumReceiver, intentFilter);
        }
    }

    /**
     * 反注册
     */
    protected void unregisterCommentReceiver() {
        if (commentNumReceiver != null) {
            // The field is cleared only when unregistering does not throw; otherwise the exception
            // is printed and the reference kept. With no host the field is still cleared, and a
            // null field makes a repeat call a no-op.
            try {
                if (commentPresenter != null) {
                    commentPresenter.unregisterReceiver2(commentNumReceiver);
                }
                commentNumReceiver = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void hideCommentView() {
        if (writingCommentView != null) {
            // INVISIBLE keeps the bar's space in the layout, unlike the GONE used by
            // setTitleBarHidden, and leaves writing enabled.
            writingCommentView.setVisibility(View.INVISIBLE);
        }
    }

    public void markCommentRead() {
        // writingCommentView must be non-null here. The bar is relaid out only when its state
        // actually changes. Unlike showComment, this does not write CommentReadPrefs.
        if (!writingCommentView.commentHadRead) {
            writingCommentView.setCommentHadRead();
            writingCommentView.updateLayoutState();
        }
    }
}
