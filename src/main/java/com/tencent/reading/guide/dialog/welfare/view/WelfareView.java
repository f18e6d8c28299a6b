/*
 * Floating host that shows one scene's welfare card. createPresenter takes the scene type from
 * data, defaulting to 1, and builds a presenter that subscribes to welfare updates. When data
 * arrives, show(info) creates the style view once through WelfareStyleFactory, binds it on the UI
 * thread, shows it, reports exposure and schedules a hide after showDuration. A button click opens
 * the info url and reports; dismissing hides and reports. show, hide and cancelAnimations each
 * call WelfareDialogs.removeStickyEvent.
 */
package com.tencent.reading.guide.dialog.welfare.view;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.tencent.reading.boss.good.event.reporter.ElementExposureReporter;
import com.tencent.reading.boss.good.event.reporter.UserActionReporter;
import com.tencent.reading.boss.good.params.constants.ElementInfoFactory;
import com.tencent.reading.boss.good.params.constants.ParamsFactory;
import com.tencent.reading.guide.dialog.base.BaseFloatView;
import com.tencent.reading.guide.dialog.base.FloatContract;
import com.tencent.reading.guide.dialog.welfare.WelfareDialogs;
import com.tencent.reading.guide.dialog.welfare.model.SceneInfo;
import com.tencent.reading.guide.dialog.welfare.model.WelfareInfo;
import com.tencent.reading.guide.dialog.welfare.presenter.WelfarePresenter;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rmp.ReportUtil;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.MainThreadUtils;
import com.tencent.thinker.bizservice.router.Router;

public class WelfareView extends BaseFloatView<WelfareInfo> implements BaseWelfareView.WelfareActionListener{
    /**
     * Milliseconds before the auto-hide: 4000 by default, replaced by show_time*1000 when
     * show_time is positive.
     */
    public long showDuration;
    public BaseWelfareView welfareView;
    protected WelfareInfo info;
    /**
     * Set once the style view is added; later shows reuse that view even if info.type changes.
     */
    protected boolean attached;

    public WelfareView(Context context) {
        super(context);
        showDuration = 4000L;
    }


    public WelfareView(Context context, AttributeSet attrs) {
        super(context, attrs);
        showDuration = 4000L;
    }

