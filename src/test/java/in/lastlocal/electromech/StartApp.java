/*
 * Draws the splash screen with Robolectric's native graphics, writes it to a PNG file, and prints
 * the base URL system property and the file's path.
 */
package in.lastlocal.electromech;

import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import in.lastlocal.electromech.activities.SplashScreen;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app, SplashScreen, under Robolectric and saves what it shows as
 * target/screenshots/splash_screen.png. Not one of the tests: the README's start command runs it.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTest {

    @Test
    public void start() throws Exception {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().visible().get();
        idleUntil(() -> true);
        View screen = splash.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size; native graphics mode makes the drawing
        // produce real pixels rather than blank ones.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File png = new File("target/screenshots/splash_screen.png");
        // Creates target/screenshots when it is missing; a false return from mkdirs when the
        // folder already exists does no harm.
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality of 100 is ignored; a false return from compress
            // fails the run.
            assertTrue(bitmap.compress(Bitmap.CompressFormat.PNG, 100, out));
        }
        System.out.println("SplashScreen, against " + System.getProperty("electromech.base_url") + ", drawn to " + png.getAbsolutePath());
    }
}
