/*
 * Binds one TagInfo row of a topic list: a rank badge in large mode, the "#name#" title, a
 * subscriber count, a subscribe button and a row click that opens the tag detail route. The button
 * calls subscribeTag or unsubscribeTag, which send the request through FocusTagDataManager, keep
 * the button disabled until the stream ends, and on success update the row's TagInfo and notify
 * the TagSelectListener through setSubscribed. The host context must be a
 * LifeCycleBaseFragmentActivity, because both requests are bound to its destroy event, and a
 * listener must be set before any result arrives.
 */
package com.tencent.reading.subscription.view;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.R;
import com.tencent.reading.boss.good.event.reporter.ElementExposureReporter;
import com.tencent.reading.boss.good.event.reporter.UserActionReporter;
import com.tencent.reading.boss.good.params.constants.ElementInfoFactory;
import com.tencent.reading.boss.good.params.constants.ParamsFactory;
import com.tencent.reading.search.model.FocusTag;
import com.tencent.reading.search.util.SearchInputUtils;
import com.tencent.reading.subscription.activity.TagSelectListener;
import com.tencent.reading.subscription.data.FocusChangeEvent;
import com.tencent.reading.subscription.data.FocusTagDataManager;
import com.tencent.reading.subscription.data.SyncResult;
import com.tencent.reading.subscription.model.TagInfo;
import com.tencent.reading.ui.view.subscribe.SubscribeImageView;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.reading.utils.ThrottledClickListener;
import com.tencent.reading.utils.TouchDelegateHelper;
import com.tencent.thinker.basecomponent.base.LifeCycleBaseFragmentActivity;
import com.tencent.thinker.bizservice.router.Router;
import com.trello.rxlifecycle3.android.ActivityEvent;
import com.trello.rxlifecycle3.android.RxLifecycleAndroid;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * 描述：Item内部元素展示类。
 */
public class TagAddItemView extends FrameLayout {

    private TextView tagNameView;

    private TextView subCountView;
    public SubscribeImageView subscribeButton;

    public TagInfo tagInfo;
    public Context context;

    /**
     * Called on every setSubscribed, so it has to be set before any subscribe result or refresh
     * query comes back.
     */
    private TagSelectListener selectListener;
    private boolean isLarge;
    private RelativeLayout contentLayout;

    /* top3 角标*/
    private TextView countBadge;
    private ImageView badgeIcon;

    private int position;

