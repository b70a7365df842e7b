/*
 * Stand-in for the photo picker library's screen (not served by any registry).
 */
package me.iwf.photopicker;

import android.app.Activity;

public class PhotoPickerActivity extends Activity {
}
