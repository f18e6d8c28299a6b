/*
 * Route interceptor that, for requests flagged finishAfter, turns the originating intent's "vid"
 * and "url" parameters into a video Item and attaches it to the request before handing control on
 * with next(); requests without the flag pass straight through. Failures stop the chain through
 * end() with an HTTP-style code and its message from ICallback.sErrorMsg.
 */
package com.tencent.thinker.bizmodule.video.intent

import com.tencent.reading.model.pojo.Item
import com.tencent.reading.model.pojo.VideoCdnInfo
import com.tencent.reading.model.pojo.VideoFormatSize
import com.tencent.reading.utils.AppGlobals
import com.tencent.reading.utils.UriParamUtils
import com.tencent.thinker.bizservice.router.intent.IntentHandler
import com.tencent.thinker.bizservice.router.base.ICallback
import com.tencent.thinker.bizservice.router.components.action.RouteBuilder

class VideoIntentHandler : IntentHandler() {

    override fun handleIntent(request: RouteBuilder) {
        if (request.finishAfter) {
            // With no originating intent there is nothing to read parameters from, so the request
            // continues unchanged.
            if (mOriginIntent == null) {
                next()
                return
            }
            // Only served in debuggable builds
            if (!AppGlobals.isDebuggable()) {
                val code = 403
                end(code, ICallback.sErrorMsg[code])
                return
            }
            val vid = UriParamUtils.getIntentParam(mOriginIntent, "vid")
            val url = UriParamUtils.getIntentParam(mOriginIntent, "url")
            // At least one of the two is required; for example vid "" and url null ends with 400.
            if (url.isNullOrBlank() && vid.isNullOrBlank()) {
                val code = 400
                end(code, ICallback.sErrorMsg[code])
                return
            }
            val item = Item().apply {
                this.video_channel.video.vid = vid
                // A non-blank url switches the video to CDN playback with a single format whose
                // CDN url list holds just that url; vid is set either way, even when blank.
                if (!url.isNullOrBlank()) {
                    this.video_channel.video.setUseCdnUrl(1)
                    this.video_channel.video.videoFormats = ArrayList<VideoFormatSize>().apply {
                        add(VideoFormatSize().apply {
                            cdp_info = VideoCdnInfo().apply {
                                urls = ArrayList<String>().apply {
                                    add(url)
                                }
                            }
                        })
                    }
                }
            }
            // An Item already stored under this key is kept, not overwritten.
            if (request.extras.get("com.tencent.reading.detail") == null) {
                request.putParcelable("com.tencent.reading.detail", item)
            }
        }
        next()
    }
}
