/*
 * Chooses and launches one of two return floats, through a Fragment overload and a
 * FragmentActivity overload that follow the same steps. With valid login info it builds the
 * link-based config, guarded by BackAppDefaultPolicy. Otherwise it reads the primary and secondary
 * counts and builds the count-based config, guarded by BackAppCountPolicy. Each call creates a new
 * GuideDialogHelper and passes one policy object as both frequency controller and visibility
 * callback.
 */
package com.tencent.reading.guide.dialog.backapp;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.tencent.reading.guide.dialog.GuideDialogHelper;
import com.tencent.reading.guide.dialog.welfare.model.SceneInfo;
import com.tencent.reading.utils.StartFromTracker;

public class BackAppDialogHelper {
    public static void show(Fragment fragment, SceneInfo sceneInfo) {
        // Login info takes priority: when it is valid, the counts are never read.
        if (StartFromTracker.isLoginInfoValid()) {
            GuideDialogHelper guideDialogHelper = new GuideDialogHelper();
            BackAppDefaultPolicy xsBackAppPolicy = new BackAppDefaultPolicy();
            String openId = StartFromTracker.getOpenId();
            String accessToken = StartFromTracker.getAccessToken();
            String requestToken = StartFromTracker.getRefreshToken();
            XSBackAppFloatConfig config = new XSBackAppFloatConfig(openId, accessToken, requestToken, true);
            // The same object is passed twice because it implements both FrequencyController and
            // VisibilityCallback.
            guideDialogHelper.showGuide(fragment, config, xsBackAppPolicy, xsBackAppPolicy, sceneInfo);
        } else {
            int scene = StartFromTracker.getPrimaryCount();
            int exposureSeconds = StartFromTracker.getSecondaryCount();
            // Returns before building anything when the primary count is zero or negative, for
            // example 0. In that case BackAppCountPolicy would refuse to show the float anyway.
            if (scene <= 0) {
                return;
            }
            GuideDialogHelper guideDialogHelper = new GuideDialogHelper();
            BackAppCountPolicy backAppPolicy = new BackAppCountPolicy();
            BackAppFloatConfig config = new BackAppFloatConfig(scene, exposureSeconds);
            guideDialogHelper.showGuide(fragment, config, backAppPolicy, backAppPolicy, sceneInfo);
        }
    }

    /**
     * Follows the same branching as the Fragment overload, so any change to one must be made to
     * the other as well.
     */
    public static void show(FragmentActivity activity, SceneInfo sceneInfo) {
        if (StartFromTracker.isLoginInfoValid()) {
            GuideDialogHelper guideDialogHelper = new GuideDialogHelper();
            BackAppDefaultPolicy xsBackAppPolicy = new BackAppDefaultPolicy();
            String openId = StartFromTracker.getOpenId();
            String accessToken = StartFromTracker.getAccessToken();
            String requestToken = StartFromTracker.getRefreshToken();
            XSBackAppFloatConfig config = new XSBackAppFloatConfig(openId, accessToken, requestToken, true);
            guideDialogHelper.showGuide(activity, config, xsBackAppPolicy, xsBackAppPolicy, sceneInfo);
        } else {
            int scene = StartFromTracker.getPrimaryCount();
            int exposureSeconds = StartFromTracker.getSecondaryCount();
            if (scene <= 0) {
                return;
            }
            GuideDialogHelper guideDialogHelper = new GuideDialogHelper();
            BackAppCountPolicy backAppPolicy = new BackAppCountPolicy();
            BackAppFloatConfig config = new BackAppFloatConfig(scene, exposureSeconds);
            guideDialogHelper.showGuide(activity, config, backAppPolicy, backAppPolicy, sceneInfo);
        }
    }
}
