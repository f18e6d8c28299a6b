/*
 * Declares one accessor through which implementers supply their KkVideoInfo.
 */
package com.tencent.reading.kkvideo.model;

public interface KankanInfoProvider {

	 KkVideoInfo getKankaninfo();
}
