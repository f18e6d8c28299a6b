/*
 * Empty marker interface; AdVideoPlayEndCover holds one as its paster listener until detach.
 */
package com.tencent.vas.adsdk.video

interface VideoPasterListener
