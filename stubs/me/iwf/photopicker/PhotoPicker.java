/*
 * Stand-in for the photo picker library (not served by any registry).
 */
package me.iwf.photopicker;

import android.app.Activity;

public class PhotoPicker {

    public static PhotoPickerBuilder builder() {
        return new PhotoPickerBuilder();
    }

    public static class PhotoPickerBuilder {
        public PhotoPickerBuilder setShowCamera(boolean showCamera) {
            return this;
        }

        public PhotoPickerBuilder setPhotoCount(int photoCount) {
            return this;
        }

        public PhotoPickerBuilder setGridColumnCount(int columnCount) {
            return this;
        }

        public PhotoPickerBuilder setShowGif(boolean showGif) {
            return this;
        }

        public void start(Activity activity) {
        }
    }
}
