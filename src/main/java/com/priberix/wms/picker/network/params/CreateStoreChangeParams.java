/*
 * Carries one store-change request object, either built here from separate values or taken whole
 * from the caller.
 */
package com.priberix.wms.picker.network.params;

import com.priberix.wms.picker.model.ErpStoreChangeMngDto;

public class CreateStoreChangeParams extends ApiParam {
    public ErpStoreChangeMngDto request;

    /**
     * Creates a new request object and copies each argument into the field of the same name; any
     * other fields of that object keep their defaults.
     */
    public CreateStoreChangeParams(long applicantId, String applicantName, long accountDictId, long outStoreId, String outStoreName, long inStoreId, String inStoreName, long inVenderId) {
        request = new ErpStoreChangeMngDto();
        request.applicantId = applicantId;
        request.applicantName = applicantName;
        request.accountDictId = accountDictId;
        request.outStoreId = outStoreId;
        request.outStoreName = outStoreName;
        request.inStoreId = inStoreId;
        request.inStoreName = inStoreName;
        request.inVenderId =inVenderId;
    }

    /**
     * Stores the given object by reference, so later changes to it by the caller show here.
     */
    public CreateStoreChangeParams(ErpStoreChangeMngDto erpStoreChangeMngDto) {
        request = erpStoreChangeMngDto;
    }
}
