/*
 * Opens welfare float views through GuideDialogHelper and hands them welfare data through a sticky
 * WelfareEvent on the EventBus. Each overload that takes an activity or fragment builds a new
 * GuideDialogHelper and one WelfareDialogListener. It then picks either the bottom-docked factory
 * or the full-screen viola factory. The data overloads all lead into the three-argument show,
 * which posts the event so that a view created later can still receive it. clearWelfareEvent
 * removes that event again.
 */
package com.tencent.reading.guide.dialog.welfare;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.tencent.reading.guide.dialog.GuideDialogHelper;
import com.tencent.reading.guide.dialog.welfare.model.WelfareDialogType;
import com.tencent.reading.guide.dialog.welfare.model.WelfareEvent;
import com.tencent.reading.guide.dialog.welfare.model.WelfareInfo;
import com.tencent.reading.rmp.ReportItem;
import com.tencent.reading.rmp.ReportUtil;
import com.tencent.thinker.framework.base.event.EventBus;

import java.util.Map;

import org.json.JSONObject;

/**
 * 福利弹框类
 */
public class WelfareDialogHelper {

    /**
     * 显示福利弹框
     */
    public static void show(FragmentActivity activity, WelfareDialogType type) {
        GuideDialogHelper popupWindowHelper = new GuideDialogHelper();
        // The same instance is passed twice because it implements both the frequency-controller
        // and visibility-callback interfaces the helper takes.
        WelfareDialogListener listener = new WelfareDialogListener();
        popupWindowHelper.show(activity, new WelfareFloatViewFactory(), listener, listener, type);
    }

    /**
     * 显示福利弹框
     */
    public static void show(Fragment fragment, WelfareDialogType type) {
        GuideDialogHelper popupWindowHelper = new GuideDialogHelper();
        WelfareDialogListener listener = new WelfareDialogListener();
        popupWindowHelper.show(fragment, new WelfareFloatViewFactory(), listener, listener, type);
    }

    /**
     * 调用viola 类型的dialog
     */
    public static void showViola(FragmentActivity activity, WelfareDialogType type) {
        GuideDialogHelper popupWindowHelper = new GuideDialogHelper();
        WelfareDialogListener listener = new WelfareDialogListener();
        popupWindowHelper.show(activity, new WelfareViolaFloatViewFactory(), listener, listener, type);
    }

    /**
     * 调用viola 类型的dialog
     */
    public static void show(FragmentActivity activity, WelfareDialogType type, boolean cancelable) {
        GuideDialogHelper popupWindowHelper = new GuideDialogHelper();
        WelfareDialogListener listener = new WelfareDialogListener();
        // cancelable becomes the factory's isPersistent result, while showViola uses the
        // no-argument factory, whose default is true.
        popupWindowHelper.show(activity, new WelfareViolaFloatViewFactory(cancelable), listener, listener, type);
    }


    /**
     * 显示弹出框
     */
    public static void show(JSONObject welfareInfo, WelfareDialogType dialogType) {
        // The JSON is parsed before the call, so the event carries a WelfareInfo. stickyEvent
        // stays true here, so viola info (type 4) is dropped without being posted.
        show(WelfareInfo.parse(welfareInfo), dialogType, true);
    }


    /**
     * 设置弹框数据
     */
    public static void show(WelfareInfo info,
                            WelfareDialogType dialogType) {
        show(info, dialogType, true);
    }

    public static void show(WelfareInfo info,
                            WelfareDialogType dialogType,
                            boolean stickyEvent) {
        // Null info does not count as viola, so it goes on and is posted as an event with null
        // info.
        boolean isViola = info != null && info.type == 4;
        if (stickyEvent && isViola) {
            // 如果是具有viola 背景的info，就不保存
            return;
        }
        // This is reached for non-viola info in either mode, and for viola info only when
        // stickyEvent is false. postSticky keeps the event for later subscribers until
        // clearWelfareEvent removes it.
        EventBus.getInstance().postSticky(new WelfareEvent(info, dialogType));

        // Viola sticky info has already returned, so this report runs only on the stickyEvent
        // false path. The nested null and key checks skip the report quietly when any part is
        // missing.
        if (isViola && info.param!=null && info.param.containsKey("ui_ctrl_info")){
            com.alibaba.fastjson.JSONObject uiInfo = info.param.getJSONObject("ui_ctrl_info");
            if (uiInfo!=null && uiInfo.containsKey("stat_url")){
                com.alibaba.fastjson.JSONObject itemJson = uiInfo.getJSONObject("stat_url");
                if (itemJson!=null){
                    // The anonymous TypeReference keeps the generic Map<Integer, ReportItem> type,
                    // so fastjson converts the keys to Integer and the values to ReportItem.
                    Map<Integer, ReportItem> item =JSON.parseObject(itemJson.toJSONString(), new TypeReference<Map<Integer, ReportItem>>() {
                    });
                    ReportUtil.reportType1036(item);
                }
            }
        }
    }


    /**
     * 将数据清空
     */
    public static void clearWelfareEvent() {
        // Removes the stored WelfareEvent so that views subscribing afterward do not receive stale
        // data.
        EventBus.getInstance().removeStickyOfType(WelfareEvent.class);
    }



}