    public WelfareView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        showDuration = 4000L;
    }

    public WelfareView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        showDuration = 4000L;
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Landscape hides the view; returning to portrait does not show it again here.
        if(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE){
            setVisibility(GONE);
        }
    }

    @Override
    public FloatContract.FloatPresenter createPresenter() {
        // 1 is the type createDefault gives, used when data carries no SceneInfo.
        int sceneType = 1;
        if(data!=null && data.getScene() instanceof SceneInfo){
            sceneType = ((SceneInfo)data.getScene()).type;
        }
        FloatContract.FloatPresenter presenter = newPresenter(sceneType);
        presenter.setView(this);
        return presenter;
    }

    /**
     * Overridable so a subclass can supply another presenter for the scene type.
     */
    protected FloatContract.FloatPresenter newPresenter(int sceneType) {
        return new WelfarePresenter(sceneType);
    }

    @Override
    protected void initView() {
        // cancelPending starts the presenter if one exists, so the subscription begins while the
        // view is still GONE and waiting for data.
        cancelPending();
        setVisibility(GONE);
    }


    @Override
    public void show(final WelfareInfo info) {
        // Data is dropped when info is null or when DeviceUtils2.getDefaultRotation returns 0.
        if(info==null || DeviceUtils2.getDefaultRotation()==0) return;
        // Stored before posting so click, dismiss and exposure handlers read this info.
        this.info = info;
        MainThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                createWelfareView();
                // Binds this.info, which a later show call may have replaced before the runnable
                // runs.
                welfareView.bindData(WelfareView.this.info);
                if(info.show_time>0) {
                    // For example, show_time 5 gives 5000 ms; the product is computed as an int.
                    showDuration = info.show_time*1000;
                }
                invalidate();
                show();
                scheduleDismiss();
            }
        });

    }

    @Override
    public void onDismiss() {
        hide();
        if(info!=null && info.extra_info!=null) {
            UserActionReporter.create()
                    .setRef(ParamsFactory.createParams100201())
                    .setArea("popup_bottom")
                    .setElementInfo(ElementInfoFactory.popupElement("pop_bottom_jumpcard","close"))
                    .addParam("source", info.extra_info.getSource())
                    .addParam("sourceType", info.extra_info.getSourceType())
                    .addParam("sAdName",info.extra_info.getsAdName())
                    .addParam("mStatUrl_close", info.extra_info.getCloseReportUrl())
                    .send();
            ReportUtil.sendReport(info.extra_info.getCloseReportUrl());
        }
    }

    @Override
    protected void show() {
        super.show();
        // The sticky event is removed once the card is visible, and exposure is reported only
        // after that.
        WelfareDialogs.removeStickyEvent();
        reportExposure();
    }

    @Override
    public void hide() {
        super.hide();
        WelfareDialogs.removeStickyEvent();
    }

    @Override
    public void cancelAnimations() {
        super.cancelAnimations();
        // presenter.stop unsubscribes the model, so no further data arrives.
        if(presenter!=null) {
            presenter.stop();
        }
        WelfareDialogs.removeStickyEvent();
    }

    @Override
    public void onClick2() {
        // info is read before its null check, so this must only run after show has stored an info.
        openUrl(getContext(), info.url);
        if(info!=null && info.extra_info!=null) {
            UserActionReporter.create()
                    .setRef(ParamsFactory.createParams100202())
                    .setArea("popup_bottom")
                    .setElementInfo(ElementInfoFactory.popupElement("pop_bottom_jumpcard","do"))
                    .addParam("source", info.extra_info.getSource())
                    .addParam("sourceType", info.extra_info.getSourceType())
                    .addParam("sAdName",info.extra_info.getsAdName())
                    .addParam("mStatUrl_click", info.extra_info.getClickReportUrl())
                    .send();
            ReportUtil.sendReport(info.extra_info.getClickReportUrl());
        }
    }

    private void openUrl(Context context, String url) {
        // No navigation for an empty url or null context; the Item carrying the url goes to the
        // web detail route as a Parcelable.
        if (!TextUtils.isEmpty(url)&&context!=null) {
            Item item = new Item();
            item.setUrl(url);
            Router.route(getContext(), "/detail/web/item/custom")
                    .withParcelable("com.tencent.reading.detail", (Parcelable) item)
                    .withInt("welfare_h5_type", -1)
                    .start();
        }
    }

    private void cancelPending() {
        if (presenter != null) {
            presenter.start();
        }
    }


    public void scheduleDismiss() {
        // hideRunnable is posted on this view with showDuration as it is at scheduling time.
        postDelayed(hideRunnable, showDuration);
    }

    private void createWelfareView() {
        // Only the first call creates a style view, chosen by info.type; it is added with full
        // width and wrap-content height, and this view stays GONE until show() runs.
        if (!attached) {
            attached = true;
            welfareView = WelfareStyleFactory.create(info.type,getContext());
            welfareView.setWelfareInterface(this);
            addView(welfareView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            setVisibility(GONE);
        }
    }

    protected void reportExposure(){
        // Exposure is reported only when extra_info exists, both through the reporter and to its
        // exposure url.
        if(info!=null && info.extra_info!=null) {
            ElementExposureReporter.create()
                    .setArea("popup_bottom")
                    .setElementInfo(ElementInfoFactory.popupElement("pop_bottom_jumpcard", ""))
                    .addParam("source", info.extra_info.getSource())
                    .addParam("sourceType", info.extra_info.getSourceType())
                    .addParam("sAdName",info.extra_info.getsAdName())
                    .addParam("mStatUrl_exp", info.extra_info.getExposureReportUrl())
                    .send();
            ReportUtil.sendReport(info.extra_info.getExposureReportUrl());
        }
    }
}
