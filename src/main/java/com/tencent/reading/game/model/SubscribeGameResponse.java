package com.tencent.reading.game.model;

import java.util.HashMap;

/**
 * The game subscription answer (HttpTag.SUBSCRIBE_GAME): ret 0 is success, data maps each game id to "true" when its
 * subscription stands.
 */
public class SubscribeGameResponse {
    public int ret;
    public HashMap<String, String> data;
}
