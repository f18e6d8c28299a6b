/*
 * Marker type for splash managers; it adds no members to those of Releasable.
 */
package com.tencent.reading.splash;

import com.tencent.reading.module.loading.Releasable;

public interface SplashManager extends Releasable {
}
