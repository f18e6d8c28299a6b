/*
 * Maps an animation type string to an int, with a default int passed alongside.
 */
package com.tencent.news.dlplugin.plugin_interface.internal;

import com.tencent.news.dlplugin.plugin_interface.IRuntimeService;

public interface IAnimationService extends IRuntimeService {
    int translateAnimation(String type, int defaultAnimation);
}
