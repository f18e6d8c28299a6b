/*
 * Wraps a Viola view in an inflated dialog content layout. initView inflates the layout and keeps
 * the view sized to the root. setData sets reporting, module, page and optional page data, then
 * builds the view. subscribeEvent calls the hide callback when a bus event carries this view's
 * instance id. setData and subscribeEvent dereference violaView, so initView must run first.
 */
package com.tencent.thinker.bizmodule.viola.welfare;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.tencent.reading.kbcontext.viola.IWelfareViolaContent;
import com.tencent.reading.kbcontext.viola.ViolaViewCallback;
import com.tencent.thinker.bizmodule.viola.ViolaCommonView;
import com.tencent.thinker.bizmodule.viola.event.ViolaBridgeEvent;
import com.tencent.thinker.framework.base.event.EventBus;
import com.trello.rxlifecycle3.android.RxLifecycleAndroid;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

/**
 * 封装了VioiaCommonView和一些Ui层次
 */

public class WelfareViolaContent implements IWelfareViolaContent {
    /**
     * Null until initView finds it in the inflated layout.
     */
    public ViolaCommonView violaView;

    @Override
    public View initView(Context context) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.layout_welfare_dialog_content, null, false);
        violaView = rootView.findViewById(R.id.viola_view);
        // After each layout pass the Viola view is resized to the root's current width and height,
        // so it follows changes in dialog size.
        rootView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int leftWrapped,
                                       int topWrapped, int rightWrapped, int bottomWrapped) {
                if (violaView != null) {
                    violaView.setSize(v.getWidth(), v.getHeight());
                }
            }
        });
        return rootView;
    }

    @Override
    public void onDestroy() {
        if (violaView != null){
            violaView.destroyInstance();
        }
    }

    @Override
    public void onStop() {
        // The instance can be null, so the stop is forwarded only when one exists.
        if (violaView != null && violaView.getInstance() != null){
            violaView.getInstance().onActivityStop();
        }
    }

    @Override
    public void setData(String module, String page, JSONObject objData) {
        violaView.initReportManager(4, "welfare", module);
        violaView.setData(module, page);
        if (objData != null){
            Map<String, Object> reportParamsMap = new HashMap<>();
            // If conversion throws, the map stays empty and an empty JSON object is still passed
            // as page data.
            try {
                // Converts the fastjson object to org.json through its JSON text and nests it
                // under the key "param".
                reportParamsMap.put("param", new org.json.JSONObject(objData.toJSONString()));
            } catch (Exception e) {
                e.printStackTrace();
            }
            org.json.JSONObject viewModelParam = new org.json.JSONObject(reportParamsMap);
            violaView.setViolaPageData(viewModelParam);
        }
        // Runs last, after module, page and page data are in place.
        violaView.initView();
    }

    @Override
    public void subscribeEvent(final ViolaViewCallback.HideEventCallback hide) {
        EventBus.getInstance().toObservable(ViolaBridgeEvent.StringEvent.class)
                .compose(RxLifecycleAndroid.<ViolaBridgeEvent.StringEvent>bindView(violaView))
                .subscribe(new Consumer<ViolaBridgeEvent.StringEvent>() {
                    @Override
                    public void accept(ViolaBridgeEvent.StringEvent stringEvent) throws Exception {
                        // Only an event whose value equals this view's instance id triggers hide.
                        if (stringEvent != null && violaView != null && stringEvent.value.equals(violaView.getInstanceId())){
                            hide.callback();
                        }
                    }
                });
    }
}
