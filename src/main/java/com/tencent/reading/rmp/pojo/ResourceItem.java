/*
 * Entry of ResourceBatch.source_items that pairs common settings with the post data it carries.
 */
package com.tencent.reading.rmp.pojo;

import java.io.Serializable;

public final class ResourceItem implements Serializable {
    private static final long serialVersionUID = 4369322820967414372L;
    public ResourceCommInfo comm_info;
    public RmpPostData post_data;
}
