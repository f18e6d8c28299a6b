package com.tencent.reading.module.rad.download.model;

import java.io.Serializable;

/**
 * The server's answer to an ad download url: the link to download from instead of the page's.
 */
public class ParseDownloadUrl implements Serializable {
    private static final long serialVersionUID = 4101846350961347293L;

    public String download_link_url;
}
