/*
 * Shows a float naming a source app. Tapping it hides the float, opens the stored url as a
 * new-task view intent, reports the click and clears the tracker's login info. setAppInfo stores
 * the name, package and url; initView inflates the layout, reapplies stored info, starts hidden
 * and wires the click. Exposure is reported at most once per showing, because the reported flag is
 * reset only on detach or when animations are cancelled.
 */
package com.tencent.reading.guide.dialog.backapp;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.R;
import com.tencent.reading.boss.good.event.reporter.ElementExposureReporter;
import com.tencent.reading.boss.good.event.reporter.UserActionReporter;
import com.tencent.reading.boss.good.params.constants.ElementInfoFactory;
import com.tencent.reading.boss.good.params.constants.ParamsFactory;
import com.tencent.reading.guide.dialog.base.BaseFloatView;
import com.tencent.reading.guide.dialog.base.FloatContract;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.StartFromTracker;

/**
 * 点击后通过链接返回来源应用的浮层
 */
public class XSBackAppView extends BaseFloatView<Void> {


    private TextView nameView;

    public String appName;

    public String appPackage;

    public String appUrl;

    private boolean reported;

    public XSBackAppView(Context context) {
        super(context);
    }

    public XSBackAppView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XSBackAppView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public XSBackAppView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void onShow() {
        super.onShow();
        show();
    }

    @Override
    protected void onDetachedFromWindow() {
        setVisibility(GONE);
        reported = false;
        super.onDetachedFromWindow();
    }

    /**
     * Stores the values first so initView can reapply them; the label updates only once initView
     * has found nameView.
     */
    public XSBackAppView setAppInfo(String appName, String appPackage, String appUrl) {
        this.appName = appName;
        this.appPackage = appPackage;
        this.appUrl = appUrl;

        if (nameView != null) {
            nameView.setText(appName);
        }
        return this;
    }

    @Override
    public FloatContract.FloatPresenter createPresenter() {
        return null;
    }

    @Override
    protected void initView() {
        inflate(getContext(), R.layout.float_back_app_view, this);
        nameView = findViewById(R.id.name);
        // Reapplies only when both the name and the url are non-empty; a missing package does not
        // block it.
        if (!(TextUtils.isEmpty(appName) || TextUtils.isEmpty(appUrl))) {
            setAppInfo(appName, appPackage, appUrl);
        }
        setVisibility(GONE);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();

                try {
                    // Any failure, such as a null url or no app to handle it, is caught and
                    // printed, so the report and cleanup below still run.
                    Intent uriIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(appUrl));
                    uriIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // The activity is started from the application context, which is why
                    // FLAG_ACTIVITY_NEW_TASK is needed.
                    AppGlobals.getApplication().startActivity(uriIntent);
                } catch (Throwable e) {
                    // 跳转失败时忽略异常
                    e.printStackTrace();
                }

                UserActionReporter.create()
                        .setRef(ParamsFactory.createParams100202())
                        .setElementInfo(ElementInfoFactory.popupElement("popup_daoliu_return", ""))
                        .setArea("popup_bottom")
                        .addParam("back_name", appName)
                        .addParam("back_pkg", appPackage)
                        .addParam("back_url", appUrl)
                        .send();
                // The login info is cleared even when opening the url failed.
                StartFromTracker.clearLoginInfo();
                EventCollector.getInstance().onViewClicked(v);
            }
        });
    }

    @Override
    public void show(Void data) {

    }

    @Override
    protected void show() {
        super.show();
        // The guard keeps repeated show calls from sending duplicate exposures. The exposure uses
        // the popup_xs_daoliu_return element, while the click uses popup_daoliu_return.
        if (!reported) {
            reported = true;
            ElementExposureReporter.create()
                    .setElementInfo(ElementInfoFactory.popupElement("popup_xs_daoliu_return", ""))
                    .setArea("popup_bottom")
                    .addParam("back_name", appName)
                    .addParam("back_pkg", appPackage)
                    .addParam("back_url", appUrl)
                    .send();
        }
    }

    @Override
    public void hide() {
        super.hide();
    }

    @Override
    public void cancelAnimations() {
        // Resets the flag so the next showing reports its exposure again.
        setVisibility(GONE);
        reported = false;
        super.cancelAnimations();
    }
}
