/*
 * Connects a media player to a bullet-comment backend: it resolves a target id, loads comment
 * pages through DMCommentModel, ranks and colors those comments, and pushes the lists to
 * registered DanmuDataSubscriber objects. Control enters through start(player, isLive, anchor),
 * which starts a 400 ms timer. Each tick reaches updateBulletPlayMills, and every tenth tick calls
 * checkBulletComment to ask the model for fresh data; the results come back through the listener
 * callback onLoadCommentListFinish. If the target id is still being requested, starting is
 * deferred until onGetTargetFinshed. mDanmuState and the hasBullet and isStarted flags decide
 * which steps run, and login data parsed from cookies lives in the shared QQAcountInfo singleton
 * and the static mCookies.
 */
package com.tencent.qqlive.mediaplayer.bullet;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer;
import com.tencent.qqlive.mediaplayer.bullet.api.IBulletManager;
import com.tencent.qqlive.mediaplayer.bullet.controller.Comment;
import com.tencent.qqlive.mediaplayer.bullet.controller.DanmakuExternalData;
import com.tencent.qqlive.mediaplayer.bullet.controller.PageComments;
import com.tencent.qqlive.mediaplayer.bullet.data.Config;
import com.tencent.qqlive.mediaplayer.bullet.data.DanmakuInfo;
import com.tencent.qqlive.mediaplayer.bullet.data.Heap;
import com.tencent.qqlive.mediaplayer.bullet.logic.OnDanmakuClickListener;
import com.tencent.qqlive.mediaplayer.bullet.protocol.jce.DMComment;
import com.tencent.qqlive.mediaplayer.bullet.ui.DanmakusRetainer;
import com.tencent.qqlive.mediaplayer.config.TencentVideo;
import com.tencent.qqlive.mediaplayer.config.UIconfig;
import com.tencent.qqlive.mediaplayer.utils.LogUtil;
import com.tencent.qqlive.mediaplayer.utils.ThreadUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class BulletController implements DMCommentModel.IDMCommentModelListener,
        DMRegisterTargetIdModel.IDanmuRegisterListener, IBulletManager, OnDanmakuClickListener
{
    private static final String TAG      = "MediaPlayermgr";
    private static final String FILENAME = "BulletController";
    // Time slot (in seconds) used to pick the popular comment
    private final int      praisedTimeInterval = 3;
    // Share of comments that make up the top list
    private final float    topComentRatio      = 0.08f;
    // Minimum praise count for highlighting
    private final int      popularInterval     = 5;
    public static volatile boolean                      isready         = false;
    private final Context                               activity;
    /**
     * An empty value means no target id is known yet; both start paths return early while it is
     * empty.
     */
    private String										mTargetId       = "";
    private final String                                BulletOpenFlag = "BulletOpenFlag";
    /**
     * Set to true by loadVideo when comments are enabled; praise, stop and the submit paths do
     * nothing while it is false.
     */
    private boolean                                     hasBullet       = false;
    /**
     * Replaced on each loadVideo call. Before the reference is dropped, its listener is cleared so
     * that late callbacks from an old model never reach this controller.
     */
    private DMCommentModel                              dmCommentModel  = null;
    private TVK_IMediaPlayer                            mPlayer;
    /**
     * True between the private start() and stop(boolean); isOpend reports this flag.
     */
    private boolean                                     isStarted       = false;

    /**
     * Bound to the main looper, so the delayed hide of the praise image runs on the UI thread
     * whichever thread calls praise.
     */
    final private Handler                               uiHandler       = new Handler(
            Looper.getMainLooper());

    private DMPostCommentModel                          dmPostCommentModel;

    private boolean                                     isLoadReported  = false;
    private ViewGroup                                   mView;
    private boolean                                     isHaveDanmu     = true;

    /**
     * Static, so every controller instance shares the last cookie string set;
     * QQAcountInfo.getWXCookies reads it.
     */
    private static String                               mCookies;
    private boolean                                     mIsTryWatch     = false;
    private boolean 									mIsLive         = false;
    private String                                      mUin;
    private String                                      mOpenId;
    private TVK_IMediaPlayer.OnDanmuStateCallBack		mCallBack;

    /**
     * Utils is initialized with the context here, before loadVideo and praise call Utils for
     * display metrics and dp conversion.
     */
    public BulletController(Context context, boolean isBulletOpen)
    {
        this.activity = context;
        this.isStarted = false;
        this.hasBullet = false;
        Utils.init(context);
    }

    /**
     * Prepares one comment session: it picks the top margin by try-watch mode, builds the praise
     * animation and image once, and creates fresh comment and post models for the current target
     * id. The private start() calls it only in STATE_INIT, so it runs again after the public
     * stop() resets the state.
     */
    private void loadVideo()
    {
        LogUtil.printTag(FILENAME, 0, 50, TAG, "loadVideo():hasBullet:" + hasBullet
                + ",isBulletOpen:" + ",isStarted:" + isStarted + "mBulletView:"
                + ",isPortrait: " + this.toString());
        isLoadReported = false;
        if (this.mIsTryWatch)
        {
            Config.getBaseConfig().setMarginTop(
                    Config.getBaseConfig().DEFAULT_MARGIN_TOP_HAS);
            DanmakusRetainer.R2LDanmakusRetainer.requestNewMargin();
            DanmuRequestlayout();
        } else
        {
            Config.getBaseConfig().setMarginTop(
                    Config.getBaseConfig().DEFAULT_MARGIN_TOP);
            DanmakusRetainer.R2LDanmakusRetainer.requestNewMargin();
            DanmuRequestlayout();
        }
        DanmuSetvisible(View.GONE);
        if (!isHaveDanmu)
        {
            this.hasBullet = false;
        } else
        {
            this.isStarted = false;
            this.hasBullet = true;
            // The animation set is built once and reused. It moves up 50 dp-scaled pixels while
            // fading out, both over 1200 ms; at density 3 the rise is 150 px.
            if (maAnimationSet == null)
            {
                float app_density = Utils
                        .getDeviceDisplayMetrics(TencentVideo.getApplicationContext()).density;
                Animation mFadeUpAnimation = new TranslateAnimation(
                        Animation.ABSOLUTE, 0.0f, Animation.ABSOLUTE, 0.0f,
                        Animation.ABSOLUTE, 0.0f, Animation.ABSOLUTE, -50
                                * app_density);
                mFadeUpAnimation.setDuration(1200);
                mFadeUpAnimation.setFillBefore(true);
                Animation mFadeOutAnimation = new AlphaAnimation(1.0f, 0.0f);
                mFadeOutAnimation.setDuration(1200);
                maAnimationSet = new AnimationSet(true);
                maAnimationSet.addAnimation(mFadeUpAnimation);
                maAnimationSet.addAnimation(mFadeOutAnimation);
            }
            // The praise image is created once. Its drawable is loaded with a scale of
            // density*2/3, which is 2.0 at density 3. The image is added to the anchor view on the
            // main thread and starts hidden.
            if (mPraiseAnimTv == null)
            {
                mPraiseAnimTv = new ImageView(TencentVideo.getApplicationContext());
                float density = Utils
                        .getDeviceDisplayMetrics(TencentVideo.getApplicationContext()).density;
                ((ImageView) mPraiseAnimTv).setImageDrawable(Utils.DRAWABLEFROMASSETS(
                        "bullet_praise.png", activity, density * 2 / 3));
                if (mView != null)
                {
                    ThreadUtil.postRunnableOnMainThread(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            mView.addView(mPraiseAnimTv, new FrameLayout.LayoutParams(
                                    FrameLayout.LayoutParams.WRAP_CONTENT,
                                    FrameLayout.LayoutParams.WRAP_CONTENT));
                            mPraiseAnimTv.setVisibility(View.GONE);
                        }
                    });
                }
            }
            if (this.dmCommentModel != null)
            {
                dmCommentModel.setListener(null);
                dmCommentModel = null;
            }

            // The listener is set before refreshUserConfig, so any callback that the refresh
            // triggers already reaches this controller.
            this.dmCommentModel = new DMCommentModel(this.mTargetId, this.mIsLive);
            this.dmCommentModel.setListener(this);
            dmCommentModel.refreshUserConfig();
            this.dmPostCommentModel = new DMPostCommentModel(this.mTargetId);
        }
    }

    /**
     * Builds the query fragment for a target id: type=1 for live streams and type=2 otherwise, so
     * "42" on demand gives "targetid=42&type=2".
     */
    private String buildTargetid(String targetId)
    {
        if (mIsLive)
        {
            return "targetid=" + targetId + "&type=1";
        }
        return "targetid=" + targetId + "&type=2";
    }

    @Override
    public void setOnDanmakuClickListener(TVK_IMediaPlayer.DanmuCallback listener)
    {
    }

    @Override
    public void seek(long millis)
    {
        LogUtil.printTag(FILENAME, 0, 50, TAG, "seek():hasBullet:" + hasBullet
                + ",isBulletOpen:" + ",isStarted:" + isStarted + "mBulletView:"
                + ",isPortrait:" + ",time:" + millis);
    }

    /**
     * Returns at once while no target id is known. On the first start after STATE_INIT it runs
     * loadVideo. It then returns if no comment model exists, and otherwise sets the user config
     * and marks the session started.
     */
    private void start()
    {
        if (TextUtils.isEmpty(mTargetId))
            return;
        if (mDanmuState == danmuState.STATE_INIT)
        {
            loadVideo();
        }
        LogUtil.printTag(FILENAME, 0, 50, TAG, "start():hasBullet:" + hasBullet
                + ",isBulletOpen:" + ",isStarted:" + isStarted + "mBulletView:"
                + ",isPortrait:");

        if (dmCommentModel == null)
            return;
        dmCommentModel.setUserConfig(1);
        if (hasBullet && !isStarted)
        {
            isStarted = true;
        }
    }

    /**
     * Clears isStarted only when comments are enabled. isClear is only logged; the model and the
     * timer stay as they are.
     */
    private void stop(boolean isClear)
    {
        LogUtil.printTag(FILENAME, 0, 50, TAG, "stop():hasBullet:" + hasBullet
                + ",isBulletOpen:" + ",isStarted:" + isStarted + "mBulletView:"
                + ",isClear:" + isClear + "," + "isPortrait:");
        if (!hasBullet)
        {
            return;
        }
        this.isStarted = false;
    }

    @Override
    public void pause()
    {
        LogUtil.printTag(FILENAME, 0, 50, TAG, "pause():hasBullet:" + hasBullet
                + ",isBulletOpen:" + ",isStarted:" + isStarted + "mBulletView:"
                + ",isPortrait:");
    }

    @Override
    public void resume()
    {

    }

    private void releaseModel()
    {
        if (this.dmCommentModel != null)
        {
            dmCommentModel.setListener(null);
            this.dmCommentModel = null;
        }
    }

    /**
     * Detaches and drops the comment model and cancels the refresh timer. The post model and
     * hasBullet are kept, so a later start must pass through STATE_INIT to build new models.
     */
    @Override
    public void release()
    {
        LogUtil.printTag(FILENAME, 0, 50, TAG, "release():hasBullet:" + hasBullet
                + ",isBulletOpen:" + ",isStarted:" + isStarted + "mBulletView:"
                + ",isPortrait:");
        if (this.dmCommentModel != null)
        {
            dmCommentModel.setListener(null);
            this.dmCommentModel = null;
        }
        destroyTimer();
    }

    private boolean                                     mIsPraised      = false;
    private View                                        mPraiseAnimTv;
    private AnimationSet                                maAnimationSet;
    private Animation                                   mFadeUpAnimation;

    /**
     * Plays the rising praise image at the clicked comment and sends a like only when a QQ number
     * or a WeChat open id is present. Without a login the animation still plays, but nothing is
     * posted.
     */
    private void praise(DanmakuInfo target)
    {
        LogUtil.printTag(FILENAME, 0, 50, TAG, "praise():hasBullet:" + hasBullet
                + ",isBulletOpen:" + ",isStarted:" + isStarted + "mBulletView:");
        if (!hasBullet) {
            return;
        }
        // The image starts 20 dp above the comment's top edge, so it rises from just above the
        // text.
        showFadeUpAnimation((int)target.x, (int)target.top - Utils.dpToPx(TencentVideo.getApplicationContext(), 20));

        if (!TextUtils.isEmpty(TencentVideo.getQQ())
                || !TextUtils.isEmpty(TencentVideo.getWxOpenID()))
        {
            dmPostCommentModel.postLike(target.commentID);
        }
        DanmakuExternalData externalData = (target.externalData instanceof DanmakuExternalData) ? (DanmakuExternalData) target.externalData
                : null;
        int isOp = externalData != null ? externalData.isOp : 0;
    }

    /**
     * Positions the praise image through its padding, because the WRAP_CONTENT layout params carry
     * no offsets. x and y therefore become the left and top padding inside the anchor. The set is
     * reset so that it can be replayed while a previous run is still in progress.
     */
    private void showFadeUpAnimation(int x, int y) {
        if (maAnimationSet == null || mPraiseAnimTv == null)
            return;
        int[] loc = new int[2];
        mPraiseAnimTv.getLocationOnScreen(loc);
        maAnimationSet.reset();
        FrameLayout.LayoutParams frameLayoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        mPraiseAnimTv.setPadding(x, y, 0, 0);
        mPraiseAnimTv.setLayoutParams(frameLayoutParams);
        mPraiseAnimTv.setVisibility(View.VISIBLE);
        mPraiseAnimTv.startAnimation(maAnimationSet);
        // Hides the image after 1200 ms, matching the animation length. The guard skips the change
        // when the image is already gone or was never created.
        uiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mPraiseAnimTv == null
                        || mPraiseAnimTv.getVisibility() == View.GONE) {
                    return;
                }
                mPraiseAnimTv.setVisibility(View.GONE);
            }
        }, 1200);
    }

    /**
     * Portrait hides the comment layer. Landscape opens it through toggle(true), since !isPortrait
     * is true in that branch. Nothing happens while comments are disabled.
     */
    private void onOrantationChanged(boolean isPortrait)
    {
        LogUtil.printTag(FILENAME, 0, 50, TAG, "onOrantationChanged():hasBullet:"
                + hasBullet + ",isBulletOpen:" + ",isStarted:" + isStarted
                + "mBulletView:" + ",isPortrait:" + isPortrait + " "
                + this.toString());
        if (!hasBullet)
        {
            return;
        }
        if (isPortrait)
        {
            pause();
            DanmuSetvisible(View.GONE);
        } else
        {
            toggle(!isPortrait);
        }
    }

    @Override
    public void toggle(boolean isOpen)
    {
        LogUtil.printTag(FILENAME, 0, 50, TAG, "toggle():hasBullet:" + hasBullet
                + ",isBulletOpen:" + ",isStarted:" + isStarted + "mBulletView:"
                + ",isPortrait:" + ",isStart:" + isOpen);
        if (!isOpen)
        {
            stop(false);
        } else
        {
            start();
        }
    }

    /**
     * Returns milliseconds from the server clock and falls back to the device clock when the
     * server time is 0. Callers divide the result by 1000 to get seconds.
     */
    private long getLiveTime()
    {
        long nowTime = TimeUtils.getServerTime();
        if (nowTime == 0)
        {
            nowTime = System.currentTimeMillis();
        }
        return nowTime;
    }

    @Override
    public void onClick(DanmakuInfo target)
    {
        mIsPraised = true;
        praise(target);
    }

    @Override
    public boolean beforeClick()
    {
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        mIsPraised = false;
        return mIsPraised;
    }

    @Override
    public void onGetUserCfgFinish(int retcode)
    {
    }

    /**
     * Holds login fields parsed from cookies. A single instance is created lazily under a class
     * lock with a second null check, so concurrent first calls share one object.
     */
    public static class QQAcountInfo
    {
        private String     uin;
        private String     luin;
        private String     skey;
        private String     lskey;
        private String     userid;
        private String     usersession;
        private String     openid;
        private String     access_tocken;

        private static QQAcountInfo _instance;

        public static QQAcountInfo getInstance()
        {
            if (_instance == null)
            {
                synchronized (QQAcountInfo.class)
                {
                    if (_instance == null)
                    {
                        _instance = new QQAcountInfo();
                    }
                }
            }
            return _instance;
        }

        public String getUserid()
        {
            return userid;
        }

        public void setUserid(String user)
        {
            this.userid = user;
        }

        public String getUsersession()
        {
            return usersession;
        }

        public void setUsersession(String session)
        {
            this.usersession = session;
        }

        public String getOpenid()
        {
            return openid;
        }

        public void setOpenid(String openid) {
            this.openid = openid;
        }

        public String getAccess_tocken()
        {
            return access_tocken;
        }

        public void setAccess_tocken(String access_tocken)
        {
            this.access_tocken = access_tocken;
        }

        /**
         * Returns the outer class's static cookie string, not a field of this object, so it
         * reflects the last string set on any controller.
         */
        public String getWXCookies()
        {
            return mCookies;
        }

        public String getUin()
        {
            return uin;
        }

        public void setUin(String uin)
        {
            this.uin = uin;
        }

        public String getLuin()
        {
            return luin;
        }

        public void setLuin(String luin) { this.luin = luin; }

        public String getSkey()
        {
            return skey;
        }

        public void setSkey(String skey)
        {
            this.skey = skey;
        }

        public String getLskey()
        {
            return lskey;
        }

        public void setLskey(String lskey)
        {
            this.lskey = lskey;
        }
    }

    private QQAcountInfo qqlogin;

    /**
     * Returns the text after the first '=' and up to any second '='. For example, "uin=o123" gives
     * "o123", "a=b=c" gives "b", and "skey=" gives null, because split drops trailing empty
     * strings.
     */
    private String takeValueField(String field)
    {
        String[] after = field.split("=");
        if (after.length > 1)
            return after[1];
        else
            return null;
    }

    /**
     * Splits the cookie string on ';' and fills QQAcountInfo from the pieces; cookies must be
     * non-null. Keys are matched as substrings anywhere in a piece, so the order of the checks
     * matters: "luin" is tested before "uin" and "lskey" before "skey", because "luin=..." also
     * contains "uin" and "lskey=..." also contains "skey". Pieces matching no key are skipped.
     */
    public void setCookie(String cookies)
    {
        mCookies = cookies;
        String[] BatchCookie = cookies.split(";");
        qqlogin = QQAcountInfo.getInstance();
        for (int i = 0; i < BatchCookie.length; i++) {
            if (BatchCookie[i].indexOf("luin") >= 0)
            {
                // strip leading '0' / 'o' characters from the uin
                String luin = takeValueField(BatchCookie[i]);
                // Strips leading '0' and 'o' characters one at a time, so "o0012345" becomes
                // "12345".
                while (luin!=null && (luin.startsWith("0") || luin.startsWith("o"))) {
                    luin = luin.substring(1);
                }
                qqlogin.setLuin(luin);
            } else if (BatchCookie[i].indexOf("lskey") >= 0)
            {
                qqlogin.setLskey(takeValueField(BatchCookie[i]));
            } else if (BatchCookie[i].indexOf("skey") >= 0)
            {
                qqlogin.setSkey(takeValueField(BatchCookie[i]));
            }else if(BatchCookie[i].indexOf("uin") >=0)
            {
                String luin = takeValueField(BatchCookie[i]);
                while (luin!=null && (luin.startsWith("0") || luin.startsWith("o"))) {
                    luin = luin.substring(1);
                }
                qqlogin.setUin(luin);
            }
            else if (BatchCookie[i].indexOf("openid") >= 0)
            {
                String openid = takeValueField(BatchCookie[i]);
                qqlogin.setOpenid(openid);
            } else if (BatchCookie[i].indexOf("access_token") >= 0)
            {
                String accessToken = takeValueField(BatchCookie[i]);
                qqlogin.setAccess_tocken(accessToken);
            } else if (BatchCookie[i].indexOf("vuid") >= 0) // userid
            {
                String vuid = takeValueField(BatchCookie[i]);
                qqlogin.setUserid(vuid);
            } else if (BatchCookie[i].indexOf("sessionKey") >= 0) // usersession
            {
                String session = takeValueField(BatchCookie[i]);
                qqlogin.setUsersession(session);
            }
            else
            {
                continue;
            }
        }
    }

    /**
     * Shows the text only on this device, through createSubmitDanma; nothing is posted to the
     * server.
     */
    public void onCommentSubmitLocal(String content) {
        LogUtil.printTag(FILENAME, 0, 50, TAG, "onCommentSubmit():hasBullet:"
                + hasBullet + ",isBulletOpen:" + ",isStarted:" + isStarted
                + "mBulletView:" + ",isPortrait:" + ",content:" + content);
        if (!hasBullet) {
            return;
        }
        createSubmitDanma(content);
    }

    /**
     * Shows the comment locally first and then posts it with a time in whole seconds. Live streams
     * use server time, and on-demand video uses the player position: 125300 ms posts as 125.
     * Nothing is posted when there is no player in on-demand mode.
     */
    public void onCommentSubmit(String content,String commentIx,String oriContent)
    {
        LogUtil.printTag(FILENAME, 0, 50, TAG, "onCommentSubmit():hasBullet:"
                + hasBullet + ",isBulletOpen:" + ",isStarted:" + isStarted
                + "mBulletView:" + ",isPortrait:" + ",content:" + content);
        if (!hasBullet)
        {
            return;
        }

        createSubmitDanma(content);

        if (dmPostCommentModel != null)
        {
            if (mIsLive)
            {
                dmPostCommentModel.postComment(content, getLiveTime() / 1000,commentIx,oriContent);
            } else
            {
                if (mPlayer != null)
                    dmPostCommentModel.postComment(content,
                            mPlayer.getCurrentPostion() / 1000,commentIx,oriContent);
            }
        }
    }

    public void onCommentCancel()
    {
        LogUtil.printTag(FILENAME, 0, 50, TAG, "onCommentCancel():hasBullet:"
                + hasBullet + ",isBulletOpen:" + ",isStarted:" + isStarted
                + "mBulletView:" + ",isPortrait:");
    }


    @Override
    public void onLoadCommentListFinish()
    {
        LogUtil.printTag(FILENAME, 0, 50, TAG, "onLoadCommentListFinish():hasBullet:"
                + hasBullet + ",isBulletOpen:" + ",isStarted:" + isStarted
                + "mBulletView:" + ",isPortrait:");
        if (dmCommentModel == null)
        {
            return;
        }
        if (dmCommentModel.getContinueFlag() == 0 && dmCommentModel.getCommentList()!=null && !dmCommentModel.getCommentList().isEmpty()) {
            LogUtil.printTag(FILENAME, 0, 50, TAG, "onLoadCommentListFinish:"+ dmCommentModel.getCommentList().size());
            long startPlayMills = 0;
            // For live streams, the first comment's time point is used as an offset from the
            // current server second. If the head is at 1000 and the server reads 990000 ms (990
            // s), the offset is 10, so a comment at 1005 is rebased to 995.
            if (mIsLive) {
                DMComment head = dmCommentModel.getCommentList().get(0);
                long time = head.dwTimePoint
                        - TimeUtils.getServerTime() / 1000;
                startPlayMills = time;
            }
            PageComments pageComment = new PageComments();
            for (DMComment c : dmCommentModel.getCommentList()) {
                Comment comment = new Comment();
                int type = 1;
                // An op value of 4 gives type 10. Ops 1 and 2 prefix the nickname to the content
                // when a nickname exists, so nickname "Ann" and content "hi" become "Ann:hi".
                if (c.dwIsOp == 4) {
                    type = 10;
                }
                comment.setType(type);
                if (!TextUtils.isEmpty(c.strQQHeadUrl)){
                	comment.setHeadUrl(c.strQQHeadUrl);
                }else{
                	comment.setHeadUrl("");
                }
                if (!TextUtils.isEmpty(c.strNickName)){
                	comment.setUsrNick(c.strNickName);
                }else{
                	comment.setUsrNick("");
                }
                if ((c.dwIsOp == 1 || c.dwIsOp == 2)
                        && !TextUtils.isEmpty(c.strNickName))
                {
                    comment.setContent(c.strNickName + ":" + c.sContent);
                } else
                {
                    comment.setContent(c.sContent);
                }
                comment.setFriend(c.dwIsFriend == 1);
                comment.setPraiseCount(c.dwUpCount);
                comment.setOp(c.dwIsOp);
                comment.setSelf(c.dwIsSelf == 1);
                if (!mIsLive) {
                    comment.setTimePoint(c.dwTimePoint);
                } else {
                    comment.setTimePoint(c.dwTimePoint - startPlayMills);
                }
                comment.setColor(Color.WHITE);
                comment.setCommentId(c.ddwCommentId);
                comment.setTargetId(c.ddwTargetId);
                pageComment.addComment(comment);	
            }
            List<Comment> targets = pageComment.getCommentList();
            // Three or fewer comments skip ranking and all stay white.
            if (targets == null || targets.isEmpty()
                    || targets.size() <= 3) {
                notifyDanmuDataChanged(pageComment.getCommentList());
                return;
            }
            // The top list holds 8% of the comments, truncated and raised to at least 1. For
            // example, 50 comments give 4, 20 give 1, and 10 give 0, which is raised to 1.
            int popularSize = (int) (targets.size() * topComentRatio);
            popularSize = popularSize < 1 ? 1 : popularSize;
            // Keep the most praised comments in a heap
            Heap<Comment> topHeap = new Heap<Comment>(popularSize);
            for (Comment comment : targets)
            {
                if (topHeap.size() < popularSize)
                {
                    topHeap.add(comment);
                } else
                {
                    // The replacement treats first() as the least-praised comment kept, so a
                    // newcomer with more praise pushes it out.
                    if (topHeap.first().getPraiseCount() < comment.getPraiseCount())
                    {
                        topHeap.deleteTop();
                        topHeap.add(comment);
                    }
                }
            }
            // Highlight the top comments
            for (Comment comment : targets)
            {
                // A comment is colored when its praise reaches the smallest praise count left in
                // the heap and is at least popularInterval (5). With heap minimum 7, a comment
                // with 7 is colored and one with 6 stays white.
                if (comment.getPraiseCount() >= topHeap.first().getPraiseCount()
                        && comment.getPraiseCount() >= popularInterval)
                {
                    comment.setColor(Config.getBaseConfig().getPraisedColor());
                } else
                {
                    comment.setColor(Color.WHITE);
                }
            }
            // Highlight the most praised comment of each time slot
            Comment currentSelected = null;
            final int targetSize = targets.size();
            for (int i = 0; i < targetSize; i++)
            {
                Comment c = targets.get(i);
                long currentTime = c.getTimePoint();
                if (currentSelected == null)
                {
                    currentSelected = c;
                } else if (currentSelected.getPraiseCount() < c.getPraiseCount())
                {
                    currentSelected = c;
                }
                // A slot closes at the last comment of a run of equal time points divisible by 3,
                // and it colors the most praised comment seen since the previous close. With time
                // points 1,2,3,3,4, the slot closes at the second 3 and covers times 1 to 3.
                // Comments after the last closed slot get no slot color. In live mode the pick is
                // colored even when its praise is below 5.
                if (currentTime % praisedTimeInterval == 0)
                {
                    if (i + 1 >= targetSize
                            || targets.get(i + 1).getTimePoint() != c.getTimePoint())
                    {
                        if (currentSelected.getPraiseCount() >= popularInterval
                                || mIsLive == true)
                        {
                            currentSelected.setColor(Config.getBaseConfig().getPraisedColor());
                        }
                        currentSelected = null;
                    }
                }
            }

            notifyDanmuDataChanged(pageComment.getCommentList());
        } else if (dmCommentModel.getContinueFlag() == 1)
        {
            changeBulletEnable(false);
            release();
        } else if (dmCommentModel.getContinueFlag() == 2)
        {
            changeBulletEnable(false);
        }
    }

    @Override
    public void settargetid(String targetId) {
        // Only stores the id; starting still needs start(player, isLive, anchor).
        this.mTargetId = targetId;
        LogUtil.i(FILENAME, "settargetid mTargetId=" + mTargetId);
    }

    private void changeBulletEnable(boolean enable)
    {
    }

    private void DanmuRequestlayout()
    {
       
    }

    private void DanmuSetvisible(int visible)
    {
        
    }

    @Override
    public boolean isOpend()
    {
        return this.isStarted;
    }

    /**
     * STATE_INIT means the next private start() must build models through loadVideo; STATE_RUNNING
     * makes the public start return early.
     */
    public enum danmuState {
        STATE_RUNNING,
        STATE_PAUSE,
        STATE_INIT
    };
    private danmuState mDanmuState = danmuState.STATE_INIT;
    
    @Override
    public void stop()
    {
    	if (mDanmuState == danmuState.STATE_INIT)
    		return;
    	
    	  stop(true);
          mDanmuState = danmuState.STATE_INIT;   
    	  if(mDanmuTimer != null)
    		  destroyTimer();
    }
    /**
     * With TIMER_INTERVAL 400 ms, a refresh is requested every 10 ticks, about every 4 seconds.
     * Tick 0 refreshes immediately.
     */
    private static final int MULTIPLE_INTERVAL = 10;
    private long mInteruptTick = 0;
    
	Runnable   mTimerTaskRunnable = new Runnable() {
		 @Override
		 public void run() {
			 updateBulletPlayMills();
		 }
	};
	
	
	/**
	 * Asks the model for data from a position in seconds. Live mode continues from the model's
	 * last stamp and ignores curPosition. With needOffset, the position is read 3 seconds ahead,
	 * so 65400 ms requests 68. Nothing is asked while the model is missing or comments are
	 * disabled.
	 */
	public void checkBulletComment(long curPosition, boolean isReport, boolean needOffset)
    {
		Log.i("debug", "checkBulletComment");
		if (dmCommentModel == null || !hasBullet) {
			return;
		}
		if (mIsLive) {
			dmCommentModel.refreshData(dmCommentModel.getLastStamp());
		} else if (needOffset) {
			curPosition = curPosition / 1000 + 3;
			dmCommentModel.refreshData(curPosition);
		} else {
			curPosition = curPosition / 1000;
			dmCommentModel.refreshData(curPosition);
		}

    }
    
    

    @Override
    public void start(TVK_IMediaPlayer player, boolean isLive , ViewGroup anchor)
    {
    	this.mIsLive = isLive;
    	this.mPlayer = player;
    	this.mView = anchor;
    	if (TextUtils.isEmpty(mTargetId)){
    		if (mState == TargetIdState.TARGETID_GETTING)
    			mState = TargetIdState.TARGETID_NEEDSTART;
    		return;
    	}
    	if (mDanmuState == danmuState.STATE_RUNNING){
    		return;
    	}
    	if(mDanmuTimer != null)
    		destroyTimer();
        startTimer();
        // RUNNING already returned above, so the only other state reaching this line is
        // STATE_PAUSE; stop() resets it to STATE_INIT before starting.
        if (mDanmuState != danmuState.STATE_INIT)
        	stop();
        start();
        mDanmuState = danmuState.STATE_RUNNING;
    }

    @Override
    public void addComment(String cookies, String content)
    {
        setCookie(cookies);
        onCommentSubmit(content, "", "");
    }

    @Override
    public void addComment(String cookies, String content, String commentIx, String oriContent)
    {
        setCookie(cookies);
        onCommentSubmit(content, commentIx, oriContent);
    }

    private Timer mDanmuTimer;
    private static final int TIMER_INTERVAL = 400;
    /**
     * Created without a looper, so it uses the looper of the thread that builds the controller.
     * Timer ticks run updateBulletPlayMills on that thread, and handleMessage ignores every
     * message.
     */
    private Handler	mHandler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			default:
				break;
			}
		}	
    };
    
    /**
     * Creates the timer only when none exists. Each tick posts the runnable instead of running it,
     * so player and model calls leave the Timer thread. The null check inside the task stops
     * posting once destroyTimer has cleared the field.
     */
    private void startTimer() {
		if (mDanmuTimer == null) {
			mDanmuTimer = new Timer("MediaPlayerManager.startTimer");
			TimerTask mDmuTimerTask = new TimerTask() {
				@Override
				public void run() {
					if (mDanmuTimer == null)
						return;
					mHandler.post(mTimerTaskRunnable);
				}
			};
			mDanmuTimer.schedule(mDmuTimerTask, 0, TIMER_INTERVAL);
		}
	}

    /**
     * Cancels the timer and removes any tick already posted but not yet run, so no refresh arrives
     * after release or stop.
     */
    private void destroyTimer()
    {
        if (mDanmuTimer != null) {
            mDanmuTimer.cancel();
            mDanmuTimer = null;
            mHandler.removeCallbacks(mTimerTaskRunnable);
        }
    }
    
    /**
     * Needs mPlayer to be set, which start(player, isLive, anchor) does before the timer is
     * started. The tick counter increases only while UIconfig.BULLET_ENABLE is true.
     */
    public void updateBulletPlayMills() {
		if (UIconfig.BULLET_ENABLE) {
			long curPosition = mPlayer.getCurrentPostion();				
			if (mInteruptTick % MULTIPLE_INTERVAL == 0) {
				checkBulletComment(curPosition, false,true);						
			}
			mInteruptTick++;
		}
	}

    private boolean mUserStart = false;
	
	@Override
    public void SetCookies(String cookie) {
    	mCookies = cookie;
    	setCookie(cookie);
	}
    
    @Override
    public void addComment(String content) {
    	onCommentSubmitLocal(content);
    }
    public enum TargetIdState {
        TARGETID_GETTING,
        TARGETID_GETTED,
        TARGETID_NONE,
        TARGETID_NEEDSTART
    };
	private TargetIdState mState = TargetIdState.TARGETID_NONE;
    @Override
    public void onGetTargetFinshed(String targetid, boolean isSuccess) {
		this.mTargetId = targetid;
	    LogUtil.i(FILENAME, "onGetTargetFinshed mTargetId=" + mTargetId);
		if (mCallBack != null)
			mCallBack.OnGetDanmuState(isSuccess,targetid);
	    if (mState == TargetIdState.TARGETID_NEEDSTART) {
	    	startTimer();
	    	start();
	    	mDanmuState = danmuState.STATE_RUNNING;
	    }
	    mState = TargetIdState.TARGETID_GETTED;
    }
    @Override
    public void setCallBack(TVK_IMediaPlayer.OnDanmuStateCallBack callBack) {
    	this.mCallBack = callBack;
    }
    @Override
    public void requestTargetId(String vid, int live_state)
    {
    	DMRegisterTargetIdModel model = new DMRegisterTargetIdModel();
    	ArrayList<String> list = new ArrayList<String>();
    	list.add(vid);
    	model.getTargetId(list, live_state);
    	mState = TargetIdState.TARGETID_GETTING;
    	model.setDanmuRegisterListener(this);
    }
    @Override
    public void setlogin(String uin, String openId, String cookies) {
    	 LogUtil.printTag("bulletController", 0, 50, "Mediaplayermgr", "uin=" + uin + "openid=" + openId);
    	 this.mUin = uin;
         this.mOpenId = openId;
         this.mCookies = cookies;
         setCookie(cookies);    
    }

    /**
     * Shows a single comment locally, marked as the user's own, with its time point set to the
     * current wall-clock milliseconds plus 1000.
     */
    public void createSubmitDanma(String content)
    {   
        Comment comment = new Comment();
        comment.setSelf(true);
        comment.setType(1);
        comment.setContent(content);
        long interventTime = 1000;
        comment.setTimePoint(System.currentTimeMillis() + interventTime);
        ArrayList<Comment> danmu = new ArrayList<Comment>();
        danmu.add(comment);      
        notifyDanmuDataChanged(danmu);      
    }
    
    
    private ArrayList<TVK_IMediaPlayer.DanmuDataSubscriber> mDanmuDataSubscribers = new ArrayList<TVK_IMediaPlayer.DanmuDataSubscriber>();
    @Override
    public void addDanmuDataSubscriber(TVK_IMediaPlayer.DanmuDataSubscriber subscriber) {
    	synchronized (mDanmuDataSubscribers) {
    		if (!mDanmuDataSubscribers.contains(subscriber))
    			mDanmuDataSubscribers.add(subscriber);
		}
	}
    /**
     * Copies the subscriber list under the lock and calls the subscribers outside it. A subscriber
     * can therefore register others during its callback without changing the list being iterated.
     * Callbacks run on the calling thread.
     */
    public void notifyDanmuDataChanged(ArrayList<Comment> dataList) {
    	ArrayList<TVK_IMediaPlayer.DanmuDataSubscriber> list = new ArrayList<TVK_IMediaPlayer.DanmuDataSubscriber>();
    	synchronized (mDanmuDataSubscribers) {
    		list.addAll(mDanmuDataSubscribers);
		}
    	for (TVK_IMediaPlayer.DanmuDataSubscriber item : list) {
			item.onDanmuDataLoad(dataList);
		}
    }

    @Override
    public void praiseComment(long commentid)
    {
    }

	@Override
	public View getBulletView() {
		return null;
	}
}
