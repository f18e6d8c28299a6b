/*
 * Search home page. It passes its HomeEventListener to a HomePresenter, which registers the home
 * bridge methods on attach. It pushes hotword changes to the script as a "HotwordChanged" common
 * event carrying the hotword JSON, the show flag and extra info read from preferences.
 */
package com.tencent.mtt.search.hippy.home;

import com.tencent.mtt.prefs.SharePreferenceHelper;
import com.tencent.mtt.search.hippy.HippyPageBase;
import com.tencent.mtt.search.hippy.HippyPresenter;
import com.tencent.mtt.search.hotword.HotWordModel;

import java.util.HashMap;
import java.util.Map;

/**
 * 设计稿中的搜索首页
 */
public class HomePage extends HippyPageBase {
    private final HomeEventListener listener;

    /**
     * Invoked by the base constructor before listener is set; the listener is wired to the
     * presenter in this class's constructor.
     */
    @Override
    public HippyPresenter createPresenter() {
        return createHomePresenter();
    }

    /**
     * setListener also calls bindRequester on the listener, so a null listener throws
     * NullPointerException here.
     */
    public HomePage(HomeEventListener listener) {
        this.listener = listener;
        ((HomePresenter)presenter).setListener(this.listener);
    }

    /**
     * 热词发生变化通知给前端
     * @param info 热词内容
     */
    public void onHotwordChanged(HotWordModel info) {
        if(presenter == null){
            return;
        }
        Map<String, Object> data = new HashMap<String, Object>();
        // Null info sends the literal string "[]", so the script always gets a hotwords entry.
        if(info != null){
            data.put("hotwords", info.toJson());
        }else{
            data.put("hotwords", "[]");
        }
        data.put("showHotword", SharePreferenceHelper.getInstance().getBoolean2("HotWordManager.psk_is_show_hotword", true));
        // Defaults are true for showHotword and "" for the extra info. The map then goes to
        // sendCommonEvent, which sends nothing if the page never loaded a window.
        data.put("hotwordExtInfo", SharePreferenceHelper.getInstance().getString2("HotWordManager.psk_ext_info", ""));
        ((HomePresenter)presenter).sendCommonEvent("HotwordChanged", data);
    }

    public void onPageReady() {
    }

    public void onPageLeave() {
    }

    public  HomePresenter createHomePresenter(){
        return new HomePresenter();
    }

    @Override
    public String getPageType() {
        return "homePage";
    }
}
