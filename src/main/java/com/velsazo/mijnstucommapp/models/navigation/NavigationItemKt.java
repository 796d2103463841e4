/*
 * Classifies navigation items by their module key. One helper tests a single item for the
 * dynamic-content key, and the other scans a list for a survey item.
 */
package com.velsazo.mijnstucommapp.models.navigation;

import kotlin.text.StringsKt;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class NavigationItemKt {
    public static final boolean isDynamicContent(NavigationItem item) {
        Intrinsics.checkNotNullParameter(item, "<this>");
        String moduleKey = item.getModuleKey();
        // This is an exact, case-sensitive match, and a null key gives false.
        return moduleKey != null && moduleKey.equals("customer_dynamic_content");
    }

    public static final boolean containsSurveyItem(List<NavigationItem> list) {
        Intrinsics.checkNotNullParameter(list, "<this>");
        boolean isCollection = list instanceof Collection;
        boolean found = false;
        // An empty list returns false without creating an iterator.
        if (isCollection && list.isEmpty()) {
            found = false;
        } else {
            Iterator<NavigationItem> iterator = list.iterator();

            // Walks the items in order and stops at the first one whose key equals survey in any
            // case, then returns true; reaching the end returns false. A null key never matches.
            do {
                if (!iterator.hasNext()) {
                    return found;
                }
            } while (!StringsKt.equals(iterator.next().getModuleKey(), "survey", true));

            found = true;
        }

        return found;
    }
}
