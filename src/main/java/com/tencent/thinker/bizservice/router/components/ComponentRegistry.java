/*
 * Holds the candidate components for one route and picks one per request through a chooser. The
 * default chooser prefers a fragment (type 2) when the route builder has a tag and keeps history,
 * and an activity (type 1) otherwise. The static helpers search a list by both type and class
 * name, and findOrCreate builds an entry when none matches.
 */
package com.tencent.thinker.bizservice.router.components;

import android.text.TextUtils;

import com.tencent.thinker.bizservice.router.apis.BiConverter;
import com.tencent.thinker.bizservice.router.components.routes2.RouteBuilder;
import com.tencent.thinker.bizservice.router.intercept.Interceptor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ComponentRegistry {
    /**
     * Public and mutable, so entries added from outside are what select sees; it starts with the
     * constructor's single entry, even a null one.
     */
    public final List<ComponentType> candidates = new ArrayList<>();
    private final BiConverter<ComponentType, List<ComponentType>, RouteBuilder> chooser;
    /**
     * Null only when null is passed explicitly; calling with no interceptors gives an empty
     * fixed-size list backed by the varargs array.
     */
    private final List<Interceptor> interceptors;

    private static final BiConverter<ComponentType, List<ComponentType>, RouteBuilder> DEFAULT_CHOOSER = new BiConverter<ComponentType, List<ComponentType>, RouteBuilder>() {
        @Override
        public ComponentType apply(List<ComponentType> values, RouteBuilder param) {
            if (values == null || values.isEmpty()) {
                return null;
            }
            if (param != null) {
                // 2: fragment, 1: activity
                int componentType = param.hasTag() && param.isKeepHistory() ? 2 : 1;
                // First match in list order wins: with [activity(1), fragment(2)], a tagged
                // builder keeping history gets the fragment and an untagged one the activity.
                for (ComponentType data : values) {
                    if (data.type == componentType) {
                        return data;
                    }
                }
            }
            // Reached when param is null or no candidate has the wanted type, so a fragment-only
            // route still returns its fragment.
            return values.get(0);
        }
    };

    public ComponentRegistry(ComponentType componentType,
                             BiConverter<ComponentType, List<ComponentType>, RouteBuilder> chooser,
                             Interceptor... interceptors) {
        candidates.add(componentType);
        this.chooser = chooser == null ? DEFAULT_CHOOSER : chooser;
        if (interceptors == null) {
            this.interceptors = null;
        } else {
            this.interceptors = Arrays.asList(interceptors);
        }
    }

    public ComponentType select(BiConverter<ComponentType, List<ComponentType>, RouteBuilder> extraChooser, RouteBuilder param) {
        // A non-null extraChooser applies to this call only; the stored chooser is unchanged.
        BiConverter<ComponentType, List<ComponentType>, RouteBuilder> chooser = extraChooser == null ? this.chooser : extraChooser;
        return chooser.apply(candidates, param);
    }

    public static ComponentType find(List<ComponentType> candidates, String component, int componentType) {
        for (ComponentType candidate : candidates) {
            // Null entries are skipped, and TextUtils.equals treats two nulls as equal, so a null
            // component matches a null className.
            if (candidate != null
                    && candidate.type == componentType
                    && TextUtils.equals(component, candidate.className)) {
                return candidate;
            }
        }
        return null;
    }

    public static ComponentType findOrCreate(List<ComponentType> candidates, String component, int componentType) {
        ComponentType selected = find(candidates, component, componentType);
        // The created entry is not added to the list, so each call with an unmatched pair builds a
        // new one.
        return selected == null ? ComponentType.create(component, componentType) : selected;
    }
}
