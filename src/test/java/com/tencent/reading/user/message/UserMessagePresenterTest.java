/*
 * Drives UserMessagePresenter with a data source that records page numbers and a view that does
 * nothing. It shows that a failed request for more comments does not move the page number on, so
 * the retry asks for the same page again.
 */
package com.tencent.reading.user.message;

import android.app.Application;

import com.tencent.reading.command.HttpTag;
import com.tencent.reading.model.pojo.Comment;
import com.tencent.reading.model.pojo.CommentList;
import com.tencent.renews.network.http.request.HttpRecvListener;
import com.tencent.renews.network.http.request.SignedRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UserMessagePresenterTest {

    // A next page of messages that fails and is asked for again from the footer goes out as the same page.
    @Test
    public void aFailedNextPageIsAskedForAgainAsTheSamePage() {
        final List<Integer> pages = new ArrayList<>();
        // Only requestCommentPage records anything; the other methods return null, their input or
        // nothing, so the presenter finds no cached comments and no pending ones are filtered out.
        ActivityHelper.CommentDataSource source = new ActivityHelper.CommentDataSource() {
            public CommentList getCachedComments() { return null; }
            public List<Comment[]> filterPendingComments(List<Comment[]> comments) { return comments; }
            public void saveComments(CommentList commentList) { }
            public void requestCommentsByIds(HttpRecvListener listener, String from, String pushId, String pushSystem) { }
            public void requestCommentPage(String replyId, String pubTime, int page, HttpRecvListener listener) {
                pages.add(page);
            }
        };
        // A dynamic proxy stands in for the view: every method returning boolean answers false and
        // every other method returns null, so the presenter's calls on the view need no real
        // screen.
        UserMessageContract.View2 view = (UserMessageContract.View2) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{UserMessageContract.View2.class},
                (proxy, method, args) -> method.getReturnType() == boolean.class ? false : null);
        UserMessagePresenter presenter = new UserMessagePresenter(view, source);
        presenter.loadNextPage();
        // The GET_ATCOMMENTS_MORE tag marks this failure as the failure of a next-page request.
        SignedRequest failed = new SignedRequest();
        failed.tag = HttpTag.GET_ATCOMMENTS_MORE;
        presenter.onHttpRecvError(failed, null, "timeout");
        presenter.loadNextPage();
        // Both requests asked for page 2: the first load asked for 2, and the failure left the
        // counter there instead of moving it on to 3.
        assertEquals(Arrays.asList(2, 2), pages);
    }
}
