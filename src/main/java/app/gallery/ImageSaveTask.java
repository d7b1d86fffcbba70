/*
 * Downloads an image on a background thread and shows it in an ImageView. It then writes the image
 * as a JPEG into a Photos folder under the public Pictures directory and asks the media scanner to
 * index it. doInBackground returns the decoded Bitmap, or null after an I/O error or undecodable
 * data. onPostExecute runs on the UI thread with that result.
 */
package app.gallery;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.os.AsyncTask;
import android.os.Environment;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Random;

public class ImageSaveTask extends AsyncTask {
    public ImageView imageView;
    public Bitmap bitmap = null;
    public Context context;

    public ImageSaveTask(Context context, ImageView imageView) {
        this.context = context;
        this.imageView = imageView;
    }

    @Override
    public void onPreExecute() {
    }

    @Override
    public Object doInBackground(Object[] objects) {
        // The arguments are cast to String[] and the first one is taken as the URL.
        String imageUrl = ((String[]) objects)[0];

        try {
            URL url = new URL(imageUrl);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.connect();
            InputStream input = connection.getInputStream();
            // decodeStream returns null when the bytes are not an image, and onPostExecute treats
            // that like a failed download.
            bitmap = BitmapFactory.decodeStream(input);
            input.close();
            connection.disconnect();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    @Override
    public void onPostExecute(Object o) {
        Bitmap yourBitmap = (Bitmap) o;
        // A failed download leaves the shown picture and saves nothing.
        if (yourBitmap == null) return;
        imageView.setImageBitmap(yourBitmap);

        // The result of mkdirs() is not checked; if the folder cannot be made, the
        // FileOutputStream below fails and the catch deletes the file and returns.
        File myDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString() + "/Photos");
        myDir.mkdirs();
        Random generator = new Random();
        // Names range from Image-0.jpg to Image-9999.jpg. A repeated number is drawn again, so no
        // older file is replaced.
        int n = generator.nextInt(10000);
        String fname = "Image-" + n + ".jpg";
        File file = new File(myDir, fname);
        while (file.exists())
            file = new File(myDir, "Image-" + generator.nextInt(10000) + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            yourBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();
            Toast.makeText(context, "Saved to Gallery !", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
            // A failed write leaves no partial file and asks for no scan.
            file.delete();
            return;
        }
        // The scan starts only after a successful write so the new file appears in gallery apps;
        // the listener ignores the result.
        MediaScannerConnection.scanFile(context, new String[]{file.toString()}, null, new ScanListener(this));
    }
}
