/*
 * Builds a multipart file upload request to a fixed file host, sent with the session token param
 * and with no headers, because the constructor clears the header map.
 */
package com.priberix.wms.picker.api;

import java.io.File;

public class FileUploadApi extends BaseRequest {
    public FileUploadApi(String pathSeg, String[] names, File[] files) {
        super("https://uatfile-open.example/", pathSeg, new MultipartRequestBody(names, files));
        headers.getHeaders().clear();
    }
}
