/*
 * Writes each entry of a zip file under a target folder and refuses any entry whose path would
 * land outside it.
 */
package com.zallarix.pushservice.sdk.global.hotpatch;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Unpacks a patch zip.
 */
class ZipUtil {

    /**
     * Unpacks every entry of the zip under the folder. Returns 0 on success, -1 if a folder can't
     * be made.
     */
    static int upZipFile(File zip, String folderPath) throws IOException {
        File folder = new File(folderPath);
        ZipFile zipFile = new ZipFile(zip);
        try {
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            byte[] buffer = new byte[8192];
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                // The check uses canonical paths. With base /data/p, an entry named ../a resolves
                // to /data/a and throws before anything is written. Adding the separator keeps
                // /data/p2 from passing as inside /data/p.
                File target = new File(folder, entry.getName());
                String base = folder.getCanonicalPath();
                String path = target.getCanonicalPath();
                if (!path.equals(base) && !path.startsWith(base + File.separator)) {
                    throw new IOException("Zip entry outside target folder: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    target.mkdirs();
                    continue;
                }
                File parent = target.getParentFile();
                // Returning -1 leaves the entries already unpacked on disk.
                if (parent != null && !parent.exists() && !parent.mkdirs()) {
                    return -1;
                }
                InputStream in = zipFile.getInputStream(entry);
                // An existing file at the target path is overwritten.
                OutputStream out = new FileOutputStream(target);
                try {
                    int len;
                    while ((len = in.read(buffer)) != -1) {
                        out.write(buffer, 0, len);
                    }
                } finally {
                    in.close();
                    out.close();
                }
            }
            return 0;
        } finally {
            // The zip is closed on every exit: success, -1 or an exception.
            zipFile.close();
        }
    }
}
