// Stand-in for outside code: the device-info gatherer SDK's monitor, as its config keeps it; the app calls
// none of its members.
package com.tencent.gathererga.core;

public interface Monitor {
}
