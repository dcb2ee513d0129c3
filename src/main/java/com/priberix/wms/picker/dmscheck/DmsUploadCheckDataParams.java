/*
 * Request parameters for uploading one review record, held in uploadData.
 */
package com.priberix.wms.picker.dmscheck;

import com.priberix.wms.picker.network.params.ApiParam;

public class DmsUploadCheckDataParams extends ApiParam {
    private ReviewRecordReq uploadData;

    public ReviewRecordReq getUploadData() {
        return uploadData;
    }

    public void setUploadData(ReviewRecordReq uploadData) {
        this.uploadData = uploadData;
    }
}
