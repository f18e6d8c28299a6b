package com.tencent.reading.module.comment.util;

import com.tencent.reading.model.pojo.Comment;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class CommentViewTypeTest {

    // A row whose first slot is empty gets the plain row type, as an empty last slot does.
    @Test
    public void aRowWithAnEmptyFirstSlotIsAPlainRow() {
        assertEquals(1, CommentViewType.getViewType(new Comment[]{null}));
    }
}
