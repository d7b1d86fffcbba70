/*
 * Holds one image URL, the unit of data the gallery adapter binds.
 */
package app.gallery;

public class ImageItem {
    public String url;

    public ImageItem(String url) {
        this.url = url;
    }
}
