package com.tencent.gathererga.api;

/**
 * What the host hands the gatherer with its settings; the gatherer keeps it and asks nothing of it.
 */
public interface FragmentHost {
}
