/*
 * Stand-in for the HeyTap (OPPO) push SDK's callback, under the short names the SDK ships and the
 * app's OppoPushChannel implements (outside code, not served by any registry). ʻ(int, String) is
 * the registration result: code 0 with the token.
 */
package com.heytap.mcssdk.c;

import com.heytap.mcssdk.d.f;

import java.util.List;

public interface b_2 {

    void ʻ(int code, String registerId);

    void ʻ(int code);

    void ʻ(int code, int status);

    void ʼ(int code, String registerId);

    void ʼ(int code, int status);

    void ʻ(int code, List<f> list);

    void ʼ(int code, List<f> list);

    void ʽ(int code, List<f> list);

    void ʾ(int code, List<f> list);

    void ʿ(int code, List<f> list);

    void ˆ(int code, List<f> list);

    void ˈ(int code, List<f> list);

    void ˉ(int code, List<f> list);

    void ˊ(int code, List<f> list);
}
