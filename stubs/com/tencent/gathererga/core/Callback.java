// Stand-in for outside code: the device-info gatherer SDK's result callback, as its config keeps it; the
// app calls none of its members.
package com.tencent.gathererga.core;

public interface Callback {
}
