/*
 * Shows the current user's avatar, or a placeholder when nobody is logged in, and reports newly
 * sent comments on its Item. setItem stores the item and refreshes the avatar. onResume subscribes
 * to account events so the avatar follows login changes. onCommentModeChanged registers with
 * CommentManager only in mode 3, and onSend then broadcasts the item's comment count plus one.
 * Detaching from the window calls unregisterListeners, which drops both the CommentManager
 * registration and the event subscription.
 */
package com.tencent.reading.bixin.video.components;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.tencent.reading.comment.display.CommentUtils;
import com.tencent.reading.comment.publish.CommentManager;
import com.tencent.reading.model.pojo.Comment;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.module.comment.CommentCallback;
import com.tencent.reading.user.view.HeadIconView;
import com.tencent.reading.user.view.ImageRequestBuilder;
import com.tencent.thinker.framework.base.account.event.AccountValueEvent;
import com.tencent.thinker.framework.base.account.manager.UserInfoManager;
import com.tencent.thinker.framework.base.account.model.GuestInfo;
import com.tencent.thinker.framework.base.account.model.UserInfo;
import com.tencent.thinker.framework.base.event.EventBus;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class BixinWriteCommentView extends LinearLayout implements CommentCallback
{
    protected HeadIconView headIconView;
    private Item item;
    protected View placeholderView;
    /**
     * Account-event subscription. It is non-null only between subscribeLogin and
     * unregisterListeners.
     */
    Disposable subscription;

    public BixinWriteCommentView(Context context)
    {
        super(context);
        initView(context);
    }

    public BixinWriteCommentView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initView(context);
    }

    public BixinWriteCommentView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void subscribeLogin()
    {
        // Disposing the old subscription first keeps repeated onResume calls from stacking
        // handlers that each redraw the avatar.
        if (this.subscription != null)
        {
            this.subscription.dispose();
            this.subscription = null;
        }
        // An error in the event stream ends the subscription quietly, because subscribe is given
        // no error handler.
        this.subscription = EventBus.getInstance().toObservable(AccountValueEvent.class).onErrorResumeNext(Observable.empty()).subscribe(new Consumer()
        {
            @Override
            public void accept(Object value) throws Exception
            {
                onLoginChanged((AccountValueEvent) value);
            }

            public void onLoginChanged(AccountValueEvent event)
            {
                BixinWriteCommentView.this.updateHeadIcon();
            }
        });
    }

    @Override
    public boolean canCallback(String commentId)
    {
        // With no item set, no callback is accepted. commentId must not be null, since equals is
        // called on it.
        if (this.item == null)
            return false;
        return commentId.equals(this.item.getCommentid());
    }

    @Override
    public void onDelete(String commId, String replyId, boolean success)
    {
    }

    @Override
    protected void onDetachedFromWindow()
    {
        super.onDetachedFromWindow();
        unregisterListeners();
    }

    @Override
    public void onSend(Comment[] results, boolean isThreed)
    {
        // Broadcasts the note count plus one: "12" gives 13, and an empty or null count gives 1. A
        // non-numeric count makes parseInt throw, and item must already be set.
        CommentUtils.broadcastCommentNumber(getContext(), this.item,
                !TextUtils.isEmpty(this.item.getNotecount()) ? 1 + Integer.parseInt(this.item.getNotecount()) : 1);
    }

    @Override
    public void onSendSuccess(String commId, String replyId)
    {
    }

    @Override
    public void onUpComment(String commId, String replyId)
    {
    }

    protected void updateHeadIcon()
    {
        // For an available user with guest info, shows the avatar from the head URL, uses the flex
        // icon as placeholder and takes the radius from the VIP level. Without guest info the
        // views stay as they are; when logged out, the placeholder replaces the avatar.
        if ((UserInfoManager.getInstance().getUserInfo() != null) && (UserInfoManager.getInstance().getUserInfo().isAvailable()))
        {
            UserInfo userInfo = UserInfoManager.getInstance().getUserInfo();
            GuestInfo guestInfo = userInfo.getGuestInfo();
            if (guestInfo != null)
            {
                if (this.headIconView != null)
                {
                    this.placeholderView.setVisibility(View.GONE);
                    this.headIconView.setVisibility(View.VISIBLE);
                    this.headIconView.setUrlInfo(ImageRequestBuilder.create(userInfo.getHeadUrlOpt()).setPlaceholderUrl(guestInfo.getFlex_icon()).setRadius(guestInfo.getVipLevel()).build());
                }
            }
            else
                return;
        }
        else if (this.headIconView != null)
        {
            this.headIconView.setVisibility(View.GONE);
            this.placeholderView.setVisibility(View.VISIBLE);
        }
    }

    public void onCommentModeChanged(int mode)
    {
        // Removing first means any mode other than 3 leaves this view unregistered.
        CommentManager.getInstance().removeListener(this);
        if (mode == 3)
            CommentManager.getInstance().addListener(this);
    }

    protected void initView(Context context)
    {
        // updateHeadIcon expects placeholderView to exist whenever headIconView does.
        LayoutInflater.from(context).inflate(2131558619, this, true);
        this.headIconView = ((HeadIconView)findViewById(2131363536));
        this.placeholderView = findViewById(2131362563);
    }

    public void setItem(Item item)
    {
        this.item = item;
        updateHeadIcon();
    }

    public void onResume()
    {
        subscribeLogin();
    }

    public void unregisterListeners()
    {
        // Safe to call repeatedly, since the subscription is nulled after disposal.
        CommentManager.getInstance().removeListener(this);
        if (this.subscription != null)
        {
            this.subscription.dispose();
            this.subscription = null;
        }
    }
}
