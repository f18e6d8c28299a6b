/*
 * Callback for start and stop, page show, report and click events, URL and game opens, and
 * GameInfo lookup by type and bid; every method after the first two takes a type string first.
 */
package com.tencent.reading.mainfacade;

import com.tencent.reading.game.model.GameInfo;

public interface MainFacadeCallback {
    void onStart();

    void onStop();

    void onShow(String type, String pageName, String viewName, String pageParam);

    void onOpenGame(String type, String url, String redirectUrl, GameInfo gameInfo);

    void onOpen(String type, String url, String callback);

    void onReport(String type, String pageName, String viewName, String pageParam);

    /**
     * Takes the same arguments as onReport, plus the isDirect flag.
     */
    void onReportWithFlag(String type, String pageName, String viewName, String pageParam, boolean isDirect);

    GameInfo queryGameInfo(String type, String bid);

    void onClick2(String type, String pageName, String viewName, String pageParam);
}
