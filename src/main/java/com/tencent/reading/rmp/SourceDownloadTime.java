/*
 * Serializable holder of two int constants, 0 for downloading at once and 1 for downloading when
 * shown; it declares no instance fields.
 */
package com.tencent.reading.rmp;

import java.io.Serializable;

public final class SourceDownloadTime implements Serializable {
    public static final int DOWNLOAD_ATONCE = 0;
    public static final int DOWNLOAD_WHEN_SHOW = 1;
    public static final long serialVersionUID = -99041844308838516L;
}
