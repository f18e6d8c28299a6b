/*
 * Null-tolerant helpers that read child-type and account flags from legacy category entries and
 * items.
 */
package com.tencent.thinker.framework.base.model;

import com.tencent.reading.model.pojo.RssCatListItem;

public class ItemTypes {

    public static int getChildType(RssCatListItem rssCatListItem) {
        // A null entry reads as child type 0.
        return rssCatListItem != null ? rssCatListItem.chlidType : 0;
    }

    public static boolean hasChildTypeOne(RssCatListItem rssCatListItem) {
        return rssCatListItem != null && rssCatListItem.chlidType == 1;
    }

    public static boolean isQeAccountAllowed(RssCatListItem rssCatListItem) {
        // A null entry counts as allowed; only noQeAccount equal to 1 blocks it.
        return rssCatListItem == null || rssCatListItem.noQeAccount != 1;
    }

    public static int getChildType(com.tencent.reading.model.pojo.Item item) {
        return item != null ? item.chlidType : 0;
    }
}
