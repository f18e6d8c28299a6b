package com.tencent.thinker.imagelib.glide;

/**
 * Mutable holder for a single value.
 */
public class Box<Type> {
    /**
     * Starts null and is read and written directly.
     */
    public Type value;
}
