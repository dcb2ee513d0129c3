/*
 * Filters lists with a Predicate whose hook returns true for the items to keep. filterAdd copies
 * the matches into a new, trimmed list, while filterRemove deletes the non-matches from the given
 * list in place. Both return a new empty list for null or empty input.
 */
package com.priberix.wms.picker.util;

import java.util.ArrayList;
import java.util.List;

public class FilterUtil {
    public static <T> List<T> filterAdd(List<T> list, Predicate<T> predicate) {
        if (list == null || list.size() == 0) {
            return new ArrayList<>();
        }
        List<T> newList = new ArrayList<>();
        for (T object : list) {
            if (predicate.hook(object)) {
                newList.add(object);
            }
        }
        ((ArrayList) newList).trimToSize();
        return newList;
    }

    public static <T> List<T> filterRemove(List<T> list, Predicate<T> predicate) {
        if (list == null || list.size() == 0) {
            return new ArrayList<>();
        }
        // The loop walks backwards, so each removal only shifts indices that have already been
        // visited.
        for (int i = list.size() - 1; i >= 0; i--) {
            if (!predicate.hook(list.get(i))) {
                list.remove(i);
            }
        }
        return list;
    }

    public interface Predicate<T> {
        boolean hook(T t);
    }
}
