/*
 * Stand-in for the Tangram ad SDK's product switches (an ad SDK: outside code, not served by any
 * registry, not rebuilt). Only the test-CGI flag that the app sets on a test server is held.
 */
package com.qq.e.adnet;

public class ProductConfig {

    public static boolean testAdCgiOn;
}
