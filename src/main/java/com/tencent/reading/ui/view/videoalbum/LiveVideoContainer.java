/*
 * Extends the float container with live touch handling: touches the base class does not consume
 * are handed to an empty-area listener, and the initial state is left unapplied.
 */
package com.tencent.reading.ui.view.videoalbum;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.tencent.reading.live.LiveTouchView;
import com.tencent.reading.ui.view.player.NewPlayerVideoView;

public class LiveVideoContainer
        extends FloatVideoContainer
        implements LiveTouchView
{

    public LiveVideoContainer(Context context)
    {
        super(context);
    }

    public LiveVideoContainer(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public LiveVideoContainer(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    private LiveTouchView.TouchEventListener emptyAreaTouchListener;

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        // The listener sees only events the base class did not consume.
        boolean homeEvent = super.onTouchEvent(event);
        if (!homeEvent && emptyAreaTouchListener != null)
        {
            emptyAreaTouchListener.onTouchEvent(event);
        }
        return homeEvent;
    }

    @Override
    public void setOnEmptyAreaTouchEvent(LiveTouchView.TouchEventListener eventListener)
    {
        this.emptyAreaTouchListener = eventListener;
    }

    /**
     * Unlike the parent, no initial setLayoutState is made, so currentState stays null and nothing
     * is applied until a later state call.
     */
    @Override
    protected void initView(Context context)
    {
        createLayoutStates();
        playerView = new NewPlayerVideoView(context);
        addView(playerView, normalState.layoutParams);
        initPlayButton(context);
    }
}
