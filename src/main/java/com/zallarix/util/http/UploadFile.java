package com.zallarix.util.http;

import java.io.File;

/**
 * A file sent as one part of a multipart upload, under the form field formName.
 */
public class UploadFile extends File {

    private final String formName;

    public UploadFile(String path, String formName) {
        super(path);
        this.formName = formName;
    }

    public String getFormName() {
        return formName;
    }

    /** The file name the part carries. */
    public String getFileName() {
        return getName();
    }
}
