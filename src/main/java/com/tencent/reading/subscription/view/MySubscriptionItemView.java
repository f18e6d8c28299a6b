/*
 * One row of a subscription list, showing either an RssCatListItem account or a FocusTag topic,
 * chosen by the item's subscription type. setData stores the item and binds the name label, a row
 * click that opens the matching detail screen, and an unsubscribe button. Unsubscribing first asks
 * the optional SubscribeActionListener for permission. The removal then runs through a data
 * manager with results on the main thread, bound to the view's lifecycle. It reports success with
 * onResult and calls onDone when the request completes or fails. Each unsubscribe tap also sends a
 * report event.
 */
package com.tencent.reading.subscription.view;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.R;
import com.tencent.reading.boss.good.params.a.BossEventParams;
import com.tencent.reading.log.AppLog;
import com.tencent.reading.mediacenter.manager.base.IUserCenterUtilProxy;
import com.tencent.reading.model.pojo.RssCatListItem;
import com.tencent.reading.report.BossReporter2;
import com.tencent.reading.search.model.FocusTag;
import com.tencent.reading.search.util.SearchErrorHandler;
import com.tencent.reading.subscription.data.ChannelEventData;
import com.tencent.reading.subscription.data.DataResult;
import com.tencent.reading.subscription.data.FocusChangeEvent;
import com.tencent.reading.subscription.data.FocusTagDataManager;
import com.tencent.reading.subscription.data.RssMediaDataManager;
import com.tencent.reading.subscription.model.Subscribable;
import com.tencent.reading.utils.DisplayUtils;
import com.tencent.reading.utils.SafeClickListener;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.reading.utils.TextSizeHelper;
import com.tencent.thinker.bizservice.router.SchemeRouter;
import com.trello.rxlifecycle3.android.RxLifecycleAndroid;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

/**
 * 我的订阅列表显示条目
 */

public class MySubscriptionItemView extends FrameLayout {
    private TextView mSubNameTv;
    private ImageView mUnsubscribeBtn;
    /**
     * Optional. When null, unsubscribing proceeds without a permission check and no result or done
     * callbacks fire.
     */
    private SubscribeActionListener<Subscribable> mActionListener;
    /**
     * The item bound by the latest non-null setData. The bind methods cast it to the concrete type
     * that matches its subscription type.
     */
    private Subscribable mSubscribable;

