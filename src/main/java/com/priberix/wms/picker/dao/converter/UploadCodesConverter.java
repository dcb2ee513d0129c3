package com.priberix.wms.picker.dao.converter;

import java.util.List;

public class UploadCodesConverter extends PropertyJsonConverter<List<String>> {
}
