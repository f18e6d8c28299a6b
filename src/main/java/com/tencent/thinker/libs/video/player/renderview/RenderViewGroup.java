/*
 * A FrameLayout that holds a single render child and forwards the RenderView calls to it. Each
 * call checks the child's type: a RenderView gets the call itself, a RenderViewHost gets a nearby
 * equivalent, and any other child gets a fixed default. release, prepareDetach and startVideo are
 * built on the list mode calls and on visibility. The child is replaced through setRenderView,
 * which removes the previous one first.
 */
package com.tencent.thinker.libs.video.player.renderview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.tencent.superplayer.view.RenderViewHost;
import com.tencent.superplayer.view.SPlayerVideoView;

@Deprecated
public class RenderViewGroup<T> extends FrameLayout implements RenderView<T> {

    public RenderViewGroup(Context context) {
        super(context);
    }

    public RenderViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RenderViewGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private View renderView;

    public View getRenderView() {
        return renderView;
    }

    @Override
    public T getSurface() {
        if(renderView instanceof RenderView){
            // Unchecked cast; the child's surface type is assumed to match T.
            return ((RenderView<T>)renderView).getSurface();
        }else {
            return null;
        }
    }

    @Override
    public void requestLayout() {
        super.requestLayout();
        // Also asks the child for a new layout so its measure, which depends on the video size,
        // runs again.
        if (renderView != null) {
            renderView.requestLayout();
        }
    }

    public void setRenderView(View renderView) {
        setRenderView(renderView, false);
    }


    /**
     * keepRatio is unboxed, so it must not be null. When it is true, the view only gets centered
     * layout params and is not added to this group.
     */
    public void setRenderView(View renderView, Boolean keepRatio) {
        if (this.renderView != null) {
            // The old child is removed only while it still has a parent.
            if(this.renderView.getParent() != null){
                removeView(this.renderView);
            }
        }
        this.renderView = renderView;
        LayoutParams layoutParams = generateDefaultLayoutParams();
        layoutParams.gravity = Gravity.CENTER;
        if (keepRatio) {
            this.renderView.setLayoutParams(layoutParams);
        } else {
            // Index 0 places the render view below any other children, such as overlays.
            addView(this.renderView, 0, layoutParams);
        }
    }

    @Override
    public void setScaleType(int type) {
        // Only a RenderViewHost child gets the scale type, as its XY axis setting; a RenderView
        // child is not reached by this method.
        if(renderView instanceof RenderViewHost){
            ((RenderViewHost) renderView).setXYaxis(type);
        }
    }
    @Override
    public void setSurfaceListener(SurfaceListener surfaceListener) {
        if(renderView instanceof RenderView){
            ((RenderView) renderView).setSurfaceListener(surfaceListener);
        }
    }

    @Override
    public void setVideoHeight(int videoHeight) {
        if(renderView instanceof RenderView){
            ((RenderView) renderView).setVideoHeight(videoHeight);
        }
    }

    @Override
    public void setVideoWidth(int videoWidth) {
        if(renderView instanceof RenderView){
            ((RenderView) renderView).setVideoWidth(videoWidth);
        }
    }

    @Override
    public boolean isSurfaceReady() {
        // A RenderView child reports its own state, a SPlayerVideoView counts as ready, and
        // anything else, including no child, counts as not ready.
        if(getRenderView() instanceof RenderView){
            return ((RenderView) getRenderView()).isSurfaceReady();
        }
        if(getRenderView() instanceof SPlayerVideoView){
            return true;
        }
        return false;
    }

    @Override
    public boolean enableListMode() {
        // A RenderViewHost has no list mode, so its surface validity stands in as the result; with
        // no known child this is false.
        if(renderView instanceof RenderView){
            return ((RenderView) renderView).enableListMode();
        }else if(renderView instanceof RenderViewHost){
            return ((RenderViewHost) renderView).isSurfaceValid();
        }else {
            return false;
        }

    }

    @Override
    public boolean disableListMode() {
        // For a RenderViewHost the result is whether it is attached; with no known child leaving
        // list mode counts as done.
        if(renderView instanceof RenderView){
            return ((RenderView) renderView).disableListMode();
        }else if(renderView instanceof RenderViewHost){
            return ((RenderViewHost) renderView).isViewAttached();
        }else {
            return true;
        }

    }

    /**
     * The group leaves its player for good: the child no longer keeps its surface across a detach
     * (list mode ends), so the surface is freed with the view.
     */
    public void release() {
        disableListMode();
    }

    /**
     * The group is about to be taken off its parent and added again elsewhere: the child keeps its
     * surface across the move (list mode), as a cloned video does.
     */
    public void prepareDetach() {
        enableListMode();
    }

    /**
     * Shows the group and its child, so the child's surface is created and the player that renders
     * into it starts drawing.
     */
    public void startVideo() {
        setVisibility(VISIBLE);
        if (renderView != null) {
            renderView.setVisibility(VISIBLE);
        }
        // Through the override above, this also relayouts the child.
        requestLayout();
    }
}
