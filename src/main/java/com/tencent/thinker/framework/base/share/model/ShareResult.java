package com.tencent.thinker.framework.base.share.model;

import java.io.Serializable;

/**
 * The answer to a short share url request: ret 0 means shareUrl holds the url.
 */
public class ShareResult implements Serializable {
    private static final long serialVersionUID = 4187412394467823031L;
    public int ret;
    public String shareUrl;
}
