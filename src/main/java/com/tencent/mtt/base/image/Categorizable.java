package com.tencent.mtt.base.image;

import java.util.LinkedHashMap;

/**
 * The image logs of the pipe stat, keyed by image URL, in the order the images were first recorded.
 */
public class Categorizable<K, V> extends LinkedHashMap<K, V> {
}
