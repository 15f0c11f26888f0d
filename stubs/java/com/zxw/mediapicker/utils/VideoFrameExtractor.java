// Stand-in for the media picker library (com.zxw.mediapicker): saves the first frame of a local video as a JPEG
// in the cache dir and returns its path.
package com.zxw.mediapicker.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class VideoFrameExtractor {

    public static String extractFirstFrame(Context context, String videoPath) throws IOException {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoPath);
            Bitmap frame = retriever.getFrameAtTime(0);
            if (frame == null) {
                throw new IOException("no frame in " + videoPath);
            }
            File file = new File(context.getCacheDir(), "video_frame_" + System.currentTimeMillis() + ".jpg");
            try (FileOutputStream out = new FileOutputStream(file)) {
                frame.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            return file.getAbsolutePath();
        } finally {
            retriever.release();
        }
    }
}
