/*
 * Holds nine separate lists of strings on top of BaseDto, named for container ids and codes by
 * outcome; each list stays null unless assigned, so readers must check for null.
 */
package com.priberix.wms.picker.model;

import java.util.List;

public class ShelvesUploadResult extends BaseDto {
    public static final String TAG = "ShelvesUploadResult";
    public List<String> failContainerIds;
    public List<String> nonShopContainerId;
    public List<String> oldContainerId;
    public List<String> searchFail;
    public List<String> searchSuccess;
    public List<String> successContainerIds;
    public List<String> toMakeSure;
    public List<String> topContainerId;
    public List<String> unknowCode;
}
