/*
 * Writes a multipart/form-data body with the text fields followed by one image part held in
 * memory. The layout is the same as the file upload body, but the content comes from a byte array
 * instead of files. The part is always labelled image/png, whatever bytes are supplied, and the
 * stream is flushed after the closing delimiter.
 */
package com.zallarix.ccplayer.api;

import android.util.Log;

import com.zallarix.util.LogUtil;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.BufferedSink;

final class ImageMultipartBody extends RequestBody {
    final String boundary;
    final Map paramters;
    final String fileName;
    final String formName;
    final byte[] picByte;

    ImageMultipartBody(String boundary, Map paramters, String formName, String fileName, byte[] picByte) {
        this.boundary = boundary;
        this.paramters = paramters;
        this.formName = formName;
        this.fileName = fileName;
        this.picByte = picByte;
    }


    @Override
    public MediaType contentType() {
        return MediaType.parse("multipart/form-data;boundary=" + boundary);
    }

    @Override
    public void writeTo(BufferedSink bufferedSink) throws IOException {
        StringBuilder sb = UploadFileUtils.buildTextParams(paramters, boundary);

        OutputStream out = new DataOutputStream(bufferedSink.outputStream());

        if (LogUtil.isDebug()) {
            // In debug builds the whole text section is logged, with every field value, before
            // anything is written.
            Log.i("UploadFileUtils", sb.toString());
        }

        out.write("\r\n".getBytes());
        out.write(sb.toString().getBytes());

        StringBuilder fileNames = new StringBuilder();
        fileNames.append("--")
                .append(boundary)
                .append("\r\n")
                .append("Content-Disposition: form-data; name=\"")
                .append(formName)
                .append("\"; filename=\"")
                .append(fileName)
                .append("\"")
                .append("\r\n")
                .append("Content-Type:image/png")
                .append("\r\n")
                .append("\r\n");

        out.write(fileNames.toString().getBytes());

        // The whole array is written in one call, so picByte must be non-null; a null array throws
        // NullPointerException.
        out.write(picByte);

        out.write("\r\n".getBytes());

        StringBuilder endBuild = new StringBuilder();
        endBuild.append("--")
                .append(boundary)
                .append("--\r\n");
        out.write(endBuild.toString().getBytes());
        // The flush pushes everything written through to the underlying sink before writeTo
        // returns.
        out.flush();
    }
}
