/*
 * Turns a parameter object and a set of named files into an OkHttp body. With files it builds
 * multipart form data, with only a parameter object it builds a url-encoded form, and with neither
 * it returns null. Names and files are kept in two parallel lists, where index i of names pairs
 * with index i of files.
 */
package com.priberix.wms.picker.api;

import com.priberix.wms.picker.network.params.ApiParam;
import com.priberix.wms.picker.network.params.UploadFileParams;
import com.ixlevia.picker.common.VenderSession;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class MultipartRequestBody implements RequestBodyProvider {


    private ApiParam apiParam;

    private static final MediaType OCTET_STREAM_TYPE = MediaType.parse("application/octet-stream");
    private final List<String> names = new ArrayList<>();
    private final List<File> files = new ArrayList<>();

    public MultipartRequestBody() {
        this(null);
    }

    public MultipartRequestBody(ApiParam apiParam) {
        this.apiParam = apiParam;
    }

    /**
     * Each call appends to the existing lists, so repeated calls accumulate. files must have at
     * least names.length entries or an index exception is thrown, and extra files are ignored.
     */
    public void setParams(String[] names, File[] files) {
        for (int i = 0; i < names.length; i++) {
            this.names.add(names[i]);
            this.files.add(files[i]);
        }
    }

    /**
     * this() first sets apiParam to null; it is then replaced by UploadFileParams carrying the
     * current session token.
     */
    public MultipartRequestBody(String[] names, File[] files) {
        this();

        for (int i = 0; i < names.length; i++) {
            this.names.add(names[i]);
            this.files.add(files[i]);
        }

        apiParam =
                new UploadFileParams(1, 3,
                        3,
                        VenderSession.ConfigHolder.getUserConfig().getToken());
    }

    public RequestBody convertToBody() {
        if (!names.isEmpty()) {
            MultipartBody.Builder builder = new MultipartBody.Builder();
            builder.setType(MultipartBody.FORM);
            if (apiParam != null) {
                // The "param" part, holding apiParam as JSON, is added before any file parts.
                builder.addFormDataPart("param", apiParam.toJson());
            }
            for (int i = 0; i < names.size(); i++) {
                File file = files.get(i);
                // Each file is sent as application/octet-stream under its own file name, and
                // OkHttp reads its content when the body is written, not here.
                builder.addFormDataPart(names.get(i), file.getName(), RequestBody.create(OCTET_STREAM_TYPE, file));
            }
            return builder.build();
        }

        if (apiParam != null) {
            // With no files, the parameters go as a single "param" form field.
            return new FormBody.Builder().add("param", apiParam.toJson()).build();
        }

        return null;
    }
}
