// Stand-in for outside code: the qimei SDK's callback type, which its token holder implements; it has no
// members that the app calls.
package com.tencent.qimei.api.callback;

public interface Callback {
}
