/*
 * Groups two marker interfaces with no methods of their own. One tags a presenter view for video
 * events, and the other tags a refreshable listener for video state.
 */
package com.tencent.reading.module.comment.video;

import com.tencent.reading.utils.presenter.PresenterView;
import com.tencent.reading.utils.presenter.Refreshable;

public interface CommentVideoListeners {

    public interface VideoEventListener extends PresenterView {
    }

    public interface VideoStateListener extends Refreshable {
    }
}
