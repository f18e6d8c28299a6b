/*
 * Exposes the read-aloud player to the Hippy script as a native module that runs on the main
 * thread. Most methods forward to the DeclaimPlayerManager singleton. They either issue a command
 * (play, pause, speed, speaker, paragraph) or resolve a promise with its current state, so the
 * script and the native page drive one shared player. DeclaimPageController closes the page, and
 * goSourcePage opens the article being read before closing. Speaker data crosses the bridge as
 * JSON text made with fastjson, and the screen size is returned in dp.
 */
package com.tencent.reading.declaim.bridge;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.tencent.common.manifest.AppManifest;
import com.tencent.mtt.hippy.HippyEngineContext;
import com.tencent.mtt.hippy.annotation.HippyMethod;
import com.tencent.mtt.hippy.annotation.HippyNativeModule;
import com.tencent.mtt.hippy.common.HippyMap;
import com.tencent.mtt.hippy.modules.Promise;
import com.tencent.mtt.hippy.modules.nativemodules.HippyNativeModuleBase;
import com.tencent.mtt.ttsplayer.TTSSpeaker;
import com.tencent.mtt.ttsplayer.speaker.NormalCallBack;
import com.tencent.mtt.ttsplayer.speaker.SpeakerManager;
import com.tencent.reading.declaim.DeclaimPlayerManager;
import com.tencent.reading.declaim.controller.DeclaimPageController;
import com.tencent.reading.kkcontext.feeds.facade.IFeedsUIService;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.thinker.framework.base.ActivityStackManager;

import java.util.ArrayList;
import java.util.Map;

@HippyNativeModule(name = "DeclaimModule", thread = HippyNativeModule.Thread.MAIN)
public class DeclaimModule extends HippyNativeModuleBase {

    public DeclaimModule(HippyEngineContext context) {
        super(context);
    }

    @HippyMethod(name = "play")
    public void play(){
        DeclaimPlayerManager.getInstance().play();
    }

    @HippyMethod(name = "exitPage")
    public void exitPage(){
        DeclaimPageController.getInstance().exit();
    }

    @HippyMethod(name = "goSourcePage")
    public void goSourcePage(){
        // Opening the source page needs three things: the item being read, the feeds UI service
        // and a live top activity. If any of them is missing, the call returns without doing
        // anything and the read-aloud page stays open.
        Item item = DeclaimPlayerManager.getInstance().getCurrentItem();
        if (item == null){
            return;
        }
        IFeedsUIService service = AppManifest.getInstance().queryService(IFeedsUIService.class);
        if (service == null){
            return;
        }
        Activity topActivity = ActivityStackManager.getCurrentActivityRef().get();
        if (topActivity == null){
            return;
        }

        service.doOpenDetailActivity(topActivity, item, 0, 0, null, "", "", true, false, buildExtras());
        // The page exits only on the path where the detail activity was requested, after that
        // request.
        DeclaimPageController.getInstance().exit();
    }

    @HippyMethod(name = "pause")
    public void pause(){
        DeclaimPlayerManager.getInstance().pause();
    }

    @HippyMethod(name = "setSpeed")
    public void setSpeed(float speed){
        DeclaimPlayerManager.getInstance().setSpeed(speed);
    }

    @HippyMethod(name = "getSpeed")
    public void getSpeed(Promise promise){
        promise.resolve(DeclaimPlayerManager.getInstance().getSpeed());
    }

    @HippyMethod(name = "getCurrentSpeaker")
    public void getCurrentSpeaker(Promise promise){
        // The speaker is sent as a JSON string rather than a HippyMap, so the script must parse
        // it.
        promise.resolve(JSON.toJSONString(DeclaimPlayerManager.getInstance().getCurrentSpeaker()));
    }

    @HippyMethod(name = "setDeclaimer")
    public void setDeclaimer(HippyMap map){
        // Builds a new speaker from five fixed map keys, in the constructor's order: title, icon,
        // online flag, offline index and online id.
        TTSSpeaker ttsSpeaker = new TTSSpeaker(
                map.getString("mTitle"),
                map.getString("mIcon"),
                map.getBoolean("mIsOnline"),
                map.getInt("mOfflineIdx"),
                map.getString("mOnlineSId"));
        DeclaimPlayerManager.getInstance().setSpeaker(ttsSpeaker);
    }

    @HippyMethod(name = "getDeclaimers")
    public void getDeclaimers(Promise promise){
        // The speaker list arrives later through this callback, so the promise is resolved there
        // and not before the method returns.
        SpeakerManager.get().getSpeakers(new NormalCallBack() {
            @Override
            public void onBack(Object obj) {
                ArrayList<TTSSpeaker> result = (ArrayList<TTSSpeaker>) obj;
                resolveSpeakers(result);
            }

            public void resolveSpeakers(ArrayList<TTSSpeaker> result){
                HippyMap map = new HippyMap();
                // The whole list goes to the script as one JSON string under allDeclaimers, not as
                // a native array.
                map.pushString("allDeclaimers", JSON.toJSONString(result));
                promise.resolve(map);
            }
        });
    }

    @HippyMethod(name = "getParagraphs")
    public void getParagraphs(Promise promise){
        promise.resolve(DeclaimPlayerManager.getInstance().getParagraphs());
    }

    @HippyMethod(name = "getTitle")
    public void getTitle(Promise promise){
        promise.resolve(DeclaimPlayerManager.getInstance().getCurrentDeclaim().title);
    }

    @HippyMethod(name = "getPlayState")
    public void getPlayState(Promise promise){
        promise.resolve(DeclaimPlayerManager.getInstance().getPlayState());
    }

    @HippyMethod(name = "selectParagraph")
    public void selectParagraph(int index){
        DeclaimPlayerManager.getInstance().selectParagraph(index);
    }

    @HippyMethod(name = "getCurrentParagraphIndex")
    public void getCurrentParagraphIndex(Promise promise){
        promise.resolve(DeclaimPlayerManager.getInstance().getCurrentParagraphIndex());
    }

    @HippyMethod(name = "getDimensions")
    public void getDimensions(Promise promise){
        HippyMap map = new HippyMap();
        // Both sizes come from the application's configuration at call time and are in dp, so they
        // follow rotation.
        int width = AppGlobals.getApplication().getResources().getConfiguration().screenWidthDp;
        int height = AppGlobals.getApplication().getResources().getConfiguration().screenHeightDp;

        map.pushInt("widthDP", width);
        map.pushInt("heightDP", height);
        promise.resolve(map);
    }

    private static Map.Entry<String, String>[] buildExtras() {
        return null;
    }


}
