package com.zallarix.lib.storage;

import static org.junit.Assert.assertEquals;

import android.os.Environment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;

public class StoragePathsTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void mountedWritableStorageHoldsTheRootElseTheFilesFolder() throws Exception {
        File external = folder.newFolder("sdcard");
        File files = folder.newFolder("files");
        String sep = File.separator;

        assertEquals(external.getAbsolutePath() + sep + "youxin" + sep,
                StoragePaths.chooseRoot(Environment.MEDIA_MOUNTED, external, files));
        assertEquals(files.getAbsolutePath() + sep,
                StoragePaths.chooseRoot(Environment.MEDIA_UNMOUNTED, external, files));
        assertEquals(files.getAbsolutePath() + sep,
                StoragePaths.chooseRoot(Environment.MEDIA_MOUNTED_READ_ONLY, external, files));
    }
}
