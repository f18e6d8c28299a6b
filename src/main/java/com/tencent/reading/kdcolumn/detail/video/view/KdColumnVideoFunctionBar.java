/*
 * Adapts the shared video function bar to column video lists: the cp view, tag view and tag
 * binding are overridden with empty bodies, and a play-count label is added. initViews finds the
 * label and turns off automatic like reporting, setData fills the label after the base binding,
 * and performLike sends its own like report. The topic id and column status in that report come
 * from the presenter passed to setKdColumnVideoListPresenter. Until that presenter and its view
 * are set, both values go out as empty strings.
 */
package com.tencent.reading.kdcolumn.detail.video.view;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.tencent.reading.bixin.video.view.VideoFunctionBar;
import com.tencent.reading.boss.good.ElementInfoFactory;
import com.tencent.reading.boss.good.event.reporter.UserActionReporter;
import com.tencent.reading.boss.good.params.constants.ParamsFactory;
import com.tencent.reading.kdcolumn.detail.video.KdColumnVideoPresenter;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.shareprefrence.InterestPrefs;
import com.tencent.reading.utils.StringUtils2;

public class KdColumnVideoFunctionBar extends VideoFunctionBar {
    /**
     * Null when the layout has no view with the looked-up id, so setPlayCount checks it before
     * use.
     */
    private TextView playCountView;
    /**
     * Set only through setKdColumnVideoListPresenter and read by getTopicId and getCardType, which
     * both tolerate null.
     */
    private KdColumnVideoPresenter presenter;

    @Override
    public boolean isNewCpStyle() {
        return false;
    }

    @Override
    protected void initCpView() {
    }

    @Override
    protected void initTagView() {
    }

    @Override
    public void bindTagView(boolean isSubscribe, Item item, String channelId, View.OnClickListener onClickListener) {
    }

    @Override
    protected int getResId() {
        return 2131559250;
    }

    public KdColumnVideoFunctionBar(Context context) {
        super(context);
    }

    public KdColumnVideoFunctionBar(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public KdColumnVideoFunctionBar(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    @Override
    protected void initViews() {
        super.initViews();
        this.playCountView = (TextView) findViewById(2131362020);
        if (this.likeView != null) {
            // Automatic like reporting is turned off; performLike sends the like report with
            // topic and column status instead.
            this.likeView.setNeedAutoReport(false);
        }
    }

    @Override
    public void setData(Item item, String str) {
        super.setData(item, str);
        // Runs after the base binding, so the label shows the item just bound; a null item leaves
        // the previous text in place.
        setPlayCount(item);
    }

    private void setPlayCount(Item item) {
        if (item != null && this.playCountView != null) {
            // Shows the play count formatted by StringUtils2.formatNumber, followed by a fixed
            // text suffix.
            this.playCountView.setText(StringUtils2.formatNumber(item.getVideo_channel().getVideo().playcount) + "播放");
        }
    }

    public void setKdColumnVideoListPresenter(KdColumnVideoPresenter kdColumnVideoPresenter) {
        this.presenter = kdColumnVideoPresenter;
    }

    @Override
    protected boolean performLike(boolean z) {
        int i = 1;
        // The report is sent only when the base like succeeds, the argument is false and an item
        // is bound.
        boolean performLike2 = super.performLike(z);
        if (performLike2 && !z && this.mItem != null) {
            // i stays 1 when the item's stored interest state is 1 and becomes 0 otherwise, so
            // state 1 sends the value "2" and any other state sends "1".
            if (InterestPrefs.getInterestState(this.mItem.getId()) != 1) {
                i = 0;
            }
            UserActionReporter.create().setArea("list_article").addParams(ParamsFactory.createParams100901(i != 0 ? "2" : "1")).setElementInfo(ElementInfoFactory.itemElementInfo(this.mItem)).addParam("column_status", getCardType()).addParam("topicid", getTopicId()).send();
        }
        return performLike2;
    }

    private String getTopicId() {
        return (this.presenter == null || this.presenter.view == null) ? "" : this.presenter.view.getTopicId();
    }

    private String getCardType() {
        // Column status is "2" for a subscribed column and "1" otherwise, and it is empty when
        // there is no presenter or no presenter view.
        return (this.presenter == null || this.presenter.view == null) ? "" : this.presenter.view.isSubscribe() ? "2" : "1";
    }

    @Override
    protected void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        // The like layout is rebuilt on return to portrait.
        if (configuration != null && configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            setLikeLayout(this.mItem);
        }
    }
}
