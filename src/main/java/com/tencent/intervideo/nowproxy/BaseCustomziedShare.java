package com.tencent.intervideo.nowproxy;

import java.io.Serializable;

/**
 * A share that the live room asks the host app to carry out: what is shared travels as
 * {@link ShareData}, and {@link CustomizedShare} takes it per channel.
 */
public class BaseCustomziedShare {

    /**
     * One shared page: its link, picture, title and summary. It goes into intents and bundles
     * (inside the app's own share data), so it is Serializable.
     */
    public static class ShareData implements Serializable {
        private static final long serialVersionUID = 1L;

        public String targetUrl;
        public String imageUrl;
        public String title;
        public String summary;
    }
}
