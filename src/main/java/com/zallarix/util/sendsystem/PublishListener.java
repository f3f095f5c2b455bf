package com.zallarix.util.sendsystem;

/**
 * The result of a send, as {@link UploadCallback}.
 */
public interface PublishListener<T> extends UploadCallback<T> {
}
