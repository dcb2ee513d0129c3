/*
 * Orders stores by their sort letters, with "@" placed before everything and "#" after everything.
 * Equal letters compare as 0, and all other letters use String compareTo, so "A" comes before "B".
 */
package com.priberix.wms.picker.util;

import com.priberix.wms.picker.model.Store;

import java.util.Comparator;

public class StoreSortComparator implements Comparator<Store> {

    @Override
    public int compare(Store o1, Store o2) {
        if (o1.getSortLetters().equals(o2.getSortLetters())) {
            return 0;
        } else if (o1.getSortLetters().equals("@")
                || o2.getSortLetters().equals("#")) {
            return -1;
        } else if (o1.getSortLetters().equals("#")
                || o2.getSortLetters().equals("@")) {
            return 1;
        } else {
            return o1.getSortLetters().compareTo(o2.getSortLetters());
        }
    }
}
