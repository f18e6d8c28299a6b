package com.tencent.reading.module.comment;

import android.app.Application;

import com.tencent.mtt.ContextHolder;
import com.tencent.reading.command.HttpTag;
import com.tencent.reading.model.pojo.Comment;
import com.tencent.reading.model.pojo.CommentList;
import com.tencent.renews.network.http.request.SignedRequest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CommentListLoaderTest {

    private final List<Integer> ops = new ArrayList<>();

    private final CommentListLoader loader = new CommentListLoader(null, new CommentListLoader.CommentListener() {
        public void onDataReady(int op, Object state) { ops.add(op); }
        public void onLoadFinish(int op, Object state) { ops.add(op); }
        public void onLoadStart(int op) { }
        public void onStatus(int op) { }
    }, RuntimeEnvironment.getApplication());

    @Before
    public void setUp() {
        ContextHolder.initAppContext(RuntimeEnvironment.getApplication());
    }

    // A refresh that fails after the first page was loaded keeps that page, so the next page still loads.
    @Test
    public void aFailedRefreshKeepsTheLoadedCommentsForTheNextPage() {
        loader.handleCommentResult(0, page("1"));
        loader.handleCommentResult(1, null);
        loader.handlePageResult(0, page("2"));
        assertEquals(Arrays.asList(3, 4, 3), ops);
    }

    // Nearby comments that come before any first page are taken as ready data.
    @Test
    public void nearbyCommentsBeforeTheFirstPageAreTakenAsReady() {
        CommentList nearby = page("1");
        nearby.setNearbysList(nearby.getNewList());
        SignedRequest request = new SignedRequest();
        request.tag = HttpTag.QQNEWS_COMMENT_GET_NEARBY;
        loader.onHttpRecvOK(request, nearby);
        assertEquals(Arrays.asList(3), ops);
    }

    private static CommentList page(String replyId) {
        Comment comment = new Comment();
        comment.setReplyId(replyId);
        comment.setPubTime(replyId);
        List<Comment[]> list = new ArrayList<>();
        list.add(new Comment[]{comment});
        CommentList page = new CommentList();
        page.setRet("0");
        page.setNewList(list);
        return page;
    }
}
