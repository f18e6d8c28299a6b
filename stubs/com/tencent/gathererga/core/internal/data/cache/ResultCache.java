// Stand-in for outside code: the device-info gatherer SDK's host-supplied result cache, as its config keeps
// it; the app calls none of its members.
package com.tencent.gathererga.core.internal.data.cache;

public interface ResultCache {
}