    public MySubscriptionItemView(Context context) {
        super(context);

        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.a09, this);
        mSubNameTv = (TextView) findViewById(R.id.sub_name);
        mUnsubscribeBtn = (ImageView) findViewById(R.id.unsubscribe_btn);
        // The unsubscribe button's touch target is enlarged by the aq7 dimension for the first two
        // margins passed to expandClickArea, with zero for the last two.
        int delta = getResources().getDimensionPixelSize(R.dimen.aq7);
        TextSizeHelper.expandClickArea(mUnsubscribeBtn, delta, delta, 0, 0);
    }

    /**
     * A null item hides the row and logs. Otherwise the row is shown again, since an earlier null
     * may have hidden it. Type 0 is bound as an RssCatListItem, type 1 as a FocusTag, and any
     * other type binds nothing.
     */
    public void setData(final Subscribable data) {
        if (data == null) {
            setVisibility(View.GONE);
            AppLog.i("MySubscriptionItemView", "Subscribable data == null");
            return;
        }
        setVisibility(View.VISIBLE);
        mSubscribable = data;

        switch (data.getSubscriptionType()) {
            case 0:
                bindRssCat();
                break;
            case 1:
                bindFocusTag();
                break;
            default:
                break;
        }

    }

    /**
     * May be set before or after setData, because the click handlers read this field at tap time,
     * not at bind time.
     */
    public void setOnSubscribeActionListener(SubscribeActionListener<Subscribable> l) {
        this.mActionListener = l;
    }

    /**
     * The label icon depends on two tests: cardType 0 versus any other card type, and vip above 0.
     * This gives four cases; for example, cardType 1 with vip 0 clears the icon. The row click
     * opens a center only for cardType 0 or 1, so other card types get an icon but no navigation.
     */
    private void bindRssCat() {
        final RssCatListItem catItem = (RssCatListItem) mSubscribable;
        mSubNameTv.setText(catItem.getChlname());
        final boolean tosUserCenter = catItem.cardType == 0; //0 媒体中心
        final boolean isVip = catItem.vip > 0;
        if (tosUserCenter) {//跳转媒体
            if (isVip) {//大v
                mSubNameTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.k1, 0);
            } else {
                mSubNameTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.a2f, 0);
            }
        } else {
            if (isVip) {//用户中心-大v
                mSubNameTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.a2g, 0);
            } else {
                mSubNameTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
        }
        setOnClickListener(new SafeClickListener() {
            @Override
            public void onClick(View v) {
                // The service is looked up on each click. The two center calls pass different
                // source labels: my_sub_list for users and my_sub_page for media.
                IUserCenterUtilProxy iUserCenterUtil = AppManifest.getInstance().queryService(IUserCenterUtilProxy.class);
                if (catItem.cardType == 1) {
                    iUserCenterUtil.startUserCenter(getContext(), catItem.getCoral_uid(), catItem.getCoral_uin(), catItem.isBigV(), "my_sub_list");
                } else if (catItem.cardType == 0) {
                    iUserCenterUtil.startMediaCenter(getContext(), catItem, "my_sub_page");
                }
            }
        });

        // Follow state 2 selects a different button image from every other state.
        if (catItem.getFollowState() == 2) {
            mUnsubscribeBtn.setImageResource(R.drawable.mj);
        } else {
            mUnsubscribeBtn.setImageResource(R.drawable.mo);
        }
        mUnsubscribeBtn.setOnClickListener(new SafeClickListener() {
            @Override
            public void onClick(View v) {

                // The listener may veto the removal. Without a listener the removal always
                // proceeds.
                if (mActionListener != null && !mActionListener.checkAllowed()) {
                    return;
                }
                // The result is observed on the main thread, and the RxLifecycle binding drops it
                // if the view is detached first. doOnTerminate calls onActionDone on completion or
                // on error, so the listener's onDone runs after either outcome.
                RssMediaDataManager.getInstance()
                                   .removeRssMediaWithCallback(catItem, 3)
                                   .observeOn(AndroidSchedulers.mainThread())
                                   .compose(RxLifecycleAndroid.bindView(MySubscriptionItemView.this))
                                   .doOnTerminate(new Action() {
                                       @Override
                                       public void run() throws Exception {
                                           onActionDone();
                                       }
                                   })
                                   .subscribe(new Consumer<DataResult<ChannelEventData>>() {
                                       @Override
                                       public void accept(DataResult<ChannelEventData> result) throws Exception {
                                           handleResult(result);
                                       }

                                       public void handleResult(DataResult<ChannelEventData> result) {
                                           // Only result code 0 tells the listener the item was
                                           // unsubscribed. Other codes still reach onDone through
                                           // doOnTerminate but produce no onResult.
                                           if (result.getCode() == 0) {
                                               if (mActionListener != null) {
                                                   mActionListener.onResult(false, catItem, MySubscriptionItemView.this);
                                               }
                                           }
                                       }
                                   },
                                           new Consumer<Throwable>() {
                                               @Override
                                               public void accept(Throwable throwable) throws Exception {
                                                   handleError(throwable);
                                               }

                                               public void handleError(Throwable throwable) {
                                                   // Errors go to SearchErrorHandler without using the
                                                   // throwable itself.
                                                   SearchErrorHandler.handleError();
                                               }
                                           });

                // The report is sent as soon as the request is started, regardless of its outcome.
                BossReporter2.report(getContext(), catItem, "unsub", "my_sub_list");
            }
        });

    }

    /**
     * Topic rows never show an icon, so the icon from an earlier media bind is cleared first. The
     * name is set only after the unsubscribe button has a measured width, because that width
     * decides how many characters fit.
     */
    private void bindFocusTag() {
        final FocusTag focusTag = (FocusTag) mSubscribable;

        mSubNameTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        //名称需要动态调整截取
        mUnsubscribeBtn.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // Example: a 1080 px screen, a 60 px button, 40 dp = 120 px at density 3 and a 45
                // px text size give (1080 - 60 - 120) / 45 = 20 characters. The listener removes
                // itself on the first frame with a nonzero width, so the text is computed once per
                // bind. Returning true lets that frame draw.
                int w = mUnsubscribeBtn.getWidth();
                if (w > 0) {//取消按钮宽度确定后才截取
                    mUnsubscribeBtn.getViewTreeObserver().removeOnPreDrawListener(this);
                    int sw = DisplayUtils.getScreenWidth();
                    int count = (int) ((sw - w - DisplayUtils.dip2px(40)) / mSubNameTv.getTextSize());
                    String name = ellipsizeTagName(focusTag.getTagName(), count);
                    mSubNameTv.setText(String.format("#%s#", name));
                }
                return true;
            }
        });

        setOnClickListener(new SafeClickListener() {
            @Override
            public void onClick(View v) {
                // A new FocusTag carrying only the name and id is built, so the opened screen and
                // the report get those two fields and nothing else from the bound tag.
                FocusTag focusTag1 = new FocusTag(focusTag.getTagName(), focusTag.getTagId());
                Bundle mBundle = new Bundle();
                mBundle.putString("boss_ref_area", "my_follow_topic");
                mBundle.putParcelable("boss_ref_element", BossEventParams.create(focusTag1.getTagName(), "0"));
                Bundle bundle = new Bundle();
                bundle.putParcelable("focusTag", focusTag1);
                bundle.putBundle("boss_bundle", mBundle);
                // The boss bundle, holding the referring area and element, is nested inside the
                // extras under boss_bundle for the tag detail route.
                SchemeRouter.open(getContext(), "/detail/focus/tag").withExtras(bundle).start();
                BossReporter2.report(getContext(), focusTag1, "my_sub_list");

            }
        });

        mUnsubscribeBtn.setOnClickListener(new SafeClickListener() {
            @Override
            public void onClick(View v) {
                // Same veto, main-thread, lifecycle and callback flow as the media unsubscribe,
                // but the removal goes through FocusTagDataManager.
                if (mActionListener != null && !mActionListener.checkAllowed()) {
                    return;
                }
                FocusTagDataManager.getInstance()
                                   .removeFocusNetWithCallback(focusTag, 3)
                                   .observeOn(AndroidSchedulers.mainThread())
                                   .compose(RxLifecycleAndroid.bindView(MySubscriptionItemView.this))
                                   .doOnTerminate(new Action() {
                                       @Override
                                       public void run() throws Exception {
                                           onActionDone();
                                       }
                                   })
                                   .subscribe(new Consumer<DataResult<FocusChangeEvent>>() {
                                       @Override
                                       public void accept(DataResult<FocusChangeEvent> result) throws Exception {
                                           handleResult(result);
                                       }

                                       public void handleResult(DataResult<FocusChangeEvent> result) {
                                           if (result.getCode() == 0) {
                                               if (mActionListener != null) {
                                                   mActionListener.onResult(false, focusTag, MySubscriptionItemView.this);
                                               }
                                           }
                                       }
                                   },
                                           new Consumer<Throwable>() {
                                               @Override
                                               public void accept(Throwable throwable) throws Exception {
                                                   handleError(throwable);
                                               }

                                               public void handleError(Throwable throwable) {
                                                   SearchErrorHandler.handleError();
                                               }
                                           });

                BossReporter2.report(getContext(), focusTag, "unsub", "my_sub_list");
            }
        });

    }


    /**
     * Returns the name unchanged when StringUtils2.isEmpty accepts it or when ellipsizeArg is 5 or
     * less. Otherwise, a name of at least ellipsizeArg - 2 characters keeps its first ellipsizeArg
     * - 5 characters plus three dots, so the result is ellipsizeArg - 2 long. For ellipsizeArg 20,
     * a 25-character tag becomes 15 characters plus dots, while a 17-character tag is returned
     * whole.
     */
    private String ellipsizeTagName(String tagName, int ellipsizeArg) {
        if (StringUtils2.isEmpty(tagName)) {
            return tagName;
        }
        if (ellipsizeArg > 5 && tagName.length() >= ellipsizeArg - 2) {
            String dst = tagName.substring(0, ellipsizeArg - 5);
            return dst + "...";
        }
        return tagName;
    }

    /**
     * Shared by both unsubscribe flows, so the listener gets onDone once for each request that
     * finishes.
     */
    private void onActionDone() {
        if (mActionListener != null) {
            mActionListener.onDone();
        }
    }

}
