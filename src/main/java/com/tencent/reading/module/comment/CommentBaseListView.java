/*
 * Marker type for comment list views, adding nothing beyond Releasable.
 */
package com.tencent.reading.module.comment;

import com.tencent.reading.module.loading.Releasable;

public interface CommentBaseListView extends Releasable {
}
