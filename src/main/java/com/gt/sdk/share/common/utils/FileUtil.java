/*
 * Reads a whole file into memory in one call and turns every failure into a logged null.
 */
package com.gt.sdk.share.common.utils;

import com.gt.sdk.share.logger.AdLog;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

public class FileUtil {

    /**
     * The file's bytes, or null when it can't be read.
     */
    public static byte[] readBytes(String path) {
        try {
            return Files.readAllBytes(new File(path).toPath());
        } catch (IOException | RuntimeException e) {
            AdLog.e("read " + path + ": " + e.getMessage());
            return null;
        }
    }
}
