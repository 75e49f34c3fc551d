/*
 * Replacement for the Tiny image compressor's BatchCompressEngine (com.zxy.tiny, not served
 * here): a batch of picture files, to be compressed into files.
 */
package com.zxy.tiny.core;

public class BatchCompressEngine {
    private final String[] paths;

    public BatchCompressEngine(String[] paths) {
        this.paths = paths;
    }

    public BatchFileCompressEngine batchAsFile() {
        return new BatchFileCompressEngine(paths);
    }
}
