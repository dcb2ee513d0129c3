/*
 * Three outcomes a dialog can report: dismissed, or its left or right button clicked.
 */
package com.priberix.wms.picker.rx;

public enum DialogEvent {
    Dismiss, Click_Left, Click_Right
}
