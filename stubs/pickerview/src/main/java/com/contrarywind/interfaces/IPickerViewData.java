/*
 * Stand-in for com.contrarywind.interfaces.IPickerViewData of Bigkoo Android-PickerView 4.x
 * (com.contrarywind:Android-PickerView, its wheelview part), which no registry here serves. The
 * decompiled app names it d.a.b.a and picker.view.data.PickerViewData.
 */
package com.contrarywind.interfaces;

/**
 * An option that supplies its own text for the picker; other options show toString().
 */
public interface IPickerViewData {
    String getPickerViewText();
}
