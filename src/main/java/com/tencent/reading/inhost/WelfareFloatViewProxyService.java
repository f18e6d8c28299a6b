package com.tencent.reading.inhost;

import androidx.fragment.app.FragmentActivity;

import com.tencent.reading.guide.dialog.facade.IWelfareFloatViewProxyService;
import com.tencent.reading.guide.dialog.welfare.WelfareDialogs;
import com.tencent.reading.guide.dialog.welfare.model.SceneInfo;
import com.tencent.reading.guide.dialog.welfare.model.WelfareDialogType;
import com.tencent.reading.guide.dialog.welfare.model.WelfareInfo;

import org.json.JSONObject;

/**
 * Stateless proxy that forwards every welfare float-view request to WelfareDialogs, the type as
 * its scene. Instances hold no fields, so any number of them behave the same.
 */
public class WelfareFloatViewProxyService implements IWelfareFloatViewProxyService {
    @Override // com.tencent.reading.guide.dialog.facade.IWelfareFloatViewProxyService
    public void postDataEvent(WelfareInfo welfareInfo, WelfareDialogType type) {
        WelfareDialogs.dispatch(welfareInfo, new SceneInfo(type.type));
    }

    @Override // com.tencent.reading.guide.dialog.facade.IWelfareFloatViewProxyService
    public void postDataEvent(JSONObject welfareInfo, WelfareDialogType type) {
        // Overload for callers holding raw JSON instead of a WelfareInfo. The object goes to the
        // helper unchanged.
        WelfareDialogs.dispatchJson(welfareInfo, new SceneInfo(type.type));
    }

    @Override // com.tencent.reading.guide.dialog.facade.IWelfareFloatViewProxyService
    public void postDataEvent(WelfareInfo welfareInfo, WelfareDialogType type, boolean isColdStart) {
        // The cold-start flag is passed through unchanged, and the two-argument form leaves it
        // out.
        WelfareDialogs.dispatch(welfareInfo, new SceneInfo(type.type), isColdStart);
    }

    @Override // com.tencent.reading.guide.dialog.facade.IWelfareFloatViewProxyService
    public void maybeShowWelfareFloatView(FragmentActivity context, WelfareDialogType type) {
        WelfareDialogs.showActivity(context, new SceneInfo(type.type));
    }

    @Override // com.tencent.reading.guide.dialog.facade.IWelfareFloatViewProxyService
    public void maybeShowWelfareViolaView(FragmentActivity context, WelfareDialogType type) {
        // This two-argument form is the only one here that takes the default viola float.
        WelfareDialogs.showViolaDefault(context, new SceneInfo(type.type));
    }

    @Override // com.tencent.reading.guide.dialog.facade.IWelfareFloatViewProxyService
    public void maybeShowWelfareViolaView(FragmentActivity context, WelfareDialogType type, boolean isColdStart) {
        WelfareDialogs.showViola(context, new SceneInfo(type.type), isColdStart);
    }
}
