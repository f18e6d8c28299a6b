/*
 * Exposes canvas ad features to other modules through PublicApi.CanvasApi, using one static
 * presenter instance. It checks JSON ad data for canvas content, turns ClickInfo objects into
 * canvas click handling, initialises CanvasManager, preloads data and builds an AdCanvasView from
 * JSON. The view-taking lifecycle methods act only on an AdCanvasView, so callers are expected to
 * pass back the FrameLayout that getCanvasView returned.
 */
package com.qq.e.comm.plugin.router;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.plugin.base.ad.clickcomponent.ClickInfo;
import com.qq.e.comm.plugin.canvas.model.CanvasAdModel;
import com.qq.e.comm.plugin.canvas.model.preload.CanvasPreloader;
import com.qq.e.comm.plugin.canvas.manager.CanvasManager;
import com.qq.e.comm.plugin.canvas.CanvasPageNodeHelper;
import com.qq.e.comm.plugin.canvas.CanvasClickHandler;
import com.tencent.ad.tangram.views.canvas.AdCanvasData;
import com.tencent.ad.tangram.views.canvas.AdCanvasDataBuilderV2;
import com.tencent.ad.tangram.views.canvas.framework.AdCanvasView;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class CanvasRouterHelper {

    static CanvasPresenter canvasPresenter = new CanvasPresenter();

    private static class CanvasPresenter extends BasePresenter implements PublicApi.CanvasApi {

        @Override
        public boolean isCanvas(JSONObject jsonObject) {
            CanvasAdModel canvasAdModel = new CanvasAdModel(jsonObject);
            // Both checks must pass: the model must parse as valid and must also be a canvas ad.
            return canvasAdModel.isValid() && canvasAdModel.isCanvas();
        }

        @Override
        public boolean dealCanvasAd(Object obj) {
            // Any argument that is not a ClickInfo, including null, returns false without any
            // handling.
            if (!(obj instanceof ClickInfo)) {
                return false;
            }
            return CanvasClickHandler.from((ClickInfo) obj).handle();
        }

        @Override
        public int canvasPageNodeHandle(Object obj) {
            return CanvasPageNodeHelper.handle(obj);
        }

        @Override
        public void initForGdtManager(Context context) {
            // The context argument is not used here; the application context comes from
            // GDTADManager, paired with a fresh ClickCallback.
            CanvasManager.getInstance().init(GDTADManager.getInstance().getAppContext().getApplicationContext(),
                    new CanvasManager.ClickCallback());
        }

        @Override
        public void preload(JSONArray ja, String source) {
            CanvasPreloader.preload(ja, source);
        }

        @Override
        public void initForCanvas(Object obj, Context context) {
            CanvasClickHandler.init(obj, context);
        }

        @Override
        public Map<Class<? extends ModuleApi>, ModuleApi> getModuleApi() {
            Map<Class<? extends ModuleApi>, ModuleApi> apis = new HashMap<>();
            apis.put(PublicApi.CanvasApi.class, this);
            return apis;
        }

        @Override
        public FrameLayout getCanvasView(Activity activity, JSONObject data, boolean test) {
            CanvasAdModel tmpCanvasModel = new CanvasAdModel(data);
            // Data is built with the application context, while the view below uses the activity
            // itself.
            AdCanvasData adCanvasData = AdCanvasDataBuilderV2.build(activity.getApplicationContext(), tmpCanvasModel, test);
            // Null is returned when the builder produces nothing or invalid data, so callers must
            // check before adding the view.
            if (adCanvasData == null || !adCanvasData.isValid()) {
                return null;
            }

            // The start time is taken after the data is built and just before the view is created,
            // then passed to the view.
            final long startTimeMillis = System.currentTimeMillis();

            AdCanvasView canvasView = new AdCanvasView(activity);
            canvasView.setStartTimeMillis(startTimeMillis);
            canvasView.hideBar();
            canvasView.setData(adCanvasData);
            return canvasView;
        }

        @Override
        public void onActivityResume(View v) {
            // Views of other types are ignored; the same guard appears in each lifecycle forwarder
            // below.
            if (v instanceof AdCanvasView) {
                AdCanvasView canvasView=(AdCanvasView)v;
                canvasView.onActivityResume();
            }
        }

        @Override
        public void onActivityPause(View v) {
            if (v instanceof AdCanvasView) {
                AdCanvasView canvasView=(AdCanvasView)v;
                canvasView.onActivityPause();
            }
        }

        @Override
        public void onActivityDestroy(View v) {
            if (v instanceof AdCanvasView) {
                AdCanvasView canvasView=(AdCanvasView)v;
                canvasView.onActivityDestroy();
            }
        }

        @Override
        public int getPageViewScrollY(View v) {
            if (v instanceof AdCanvasView) {
                AdCanvasView canvasView=(AdCanvasView)v;
                return canvasView.getPageViewScrollY();
            }
            // A view that is not a canvas reports Integer.MAX_VALUE instead of a real scroll
            // offset.
            return Integer.MAX_VALUE;
        }
    }
}
