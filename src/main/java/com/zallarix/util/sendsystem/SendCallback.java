package com.zallarix.util.sendsystem;

/**
 * The result of a send, as {@link UploadCallback}.
 */
public interface SendCallback<T> extends UploadCallback<T> {
}
