package com.tencent.intervideo.nowproxy;

import java.io.Serializable;

/**
 * 直播页交给宿主去分享的内容。
 */
public class BaseCustomziedShare {

    /**
     * 一次分享的数据：打开的链接、缩略图地址、标题和摘要。随分享数据序列化传给分享页。
     */
    public static class ShareData implements Serializable {
        private static final long serialVersionUID = 1L;

        public String targetUrl;
        public String imageUrl;
        public String title;
        public String summary;
    }
}
