package com.tencent.superplayer.seamless;

import android.app.Activity;
import android.view.ViewGroup;

import java.util.Map;

/**
 * Stand-in for the video SDK's seamless helper, which moves a playing player from one page to
 * another by a token. No player of the SDK runs here, so no token names a playing player: a
 * hand-over reports an error to its callback and an attach leaves the target parent as it is.
 */
public class SPSeamlessHelper {

    public interface SeamlessCallback {
        void onError(String errorMsg);

        void onComplete(String token, String vid, Map<String, ?> extras);
    }

    private static final SPSeamlessHelper INSTANCE = new SPSeamlessHelper();

    public static SPSeamlessHelper getInstance() {
        return INSTANCE;
    }

    /**
     * Plays vid on the player that token names, laid out as info says.
     */
    public void playFrom(String token, String vid, SeamlessInfo info, SeamlessCallback callback) {
        if (callback != null) {
            callback.onError("no seamless player for token " + token);
        }
    }

    /**
     * Moves the player that token names into parent.
     */
    public void attach(Activity activity, String token, ViewGroup parent, SeamlessInfo info, SeamlessCallback callback) {
        if (callback != null) {
            callback.onError("no seamless player for token " + token);
        }
    }
}
