/*
 * Builds a new CreatorRegistry that picks an adapter for each IdsAndItems group by type key. Key 0
 * uses ZhuantiLabelAdapter, 3 uses ZhuantiExpGroupAdapter and 4 uses PlaceholderAdapter. Each call
 * creates a new registry and new adapter instances.
 */
package com.tencent.reading.rss.special3;

import android.util.SparseArray;

import com.tencent.reading.model.pojo.IdsAndItems;
import com.tencent.reading.rss.special.SpecialReportAdapter2;
import com.tencent.reading.subscription.card.CreatorRegistry;
import com.tencent.reading.subscription.card.ViewTypeCreators;

public class ZhuantiCardAdapterFactory extends CreatorRegistry {

    public CreatorRegistry buildAdapter() {
        CreatorRegistry registry = new CreatorRegistry();
        SparseArray sparseArray = new SparseArray();
        sparseArray.put(0, new ZhuantiLabelAdapter(-1));
        sparseArray.put(3, new ZhuantiExpGroupAdapter(-1));
        sparseArray.put(4, new PlaceholderAdapter(-1));
        registry.registerCreators(IdsAndItems.class, new ViewTypeCreators<IdsAndItems>(sparseArray) {
            @Override
            public int getTypeKey(IdsAndItems idsAndItems) {
                int i;
                if (idsAndItems.localGroupType == 100) {
                    i = 3;
                } else {
                    i = 0;
                }
                // Detail mode overrides the group-type choice. For example, a group with
                // localGroupType 100 gets 3, but it gets 4 if isDetailMode is true.
                if (SpecialReportAdapter2.isDetailMode(idsAndItems)) {
                    i = 4;
                }
                return i;
            }
        });
        return registry;
    }
}
