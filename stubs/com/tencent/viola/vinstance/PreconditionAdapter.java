package com.tencent.viola.vinstance;

/**
 * Stand-in for the viola SDK's host hooks that card instances wait on: the SDK's start-up and the
 * loading of the service script.
 */
public interface PreconditionAdapter {
    void init(Precondition precondition);

    void loadWormhole(Precondition precondition);
}
