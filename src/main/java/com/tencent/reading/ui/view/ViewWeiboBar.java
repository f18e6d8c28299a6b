/*
 * Builds the Weibo bar shown on the news detail page, with a source link and a dismiss control.
 * The constructor inflates the layout, finds the views, binds both click handlers and sets the
 * background. Tapping the source opens the stored target URL through the in-app web browse route
 * with a fixed title, notifies the slide callback and reports the click. Tapping dismiss only
 * drives the callback. Call setTargetUrl before the source can be tapped, because the handler
 * reads the field at click time.
 */
package com.tencent.reading.ui.view;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.R;
import com.tencent.reading.module.webdetails.DetailSlideListener;
import com.tencent.reading.report.ReportHelper;
import com.tencent.reading.utils.app.ActivityStack;
import com.tencent.thinker.bizservice.router.Router;

/**
 * 新闻正文页-微博应用区
 */
public class ViewWeiboBar extends LinearLayout {

    public Context context;
    public String targetUrl;

    private TextView dismissView;
    private TextView sourceView;
    private LinearLayout containerLayout;
    public DetailSlideListener callback;
    private String copyContent;

    private ActivityStack themeHelper;


    public ViewWeiboBar(Context context, DetailSlideListener callback) {
        super(context);
        this.context = context;
        this.themeHelper = ActivityStack.getInstance();

        // The listeners bound inside initView use callback only when clicked, so assigning it
        // after this call still works as long as no click arrives during construction.
        initView(0);
        this.callback = callback;
    }

    private void bindClickListeners() {
        this.sourceView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // targetUrl is read when the tap happens, so the latest setTargetUrl value is
                // sent; if it was never set, the extra is null.
                bundle.putString("com.tencent.reading.url", targetUrl);
                bundle.putString("com.tencent.reading.newsdetail", "腾讯微博");
                // The callback is told to start before navigation begins.
                callback.onDrawStarted();
                Router.route(context, "/detail/web/browse")
                        .putExtras(bundle).start();
                ReportHelper.trackEvent(context, "boss_user_weibo_source");
                EventCollector.getInstance().onViewClicked(v);
            }
        });

        this.dismissView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismiss passes progress value 1 and then sends the same onDrawStarted signal
                // that the source tap sends.
                callback.onDrawProgress(1);
                callback.onDrawStarted();
                EventCollector.getInstance().onViewClicked(v);
            }
        });
    }

    /**
     * 设置复制的内容
     *
     * @param copyContent
     */
    public void setCopyContent(String copyContent) {
        this.copyContent = copyContent;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    public void applyTheme() {
        // Sets a fixed drawable on the container; initView calls this so the bar has its
        // background from construction on.
        containerLayout.setBackgroundResource(2131231710);
    }

    public void initView(int isVipMode) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Attaching to this bar makes the inflated views its children, so the findViewById calls
        // below can locate them.
        inflater.inflate(2131559440, this, true);

        containerLayout = (LinearLayout) findViewById(R.id.ll);
        sourceView = ((TextView) findViewById(R.id.weibo_source));
        dismissView = (TextView) findViewById(R.id.dismiss);
        // The views must be looked up first; binding listeners or applying the background before
        // that would dereference null fields.
        bindClickListeners();
        applyTheme();
    }

}
