/*
 * Creates a new tab fragment for a numeric type: 256, 257, 258 and 260 each get a fresh instance,
 * and any other type gets null. createFragment accepts only pick models 1 and 2, which share the
 * same mapping; any other model returns null.
 */
package com.priberix.wms.picker.fragment;

public class FragmentFactory {

    private static PickBaseFragment createByType(int type) {
        PickBaseFragment fragment = null;
        switch (type) {
            case 257:
                fragment = new PickTaskFragment();
                break;
            case 256:
                fragment = new SnatcheOrderFragment();
                break;
            case 258:
                fragment = new ErpManagerFragment();
                break;
            case 260:
                fragment = new MyAchievementFragment();
                break;
            default:
                break;
        }
        return fragment;
    }

    public static PickBaseFragment createFragment(int pickModel, int type) {
        switch (pickModel) {
            case 1:
                return createByType(type);
            case 2:
                return createByType(type);
            default:
                break;
        }
        return null;
    }
}
