/*
 * Plain data holder for a titled marker with a subtitle, an enabled flag and a level.
 */
package com.tencent.reading.game.model;

public class GameMarker {
    public String title;
    public String subtitle;
    public boolean enabled;
    public int level;
}
