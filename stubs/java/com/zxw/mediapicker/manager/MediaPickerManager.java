// Stand-in for the media picker library (com.zxw.mediapicker): opens the system picker for images or videos and
// reads the picked Uris back as local file paths. Content Uris are copied into the cache dir (media-picker/),
// one file per Uri, so picking the same item again gives the same path.
package com.zxw.mediapicker.manager;

import android.app.Activity;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import com.zxw.mediapicker.item.MediaItem;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class MediaPickerManager {

    private static Context appContext;
    private static int lastMaxSelectCount = Integer.MAX_VALUE;

    static void setContext(Context context) {
        appContext = context.getApplicationContext();
    }

    public static Builder with(Activity activity) {
        setContext(activity);
        return new Builder(activity);
    }

    public static ArrayList<String> getSelectedPaths(Intent data) {
        ArrayList<String> paths = new ArrayList<>();
        if (data == null) {
            return paths;
        }
        List<Uri> uris = new ArrayList<>();
        ClipData clipData = data.getClipData();
        if (clipData != null) {
            for (int i = 0; i < clipData.getItemCount(); i++) {
                uris.add(clipData.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        for (Uri uri : uris) {
            if (paths.size() >= lastMaxSelectCount) {
                break;
            }
            try {
                paths.add(toPath(uri));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return paths;
    }

    public static ArrayList<MediaItem> getSelectedMediaItems(Intent data) {
        ArrayList<MediaItem> items = new ArrayList<>();
        for (String path : getSelectedPaths(data)) {
            items.add(new MediaItem(path));
        }
        return items;
    }

    private static String toPath(Uri uri) throws IOException {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        ContentResolver resolver = appContext.getContentResolver();
        String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(resolver.getType(uri));
        String name = Integer.toHexString(uri.toString().hashCode()) + (extension != null ? "." + extension : "");
        File dir = new File(appContext.getCacheDir(), "media-picker");
        dir.mkdirs();
        File file = new File(dir, name);
        try (InputStream in = resolver.openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            if (in == null) {
                throw new IOException("cannot open " + uri);
            }
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
        }
        return file.getAbsolutePath();
    }

    public static class Builder {

        private final Activity activity;
        private boolean multiSelect;
        private boolean showImage = true;
        private boolean showVideo;
        private int maxSelectCount = Integer.MAX_VALUE;

        Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder multiSelect(boolean multiSelect) {
            this.multiSelect = multiSelect;
            return this;
        }

        public Builder showImage(boolean showImage) {
            this.showImage = showImage;
            return this;
        }

        public Builder showVideo(boolean showVideo) {
            this.showVideo = showVideo;
            return this;
        }

        public Builder maxSelectCount(int maxSelectCount) {
            this.maxSelectCount = maxSelectCount;
            return this;
        }

        public Builder preselected(List<MediaItem> preselected) {
            return this;
        }

        public Builder showLastSelected(boolean showLastSelected) {
            return this;
        }

        public void start(int requestCode) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            if (showImage && showVideo) {
                intent.setType("*/*");
                intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*", "video/*"});
            } else {
                intent.setType(showVideo ? "video/*" : "image/*");
            }
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, multiSelect);
            lastMaxSelectCount = maxSelectCount;
            activity.startActivityForResult(intent, requestCode);
        }
    }
}
