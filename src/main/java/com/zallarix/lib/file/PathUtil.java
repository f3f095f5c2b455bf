package com.zallarix.lib.file;

import com.zallarix.lib.storage.StoragePaths;

/**
 * The app's folders under the name some callers use; see {@link com.zallarix.lib.storage.StoragePaths}.
 */
public class PathUtil extends com.zallarix.lib.storage.StoragePaths {
}
