/*
 * Launches MainActivity under Robolectric with a real launcher intent and draws its window into a
 * PNG in target/. If that screen started another activity, the test builds that one from the
 * captured intent and saves it too. Native graphics mode makes the drawing produce real pixels.
 */
package selratix.planktracker;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Avvio dell'app nel suo host (Robolectric): lancia MainActivity come fa il launcher di Android,
 * segue la schermata che essa apre e salva ogni schermata in target/ come PNG.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Avvio {
    @Test
    public void avvia() throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("selratix.planktracker", MainActivity.class.getName());
        Activity schermata = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
        salva(schermata);
        // Only the next started intent is followed, so at most two screens are saved.
        Intent successivo = shadowOf(schermata).getNextStartedActivity();
        if (successivo != null) {
            Class<? extends Activity> classe = Class.forName(successivo.getComponent().getClassName())
                    .asSubclass(Activity.class);
            salva(Robolectric.buildActivity(classe, successivo).setup().get());
        }
    }

    private static void salva(Activity schermata) throws Exception {
        View vista = schermata.getWindow().getDecorView();
        // createBitmap throws on a zero width or height, so this relies on setup() having already
        // laid out the window.
        Bitmap bitmap = Bitmap.createBitmap(vista.getWidth(), vista.getHeight(), Bitmap.Config.ARGB_8888);
        vista.draw(new Canvas(bitmap));
        // The file is named after the activity's simple class name, so each run overwrites the
        // last image. target/ must already exist, or FileOutputStream throws.
        String file = "target/" + schermata.getClass().getSimpleName() + ".png";
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen " + schermata.getClass().getSimpleName() + " saved as " + file);
    }
}
