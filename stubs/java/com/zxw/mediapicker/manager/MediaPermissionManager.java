// Stand-in for the media picker library (com.zxw.mediapicker): asks for the runtime permission to read images
// and reports the answer to a callback.
package com.zxw.mediapicker.manager;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class MediaPermissionManager {

    private static final int REQUEST_CODE = 0x4D50;

    private final Activity activity;
    private PermissionCallback callback;

    public MediaPermissionManager(Activity activity) {
        this.activity = activity;
        MediaPickerManager.setContext(activity);
    }

    public void requestImagePermission(PermissionCallback callback) {
        String permission = Build.VERSION.SDK_INT >= 33
                ? Manifest.permission.READ_MEDIA_IMAGES
                : Manifest.permission.READ_EXTERNAL_STORAGE;
        if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
            callback.onPermissionGranted();
            return;
        }
        this.callback = callback;
        ActivityCompat.requestPermissions(activity, new String[]{permission}, REQUEST_CODE);
    }

    public void handlePermissionResult(int requestCode, int[] grantResults) {
        if (requestCode != REQUEST_CODE || callback == null) {
            return;
        }
        PermissionCallback pending = callback;
        callback = null;
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            pending.onPermissionGranted();
        } else {
            pending.onPermissionDenied();
        }
    }

    public void gotoPermissionSettings(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }

    public interface PermissionCallback {

        void onPermissionGranted();

        void onPermissionDenied();
    }
}
