package com.priberix.wms.picker.dao.converter;

import com.priberix.wms.picker.model.WareExtends;

/**
 * com.priberix.wms.picker.model.WareExtends
 */

public class WareExtendFieldConverter extends PropertyJsonConverter<WareExtends> {
}
