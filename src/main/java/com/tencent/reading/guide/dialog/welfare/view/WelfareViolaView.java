/*
 * Shows a welfare popup whose content is rendered by a Viola view loaded from a script URL. show
 * builds the content lazily on the UI thread, passes it the script URL, checksum and optional
 * param, and then shows the popup. It also subscribes to bridge string events and treats an event
 * carrying this view's Viola instance id as a page-hide signal. The mode recorded when the
 * presenter is created decides whether that signal hides the popup or only notifies the listener.
 * hide tears down the inflated content, so a later show inflates it again.
 */
package com.tencent.reading.guide.dialog.welfare.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.tencent.reading.R;
import com.tencent.reading.boss.good.params.element.ElementInfoFactory;
import com.tencent.reading.boss.good.report2.AreaElementReport;
import com.tencent.reading.guide.dialog.base.FloatContract;
import com.tencent.reading.guide.dialog.welfare.presenter.WelfareViolaPresenter;
import com.tencent.reading.guide.dialog.welfare.model.WelfareInfo;
import com.tencent.reading.utils.MainThreadUtils;
import com.tencent.reading.utils.MobileUtil;
import com.tencent.thinker.bizmodule.viola.ViolaCommonView;
import com.tencent.thinker.bizmodule.viola.event.ViolaBridgeEvent;
import com.tencent.thinker.framework.base.event.EventBus;
import com.trello.rxlifecycle3.android.RxLifecycleAndroid;

import io.reactivex.functions.Consumer;

import java.util.HashMap;

import org.json.JSONObject;

public class WelfareViolaView extends WelfareView {
    /**
     * With value 2, a page-hide event calls listener.onVisibilityChanged(true) instead of hide().
     */
    private int mode;
    private ViolaCommonView violaView;
    /**
     * Guards initViolaContent so the layout is inflated at most once, until hide resets it.
     */
    private boolean contentCreated;

    public WelfareViolaView(Context context) {
        super(context);
    }

    @Override
    protected FloatContract.FloatPresenter newPresenter(int type) {
        // The mode is recorded here because createPresenter calls newPresenter. It decides how a
        // page-hide event is handled.
        this.mode = type;
        return new WelfareViolaPresenter(type);
    }

    @Override
    public void show(final WelfareInfo welfareInfo) {
        // Nothing happens when welfareInfo is null or the orientation reads 0; info is stored
        // before posting so both the runnable and reportExposure can read it.
        if (welfareInfo != null && MobileUtil.getCurrentOrientation() != 0) {
            this.info = welfareInfo;
            MainThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Content must exist before violaView is used; on a repeated show without
                    // hide, the existing view is reused.
                    initViolaContent();
                    violaView.initReportManager(4, "welfare", info.viola_js_url);
                    violaView.setData(info.viola_js_url, info.viola_md5);
                    // Page data is set only when param is non-null, nested under the single key
                    // "param".
                    if (welfareInfo.param != null) {
                        HashMap<String, Object> data = new HashMap<>();
                        data.put("param", new JSONObject(welfareInfo.param));
                        JSONObject pageData = new JSONObject(data);
                        violaView.setViolaPageData(pageData);
                    }
                    violaView.initView();
                    invalidate();
                    show();
                }
            });
            // Each qualifying show call adds another subscription; bindView disposes it when this
            // view detaches.
            EventBus.getInstance().toObservable(ViolaBridgeEvent.StringEvent.class)
                    .compose(RxLifecycleAndroid.bindView(WelfareViolaView.this))
                    .subscribe(new Consumer<ViolaBridgeEvent.StringEvent>() {
                        @Override
                        public void accept(ViolaBridgeEvent.StringEvent event) throws Exception {
                            onPageHide(event);
                        }

                        public void onPageHide(ViolaBridgeEvent.StringEvent event) {
                            // Events meant for other Viola instances are ignored by matching the
                            // event value against this instance's id.
                            if (event != null && violaView != null && event.value.equals(violaView.getInstanceId())) {
                                if (mode == 2) {
                                    if (listener != null) {
                                        listener.onVisibilityChanged(true);
                                    }
                                } else {
                                    hide();
                                }
                            }
                        }
                    });
        }
    }

    private void initViolaContent() {
        if (!contentCreated) {
            contentCreated = true;
            View top = LayoutInflater.from(getContext())
                    .inflate(R.layout.of, null, false);
            violaView = top.findViewById(R.id.container);
            // Keeps the Viola content sized to the inflated root whenever its layout changes.
            top.addOnLayoutChangeListener(new OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                           int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    if (violaView != null) {
                        violaView.setSize(v.getWidth(), v.getHeight());
                    }
                }
            });

            // Full width with wrapped height; the view stays GONE until show() reveals it.
            addView(top, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            setVisibility(GONE);
        }
    }

    @Override
    protected void reportExposure() {
        // Exposure is reported only when extra_info is present, since all three params come from
        // it.
        if (info != null && info.extra_info != null) {
            AreaElementReport.create()
                    .setArea("popup_bottom")
                    .setElementInfo(ElementInfoFactory.popupInfo("popup_viola", ""))
                    .addParam("source", info.extra_info.getSource())
                    .addParam("sourceType", info.extra_info.getSourceType())
                    .addParam("sAdName", info.extra_info.getsAdName())
                    .sendDefault();
        }
    }

    @Override
    public void hide() {
        super.hide();
        // Teardown runs only while content exists, so a second hide skips destroyInstance;
        // clearing contentCreated lets the next show inflate again.
        if (getChildCount() > 0) {
            removeAllViews();
            contentCreated = false;
            if (violaView != null) {
                violaView.destroyInstance();
            }
            violaView = null;
        }
    }

    @Override
    public void cancelAnimations() {
        super.cancelAnimations();
        // Destroys the Viola instance but leaves the views, violaView and contentCreated
        // unchanged.
        if (violaView != null) {
            violaView.destroyInstance();
        }
    }


}
