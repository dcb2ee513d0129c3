/*
 * Wraps one map from upload keys to image paths, typed like the map that uploadImages receives.
 */
package com.priberix.wms.picker.compensation;

import com.ixlevia.picker.common.model.BaseModel;

import java.util.Map;

public class UploadImgResult extends BaseModel {
    private final static String TAG = "UploadImgResult";

    /**

     * 上传图片路径

     */

    public Map<String, String> urlMap;

}
