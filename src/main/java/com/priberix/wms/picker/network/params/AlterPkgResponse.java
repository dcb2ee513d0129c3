package com.priberix.wms.picker.network.params;

import com.ixlevia.picker.common.model.BaseModel;

/**
 * Result of PrintService-updatePackage: code "0000" means the package change was saved; message
 * is shown to the picker either way.
 */
public class AlterPkgResponse extends BaseModel {

    public String code;
    public String message;
}
