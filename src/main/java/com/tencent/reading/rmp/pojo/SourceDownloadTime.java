/*
 * Serializable type with no fields; only its serialVersionUID is declared.
 */
package com.tencent.reading.rmp.pojo;

import java.io.Serializable;

public final class SourceDownloadTime implements Serializable {
    public static final long serialVersionUID = -99041844308838516L;
}
