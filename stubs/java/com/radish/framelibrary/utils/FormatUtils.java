// Stand-in for the app's base framework (com.radish.framelibrary): tells a file's kind from its URL
// extension.
package com.radish.framelibrary.utils;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class FormatUtils {

    private static final List<String> VIDEO = Arrays.asList("mp4", "3gp", "avi", "mkv", "mov", "flv",
            "wmv", "rmvb", "rm", "m4v", "mpg", "mpeg", "webm", "ts");

    public static String getFileType(String url) {
        String path = url;
        int query = path.indexOf('?');
        if (query >= 0) {
            path = path.substring(0, query);
        }
        String ext = path.substring(path.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
        return VIDEO.contains(ext) ? "video" : "image";
    }
}
