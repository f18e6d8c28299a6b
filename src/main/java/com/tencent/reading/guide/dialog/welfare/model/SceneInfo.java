/*
 * Tags welfare data with the scene it is meant for, as an int type: createPopup gives 0,
 * createDefault 1 and createBanner 2.
 */
package com.tencent.reading.guide.dialog.welfare.model;

import com.tencent.reading.guide.dialog.base.FragmentLifecycleWatcher;

public class SceneInfo implements FragmentLifecycleWatcher<SceneInfo> {

    public int type;

    public SceneInfo(int type) {
        this.type = type;
    }

    @interface sceneType{}

    public static SceneInfo createDefault(){
        return new SceneInfo(1);
    }

    public static SceneInfo createPopup(){
        return new SceneInfo(0);
    }
    public static SceneInfo createBanner(){
        return new SceneInfo(2);
    }

    @Override
    public SceneInfo getScene() {
        // The instance is its own scene, so the data model can read its type when it receives an
        // update.
        return this;
    }
}
