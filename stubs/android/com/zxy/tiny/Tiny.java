/*
 * Replacement for the Tiny image compressor (com.zxy.tiny, not served here): compresses picture
 * files into smaller JPEG files.
 */
package com.zxy.tiny;

import com.zxy.tiny.core.BatchCompressEngine;

public final class Tiny {
    private static final Tiny INSTANCE = new Tiny();

    private Tiny() {
    }

    public static Tiny getInstance() {
        return INSTANCE;
    }

    /** The picture files to compress. */
    public BatchCompressEngine source(String[] paths) {
        return new BatchCompressEngine(paths);
    }

    public static final class FileCompressOptions {
        /** JPEG quality, 0 to 100. */
        public int quality = 76;
        /** Largest size of a compressed file in KB, lowering the quality to reach it; 0: no limit. */
        public float size;
    }
}
