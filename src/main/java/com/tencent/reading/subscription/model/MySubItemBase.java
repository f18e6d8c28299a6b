/*
 * Empty marker interface, implemented by Subscribable, with a nested Type annotation.
 */
package com.tencent.reading.subscription.model;

public interface MySubItemBase {

    @interface Type {
    }
}
