/*
 * Empty serializable type with no fields or methods of its own.
 */
package com.tencent.mtt.base.wup.guid.MTT;

import java.io.Serializable;

public final class ERequestTriggeredType implements Serializable {
}
