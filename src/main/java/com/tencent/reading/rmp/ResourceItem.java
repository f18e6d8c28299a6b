/*
 * Serializable resource entry pairing its ResourceCommInfo with an RmpPostData payload; both
 * references are null until assigned.
 */
package com.tencent.reading.rmp;

import java.io.Serializable;

public final class ResourceItem implements Serializable {
    private static final long serialVersionUID = 4369322820967414372L;
    public ResourceCommInfo comm_info = null;
    public RmpPostData post_data = null;
}
