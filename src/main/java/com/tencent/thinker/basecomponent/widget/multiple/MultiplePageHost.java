package com.tencent.thinker.basecomponent.widget.multiple;

/**
 * A page fragment of a MultipleFragmentActivity: it takes the activity's events, and may keep a
 * child page from finishing.
 */
public interface MultiplePageHost extends FragmentEventListener {

    /**
     * True when this host handles a child page's finish itself, so the child is not removed.
     */
    boolean consumeChildFinishEvent();
}
