/*
 * Declares, as a @Service interface, the welfare operations that other modules call without seeing
 * an implementation. These cover scene-change reports, string-keyed timers, and task reports built
 * from an Item or a task id. They also cover attempts to show floating, Viola, back-to-app and
 * message views on an activity or fragment, and reward tips built from a RedTask or from an
 * explicit title, content, coin and duration. The rest handle pendant margin and visibility, and
 * data events that pair welfare data with a SceneInfo.
 */
package com.tencent.reading.kbcontext.welfare;

import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.tencent.common.manifest.annotation.Service;
import com.tencent.reading.guide.dialog.welfare.model.SceneInfo;
import com.tencent.reading.guide.dialog.welfare.model.WelfareInfo;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.promotion.redenvelope.RedTask;

import org.json.JSONObject;

@Service
public interface IWelfareService {
    boolean isViolaWelfareMaybeEnterExit(View v);
    void recoverSceneChange();
    void reportSceneChange(String scene, String extra);
    void reportSceneChange(int scene);
    void reportSceneChange(int scene,boolean forceReport);
    /**
     * start, pauseTimer, continueTimer and end all take a String key; pauseTimer and continueTimer
     * also carry an int scene and a from string, and end returns a long.
     */
    void start(String key, long totalTime, long interval);
    void pauseTimer(String key, int scene, String from);
    void continueTimer(String key, int scene, String from);
    long end(String key);
    void reportVideoTask(Item item, long playTime, String from);
    void reportRewardTask(String taskId);
    void reportReadTask(Item item);
    void reportShareTask(Item item);
    void reportCommentTask(Item item);
    void onReadEnd(Item item);
    void maybeShowWelfareFloatView(FragmentActivity activity, SceneInfo sceneInfo);
    void maybeShowWelfareFloatView(Fragment fragment, SceneInfo sceneInfo);
    void maybeShowWelfareViolaView(FragmentActivity activity, SceneInfo sceneInfo);
    void maybeShowWelfareViolaView(FragmentActivity activity, SceneInfo sceneInfo, boolean force);
    void maybeShowBackAppFloatView(FragmentActivity activity, SceneInfo sceneInfo);
    void maybeShowBackAppFloatView(Fragment fragment, SceneInfo sceneInfo);
    void maybeShowMsgView(FragmentActivity activity);
    boolean isLifeCycleFragment(Fragment fragment, KeyEvent event);
    boolean getDisableWelfareFromRemote();
    boolean isEnableQbWelfare();
    void showSmallTips(RedTask task);
    void showRewardTips(RedTask task);
    void showCustomRewardTips(String title, String content, int coin, long duration);
    void setPendantMarginBottom(int marginBottom);
    void postDataEvent(WelfareInfo welfareInfo, SceneInfo sceneInfo);
    /**
     * The boolean overload adds a force flag, as maybeShowWelfareViolaView and
     * reportSceneChange(int, boolean) also do; the next overload takes raw org.json data instead
     * of a WelfareInfo.
     */
    void postDataEvent(WelfareInfo welfareInfo, SceneInfo sceneInfo, boolean force);
    void postDataEvent(JSONObject data, SceneInfo sceneInfo);
    void hideNewPendantView();
    boolean isNewPendantViewShowing();
}
