package com.tencent.headsuprovider;

/**
 * HeadsUpView creates one of these when it builds a card and keeps none; nothing in the
 * heads-up code shows state or work of its own, so it holds none.
 */
public class FragmentUtils {
}
