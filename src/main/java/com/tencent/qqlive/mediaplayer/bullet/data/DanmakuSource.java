/*
 * Converts a page of comments into danmaku entities and merges them into a time-sorted Danmakus
 * store. Comments arrive through setPageComments and are merged at once if the store exists, or by
 * parse(), which creates the store. Each merge first prunes entries far behind the timer. It then
 * gives every comment a priority and repeat time by whether it is the user's own, an operator's, a
 * friend's or an ordinary comment, all under the store's write lock.
 */
package com.tencent.qqlive.mediaplayer.bullet.data;

import com.tencent.qqlive.mediaplayer.bullet.Utils;
import com.tencent.qqlive.mediaplayer.bullet.controller.Comment;
import com.tencent.qqlive.mediaplayer.bullet.controller.DanmakuExternalData;
import com.tencent.qqlive.mediaplayer.bullet.controller.PageComments;
import com.tencent.qqlive.mediaplayer.bullet.entity.BaseDanmaku;
import com.tencent.qqlive.mediaplayer.bullet.logic.DanmakuFactory;

import java.util.concurrent.locks.Lock;

public class DanmakuSource extends BaseDanmakuParser {
    
    public static final int REPEAT_TIME = 2 * 1000;     // 默认弹幕节流时间
    public static final int FRIEND_REPEAT_TIME = 4 * 1000;  // 好友弹幕节流时间
    public static final int SOP_REPEAT_TIME = 7 * 1000;     // 运营弹幕节流时间
    public static final int SELF_REPEAT_TIME = 9 * 1000;    // 自己发的弹幕节流时间
    public static final int MAX_REPEAT_TIME = 15 * 1000; 
    
    
    Danmakus mDanmakus;
    private PageComments mPageComments;
    
    /**
     * When true, each danmaku's text is prefixed with its time point formatted by
     * Utils.string2Time, followed by a colon.
     */
    private boolean debug = false;
    
    public void clear() {
        if (mDanmakus != null) {
            mDanmakus.clear();
        }
    }

    /**
     * The comments are kept for parse(); if the store already exists they are also merged now
     * instead of waiting.
     */
    public void setPageComments(PageComments pageComments) {
        this.mPageComments = pageComments;
        if (mDanmakus != null) {
            updateComments(pageComments);
        }
    }
    
    public void resetOldDanmaTextSize() {
        if (mDanmakus == null) {
            return;
        }
        this.mDanmakus.resetOldDanmaTextSize();
    }
    
    private Danmakus updateComments(PageComments pageComments) {
        if (mDanmakus == null) 
            mDanmakus = new Danmakus();
        if (pageComments == null)
            return mDanmakus;
        int count = pageComments.getCount();
        Lock lock = mDanmakus.getwLock();
        // The write lock is reentrant and is locked again inside removeOrders and addItem; holding
        // it across the whole batch keeps readers from seeing a half-applied page.
        lock.lock();
        try {
            // The cutoff is the current time minus 2 * 1000 * getMoveTime() ms: at 60000 ms with
            // getMoveTime() returning 8, entries before 60000 - 16000 = 44000 ms are dropped.
            mDanmakus.removeOrders(mTimer.currMillisecond - 2 * 1000 * Config.getBaseConfig().getMoveTime());
            for (int i = 0; i < count; i++) {
                Comment comment = pageComments.getComment(i);
                BaseDanmaku danmaku = DanmakuFactory.createDanmaku(comment.getType());
                if (null != danmaku) {
                    // The time point is multiplied by 1000 as a long, so large values do not
                    // overflow int arithmetic.
                    danmaku.time = comment.getTimePoint() * 1000L;
                    danmaku.textSize = Config.getBaseConfig().getTextSize();
                    danmaku.danmakuId = comment.getCommentId();
                    if (debug) {
                        danmaku.text = Utils.string2Time(comment.getTimePoint()) + ":" + comment.getContent();
                    } else {
                        danmaku.text = comment.getContent();
                    }
                    danmaku.headImageUrl = comment.getHeadUrl();
                    if (comment.getType() == 10) {
                        danmaku.headImageShape = 0;
                    } else {
                        danmaku.headImageShape = 1;
                    }
                    danmaku.canPraise = !comment.isSelf();
                    danmaku.externalData = new DanmakuExternalData(comment.isSelf(), comment.isOp(), comment.isFriend());
                    danmaku.minorPrioriy = comment.getPraiseCount();
                    danmaku.textColor = comment.getColor();
                    // Branches are checked in order, so a comment that is both the user's own and
                    // a friend's gets priority 3 and a 9000 ms repeat time; own comments also get
                    // text and border color -1, replacing the comment's color.
                    if (comment.isSelf()) {
                        danmaku.majorPriority = 3;
                        danmaku.repeatTime = SELF_REPEAT_TIME;
                        danmaku.textColor = -1;
                        danmaku.borderColor = -1;
                    } else if (comment.isOp() != 0) {
                        danmaku.majorPriority = 2;
                        danmaku.repeatTime = SOP_REPEAT_TIME;
                    } else if (comment.isFriend()) {
                        danmaku.majorPriority = 1;
                        danmaku.repeatTime = FRIEND_REPEAT_TIME;
                    } else {
                        danmaku.majorPriority = 0;
                        danmaku.repeatTime = REPEAT_TIME;
                    }
                    danmaku.setTimer(mTimer);
                    mDanmakus.addItem(danmaku);
                }
            }
        } finally {
            lock.unlock();
        }
        return mDanmakus;
    }
    
    @Override
    protected Danmakus parse() {
        return updateComments(mPageComments);
    }
    
}
