package com.tencent.reading.inhost;

import androidx.fragment.app.FragmentActivity;

import com.tencent.reading.guide.dialog.facade.IWelfareFloatViewProxyService;
import com.tencent.reading.guide.dialog.welfare.WelfareDialogHelper;
import com.tencent.reading.guide.dialog.welfare.model.WelfareDialogType;
import com.tencent.reading.guide.dialog.welfare.model.WelfareInfo;

import org.json.JSONObject;

/**
 * Stateless proxy that forwards every welfare float-view request to WelfareDialogHelper. Instances
 * hold no fields, so any number of them behave the same.
 */
public class WelfareFloatViewProxyService implements IWelfareFloatViewProxyService {
    @Override // com.tencent.reading.guide.dialog.facade.IWelfareFloatViewProxyService
    public void postDataEvent(WelfareInfo welfareInfo, WelfareDialogType type) {
        WelfareDialogHelper.show(welfareInfo, type);
    }

    @Override // com.tencent.reading.guide.dialog.facade.IWelfareFloatViewProxyService
    public void postDataEvent(JSONObject welfareInfo, WelfareDialogType type) {
        // Overload for callers holding raw JSON instead of a WelfareInfo. The object goes to the
        // helper unchanged.
        WelfareDialogHelper.show(welfareInfo, type);
    }

    @Override // com.tencent.reading.guide.dialog.facade.IWelfareFloatViewProxyService
    public void postDataEvent(WelfareInfo welfareInfo, WelfareDialogType type, boolean isColdStart) {
        // The cold-start flag is passed through unchanged, and the two-argument form leaves it
        // out.
        WelfareDialogHelper.show(welfareInfo, type, isColdStart);
    }

    @Override // com.tencent.reading.guide.dialog.facade.IWelfareFloatViewProxyService
    public void maybeShowWelfareFloatView(FragmentActivity context, WelfareDialogType type) {
        WelfareDialogHelper.show(context, type);
    }

    @Override // com.tencent.reading.guide.dialog.facade.IWelfareFloatViewProxyService
    public void maybeShowWelfareViolaView(FragmentActivity context, WelfareDialogType type) {
        // This two-argument form is the only one here that calls showViola.
        WelfareDialogHelper.showViola(context, type);
    }

    @Override // com.tencent.reading.guide.dialog.facade.IWelfareFloatViewProxyService
    public void maybeShowWelfareViolaView(FragmentActivity context, WelfareDialogType type, boolean isColdStart) {
        WelfareDialogHelper.show(context, type, isColdStart);
    }
}
