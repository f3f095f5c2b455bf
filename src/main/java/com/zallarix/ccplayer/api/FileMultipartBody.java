/*
 * Streams a multipart/form-data request body written by hand: first the text fields from
 * UploadFileUtils.buildTextParams, then one part for each file that exists, then the closing
 * delimiter. The boundary is fixed at construction because the same string must appear in
 * contentType and in every part delimiter. A missing file is skipped with a debug log rather than
 * failing the upload. File contents are copied in 1 KB chunks, so a file is not loaded whole into
 * memory.
 */
package com.zallarix.ccplayer.api;

import android.util.Log;

import com.zallarix.util.LogUtil;
import com.zallarix.util.http.UploadFile;

import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.BufferedSink;

final class FileMultipartBody extends RequestBody {
    final String boundary;
    final Map paramters;
    final List files;

    FileMultipartBody(String boundary, Map paramters, List files) {
        this.boundary = boundary;
        this.paramters = paramters;
        this.files = files;
    }

    @Override
    public MediaType contentType() {
        return MediaType.parse("multipart/form-data;boundary=" + boundary);
    }

    @Override
    public void writeTo(BufferedSink bufferedSink) throws IOException {
        StringBuilder sb = UploadFileUtils.buildTextParams(paramters, boundary);

        OutputStream out = new DataOutputStream(bufferedSink.outputStream());

        // A CRLF comes before the first delimiter; multipart parsers treat any text before the
        // first boundary as preamble.
        out.write("\r\n".getBytes());
        out.write(sb.toString().getBytes());

        // A null list counts as empty, and the body then carries only the text fields and the
        // closing delimiter.
        List<UploadFile> saveFiles = files == null ? new ArrayList<UploadFile>() : files;
        for (UploadFile file : saveFiles) {
            // Nonexistent files are skipped instead of aborting the upload; if every file is
            // missing, the server still receives the text fields.
            if (!file.exists()) {
                if (LogUtil.isDebug()) {
                    Log.e("UploadFileUtils", "uploadFile 文件" + file.getAbsolutePath() + "不存在");
                }

                continue;
            }

            if (LogUtil.isDebug()) {
                Log.i("UploadFileUtils", "uploadFile file==" + file.getAbsolutePath());
            }

            StringBuilder fileNames = new StringBuilder();
            fileNames.append("--")
                    .append(boundary)
                    .append("\r\n")
                    .append("Content-Disposition: form-data; name=\"")
                    .append(file.getFormName())
                    .append("\"; filename=\"")
                    .append(file.getFileName())
                    .append("\"")
                    .append("\r\n")
                    .append("Content-Type: application/octet-stream")
                    .append("\r\n")
                    .append("\r\n");

            out.write(fileNames.toString().getBytes());

            // The stream is closed in finally, so a read or write error does not leave the file
            // handle open.
            InputStream is = new FileInputStream(file);
            try {
                byte[] buffer = new byte[1024];
                int len;
                while ((len = is.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }
            } finally {
                is.close();
            }
            // This CRLF ends the part's content before the next delimiter.
            out.write("\r\n".getBytes());
        }

        StringBuilder endBuild = new StringBuilder();
        // The two trailing hyphens mark the last boundary; for example, boundary "abc" gives
        // "--abc--\r\n".
        endBuild.append("--")
                .append(boundary)
                .append("--\r\n");
        out.write(endBuild.toString().getBytes());
    }
}