    public TagAddItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }


    public TagAddItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    private void init(Context context) {
        this.context = context;
        inflate(context, R.layout.item_view_tag_add, this);
        tagNameView = (TextView)findViewById(R.id.topic_title);
        subCountView = (TextView)findViewById(R.id.new_sub_item_sub_count);
        // The button is found by the appcompat checked id, so the item layout must use that id;
        // its touch area is then widened by padding_20dp.
        subscribeButton = (SubscribeImageView)findViewById(androidx.appcompat.R.id.checked);
        TouchDelegateHelper.expandTouchAreaByDimen(subscribeButton, R.dimen.padding_20dp);
        contentLayout = (RelativeLayout)findViewById(R.id.content_layout);
        countBadge = (TextView) findViewById(R.id.new_sub_item_count);
        badgeIcon = (ImageView) findViewById(R.id.new_sub_item_badge);
    }

    private boolean hasTagName(){
        return tagInfo != null && !TextUtils.isEmpty(tagInfo.getTagname());
    }

    /**
     * Each call resets badge visibility, widths and listeners, so a recycled view shows nothing
     * from its previous item; info must not be null.
     */
    public void setData(final TagInfo info, final int position, final boolean isLarge) {
        this.tagInfo = info;
        this.position = position;
        this.isLarge = isLarge;

        if (isLarge) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) contentLayout.getLayoutParams();
            // In large mode the content layout is 35 scaled to pixels wide, otherwise 15;
            // setLayoutParams applies the new width.
            params.width = DeviceUtils2.scaleIntToPx(35);
            contentLayout.setLayoutParams(params);

            // Positions 0 to 2 get the top1 to top3 icons; from position 3 the one-based rank is
            // shown, so the fourth row reads "4".
            if(position == 0){
                countBadge.setVisibility(View.GONE);
                badgeIcon.setVisibility(View.VISIBLE);
                badgeIcon.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.top1));
            }else if(position == 1){
                countBadge.setVisibility(View.GONE);
                badgeIcon.setVisibility(View.VISIBLE);
                badgeIcon.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.top2));
            }else if(position == 2){
                countBadge.setVisibility(View.GONE);
                badgeIcon.setVisibility(View.VISIBLE);
                badgeIcon.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.top3));
            }else{
                countBadge.setVisibility(View.VISIBLE);
                badgeIcon.setVisibility(View.GONE);
                countBadge.setText(String.valueOf(position + 1));
            }

        }else{
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) contentLayout.getLayoutParams();
            params.width = DeviceUtils2.scaleIntToPx(15);
            contentLayout.setLayoutParams(params);

            countBadge.setVisibility(View.GONE);
            badgeIcon.setVisibility(View.GONE);
        }



        tagNameView.setText(String.format("#%s#", tagInfo.getTagname()));
        // The count text is filled even for zero subscribers and is then hidden by the next check.
        subCountView.setText(String.format(context.getString(R.string.subed_format), StringUtils2.formatCountWithFloor(String.valueOf(tagInfo.getSubCount()))));
        if (0L == tagInfo.getSubCount()) {
            subCountView.setVisibility(View.GONE);
        } else {
            subCountView.setVisibility(View.VISIBLE);
        }
        subscribeButton.setSubscribedState(info.isSelect(), false);
        // The listener decides at click time from info.isSelect(), which setSubscribed updates on
        // this same object, so after a successful request the next click does the reverse; the
        // reported ref is 2 when unsubscribing and 1 when subscribing.
        subscribeButton.setSubscribeClickListener(new ThrottledClickListener() {
            @Override
            public void onSingleClick(View v) {

                UserActionReporter.create().setArea("list_topic").setRef(ParamsFactory.createParams100801(info.isSelect() ? "2":"1")).setElementInfo(ElementInfoFactory.topicElement(tagInfo.getTagname(),"0")).send();
                if (info.isSelect()) {
                    unsubscribeTag(new FocusTag(tagInfo.getTagname()));
                } else {
                    subscribeTag(new FocusTag(tagInfo.getTagname()));
                }
            }
        });
        // Sends an element exposure report, only for unselected tags, on each bind.
        reportTagClick(tagInfo);

        /* 一级tag item点击跳转*/
        this.setOnClickListener(new OnClickListener(){
            @Override
            public void onClick(View v) {
                // Reads the tagInfo field at click time, so after a rebind the row opens the newly
                // bound tag; the ref bundle carries the list area and topic element under the
                // boss_ref keys.
                FocusTag focusTag = new FocusTag(tagInfo.getTagname());
                Bundle refBundle = new Bundle();
                refBundle.putString("boss_ref_area","list_topic");
                refBundle.putParcelable("boss_ref_element",ElementInfoFactory.topicElement(focusTag.getTagName(),"0"));

                Bundle bundle = new Bundle();
                bundle.putParcelable("focusTag", focusTag);
                bundle.putBundle("boss_bundle", refBundle);
                Router.route(context, "/detail/focus/tag").withRequestCode(1).open(bundle);
                EventCollector.getInstance().onViewClicked(v);
            }
        });

    }

    public void setOnTagSelectedListener(TagSelectListener listener){
        this.selectListener = listener;
    }

    /**
     * Queries the focused state on an io thread and delivers it on the main thread; bindView ends
     * the stream when the view detaches, so a late answer is dropped. The answer goes through
     * setSubscribed, which changes the model flag and notifies the listener.
     */
    public void refreshSubscribeState() {
        if (hasTagName()) {
            subscribeButton.setVisibility(VISIBLE);
            //查询是否已经订阅该话题
            FocusTagDataManager.getInstance()
                    .isFocused(tagInfo.getTagname())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(RxLifecycleAndroid.<Boolean>bindView(TagAddItemView.this))
                    .subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean focused ) throws Exception {
                            applyFocusState( focused );
                        }
                        public void applyFocusState(Boolean focused ) {
                            setSubscribed( focused );
                        }
                    });
        } else {
            // INVISIBLE rather than GONE keeps the button's space in the row.
            subscribeButton.setVisibility(INVISIBLE);
        }
    }

    /*
     * 取消订阅tag
     */
    public void unsubscribeTag(final FocusTag focusTag) {
        // Disabled until the request ends, so repeated taps cannot send overlapping requests;
        // doOnTerminate re-enables it on completion or error but not when the stream is disposed
        // by the activity's destroy.
        subscribeButton.setEnabled(false);
        FocusTagDataManager.getInstance()
                .removeFocusNetWithCallback(focusTag, 12)
                .observeOn(AndroidSchedulers.mainThread())
                .compose(((LifeCycleBaseFragmentActivity) context).lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY))
                .doOnTerminate(new Action() {
                    @Override
                    public void run() throws Exception {
                        subscribeButton.setEnabled(true);
                    }
                })
                .subscribe(new Consumer<SyncResult<FocusChangeEvent>>() {
                    @Override
                    public void accept(SyncResult<FocusChangeEvent> result ) throws Exception {
                        onUnsubscribeResult(result);
                    }
                    public void onUnsubscribeResult(SyncResult<FocusChangeEvent> result ) {
                        // Only result code 1 changes the row; any other code leaves tagInfo as it
                        // was and just lets doOnTerminate re-enable the button. The count never
                        // goes below zero: 5 becomes 4, 0 stays 0.
                        if (result.resultCode == 1) {
                            subscribeButton.setEnabled(true);
                            setSubscribed( false );
                            long userSubCount = tagInfo.getSubCount();
                            if( userSubCount  > 0 ){
                                tagInfo.setSubCount( userSubCount - 1 );
                            }else{
                                tagInfo.setSubCount( 0 );
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable error) throws Exception {
                        onUnsubscribeError(error);
                    }

                    public void onUnsubscribeError(Throwable error) {
                        // A failed unsubscribe puts the flag back to subscribed before showing the
                        // retry toast.
                        setSubscribed(true);
                        SearchInputUtils.showRetryToast();
                    }
                });
    }

    protected void reportTagClick(TagInfo mTagInfo) {
        if (mTagInfo == null) {
            return;
        }
        if (!mTagInfo.isSelect()) {
            ElementExposureReporter.create().setArea("list_topic").setElementInfo(ElementInfoFactory.topicElement(mTagInfo.getTagname(),"0")).send(); //模块曝光
        }
    }

    /**
     * Changes only the model flag and notifies the listener; the button's drawn state is set from
     * isSelect() only in setData.
     */
    public void setSubscribed(boolean subscribed ) {
        tagInfo.setSelect(subscribed );
        selectListener.onTagSelected();
    }

    /**
     * 提交订阅话题请求
     * @param focusTag
     */
    public void subscribeTag(final FocusTag focusTag) {
        subscribeButton.setEnabled(false);
        FocusTagDataManager.getInstance()
                .addFocusNetWithCallback(focusTag, 12)
                .observeOn(AndroidSchedulers.mainThread())
                .compose(((LifeCycleBaseFragmentActivity) context).lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY))
                .doOnTerminate(new Action() {
                    @Override
                    public void run() throws Exception {
                        // On error this runs before onSubscribeError, since doOnTerminate fires
                        // just ahead of the terminal signal; on success it runs after
                        // onSubscribeResult. In both cases the re-query answers later on the main
                        // thread, so the flag ends up as FocusTagDataManager reports it.
                        if(subscribeButton != null){
                            subscribeButton.setEnabled(true);
                            refreshSubscribeState();
                        }
                    }
                })
                .subscribe(new Consumer<SyncResult<FocusChangeEvent>>() {
                    @Override
                    public void accept(SyncResult<FocusChangeEvent> result) throws Exception {
                        onSubscribeResult(result);
                    }
                    public void onSubscribeResult(SyncResult<FocusChangeEvent> result ) {
                        // Only result code 1 marks the tag subscribed and adds one to its count,
                        // e.g. 99 becomes 100; other codes leave the model for the re-query to
                        // settle.
                        if (result.resultCode == 1) {
                            subscribeButton.setEnabled(true);
                            setSubscribed(true);
                            tagInfo.setSubCount( tagInfo.getSubCount() + 1 );

                            SearchInputUtils.showNetworkErrorIfOffline(context);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable error) throws Exception {
                        onSubscribeError(error);
                    }

                    public void onSubscribeError(Throwable error) {
                        // A failed subscribe marks the tag unsubscribed and shows the load-failed
                        // toast.
                        setSubscribed(false);
                        SearchInputUtils.showLoadFailed();
                    }
                });

    }

}
