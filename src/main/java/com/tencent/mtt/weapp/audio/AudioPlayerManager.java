/*
 * Keeps numbered AudioPlayer instances for callers that address players by id, plus one lazily
 * created fallback-only player behind setSource(), play() and stop(). Ids come from
 * createPlayer(). applyOptions(), performAction(), getPlayerState() and setListener() look the
 * player up and do nothing for an unknown id, and getPlayerState() then returns an empty object.
 * The lifecycle callbacks pause every player when the app pauses and destroy them all when it is
 * destroyed.
 */
package com.tencent.mtt.weapp.audio;

import android.util.SparseArray;

import com.tencent.mtt.weapp.LifecycleDispatcher;

import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;

public class AudioPlayerManager implements LifecycleDispatcher.LifecycleListener {

    /**
     * The counter starts at 0 and is incremented before use, so the first id is 1 and id 0 never
     * names a player.
     */
    private AtomicInteger idCounter = new AtomicInteger(0);

    /**
     * Maps ids to players; an id leaves the map only through destroyPlayer().
     */
    private SparseArray<AudioPlayer> players = new SparseArray<AudioPlayer>();

    private AudioPlayer defaultPlayer;

    public int createPlayer() {
        int id = idCounter.incrementAndGet();
        AudioPlayer player = new AudioPlayer(id);
        players.put(id, player);
        return id;
    }

    /**
     * The first call creates the default player. Each call restarts it with the new source, and it
     * starts playing once prepared, with no separate play() needed.
     */
    public void setSource(String src) {
        if (defaultPlayer == null) {
            defaultPlayer = new AudioPlayer();
        }
        defaultPlayer.loadFallback(src);
    }

    public void play() {
        if (defaultPlayer != null) {
            defaultPlayer.playFallback();
        }
    }

    public void stop() {
        if (defaultPlayer != null) {
            defaultPlayer.stopFallback();
        }
    }

    /**
     * Releases and removes the player together; an unknown id is ignored.
     */
    public void destroyPlayer(int audioId) {
        AudioPlayer player = players.get(audioId);
        if (player != null) {
            player.release();
            players.remove(audioId);
        }
    }

    /**
     * audioId defaults to 0 when absent, which finds no player. The setters run before src because
     * load() reads autoplay at call time, so autoplay and src in one call start preparation at
     * once. Volume falls back to the current value when the field is not a number. An empty src is
     * skipped, and load() itself ignores a source unless the player is IDLE.
     */
    public void applyOptions(JSONObject properties) {
        int audioId = properties.optInt("audioId");
        AudioPlayer player = players.get(audioId);
        if (player != null) {
            AudioState state = player.getState();
            if (properties.has("startTime")) {
                player.setStartTime(properties.optInt("startTime"));
            }
            if (properties.has("autoplay")) {
                player.setAutoplay(properties.optBoolean("autoplay"));
            }
            if (properties.has("loop")) {
                player.setLoop(properties.optBoolean("loop"));
            }
            if (properties.has("obeyMuteSwitch")) {
                player.setObeyMuteSwitch(properties.optBoolean("obeyMuteSwitch"));
            }
            if (properties.has("volume")) {
                player.setVolume((float) properties.optDouble("volume", state.getVolume()));
            }
            if (properties.has("src")) {
                String src = properties.optString("src");
                if(src != null && !src.equals("")) {
                    player.load(src);
                }
            }
        }
    }

    /**
     * startTime is used only by "seek"; any other unknown action is ignored.
     */
    public void performAction(int audioId, String action, int startTime) {
        AudioPlayer player = players.get(audioId);
        if (player != null) {
            if ("play".equals(action)) {
                player.play();
            } else if ("pause".equals(action)) {
                player.pause();
            } else if ("stop".equals(action)) {
                player.stop();
            } else if ("seek".equals(action)) {
                player.seekTo(startTime);
            }
        }
    }

    /**
     * currentTime is read live from the player when it is PAUSED or PLAYING, and otherwise it is
     * the last stored value.
     */
    public JSONObject getPlayerState(int audioId) {
        AudioPlayer player = this.players.get(audioId);
        JSONObject state = new JSONObject();
        if (player != null) {
            try {
                AudioState playerState = player.getState();
                state.put("audioId", audioId);
                state.put("src", playerState.getSrc());
                state.put("duration", playerState.getDuration());
                state.put("currentTime", playerState.getCurrentTime());
                state.put("paused", playerState.isPaused());
                state.put("buffered", MediaBridge.toSeconds(playerState.getBuffered()));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return state;
    }

    public void setListener(AudioPlayer.StateListener listener, int audioId) {
        AudioPlayer player = this.players.get(audioId);
        if (player != null) {
            player.setListener(listener);
        }
    }

    @Override
    public void onResume2() {

    }

    /**
     * pause() acts only on players in PLAYING, so idle or preparing players are unaffected, and
     * onResume2() does not resume them.
     */
    @Override
    public void onPause2() {
        if (players != null) {
            for (int i = 0; i < players.size(); i++) {
                final AudioPlayer player = players.valueAt(i);
                if (player != null) {
                    player.pause();
                }
            }
        }
        if (defaultPlayer != null) {
            defaultPlayer.pauseFallback();
        }
    }

    @Override
    public void onStop() {

    }

    /**
     * Destroyed players stay in the map. destroy() sets their released flag, so most later calls
     * on them return at once.
     */
    @Override
    public void onDestroy() {
        if (players != null) {
            for (int i = 0; i < players.size(); i++) {
                final AudioPlayer player = players.valueAt(i);
                if (player != null) {
                    player.destroy();
                }
            }
        }
        if (defaultPlayer != null) {
            defaultPlayer.releaseFallback();
        }
    }
}
