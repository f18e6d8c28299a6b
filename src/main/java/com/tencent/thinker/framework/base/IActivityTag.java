package com.tencent.thinker.framework.base;

/**
 * Activity marker carried by the answer editors (NewAnswerActivity, EditAnswerActivity); it has no
 * members and no check in the tree reads it.
 */
public interface IActivityTag {
}
