/*
 * Shows an alpha video inside a FrameLayout that holds a transparent, full-size TextureView.
 * Callers set playInfo, and optionally listener, then call start(). Playback begins at once if the
 * texture's surface is ready, or else when onSurfaceTextureAvailable fires. startPlay builds an
 * AlphaVideoPlayer from a RendererInfo and the play settings, then starts it. Size changes go to
 * the player, and stop() stops, releases and drops it, so the next start() builds a fresh one.
 */
package com.tencent.ams.fusion.widget.alpha;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.view.TextureView;
import android.widget.FrameLayout;

import com.tencent.ams.fusion.widget.log.AlphaLog;

public class AlphaVideoView extends FrameLayout
{
    private static final String TAG = "AlphaVideoView";

    private AlphaVideoPlayer player;

    private TextureView textureView;
    public AlphaVideoPlayer.PlayListener listener;
    /**
     * start() returns early with a warning while this is still null.
     */
    public AlphaVideoPlayInfo playInfo;

    public AlphaVideoView(Context context)
    {
        super(context);
        // The texture view is created here so that it already exists when start() checks
        // isAvailable().
        initTextureView();
    }

    /**
     * The player is built only when none exists (the first call, or after stop()). playInfo and
     * listener are read only then, so later changes to them do not reach an existing player.
     */
    private void startPlay(TextureView textureView, int width, int height)
    {
        AlphaLog.i(TAG, "startPlay: width-" + width + " height-" + height);
        try
        {
            if (player == null)
            {
                RendererInfo rendererInfo = new RendererInfo(textureView.getSurfaceTexture(), width, height, playInfo.scaleType);
                player = new AlphaVideoPlayer(rendererInfo, listener);
                player.setDataSource(playInfo.resourcePath);
                player.setMuted(playInfo.muted);
                player.setLoop(playInfo.loop);
            }
            // If a player already exists, for example after a second start() without stop(), it is
            // started again without being rebuilt.
            if (player != null)
            {
                player.start();
            }
        }
        catch (Throwable th)
        {
            // Errors are only logged; if construction itself throws, player stays null and the
            // next start() tries again.
            AlphaLog.e(TAG, "repeat failed" + th);
        }
    }

    private void initTextureView()
    {
        textureView = new TextureView(getContext());
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        textureView.setLayoutParams(layoutParams);
        // A non-opaque texture lets the transparent pixels of the alpha video show the views
        // beneath.
        textureView.setOpaque(false);
        // Index 0 keeps the texture below any children added to this layout later.
        addView(textureView, 0);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh)
    {
        super.onSizeChanged(w, h, oldw, oldh);
        // Before a player exists, the new size is not stored; startPlay instead takes its size
        // from the texture or from its callback.
        if (player != null)
        {
            player.setSize(w, h);
        }
    }

    public void start()
    {
        if (playInfo == null)
        {
            AlphaLog.w(TAG, "start failed: You must set play info first");
            return;
        }
        // True once the SurfaceTexture exists, for example when the view is already laid out, so
        // waiting for the callback would not help.
        if (textureView.isAvailable())
        {
            AlphaLog.d(TAG, "texture view is already available, start play");
            startPlay(textureView, textureView.getWidth(), textureView.getHeight());
        }
        else
        {
            // This replaces any earlier listener; each onSurfaceTextureAvailable call runs
            // startPlay, which reuses an existing player.
            textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener()
            {
                @Override
                public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height)
                {
                    AlphaLog.d(TAG, "onSurfaceTextureAvailable");
                    startPlay(textureView, width, height);
                }

                @Override
                public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height)
                {
                    // Texture resizes are only logged; the player's size is updated from
                    // onSizeChanged instead.
                    AlphaLog.i(TAG, "onSurfaceTextureSizeChanged width:" + width + " height:" + height);
                }

                @Override
                public boolean onSurfaceTextureDestroyed(SurfaceTexture surface)
                {
                    AlphaLog.i(TAG, "onSurfaceTextureDestroyed");
                    // Returning false tells TextureView not to release the SurfaceTexture itself,
                    // leaving that to the application.
                    return false;
                }

                @Override
                public void onSurfaceTextureUpdated(SurfaceTexture surface)
                {

                }
            });
        }
    }

    /**
     * Stops and then releases the player. The player field is cleared, so start() builds a new one.
     */
    public void stop()
    {
        if (player != null)
        {
            player.stop();
            player.release();
            player = null;
        }
    }
}
