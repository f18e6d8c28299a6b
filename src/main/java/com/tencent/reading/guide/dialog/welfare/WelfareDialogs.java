/*
 * Entry points for the welfare overlays and for publishing welfare updates. Each show method
 * builds a fresh GuideDialogHelper and WelfareDialogListener and passes the listener twice, as
 * frequency controller and as visibility callback, together with a factory that picks the view:
 * WelfareFloatFactory for activities and fragments, WelfareViolaFactory for the viola variants.
 * The dispatch methods post welfare data as a sticky WelfareUpdateEvent and report the stat items
 * of type 4 info.
 */
package com.tencent.reading.guide.dialog.welfare;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.tencent.reading.guide.dialog.GuideDialogHelper;
import com.tencent.reading.guide.dialog.welfare.model.SceneInfo;
import com.tencent.reading.guide.dialog.welfare.model.WelfareInfo;
import com.tencent.reading.guide.dialog.welfare.model.WelfareUpdateEvent;
import com.tencent.reading.rmp.ReportItem;
import com.tencent.reading.rmp.ReportUtil;
import com.tencent.thinker.framework.base.event.EventBus;

import java.util.Map;

public class WelfareDialogs {
    public static void showActivity(FragmentActivity activity, SceneInfo sceneInfo) {
        GuideDialogHelper helper = new GuideDialogHelper();
        WelfareDialogListener frequencyController = new WelfareDialogListener();
        helper.showGuide(activity,
                new WelfareFloatFactory(),
                frequencyController,
                frequencyController,
                sceneInfo);
    }

    public static void showFragment(Fragment fragment, SceneInfo sceneInfo) {
        GuideDialogHelper helper = new GuideDialogHelper();
        WelfareDialogListener frequencyController = new WelfareDialogListener();
        helper.showGuide(fragment,
                new WelfareFloatFactory(),
                frequencyController,
                frequencyController,
                sceneInfo);
    }

    /**
     * modal is handed to the factory; showViolaDefault uses the no-argument factory, which is
     * modal.
     */
    public static void showViola(FragmentActivity activity, SceneInfo sceneInfo, boolean modal) {
        GuideDialogHelper helper = new GuideDialogHelper();
        WelfareDialogListener frequencyController = new WelfareDialogListener();
        helper.showGuide(activity,
                new WelfareViolaFactory(modal),
                frequencyController,
                frequencyController,
                sceneInfo);
    }

    public static void removeStickyEvent() {
        EventBus.getInstance().removeStickyOfType(WelfareUpdateEvent.class);
    }

    public static void dispatch(WelfareInfo info, SceneInfo sceneInfo) {
        // Defaults skipImage to true, so type 4 info sent this way is dropped without posting.
        dispatch(info, sceneInfo, true);
    }

    public static void dispatch(WelfareInfo info, SceneInfo sceneInfo, boolean skipImage) {
        boolean isType4 = (info != null && info.type == 4);
        // Null info does not count as type 4, so it is still posted as an event carrying null.
        if (skipImage && isType4) {
            return;
        }
        EventBus.getInstance().postSticky(new WelfareUpdateEvent(info, sceneInfo));
        // isType4 already implies info is non-null. Example with skipImage false: a param of
        // {"ui_ctrl_info":{"stat_url":{"1":{...}}}} yields a map with key 1 for reporting; a
        // missing key or null object at any level skips the report, but the event has already been
        // posted.
        if (isType4 && info.param != null && info.param.containsKey("ui_ctrl_info")) {
            JSONObject ctrlInfo = info.param.getJSONObject("ui_ctrl_info");
            if (ctrlInfo != null && ctrlInfo.containsKey("stat_url")) {
                JSONObject statUrl = ctrlInfo.getJSONObject("stat_url");
                if (statUrl != null) {
                    // Going through a JSON string with a TypeReference turns the stat_url keys
                    // into Integer keys and each value into a ReportItem.
                    Map<Integer, ReportItem> reportItems = JSON.parseObject(statUrl.toJSONString(),
                            new TypeReference<Map<Integer, ReportItem>>() {
                            });
                    ReportUtil.reportType1036(reportItems);
                }
            }
        }
    }

    public static void dispatchJson(org.json.JSONObject wf, SceneInfo sceneInfo) {
        // Uses the two-argument dispatch, so a parsed type 4 info is never posted from here.
        WelfareInfo info = WelfareInfo.parse(wf);
        dispatch(info, sceneInfo);
    }

    public static void showViolaDefault(FragmentActivity activity, SceneInfo sceneInfo) {
        GuideDialogHelper helper = new GuideDialogHelper();
        WelfareDialogListener frequencyController = new WelfareDialogListener();
        helper.showGuide(activity,
                new WelfareViolaFactory(),
                frequencyController,
                frequencyController,
                sceneInfo);
    }
}
