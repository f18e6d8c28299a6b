package com.tencent.thinker.framework.base;

/**
 * Activity marker: a screen that scheme links open and that hands them on to the router
 * (NewsJumpActivity). It has no members, and no check in the tree reads it.
 */
public interface SchemeTarget {
}
