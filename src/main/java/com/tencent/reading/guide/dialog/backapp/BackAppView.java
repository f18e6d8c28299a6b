/*
 * Shows a float labelled by a scene number; tapping it hides the float, moves the task to the back
 * and reports the click. setScene stores the scene and exposure time and picks the label once the
 * views exist. initView inflates the layout, reapplies a stored scene, starts the view hidden and
 * wires the click. Showing it reports exposure and, for a positive exposure time, posts a delayed
 * hide.
 */
package com.tencent.reading.guide.dialog.backapp;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.common.manifest.AppManifest;
import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.IMainService;
import com.tencent.reading.R;
import com.tencent.reading.boss.good.event.reporter.ElementExposureReporter;
import com.tencent.reading.boss.good.event.reporter.UserActionReporter;
import com.tencent.reading.boss.good.params.constants.ElementInfoFactory;
import com.tencent.reading.boss.good.params.constants.ParamsFactory;
import com.tencent.reading.guide.dialog.base.BaseFloatView;
import com.tencent.reading.guide.dialog.base.FloatContract;
import com.tencent.reading.utils.MainThreadUtils;
import com.tencent.reading.utils.StartFromTracker;

/**
 * 点击后返回来源应用的浮层
 */
public class BackAppView extends BaseFloatView<Void> {

    private ImageView icon;

    private TextView title;

    public int scene;

    private int exposureSeconds;

    /**
     * Posted on the main thread 500 ms after initView; when it runs it lowers the tracker's
     * remaining count. Detaching and cancelAnimations both remove it, so a view torn down within
     * that half second causes no decrement.
     */
    private Runnable autoHideTask = new Runnable() {
        @Override
        public void run() {
            StartFromTracker.decrementRemaining();
        }
    };

    public BackAppView(Context context) {
        super(context);
    }

    public BackAppView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BackAppView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public BackAppView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Seconds become milliseconds, so 5 gives a 5000 ms delay before hideRunnable runs. Zero or a
     * negative value posts nothing.
     */
    private void scheduleAutoHide() {
        if (exposureSeconds > 0) {
            postDelayed(hideRunnable, exposureSeconds * 1000);
        }
    }

    @Override
    public void onShow() {
        super.onShow();
        show();
        scheduleAutoHide();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Clears the pending tracker decrement so it cannot fire after the view has left the
        // window.
        MainThreadUtils.removeCallbacks(autoHideTask);
        setVisibility(GONE);
        super.onDetachedFromWindow();
    }

    /**
     * Stores the values first so initView can reapply them, and returns early while icon is still
     * null. Scenes 2 and 3 both set the QQ icon and name. Scenes 4, 5 and 6 change only the title.
     * Scene 1 sets an icon by raw resource id plus a title. Any other value keeps the layout
     * defaults.
     */
    public BackAppView setScene(int scene, int exposureSeconds) {
        this.scene = scene;
        this.exposureSeconds = exposureSeconds;
        if (icon == null) {
            return this;
        }
        switch (scene) {
            case 2:
                icon.setImageDrawable(getResources().getDrawable(R.drawable.raffle_icon_qq));
                if (title != null) {
                    title.setText("QQ");
                }
                break;
            case 3:
                icon.setImageDrawable(getResources().getDrawable(R.drawable.raffle_icon_qq));
                if (title != null) {
                    title.setText("QQ");
                }
                break;
            case 4:
                if (title != null) {
                    title.setText("微信");
                }
                break;
            case 6:
                if (title != null) {
                    title.setText("腾讯新闻");
                }
                break;
            case 1:
                icon.setImageDrawable(getResources().getDrawable(2131231289));
                if (title != null) {
                    title.setText("浏览器");
                }
                break;
            case 5:
                if (title != null) {
                    title.setText("腾讯视频");
                }
            default:
                break;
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
        icon = findViewById(R.id.icon);
        title = findViewById(R.id.name);
        // Only a positive scene is reapplied; the default 0 keeps the layout's own icon and title.
        if (scene > 0) {
            setScene(scene, exposureSeconds);
        }
        setVisibility(GONE);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
                final Context context = v.getContext();
                // Only an Activity context can be moved back; any other context goes straight to
                // the click report.
                if (context instanceof Activity) {
                    Activity activity = (Activity) context;
                    activity.moveTaskToBack(true);

                    // The main activity is only moved to the back. Any other activity is also
                    // finished, with the transition animation turned off.
                    if (!AppManifest.getInstance().queryService(IMainService.class).getMainActivityClass().asSubclass(Activity.class).isInstance(activity)) {
                        activity.finish();
                        activity.overridePendingTransition(0, 0);
                    }
                }
                UserActionReporter.create()
                        .setRef(ParamsFactory.createParams100202())
                        .setElementInfo(ElementInfoFactory.popupElement("popup_daoliu_return", ""))
                        .setArea("popup_bottom")
                        .addParam("type", scene)
                        .send();
                EventCollector.getInstance().onViewClicked(v);
            }
        });
        MainThreadUtils.postDelayed(autoHideTask, 500);
    }

    @Override
    public void show(Void data) {

    }

    @Override
    protected void show() {
        super.show();
        // Reports the scene as type together with the exposure seconds, and does so on every call,
        // with no once-only guard.
        ElementExposureReporter.create()
                .setElementInfo(ElementInfoFactory.popupElement("popup_daoliu_return", ""))
                .setArea("popup_bottom")
                .addParam("type", scene)
                .addParam("exposure_time", exposureSeconds)
                .send();
    }

    @Override
    public void hide() {
        super.hide();
    }

    @Override
    public void cancelAnimations() {
        // Performs the same cleanup as detaching: drops the decrement task and hides the view
        // before the base cancel.
        MainThreadUtils.removeCallbacks(autoHideTask);
        setVisibility(GONE);
        super.cancelAnimations();
    }
}
