package com.zallarix.lib.localalbum.loader;

/**
 * The media loaders under the name some callers use; see {@link AlbumLoaderFactory}.
 */
public class MediaCursorLoaderFactory extends AlbumLoaderFactory {
}
