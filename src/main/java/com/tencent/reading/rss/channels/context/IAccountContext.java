/*
 * Base context that also supplies the account fields sent with list requests.
 */
package com.tencent.reading.rss.channels.context;

/**
 * 用户相关的频道页
 *
 */

public interface IAccountContext extends IBaseContext {

    AccountInfoParams getAccountParams();
}
