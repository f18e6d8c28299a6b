/*
 * Reads a tag page's inputs from an Intent or Bundle: the KkTag stored as a Parcelable under
 * "TAG", and the property wrapper of a Former stored as a Serializable under "FORMER". Each method
 * returns null when the intent, its extras or the stored value is missing, so callers must handle
 * null.
 */
package com.tencent.reading.bixin.aggre;

import android.content.Intent;
import android.os.Bundle;

import com.tencent.reading.boss.Former;
import com.tencent.reading.kkvideo.model.KkTag;
import com.tencent.reading.utils.PropertiesSafeWrapper;

public class BixinTagBundles {

    public static KkTag getTagFromIntent(Intent intent) {
        if (intent != null) {
            return getTagFromBundle(intent.getExtras());
        }
        return null;
    }

    public static KkTag getTagFromBundle(Bundle bundle) {
        if (bundle != null) {
            return bundle.getParcelable("TAG");
        }
        return null;
    }

    public static PropertiesSafeWrapper getFormerWrapperFromIntent(Intent intent) {
        if (intent != null) {
            return getFormerWrapperFromBundle(intent.getExtras());
        }
        return null;
    }

    public static PropertiesSafeWrapper getFormerWrapperFromBundle(Bundle bundle) {
        if (bundle != null) {
            // The cast throws ClassCastException if "FORMER" holds some other Serializable type.
            Former former = (Former) bundle.getSerializable("FORMER");
            if (former != null) {
                return former.getSafeWrapper();
            }
        }
        return null;
    }
}
