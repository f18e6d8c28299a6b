/*
 * Service-annotated facade for welfare floats. Two maybeShow method names, three overloads in all,
 * take a FragmentActivity and a WelfareDialogType, and one adds a popupped flag. The postDataEvent
 * overloads deliver welfare data for a dialog type, either as a WelfareInfo, optionally with
 * popupped, or as a raw JSONObject.
 */
package com.tencent.reading.guide.dialog.facade;

import androidx.fragment.app.FragmentActivity;

import com.tencent.common.manifest.annotation.Service;
import com.tencent.reading.guide.dialog.welfare.model.WelfareDialogType;
import com.tencent.reading.guide.dialog.welfare.model.WelfareInfo;

import org.json.JSONObject;

@Service
public interface IWelfareFloatViewProxyService {

    void maybeShowWelfareFloatView(FragmentActivity activity, WelfareDialogType dialogType);

    void maybeShowWelfareViolaView(FragmentActivity activity, WelfareDialogType dialogType);

    void maybeShowWelfareViolaView(FragmentActivity activity, WelfareDialogType dialogType, boolean popupped);

    void postDataEvent(WelfareInfo welfareInfo, WelfareDialogType dialogType, boolean popupped);

    void postDataEvent(WelfareInfo welfareInfo, WelfareDialogType dialogType);

    void postDataEvent(JSONObject jsonObject, WelfareDialogType dialogType);
}
