/*
 * Empty marker type; ConfigFileStore casts each deserialized object to it.
 */
package com.tencent.reading.config2;

public interface ConfigData {

}
