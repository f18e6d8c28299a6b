/*
 * Native side of the search home page: the constructor hands the listener to its HomePageModule
 * presenter, and onHotwordChanged packs hot-word data with two stored settings and sends it to JS
 * as a HotwordChanged common event.
 */
package com.tencent.mtt.search.homepage;

import com.tencent.mtt.params.PrefsHelper;
import com.tencent.mtt.search.hippy.SearchHippyPage;
import com.tencent.mtt.search.hippy.SearchHippyPresenter;
import com.tencent.mtt.search.hippy.home.HomeEventListener;
import com.tencent.mtt.search.hotword.HotWordModel;

import java.util.HashMap;
import java.util.Map;

public class HomePageController extends SearchHippyPage {

    private final HomeEventListener listener;

    /**
     * listener must be non-null, since setListener calls bindRequester on it; presenter must
     * already be the HomePageModule made by createPresenter.
     */
    public HomePageController(HomeEventListener listener) {
        this.listener = listener;
        ((HomePageModule) presenter).setListener(listener);
    }

    @Override
    public SearchHippyPresenter createPresenter() {
        return createModule();
    }

    public HomePageModule createModule() {
        return new HomePageModule();
    }

    @Override
    public String getPageType() {
        return "homePage";
    }

    public void onHotwordChanged(HotWordModel model) {
        if (presenter == null) {
            return;
        }

        Map<String, Object> data = new HashMap<>();
        // hotwords is stored as a JSON string, not a nested array, so JS receives e.g.
        // {"hotwords":"[...]","showHotword":true,"hotwordExtInfo":""} and must parse that value
        // again; a model with null items yields "".
        data.put("hotwords", model != null ? model.toJson() : "[]");
        data.put("showHotword", PrefsHelper.getInstance().getBoolean2("HotWordManager.psk_is_show_hotword", true));
        data.put("hotwordExtInfo", PrefsHelper.getInstance().getString2("HotWordManager.psk_ext_info", ""));
        ((HomePageModule) presenter).sendCommonEvent("HotwordChanged", data);

    }

    /**
     * The page needs nothing when it becomes active: SearchHomeManager sends it the HomepageShow
     * event right after.
     */
    public void activate() {

    }

    public void reset() {

    }

    public void release2() {

    }
}
