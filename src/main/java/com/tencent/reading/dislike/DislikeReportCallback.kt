/*
 * Receives the outcome of a form-based invalid-article report and ignores every result, since the
 * success, cancellation and error handlers all have empty bodies.
 */
package com.tencent.reading.dislike

import com.tencent.renews.network.http.model.HttpCode
import com.tencent.renews.network.http.request.HttpRecvListener
import com.tencent.renews.network.http.request.SignedRequest

class DislikeReportCallback internal constructor() : HttpRecvListener {
    override fun onHttpRecvOK(request: SignedRequest?, obj: Any?) {}
    override fun onHttpRecvCancelled(request: SignedRequest?) {}
    override fun onHttpRecvError(request: SignedRequest?, code: HttpCode?, str: String?) {}
}
