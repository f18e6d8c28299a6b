/*
 * Hosts the Hippy read-aloud script page inside a sliding fragment and bridges the native player
 * to it. On view creation it reads the DeclaimDO from the arguments and installs resource
 * implementations if none exist yet. It then loads the ReadingAudio module into a QBHippyWindow
 * and adds that window to the container. Next it registers two listeners with
 * DeclaimPageController. The first turns each player callback into a named event on the window.
 * The second finishes the page on close. onDestroy undoes both steps by unregistering and
 * destroying the window.
 */
package com.tencent.reading.declaim.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.tencent.mtt.hippy.QBResource;
import com.tencent.mtt.hippy.common.HippyMap;
import com.tencent.mtt.hippy.qb.ModuleParams;
import com.tencent.mtt.hippy.qb.QBHippyEngineManager;
import com.tencent.mtt.hippy.qb.QBHippyWindow;
import com.tencent.mtt.hippy.uimanager.HippyCustomViewCreator;
import com.tencent.mtt.ttsplayer.speaker.NormalCallBack;
import com.tencent.reading.declaim.DeclaimControlListener;
import com.tencent.reading.declaim.DeclaimDO;
import com.tencent.reading.declaim.DeclaimPlayerListener;
import com.tencent.reading.declaim.controller.DeclaimPageController;
import com.tencent.reading.declaim.resource.DeclaimResourceImpl;
import com.tencent.reading.mainbase.AppResources;
import com.tencent.reading.utils.layout.FragmentLayoutHelper;
import com.tencent.thinker.basecomponent.widget.sliding.SlidingBaseFragment;

/**
 * Hippy 的朗读页面
 */
public class DeclaimFragment extends SlidingBaseFragment implements ModuleParams.CusTomDemotionCallBack, HippyCustomViewCreator {

    //根视图
    private FrameLayout container;
    //朗读数据
    private DeclaimDO declaimData;
    /**
     * Set in onViewCreated before the listeners are registered; every player event is sent through
     * it.
     */
    private QBHippyWindow playerWindow;

    @Override
    public void onViewCreated(View currentView, Bundle bundle) {
        super.onViewCreated(currentView, bundle);

        //设置状态栏高度
        container = (FrameLayout) currentView.findViewById(AppResources.IdRes.hippyContainer);
        FragmentLayoutHelper.attach(container, this, 1);

        //获取从上个界面传递过来的数据，进行简单判断，如无法支持播放则直接退出
        loadArguments();
        //注册资源
        if (QBResource.getResourceImpl() == null) {
            // QBResource holds global implementations, so they are installed only when none is set
            // and any earlier registration is left as it is.
            QBResource.setResourceImpls(new DeclaimResourceImpl(), new DeclaimResourceImpl());
        }
        //加载Hippy的容器
        ModuleParams params = new ModuleParams.Builder()
                .setModuleName("ReadingAudio")
                .setComponentName("ReadingAudio")
                .setCusTomDemotionCallBack(this)
                .setActivity(getActivity())
                .setCustomViewCreator(this)
                .build();
        // The fragment serves as both the fallback-view callback and the custom view creator for
        // this module, and both return null.
        playerWindow = QBHippyEngineManager.getInstance().loadModule(params);
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        container.addView(playerWindow, lp);
        //注册播放器的回调
        registerPlayerListeners();

    }


    /**
     * 需要传递入参
     */
    private void loadArguments() {
        // The arguments must carry a DeclaimDO under DeclaimFragment_PLAY_CONTENT. A missing
        // object, or an empty content or title, makes the page finish.
        declaimData = (DeclaimDO) getBundle().getSerializable("DeclaimFragment_PLAY_CONTENT");
        if (declaimData == null
                || TextUtils.isEmpty(declaimData.content)
                || TextUtils.isEmpty(declaimData.title)) {
            finish(true);
        }
    }

    /**
     * 将播放器相对的事件注册出去
     */
    private void registerPlayerListeners() {
        DeclaimPlayerListener qbHippyPlayerListener = new DeclaimPlayerListener() {
            @Override
            public void onPlayStateChanged(boolean isPlaying) {
                HippyMap map = new HippyMap();
                map.pushBoolean("isPlaying", isPlaying);
                // Each callback packs its arguments into a fresh HippyMap and sends it under a
                // declaim_ event name; onEnd sends an empty map.
                playerWindow.sendEvent("declaim_play_state", map);
            }

            @Override
            public void onEnd() {
                HippyMap map = new HippyMap();
                playerWindow.sendEvent("declaim_onEnd", map);
            }

            @Override
            public void onProgress(int progress, int total) {
                HippyMap map = new HippyMap();
                map.pushInt("progress", progress);
                map.pushInt("total", total);
                playerWindow.sendEvent("declaim_onProgress", map);
            }

            @Override
            public void onBuffer(int progress, int total) {
                HippyMap map = new HippyMap();
                map.pushInt("progress", progress);
                map.pushInt("total", total);
                playerWindow.sendEvent("declaim_onBuffer", map);
            }

            @Override
            public void onParagraphChange(int index) {
                HippyMap map = new HippyMap();
                map.pushInt("paragraphIndex", index);
                playerWindow.sendEvent("declaim_onParagraphChange", map);
            }

            @Override
            public void onError(int errcode) {
                HippyMap map = new HippyMap();
                map.pushInt("errCode", errcode);
                playerWindow.sendEvent("declaim_error", map);
            }
        };
        DeclaimControlListener controller = new DeclaimControlListener() {
            @Override
            public void onCode(int i) {

            }

            @Override
            public void onMessage(String msg) {
            }

            @Override
            public void onPause() {
            }

            @Override
            public void onResume() {
            }

            @Override
            public void onClose() {
                // Closing finishes the page and sets push_down_out as its exit animation.
                finish(true);
                overridePendingTransition(0, AppResources.AnimRes.push_down_out);
            }

            @Override
            public void checkPermission(NormalCallBack<Boolean> callBack) {
                // Answers the permission request with true at once.
                callBack.onBack(true);
            }
        };

        // The fragment itself is the registration key, matching the unregister call in onDestroy.
        DeclaimPageController.getInstance().register(this, qbHippyPlayerListener, controller);

    }

    @Override
    protected int getLayoutId() {
        return AppResources.LayoutRes.fragment_declaim;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //播放器注销
        DeclaimPageController.getInstance().unregister(this);
        //播放器视图容器销毁
        if (playerWindow != null) {
            // The window is null if the view was never created.
            playerWindow.destroy();
        }
    }

    //不提供自定义组件
    @Override
    public View createCustomView(String s, Context context, HippyMap hippyMap) {
        return null;
    }


    @Override
    public View getCusTomDemotionView() {
        return null;
    }
}
