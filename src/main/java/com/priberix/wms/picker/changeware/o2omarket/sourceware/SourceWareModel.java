/*
 * Declares the operations that change a source ware's pick count and its scanned codes. Each one
 * takes the list of modified wares and returns its outcome as an O2OResult, which the caller
 * passes on instead of receiving a callback.
 */
package com.priberix.wms.picker.changeware.o2omarket.sourceware;

import com.priberix.wms.picker.POSPreScan.PLUParseResult;
import com.priberix.wms.picker.model.O2OResult;
import com.priberix.wms.picker.model.Ware;
import com.priberix.wms.picker.model.WareCode;

import java.util.List;

public interface SourceWareModel {

    O2OResult adjustCount(List<Ware> modifyWares, int warePickCount, int warePickDecorType, Ware ware);

    O2OResult deleteCode(WareCode code, int wareCodecount, Ware ware, List<Ware> modifyWares);

    O2OResult showSSwareResult(Ware ware, List<Ware> modifyWares);

    O2OResult singleSaveCode(List<Ware> modifyWares, Ware ware, PLUParseResult data, int changewareSource);

    O2OResult ssScanDialogConfirm(PLUParseResult data, boolean isFrontPickTask, int changeCodeType, String scanCode, Ware ware, List<Ware> modifyWares);

    O2OResult stWareConfirm(List<Ware> modifyWares, PLUParseResult data, int changewareSource);
}
