/*
 * Form request set up as an authenticated POST to the key endpoint, with gzip enabled and response
 * processing kept off the UI thread.
 */
package com.tencent.thinker.bizmodule.diagnose.woodpecker;

import com.tencent.renews.network.http.request.FormRequest;

public class KeyRequest extends FormRequest {

    public KeyRequest() {
        super();
        this.gzip = true;
        this.needAuth = true;
        this.sort = "POST";
        this.isDataProcessOnUIThread = false;
        setUrl("https://app.logservice.example/getkey/app");
    }
}
