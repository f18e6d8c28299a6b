/*
 * Row view for one subscribed question: it shows the title, opens the Q&A detail page on tap, and
 * unsubscribes through its close button. The unsubscribe request runs on an io thread and its
 * result is delivered on the main thread. The listener set through setOnSubscribeActionListener
 * gets onSubscribeChanged(false, ...) when the request succeeds and onSubscribeAction when the
 * stream ends, whether it succeeded or failed. Both click listeners capture the item given to
 * setData, so the row must be bound again for each item.
 */
package com.tencent.reading.subscription.view;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.reading.R;
import com.tencent.reading.log.Logger;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.search.util.SearchErrorHandler;
import com.tencent.reading.subscription.data.SubscriptionManager;
import com.tencent.reading.utils.SafeClickListener;
import com.tencent.reading.utils.ViewUtils;
import com.tencent.thinker.bizservice.router.Router;

import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class MySubQuestionItemView extends FrameLayout {

    private TextView subName;
    private ImageView unsubscribeBtn;
    private SubscribeActionListener<Item> subscribeListener;

    public MySubQuestionItemView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        // Inflating with this view as root attaches the layout, so the child lookups below find
        // its views.
        inflate(context, R.layout.view_my_sub_question_item, this);
        subName = (TextView) findViewById(R.id.sub_name);
        unsubscribeBtn = (ImageView) findViewById(R.id.unsubscribe_btn);
        // The small close button's hit area is grown by sub_btn_touch_area_expand pixels in two
        // directions, with the other two left at zero.
        int expand = getResources().getDimensionPixelSize(R.dimen.sub_btn_touch_area_expand);
        ViewUtils.expandTouchArea(unsubscribeBtn, expand, expand, 0, 0);

    }

    public void setData(final Item item) {
        // A null item hides the row; listeners set for an earlier item stay attached.
        if (item == null) {
            setVisibility(GONE);
            Logger.log("MySubQuestionItemView", "SubQuestion data == null");
            return;
        }
        setVisibility(VISIBLE);
        subName.setText(item.getTitle());
        setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                Bundle bundle = new Bundle();
                // The detail page receives both the id string and the whole parcelable item.
                bundle.putString("com.tencent.reading.detail.id", item.getId());
                bundle.putParcelable("com.tencent.reading.detail", item);
                Router.open(v.getContext(), "/detail/qa")
                        .withExtras(bundle)
                        .go();
            }
        });
        unsubscribeBtn.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                // The request uses this item's channel id and id.
                SubscriptionManager.getInstance()
                        .subscribeQa(item.getChlid(), item.getId(), 1)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnTerminate(new Action0() {
                            @Override
                            public void call() {
                                // This runs on completion or on error on the main thread, because
                                // it follows observeOn; on error it runs before the error handler.
                                notifySubscribeListener();
                            }
                        })
                        .subscribe(new Action1<JSONObject>() {
                            @Override
                            public void call(JSONObject jsonObject) {
                                onSubscribeSuccess(jsonObject);
                            }

                            // Any emitted JSON counts as success; its contents are not inspected
                            // before the listener is told the item is unsubscribed.
                            public void onSubscribeSuccess(JSONObject jsonObject) {
                                if (subscribeListener != null) {
                                    subscribeListener.onSubscribeChanged(false, item, MySubQuestionItemView.this);
                                }
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                onSubscribeError(throwable);
                            }

                            public void onSubscribeError(Throwable throwable) {
                                // The throwable is not passed on; the error handler takes no
                                // arguments.
                                SearchErrorHandler.handleError();
                            }
                        });
            }
        });
    }

    /**
     * A null listener is allowed, since both callbacks check for it.
     */
    public void setOnSubscribeActionListener(SubscribeActionListener<Item> subscribeListener) {
        this.subscribeListener = subscribeListener;
    }

    private void notifySubscribeListener() {
        if (subscribeListener != null) {
            subscribeListener.onSubscribeAction();
        }
    }
}
