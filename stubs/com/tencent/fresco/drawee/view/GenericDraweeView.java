/*
 * Stand-in for the image library fork the app was built with (a drawee view, its hierarchy and
 * controller, and the image pipeline; outside code, not served in this form). Views show their
 * placeholder, then the image that the controller loads and decodes from the request's uri.
 */
package com.tencent.fresco.drawee.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.tencent.fresco.drawee.generic.GenericDraweeHierarchy;
import com.tencent.fresco.drawee.generic.GenericDraweeHierarchyBuilder;
import com.tencent.fresco.drawee.interfaces.DraweeController;

/**
 * An image view that shows its hierarchy and runs its controller while attached to a window.
 */
public class GenericDraweeView extends ImageView {
    private GenericDraweeHierarchy hierarchy;
    private DraweeController controller;
    private boolean attached;

    public GenericDraweeView(Context context) {
        this(context, (AttributeSet) null);
    }

    public GenericDraweeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GenericDraweeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setHierarchy(new GenericDraweeHierarchyBuilder(context.getResources()).build());
    }

    public GenericDraweeView(Context context, GenericDraweeHierarchy hierarchy) {
        super(context);
        setHierarchy(hierarchy);
    }

    public void setHierarchy(GenericDraweeHierarchy hierarchy) {
        this.hierarchy = hierarchy;
        if (hierarchy != null) {
            hierarchy.attachTo(this);
        }
        if (controller != null) {
            controller.setHierarchy(hierarchy);
        }
    }

    public GenericDraweeHierarchy getHierarchy() {
        return hierarchy;
    }

    public boolean hasHierarchy() {
        return hierarchy != null;
    }

    public Drawable getTopLevelDrawable() {
        return hierarchy == null ? null : hierarchy.getTopLevelDrawable();
    }

    public void setController(DraweeController controller) {
        if (this.controller == controller) {
            return;
        }
        if (attached && this.controller != null) {
            this.controller.onDetach();
        }
        this.controller = controller;
        if (controller != null) {
            controller.setHierarchy(hierarchy);
            if (attached) {
                controller.onAttach();
            }
        }
    }

    public DraweeController getController() {
        return controller;
    }

    public boolean hasController() {
        return controller != null;
    }

    /**
     * Subclasses may stop layout requests while their image changes.
     */
    public void setDisableRequestLayout(boolean disableRequestLayout) {
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
        if (controller != null) {
            controller.onAttach();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        attached = false;
        if (controller != null) {
            controller.onDetach();
        }
        super.onDetachedFromWindow();
    }
}
