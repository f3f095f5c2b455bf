package com.zallarix.lib.util;

/**
 * Byte counts as text under the name some callers use; see {@link com.zallarix.lib.file.FileSizeFormatter}.
 */
public class FileSizeUtil extends com.zallarix.lib.file.FileSizeFormatter {
}
