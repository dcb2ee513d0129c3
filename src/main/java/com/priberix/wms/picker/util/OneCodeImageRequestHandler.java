/*
 * Lets Picasso load generated one-dimensional barcode images: parse wraps data into an
 * OneCodeImage: URI, canHandleRequest claims URIs with that scheme, and load strips the prefix,
 * draws the code with SystemUtils and returns it as an in-memory result.
 */
package com.priberix.wms.picker.util;

import android.graphics.Bitmap;

import androidx.annotation.Nullable;

import com.google.zxing.WriterException;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Request;
import com.squareup.picasso.RequestHandler;

import java.io.IOException;

/**
 * 生成一维码图片的Picasso请求处理
 */
public final class OneCodeImageRequestHandler extends RequestHandler {


    public static String parse(String data) {
        return "OneCodeImage"  + ":" + data;
    }

    @Override
    public boolean canHandleRequest(Request data) {
        return "OneCodeImage".equals(data.uri.getScheme());
    }

    @Nullable
    @Override
    public Result load(Request data, int i) throws IOException {
        Result result = null;
        String content = data.uri.toString().replace("OneCodeImage"  + ":", "");
        int width = data.targetWidth > 0?data.targetWidth:400;
        // Without target sizes the image is 400x200; with only a target width of 300 it is
        // 300x150.
        int height = data.targetHeight > 0? data.targetHeight:width/2;
        Bitmap bitmap = null;
        try {
            bitmap = SystemUtils.CreateOneDCode(content, width, height);
        } catch (WriterException e) {
            throw new IOException(e);
        }
        result = new Result(bitmap, Picasso.LoadedFrom.MEMORY);

        return result;
    }
}
