/*
 * Empty serializable type with no fields or members.
 */
package com.tencent.mtt.browser.push.MTT;

import java.io.Serializable;

public final class ESceneType implements Serializable {
}
