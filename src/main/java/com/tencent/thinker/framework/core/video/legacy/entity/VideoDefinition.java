/*
 * Empty type with no members; VideoPlayParams keeps a list of these as its formats.
 */
package com.tencent.thinker.framework.core.video.legacy.entity;

public class VideoDefinition {
}
