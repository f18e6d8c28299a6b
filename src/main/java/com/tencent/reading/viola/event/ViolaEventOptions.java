/*
 * Options of a Viola event: echo, broadcast and target domain list.
 */
package com.tencent.reading.viola.event;

import java.util.List;

public class ViolaEventOptions {
    public boolean echo;
    public boolean broadcast;
    public List<String> domains;
}
