/*
 * Service contract for the welfare floating ball and its detail view. Callers pass an activity and
 * a listener so the implementation can decide whether to show each one, and they report event data
 * either as a WelfareInfo or as a ready JSONObject.
 */
package com.tencent.reading.mainfacade;

import androidx.fragment.app.FragmentActivity;

import com.tencent.common.manifest.annotation.Service;
import com.tencent.reading.guide.dialog.welfare.model.WelfareInfo;
import com.tencent.reading.guide.dialog.welfare.model.WelfareListener;

import org.json.JSONObject;

@Service
public interface IWelfareFloatViewProxyService {
    /**
     * 检测福利悬浮球是否展示
     */
    void maybeShowWelfareFloatView(FragmentActivity activity, WelfareListener listener);

    /**
     * 检测福利详情视图是否展示
     */
    void maybeShowWelfareViolaView(FragmentActivity activity, WelfareListener listener);

    /**
     * 上报doPost数据
     */
    void postDataEvent(WelfareInfo welfareInfo, WelfareListener listener);

    /**
     * Overload of postDataEvent for data already in JSONObject form rather than a WelfareInfo.
     */
    void postDataEvent(JSONObject jsonObject, WelfareListener listener);

}
