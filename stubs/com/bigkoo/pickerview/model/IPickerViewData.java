/*
 * Stands in for Android-PickerView's model.IPickerViewData (com.bigkoo.pickerview, not served):
 * an item that gives the picker its own text.
 */
package com.bigkoo.pickerview.model;

public interface IPickerViewData {
    String getPickerViewText();
}
