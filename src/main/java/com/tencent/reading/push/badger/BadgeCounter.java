package com.tencent.reading.push.badger;

import android.content.ComponentName;
import android.content.Context;

import com.tencent.reading.push.badge.ShortcutBadgeException;

import java.util.List;

/**
 * Sets the app icon's badge number on the launchers it supports.
 */
public interface BadgeCounter {

    /**
     * The launcher packages this counter handles; empty for the fallback.
     */
    List<String> getSupportedPackages();

    void updateBadgeCount(Context context, ComponentName componentName, int count) throws ShortcutBadgeException;
}
