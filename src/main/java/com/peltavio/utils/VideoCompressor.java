package com.peltavio.utils;

import java.io.File;

public class VideoCompressor {

    /**
     * Holds the last compressed video; null until a compression has written one.
     */
    public static class MediaController {
        public static File cachedFile;
    }
}
