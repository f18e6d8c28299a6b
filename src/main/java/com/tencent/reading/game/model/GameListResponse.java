package com.tencent.reading.game.model;

import java.util.List;

/**
 * The game list answer (HttpTag.GET_GAME_LIST), parsed by the game service: ret 0 is success, data.gameList the games.
 */
public class GameListResponse {
    public int ret;
    public Data data;

    public static class Data {
        public List<GameInfo> gameList;
    }
}
