/*
 * Stand-in for the Vivo push SDK's action listener (outside code, not served by any registry):
 * state 0 means the action succeeded.
 */
package com.vivo.push;

public interface IPushActionListener {
    void onStateChanged(int state);
}
