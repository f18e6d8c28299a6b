package com.tencent.reading.shareprefrence;

import android.app.Application;

import com.tencent.mtt.ContextHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ReplyCommentPrefsTest {

    // The replied marks that the comment rows show: a reply posted on one comment, or one taken back, leaves the
    // marks of the replies made on other comments.
    @Test
    public void aReplyOnOneCommentKeepsTheOthersMarks() {
        ContextHolder.initAppContext(RuntimeEnvironment.getApplication());
        ReplyCommentPrefs.addReply("comment1", "reply1", "mine1");
        ReplyCommentPrefs.addReply("comment2", "reply2", "mine2");
        assertTrue(ReplyCommentPrefs.hasReply("comment1", "reply1"));
        ReplyCommentPrefs.addReply("comment1", "reply1", "mine3");
        ReplyCommentPrefs.removeReplyItem("comment1", "reply1", "mine3");
        assertTrue(ReplyCommentPrefs.hasReply("comment1", "reply1"));
        assertTrue(ReplyCommentPrefs.hasReply("comment2", "reply2"));
    }
}
