/*
 * Presents an interest-picking card: a title, a three-column grid of interest words driven by
 * InterestAdapter, and a confirm button. setmRecominfo fills the title and grid, and wires the
 * adapter's toggle callback to enable or disable the confirm button. bindConfirmClick sends the
 * selected words in a request. A successful response posts an ItemViewEvent carrying the item,
 * reportTag, row view and position, so setPosition and setReportTag need to be called before a
 * tap.
 */
package com.tencent.reading.rss.channels.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.R;

import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.api.NewsRequestBuilder;
import com.tencent.reading.log.LogUploader;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.Recominfo;
import com.tencent.reading.report.BossReporter;
import com.tencent.reading.rss.channels.adapters.InterestAdapter;
import com.tencent.reading.rss.event.ItemViewEvent;
import com.tencent.reading.task.ThreadPoolHelper;
import com.tencent.reading.ui.widget.NoScrollGridView;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.view.ToastHelper;
import com.tencent.renews.network.http.request.HttpRecvListener;
import com.tencent.renews.network.http.request.SignedRequest;
import com.tencent.renews.network.http.common.NetStatusReceiver;
import com.tencent.renews.network.http.model.HttpCode;
import com.tencent.thinker.framework.base.account.store.LoginPopManager;
import com.tencent.thinker.framework.base.event.EventBus;

import java.util.Arrays;
import java.util.List;

public class ChannelInterestGuidelListItemView extends RelativeLayout {

    private NoScrollGridView gridView;
    private TextView titleView;
    public TextView confirmButton;
    private Recominfo recominfo;
    /**
     * 标签列表适配器
     */
    public InterestAdapter wordAdapter;
    public int position;
    public Context context;
    public String reportTag;

    /**
     * Returns this so setPosition and setReportTag can be chained. Both values are read only when
     * the confirm request succeeds.
     */
    public ChannelInterestGuidelListItemView setPosition(int position) {
        this.position = position;
        return this;
    }

    public ChannelInterestGuidelListItemView setReportTag(String tag) {
        reportTag = tag;
        return this;
    }

    public ChannelInterestGuidelListItemView(Context context) {
        this(context, null);
    }

    public ChannelInterestGuidelListItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChannelInterestGuidelListItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(2131559011, this, true);
        initViews(view);
    }

    /**
     * The adapter receives the grid view as well as the context, but it is set on the grid only
     * later, in setmRecominfo.
     */
    private void initViews(View view) {
        if (DeviceUtils2.isDebuggable()) {
            LogUploader.logDebug("UserInterest", "initView");
        }
        titleView = (TextView) view.findViewById(R.id.title);
        confirmButton = (TextView) view.findViewById(2131362427);
        gridView = (NoScrollGridView) view.findViewById(2131364672);
        wordAdapter = new InterestAdapter(context, gridView);
    }

    /**
     * The field is stored even when the argument is null. A null value returns before any view is
     * touched, leaving the previous title and grid in place.
     */
    public void setmRecominfo(Recominfo mRecominfo) {
        if (DeviceUtils2.isDebuggable()) {
            LogUploader.logDebug("UserInterest", "mRecominfo = " + mRecominfo);
        }
        this.recominfo = mRecominfo;
        if (mRecominfo == null) {
            return;
        }
        titleView.setText(mRecominfo.getInteresttitle());

        // Every bind starts with the button disabled and showing the first background, whatever
        // was selected before.
        confirmButton.setBackgroundDrawable(context.getResources().getDrawable(2131231375));
        confirmButton.setEnabled(false);
        List<String> strings = Arrays.asList(mRecominfo.getInterestwords());

        // onToggled(true) disables the button and restores the first background; onToggled(false)
        // enables it with the second background. Assigning a new listener on each bind replaces
        // the previous one.
        wordAdapter.interestListener = new ToggleListener(){

            @Override
            public void onToggled(boolean itemChecked) {
                if (itemChecked) {
                    confirmButton.setBackgroundDrawable(context.getResources().getDrawable(2131231375));
                    confirmButton.setEnabled(false);
                } else {
                    confirmButton.setBackgroundDrawable(context.getResources().getDrawable(2131231376));
                    confirmButton.setEnabled(true);
                }
            }
        };

        wordAdapter.setItems(strings);
        // The column count is set before the adapter, so the words are laid out three per row.
        gridView.setNumColumns(3);
        gridView.setAdapter(wordAdapter);

    }

    /**
     * Replaces any earlier click listener. newsItem and convertView are captured for the success
     * event.
     */
    public void bindConfirmClick(final Item newsItem, final View convertView) {
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When offline, only a short toast is shown and no request is sent. The click is
                // reported to EventCollector in both branches.
                if (NetStatusReceiver.isNetworkAvailable()) {
                    LoginPopManager.markShown("");
                    BossReporter.trackEvent(AppGlobals.getApplication(), "boss_interest_confirm_click");
                    // The request is built from the adapter's selection at the moment of the tap.
                    ThreadPoolHelper.submitHttpRequest(NewsRequestBuilder.getInstance().buildReportNewInterestRequest(wordAdapter.getSelectedItems()), new HttpRecvListener() {
                        // The cancel and error callbacks are empty, so only a successful response
                        // posts the event and shows the alert.
                        @Override
                        public void onHttpRecvCancelled(SignedRequest request) {

                        }

                        @Override
                        public void onHttpRecvError(SignedRequest request, HttpCode httpCode, String statusCode) {

                        }

                        @Override
                        public void onHttpRecvOK(SignedRequest request, Object response) {

                            EventBus.getInstance().post(new ItemViewEvent(newsItem, reportTag, convertView, position));
                            ToastHelper.getInstance().showAlert(context.getResources().getString(2131755425));
                        }
                    });
                } else {
                    ToastHelper.getInstance().showShort(context.getResources().getString(2131756235));
                }
                EventCollector.getInstance().onViewClicked(v);
            }
        });
    }


    /**
     * An implementation is assigned to InterestAdapter.interestListener in setmRecominfo.
     */
    public interface ToggleListener {
        void onToggled(boolean selectedItem);
    }
}
