/*
 * Holder that bundles the source and target ware lists with their code lists; the constructor
 * stores the given references in the order source wares, source codes, target wares, target codes.
 */
package com.priberix.wms.picker.changeware.o2omarket;

import com.priberix.wms.picker.model.Ware;
import com.priberix.wms.picker.model.WareCode;

import java.util.List;

public class WareLists {
	public List<Ware> sourceWares;
	public List<WareCode> sourceCodes;
	public List<Ware> targetWares;
	public List<WareCode> targetCodes;
	
	public WareLists(List<Ware> sc, List<WareCode> codes, List<Ware> t, List<WareCode> targetCodes) {
		sourceWares = sc;
		sourceCodes = codes;
		targetWares = t;
		this.targetCodes = targetCodes;
	}
}
