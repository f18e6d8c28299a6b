/*
 * Empty marker interface that declares no methods for implementers to provide.
 */
package com.tencent.hybrid.view;

public interface WebMarker {
}
