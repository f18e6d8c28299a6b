/*
 * Hosts a PK comment page: on top of the base delegate's setup, it fetches the item's PK info over
 * HTTP and hands it to the PK presenter. A successful fetch posts a PkDataChangedEvent on the
 * delegate's bus and a TopicPkEvent on the shared EventBus instance. bindLifecycle waits for both
 * the PK event and the comment list's DataLoadedEvent, then retries pending data, updates
 * hasComment and can open the writer. While PK info has not loaded, retries repeat only the PK
 * request, and exposure reporting is turned off.
 */
package com.tencent.reading.module.comment;

import android.content.Context;
import android.view.View;

import com.tencent.reading.api.NewsRequestFactory;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.TopicPkInfo;
import com.tencent.reading.module.webdetails.DetailRootView;
import com.tencent.reading.module.webdetails.cascadecontent.TopicPkView;
import com.tencent.reading.thread.TaskExecutor;
import com.tencent.renews.network.http.model.HttpCode;
import com.tencent.renews.network.http.request.HttpCallback;
import com.tencent.renews.network.http.request.HttpRequest3;
import com.tencent.thinker.basecomponent.base.LifeCycleBaseFragmentActivity;
import com.tencent.thinker.framework.base.event.BaseEvent2;
import com.tencent.thinker.framework.base.event.EventBus;
import com.trello.rxlifecycle3.android.ActivityEvent;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

public class PkDetailCommentDelegate extends CommentDelegate {

    /**
     * Item from the constructor, used to build the presenter and the PK request; the item passed
     * to setupWithInputBox goes to the base delegate instead.
     */
    private Item item3;

    /**
     * showInputBox makes the combined subscription open the writer; dataLoaded records whether a
     * PK response has arrived and chooses what retryData does.
     */
    private boolean showInputBox, dataLoaded;

    public PkDetailCommentDelegate(Context context, EventBus rxBus, DetailRootView rootView, Item item) {
        // Passes no Comment and inDetailPage false to the base.
        super(context, null, rxBus, rootView, false);
        this.item3 = item;
    }

    @Override
    protected CommentPagePresenter createController() {
        return new PkCommentController(context, item3, rxBus, 0);
    }

    public void setupWithInputBox(boolean showInputView, Item item, String source, View.OnClickListener toWebClick) {
        // Set before super.setup, because setup subscribes through bindLifecycle, and that
        // callback reads this flag.
        this.showInputBox = showInputView;
        super.setup(item, source, toWebClick);
        // Calls the private method below; the base version, being private too, has already added
        // the recycler view during setup.
        addViewToContainer();
    }

    private void addViewToContainer() {
        // Reset before each request, so retryData keeps fetching again until a response is
        // received.
        dataLoaded = false;
        TaskExecutor.execute(NewsRequestFactory.getInstance().getPKInfo(item3.getId(), item3.getChlid(), item3.getCommentid()), new HttpCallback() {

            @Override
            public void onHttpRecvOK(HttpRequest3 httpRequest3, Object o) {
                // Set even when the parsed body is null, so a null result is not fetched again by
                // retryData.
                dataLoaded = true;
                TopicPkInfo info = (TopicPkInfo) o;
                if (info != null) {
                    TopicPkInfo.TopicPkData pkData = info.data;
                    ((PkCommentController) controller).setPkData(pkData);
                    rxBus.postSticky(new PkDataChangedEvent());
                    TopicPkView.TopicPkEvent event = new TopicPkView.TopicPkEvent();
                    event.data = info.data;
                    event.itemId = (item3 != null) ? item3.getId() : "";
                    EventBus.getInstance().post(event);
                }
            }

            @Override
            public void onHttpRecvCancelled(HttpRequest3 httpRequest3) {

            }

            @Override
            public void onHttpRecvError(HttpRequest3 httpRequest3, HttpCode httpCode, String s) {
                ((PkCommentController) controller).refreshPkState();
                // The view is refreshed without PK data, and dataLoaded stays false, so the next
                // retryData sends the request again.
                dataLoaded = false;
            }
        });
    }

    // Runs once both the PK info and the comment list have been delivered
    @Override
    protected void bindLifecycle() {
        // takeLast(1) emits only when the merged stream completes, which needs both take(1)
        // sources to have emitted; only the later of the two reaches the consumer.
        Observable.merge(rxBus.toObservableSticky(PkDataChangedEvent.class).take(1),
                eventObservable).takeLast(1).compose(((LifeCycleBaseFragmentActivity) context).lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new Consumer() {
            @Override
            public void accept(Object o) {
                controller.retryPendingData();
                // hasComment is set only when the presenter has both a comment list and PK data; a
                // comment total of 0 gives false.
                if (controller.getCommentList() != null) {
                    TopicPkInfo.TopicPkData pkData = ((PkCommentController) controller).getPkData();
                    if (pkData != null) {
                        pkData.hasComment = controller.getCommentList().getCommentTotal() > 0;
                    }
                }
                // The writer still refuses to open if PK data is null; resumed is already true
                // because retryPendingData ran first.
                if (showInputBox) {
                    controller.openWriteComment("bottom_bar", "input_box");
                }
            }
        });
    }

    @Override
    public void retryData() {
        // Once PK info has loaded, it falls back to the base retry; otherwise it repeats only the
        // PK request, not the comment load.
        if (dataLoaded)
            super.retryData();
        else {
            addViewToContainer();
        }
    }

    @Override
    protected void reportExposure() {

    }

    /**
     * Marker event with no fields; only its type is used, to select it from the bus in
     * bindLifecycle.
     */
    public static class PkDataChangedEvent extends BaseEvent2 {

    }
}
