package com.tencent.intervideo.nowproxy.common.login;

/**
 * The live service's own login ticket, handed to {@link LoginObserver#onGetNowTicket}; the host
 * reads nothing from it.
 */
public class NowLoginInfo {
}
