/*
 * Pairs a freshly queried item with the list of items already present, both as AcQueryWareModel2,
 * keeping the references passed to the constructor.
 */
package com.priberix.wms.picker.compensation;

import com.ixlevia.picker.common.model.BaseModel;

import java.util.List;

public class AcWareDetailInfo extends BaseModel {

    private static final String TAG = "AcWareDetailInfo";

    public List<AcQueryWareModel2> existsModels;
    public AcQueryWareModel2 queryModel;
    public AcWareDetailInfo(List<AcQueryWareModel2> existsModels,
                            AcQueryWareModel2 queryModel) {
        this.existsModels = existsModels;
        this.queryModel = queryModel;
    }
}
