package com.tencent.reading.kkvideo.model;

import java.io.Serializable;

/**
 * Response of the "add video to watch later" request (HttpTag.KK_VIDEO_ADD_VIDEO_TO_LATER), parsed
 * by VideoJsonParser.parseAddVideoLater. No caller reads a field of it: a parsed object means the
 * request was answered.
 */
public class KkVideoAddVideoLater implements Serializable {
}
