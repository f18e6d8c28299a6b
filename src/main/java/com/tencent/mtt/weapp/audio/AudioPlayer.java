/*
 * Wraps Android MediaPlayer as a numbered player that reports lifecycle events as strings to a
 * weakly held listener, and separately as a simple fallback player. The id constructor builds the
 * main player and registers this object for all its callbacks. load() or play() store the source
 * and call prepareAsync(); onPrepared() applies any pending start position through seekTo() and
 * onSeekComplete(), and both paths end in play(). A shared AudioState holds the state code,
 * source, options and timing, and reads the position back through getPosition(). The no-argument
 * constructor creates only the fallback player, which the *Fallback methods drive.
 */
package com.tencent.mtt.weapp.audio;

import android.media.MediaPlayer;
import android.util.Log;

import java.io.IOException;
import java.lang.ref.WeakReference;

public class AudioPlayer implements android.media.MediaPlayer.OnBufferingUpdateListener, android.media.MediaPlayer.OnCompletionListener,
        android.media.MediaPlayer.OnErrorListener, android.media.MediaPlayer.OnPreparedListener,
        android.media.MediaPlayer.OnSeekCompleteListener, PositionProvider {

    /**
     * Main player. Only the id constructor creates it, and release() nulls it, so the
     * fallback-only instance has none.
     */
    private MediaPlayer player;

    /**
     * Id passed back to the listener with every event; it stays zero for the fallback-only
     * instance.
     */
    private volatile int audioId;

    private volatile AudioState state;

    /**
     * Player used by the *Fallback methods. Only the no-argument constructor creates it, and
     * releaseFallback() nulls it.
     */
    private MediaPlayer fallbackPlayer;

    /**
     * Held weakly so a registered listener can still be collected; each notification checks both
     * the reference and its referent for null.
     */
    private WeakReference<StateListener> listener;

    /**
     * Set by destroy() and releaseFallback(). Once true, most public methods, release() included,
     * return at once.
     */
    private boolean released = false;

    /**
     * Set by onError(); the onCompletion() that follows then does not loop.
     */
    private boolean failed = false;

    /**
     * Fallback-only instance: it has no main player, no registered callbacks, and its state has no
     * position source.
     */
    public AudioPlayer() {
        fallbackPlayer = new MediaPlayer();
        state = new AudioState();
    }

    /**
     * Registers this object as every callback of the new player and as its state's position
     * source, so events and getCurrentTime() route back here.
     */
    public AudioPlayer(int audioId) {
        this.audioId = audioId;

        player = new MediaPlayer();
        state = new AudioState();

        player.setOnPreparedListener(this);
        player.setOnCompletionListener(this);
        player.setOnSeekCompleteListener(this);
        player.setOnBufferingUpdateListener(this);
        player.setOnErrorListener(this);

        state.setPositionSource(this);
    }

    public void setListener(StateListener listener) {
        this.listener = new WeakReference<StateListener>(listener);
    }

    /**
     * Accepts a source only while IDLE and non-empty; in any other state the call is ignored until
     * stop() or completion returns to IDLE. "canplay" fires as soon as the source is stored,
     * before any preparation. Preparation starts here only if autoplay was set beforehand;
     * otherwise play() starts it.
     */
    public void load(String src) {
        if (released) {
            return;
        }
        if (state.getState() == AudioState.IDLE && src != null && !src.equals("")) {
            state.setSrc(src);
            notifyState("canplay");
            if (state.isAutoplay()) {
                try {
                    // setDataSource() must come before prepareAsync(). On IOException the state
                    // stays IDLE and the listener gets error code 10002.
                    player.setDataSource(state.getSrc());
                    state.setState(AudioState.PREPARING);
                    notifyState("waiting");
                    player.prepareAsync();
                } catch (IOException e) {
                    e.printStackTrace();
                    if (listener != null && listener.get() != null) {
                        listener.get().onStateChanged("error", this.audioId, 10002);
                    }
                }
            }
        }
    }

    /**
     * From IDLE with a stored source, it starts asynchronous preparation, and playback begins
     * later in onPrepared(). From PAUSED it resumes at once. In PLAYING or PREPARING the call does
     * nothing.
     */
    public void play() {
        if (released) {
            return;
        }
        if (state.getState() == AudioState.IDLE && state.getSrc() != null && !state.getSrc().equals("")) {
            try {
                player.setDataSource(state.getSrc());
                state.setState(AudioState.PREPARING);
                notifyState("waiting");
                player.prepareAsync();
            } catch (IOException e) {
                e.printStackTrace();
                if (listener != null && listener.get() != null) {
                    listener.get().onStateChanged("error", this.audioId, 10002);
                }
            }
        } else if (state.getState() == AudioState.PAUSED) {
            state.setState(AudioState.PLAYING);
            player.start();
            notifyState("play");
        }
    }

    /**
     * Restarts the fallback player with a new source. It stops the player if it is playing, then
     * calls reset() to return it to the idle state, where setDataSource() is allowed. Its
     * listeners chain prepared to seekTo(0) to start(), and each completion resets it. All
     * exceptions are printed and dropped.
     */
    public void loadFallback(String src) {
        if (released) {
            return;
        }
        try
        {
            if (fallbackPlayer != null) {
                if(fallbackPlayer.isPlaying()) {
                    fallbackPlayer.stop();
                }
                fallbackPlayer.reset();
                String filePath = src.startsWith("wxfile://") ?
                        src.substring("wxfile://".length()) : src;
                fallbackPlayer.setDataSource(filePath);
                fallbackPlayer.setOnPreparedListener(new SeekToStartListener());
                fallbackPlayer.setOnSeekCompleteListener(new StartOnSeekListener());
                fallbackPlayer.setOnErrorListener(new LogErrorListener());
                fallbackPlayer.setOnCompletionListener(new ResetOnCompletionListener());
                fallbackPlayer.prepareAsync();
            }
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Seeks to zero once prepared, so StartOnSeekListener begins playback from the start.
     */
    private class SeekToStartListener implements MediaPlayer.OnPreparedListener {
        @Override
        public void onPrepared(MediaPlayer mediaPlayer) {
            try {
                fallbackPlayer.seekTo(0);
            }
            catch(Exception e) {
                e.printStackTrace();
            }
        }
    }

    private class StartOnSeekListener implements MediaPlayer.OnSeekCompleteListener {
        @Override
        public void onSeekComplete(MediaPlayer mediaPlayer) {
            try {
                mediaPlayer.start();
            }
            catch(Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Resets after each completion, so the fallback player has no prepared source until
     * loadFallback() runs again.
     */
    private class ResetOnCompletionListener implements MediaPlayer.OnCompletionListener {
        @Override
        public void onCompletion(MediaPlayer mediaPlayer) {
            try {
                mediaPlayer.reset();
            }
            catch(Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returning false makes MediaPlayer also call the completion listener, which resets the
     * player.
     */
    private class LogErrorListener implements MediaPlayer.OnErrorListener {
        @Override
        public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
            Log.d("onError", "what=" + what + " extra=" + extra);
            return false;
        }
    }

    /**
     * Exceptions from start(), for example in a wrong player state, are printed and dropped.
     */
    public void playFallback() {
        if (released) {
            return;
        }
        try {
            if (fallbackPlayer != null) {
                fallbackPlayer.start();
            }
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }

    public void pauseFallback() {
        if (released) {
            return;
        }
        try {
            if (fallbackPlayer != null) {
                fallbackPlayer.pause();
            }
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * After stop(), nothing here prepares the fallback player again, so it needs a new
     * loadFallback() before it can play.
     */
    public void stopFallback() {
        if (released) {
            return;
        }
        try {
            if (fallbackPlayer != null) {
                fallbackPlayer.stop();
            }
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only PLAYING moves to PAUSED. A pause during PREPARING is ignored, so the pending
     * onPrepared() still starts playback.
     */
    public void pause() {
        if (released) {
            return;
        }
        if (state.getState() == AudioState.PLAYING) {
            player.pause();
            state.setState(AudioState.PAUSED);
            notifyState("pause");
        }
    }

    /**
     * Any state other than IDLE, PREPARING included, resets the player to idle, and "stop" is sent
     * before the reset. Source and options stay in AudioState, so a later play() prepares the same
     * source again.
     */
    public void stop() {
        if (released) {
            return;
        }
        if (state.getState() != AudioState.IDLE) {
            notifyState("stop");
            player.reset();
            state.setState(AudioState.IDLE);
        }
    }

    /**
     * State codes 1 and 0 are PLAYING and PAUSED. In IDLE or PREPARING the position is only stored
     * as pending and "seeked" is reported at once; onPrepared() applies it later. In PLAYING or
     * PAUSED the seek is real, and onSeekComplete() reports the result.
     */
    public void seekTo(int position) {
        if (released) {
            return;
        }
        if (state.getState() != 1 && state.getState() != 0) {
            state.setSeekPosition(position);
            notifyState("seeked");
        } else {
            notifyState("seeking");
            player.seekTo(position);
        }
    }

    /**
     * A nonzero pending position marks a start-position seek issued by onPrepared(); readiness and
     * duration are then reported and playback starts. Zero marks a user seek, reported as
     * "seeked", plus "play" if still playing. Clearing the position at the end sends later seeks
     * down the second path.
     */
    @Override
    public void onSeekComplete(MediaPlayer mp)
    {
        if (state.getSeekPosition() != 0) {
            notifyState("canplay");
            state.setDuration(player.getDuration());
            play();
        } else {
            notifyState("seeked");
            if (player.isPlaying()) {
                notifyState("play");
            }
        }
        state.setSeekPosition(0);
    }

    /**
     * Preparation leaves the state PAUSED so that play() takes its resume branch. With a start
     * position, the seek runs first and onSeekComplete() calls play(). Otherwise "canplay" fires,
     * the duration in milliseconds is stored and playback starts at once.
     */
    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        state.setState(AudioState.PAUSED);
        if (state.getSeekPosition() != 0) {
            seekTo(state.getSeekPosition());
        } else {
            notifyState("canplay");
            state.setDuration(player.getDuration());
            play();
        }
    }

    /**
     * Runs at a normal end and, because onError() returns false, after an error as well. The
     * player is reset first, since setDataSource() is allowed only from the idle state.
     */
    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        state.setState(AudioState.IDLE);
        player.reset();
        boolean retry = !failed;
        failed = false;
        // Looping re-prepares from the stored source, and onPrepared() then restarts playback.
        // Otherwise "ended" is reported and the state stays IDLE.
        if (retry && state.isLoop() && state.getSrc() != null && !state.getSrc().equals("")) {
            try {
                player.setDataSource(state.getSrc());
                state.setState(AudioState.PREPARING);
                notifyState("waiting");
                player.prepareAsync();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            notifyState("ended");
        }
    }

    /**
     * Every lifecycle event carries error code -1; only the error paths pass a real code.
     */
    private void notifyState(String state) {
        if (listener != null && listener.get() != null) {
            listener.get().onStateChanged(state, this.audioId, -1);
        }
    }

    public AudioState getState() {
        return state;
    }

    public void setStartTime(int seekPos) {
        if (released) {
            return;
        }
        state.setSeekPosition(seekPos);
    }

    /**
     * AudioState clamps and rounds the value first, and the player gets the stored result on both
     * channels; for example, 0.25 becomes 0.3.
     */
    public void setVolume(float volume) {
        if (released) {
            return;
        }
        state.setVolume(volume);
        player.setVolume(state.getVolume(), state.getVolume());
    }

    public void setAutoplay(boolean auto) {
        if (released) {
            return;
        }
        state.setAutoplay(auto);
    }

    public void setLoop(boolean loop) {
        if (released) {
            return;
        }
        state.setLoop(loop);
    }

    public void setObeyMuteSwitch(boolean obey) {
        if (released) {
            return;
        }
        state.setObeyMuteSwitch(obey);
    }

    /**
     * Frees the main player and drops the state and the listener; destroy() sets the released flag
     * separately. Afterwards getState() returns null.
     */
    public void release() {
        if (released) {
            return;
        }
        player.reset();
        player.release();
        player = null;
        state = null;
        listener = null;
    }

    /**
     * Returns -1 outside PAUSED and PLAYING, or when there is no player;
     * AudioState.getCurrentTime() then keeps its last value.
     */
    @Override
    public int getPosition() {
        if (player != null && (state.getState() == AudioState.PAUSED || state.getState() == AudioState.PLAYING)) {
            return player.getCurrentPosition();
        }
        return -1;
    }

    /**
     * Converts the buffered percentage into the duration's unit; for example, 40 percent of 250000
     * ms gives 100000.
     */
    @Override
    public void onBufferingUpdate(MediaPlayer mediaPlayer, int percent) {
        float buffered = ((float) percent) * state.getDuration() / 100.0f;
        state.setBuffered(buffered);
    }

    // Maps MediaPlayer errors to the codes reported to the listener.
    @Override
    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        int error;
        switch (what) {
            case android.media.MediaPlayer.MEDIA_ERROR_SERVER_DIED:
                error = 10001;
                break;
            default:
                switch (extra) {
                    case android.media.MediaPlayer.MEDIA_ERROR_IO:
                        error = 10002;
                        break;
                    case android.media.MediaPlayer.MEDIA_ERROR_MALFORMED:
                    case android.media.MediaPlayer.MEDIA_ERROR_UNSUPPORTED:
                        error = 10004;
                        break;
                    default:
                        error = -1;
                        break;
                }
        }
        // Example: what = MEDIA_ERROR_UNKNOWN with extra = MEDIA_ERROR_IO maps to 10002, and an
        // unrecognised extra maps to -1.
        if (listener != null && listener.get() != null) {
            listener.get().onStateChanged("error", this.audioId, error);
        }
        // Returning false lets MediaPlayer go on to call onCompletion(), which reads this flag.
        failed = true;
        return false;
    }

    /**
     * Final shutdown: frees the main player if there is one, then sets released so most public
     * methods do nothing afterwards.
     */
    public void destroy() {
        if (player != null) {
            release();
        }
        released = true;
    }

    /**
     * Does the same for the fallback player; on shutdown the manager calls it on its shared
     * default instance.
     */
    public void releaseFallback() {
        if (fallbackPlayer != null) {
            fallbackPlayer.reset();
            fallbackPlayer.release();
            fallbackPlayer = null;
        }
        released = true;
    }

    /**
     * Receives the event name, the player id and an error code, which is -1 for events that are
     * not errors.
     */
    public interface StateListener {
        void onStateChanged(String state, int audioId, int error);
    }

}
