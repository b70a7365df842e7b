/*
 * Launches the app as a device would, taking the launcher activity from the package manager
 * instead of naming a class. It then prints every visible non-empty text, depth first. Only when
 * Robolectric runs with native graphics does it also draw the whole window into a bitmap and save
 * it as PNG.
 */
package cn.soltador.soft;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.FileOutputStream;

/**
 * The start (README): runs the app under Robolectric from its manifest's launcher activity,
 * prints the texts the home screen shows and, with native graphics, writes
 * target/home-screen.png. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // setup runs the activity through create, start, resume and visible, so its views are laid
        // out and sized before the draw below.
        Activity home = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("Started " + RuntimeEnvironment.getApplication().getClass().getName()
                + " and " + home.getClass().getName() + "; the screen shows:");
        print(home.getWindow().getDecorView());
        // In any other graphics mode the drawing yields no real pixels, so only the texts are
        // produced.
        if (!"NATIVE".equals(System.getProperty("robolectric.graphicsMode"))) {
            System.out.println("No native graphics on this machine (" + System.getProperty("os.arch")
                    + "): texts only, no screenshot.");
            return;
        }
        View root = home.getWindow().getDecorView();
        // The size comes from the layout that setup performed; a zero width or height would make
        // createBitmap throw IllegalArgumentException.
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        // FileOutputStream throws FileNotFoundException if no target folder exists in the working
        // directory; the try block closes the stream even when compress fails, and PNG ignores the
        // quality 100.
        try (FileOutputStream out = new FileOutputStream("target/home-screen.png")) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/home-screen.png");
    }

    private static void print(View view) {
        // A hidden view skips its whole subtree, including children whose own visibility is
        // VISIBLE.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Buttons and other TextView subclasses are printed too; empty texts are left out.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
