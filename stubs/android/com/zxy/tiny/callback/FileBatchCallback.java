/*
 * Replacement for the Tiny image compressor's FileBatchCallback (com.zxy.tiny, not served here):
 * the compressed files of a batch, in the order of the sources.
 */
package com.zxy.tiny.callback;

public interface FileBatchCallback {
    void callback(boolean isSuccess, String[] outfile);
}
