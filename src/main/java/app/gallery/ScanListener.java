/*
 * Media-scan completion listener that ignores both the task it is given and the scan result.
 */
package app.gallery;

import android.media.MediaScannerConnection;
import android.net.Uri;

public class ScanListener implements MediaScannerConnection.OnScanCompletedListener {
    public ScanListener(ImageSaveTask imageSaveTask) {
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
    }
}
