/*
 * A FileFilter that accepts only non-null directories. LogUploadService uses it to list the
 * per-day crash folders and skip loose files such as zips.
 */
package com.zallarix.log;

import java.io.File;
import java.io.FileFilter;

/**
 * Only accept directory.不接受文件
 */
class DirectoryFilter implements FileFilter {
    final LogUploadService service;

    DirectoryFilter(LogUploadService logservice) {
        this.service = logservice;
    }

    @Override
    public boolean accept(File file) {
        return (file != null) && (file.isDirectory());
    }
}
