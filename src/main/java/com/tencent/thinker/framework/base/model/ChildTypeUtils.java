package com.tencent.thinker.framework.base.model;

/**
 * {@link ItemTypes} under the name that most callers use.
 */
public class ChildTypeUtils extends ItemTypes {

    /**
     * The same as getChildType, under the spelling of the field it reads.
     */
    public static int getChlidType(com.tencent.reading.model.pojo.Item item) {
        return getChildType(item);
    }
}
