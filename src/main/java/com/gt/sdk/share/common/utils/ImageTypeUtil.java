/*
 * Works out an image format from the first twelve bytes of a file rather than from its extension.
 */
package com.gt.sdk.share.common.utils;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class ImageTypeUtil {

    /**
     * The image type told by the file's first bytes ("png", "jpg", "gif", "bmp", "webp"), or null.
     */
    public static String getFileType(String path) {
        byte[] b = new byte[12];
        try (InputStream in = new FileInputStream(path)) {
            // A single read that returns fewer than 12 bytes gives null. That covers a shorter
            // file and an empty one, where read returns -1.
            if (in.read(b) < b.length) {
                return null;
            }
        } catch (IOException e) {
            return null;
        }
        // The & 0xff masks compare bytes as unsigned values, because Java bytes above 0x7f are
        // negative.
        if ((b[0] & 0xff) == 0x89 && b[1] == 'P' && b[2] == 'N' && b[3] == 'G') return "png";
        if ((b[0] & 0xff) == 0xff && (b[1] & 0xff) == 0xd8) return "jpg";
        if (b[0] == 'G' && b[1] == 'I' && b[2] == 'F') return "gif";
        if (b[0] == 'B' && b[1] == 'M') return "bmp";
        // WebP is stored in a RIFF container, and bytes 8 and 9 tell it apart from other RIFF
        // formats.
        if (b[0] == 'R' && b[1] == 'I' && b[2] == 'F' && b[3] == 'F' && b[8] == 'W' && b[9] == 'E') return "webp";
        return null;
    }
}
