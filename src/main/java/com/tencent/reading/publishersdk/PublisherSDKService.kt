/*
 * Implements IPublisherSDKService by forwarding each action's JSON params and callback unchanged
 * to PublisherSDKManager.dispatchAction.
 */
package com.tencent.reading.publishersdk

import com.tencent.reading.kbcontext.publishersdk.IPublisherSDKService
import org.json.JSONObject

class PublisherSDKService : IPublisherSDKService {
    override fun action(params: JSONObject, callback: IPublisherSDKService.Callback) {
        PublisherSDKManager.dispatchAction(params, callback);
    }
}
