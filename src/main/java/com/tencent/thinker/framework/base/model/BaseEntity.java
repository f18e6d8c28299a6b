/*
 * Base type for Parcelable models; each instance carries its own MsgCarrier.
 */
package com.tencent.thinker.framework.base.model;

import android.os.Parcelable;

public abstract class BaseEntity implements Parcelable {
    public final transient MsgCarrier mMsgCarrier = new MsgCarrier();
}
