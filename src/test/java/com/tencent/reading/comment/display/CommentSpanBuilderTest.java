/*
 * Calls CommentSpanBuilder.buildTopReplies with two upvote comments and checks how the built text
 * begins. The text lists the upvoters' nicks in reverse of their array order, followed by " : ".
 */
package com.tencent.reading.comment.display;

import android.app.Application;

import com.tencent.reading.model.pojo.Comment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CommentSpanBuilderTest {

    // Two upvoters of a comment, the first with a one-character nick, are listed apart.
    @Test
    public void upvotersWithAOneCharacterFirstNickAreListedApart() {
        Comment comment = new Comment();
        Comment bob = upvoter("Bob");
        Comment jo = upvoter("J");
        String text = CommentSpanBuilder.buildTopReplies(RuntimeEnvironment.getApplication(), comment,
                new Comment[]{bob, jo}, false).toString();
        // The array holds Bob and then J, yet the text starts with J, so the nicks come out in
        // reverse order, separated by a comma and a space.
        assertTrue(text, text.startsWith("J, Bob : "));
    }

    private static Comment upvoter(String nick) {
        Comment upvote = new Comment();
        upvote.setNick(nick);
        upvote.setMsgType("3");
        return upvote;
    }
}
