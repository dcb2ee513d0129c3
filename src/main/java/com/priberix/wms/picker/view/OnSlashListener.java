/*
 * Callback receiving progress, speed and a total progress count; returns boolean.
 */
package com.priberix.wms.picker.view;

public interface OnSlashListener {
    boolean onSlash(float progress, float speed, int totalProgress);
}
