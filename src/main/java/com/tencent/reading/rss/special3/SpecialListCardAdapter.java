/*
 * Builds a fresh CardCreatorRegistry whose IdsAndItems creator chooses a binder by view type: 0
 * goes to the label binder, 3 to the expand-group binder and 4 to the placeholder.
 */
package com.tencent.reading.rss.special3;

import android.util.SparseArray;

import com.tencent.reading.model.pojo.IdsAndItems;
import com.tencent.reading.rss.special.SpecialReportAdapter;
import com.tencent.reading.subscription.card.CardCreatorRegistry;
import com.tencent.reading.subscription.card.CardTypeCreator;

public class SpecialListCardAdapter extends CardCreatorRegistry {

    public CardCreatorRegistry createCardAdapter() {
        CardCreatorRegistry cardCreatorRegistry = new CardCreatorRegistry();

        SparseArray cardCreators = new SparseArray<>();
        cardCreators.put(0, new ZhuantiLabelAdapter(-1));
        cardCreators.put(3, new ZhuantiExpGroupAdapter(-1));
        cardCreators.put(4, new PlaceholderAdapter(-1));

        // Detail style is checked last, so it overrides the group-type check. For example,
        // localGroupType 100 that is also detail style gives 4, not 3; anything else gives 0.
        cardCreatorRegistry.register2(IdsAndItems.class, new CardTypeCreator<IdsAndItems>(cardCreators) {
            @Override
            public int getViewType(IdsAndItems data) {
                int type = 0;

                if (data.localGroupType == 100) {
                    type = 3;
                }

                if (SpecialReportAdapter.isDetailStyle(data)) {
                    type = 4;
                }

                return type;
            }
        });

        return cardCreatorRegistry;
    }
}
