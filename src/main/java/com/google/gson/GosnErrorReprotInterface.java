/*
 * Callback for receiving an exception raised while reading input.
 */
package com.google.gson;

public interface GosnErrorReprotInterface {
    public abstract void onReadException(Exception e);
}
