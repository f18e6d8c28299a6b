/*
 * Empty serializable class that declares no fields, constants or methods.
 */
package com.tencent.mtt.search.network.MTT;

import java.io.Serializable;

public final class SmartBox_EFrom implements Serializable {
}
