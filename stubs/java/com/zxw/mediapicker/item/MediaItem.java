// Stand-in for the media picker library (com.zxw.mediapicker): one picked image or video, as a local file path.
package com.zxw.mediapicker.item;

public class MediaItem {

    private final String path;

    public MediaItem(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
