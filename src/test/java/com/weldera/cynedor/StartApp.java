/*
 * Starts the app in Robolectric as a runnable entry point rather than an assertion suite. It
 * optionally copies a folder of note files into the app's notes folder and indexes them, launches
 * MainActivity, prints every visible text as an indented tree, and renders the window to a PNG.
 * The fixed qualifiers set the screen size, and native graphics mode makes the draw call produce
 * real pixels in the screenshot.
 */
package com.weldera.cynedor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.weldera.cynedor.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import app.notes.store.NoteMaps;
import keystore.AndroidKeyStoreStandIn;

/**
 * The README's start command: runs the app in Robolectric, its host here. It copies the note files
 * of the folder named by -Dnotes (if any) into the app's notes folder, starts the application and
 * the launcher activity, prints the texts on screen and writes target/start-screenshot.png.
 * Not a test: surefire runs it only when asked for by name (-Dtest=StartApp).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h731dp")
public class StartApp {
    @Test
    public void start() throws Exception {
        // Installed before anything touches the application, as the other tests do.
        AndroidKeyStoreStandIn.install();
        TheApplication app = (TheApplication) RuntimeEnvironment.getApplication();
        String notes = System.getProperty("notes");
        if (notes != null && !notes.isEmpty()) {
            // listFiles returns null when the path is not a readable directory, so the loop then
            // runs over an empty array and copies nothing.
            File[] files = new File(notes).listFiles(File::isFile);
            for (File file : files != null ? files : new File[0]) {
                // Files.copy with no options fails if a file of that name already exists in the
                // notes folder.
                Files.copy(file.toPath(), new File(app.getDir("lists", Context.MODE_PRIVATE), file.getName()).toPath());
            }
            // Indexes the copied files by calling initDirs, a Kotlin function value; without it
            // the main screen would not list them. It runs only when files were given.
            NoteMaps.initDirs.invoke(app);
        }
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        View root = activity.getWindow().getDecorView();
        print(root, "");
        // The bitmap takes the decor view's laid-out size, which comes from the w411dp-h731dp
        // qualifiers.
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        File out = new File("target/start-screenshot.png");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            // PNG is lossless, so the quality argument of 100 has no effect on the output.
            shot.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("screenshot: " + out.getAbsolutePath());
    }

    private static void print(View view, String indent) {
        // An invisible view is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            CharSequence hint = ((TextView) view).getHint();
            if (text.length() > 0 || hint != null) {
                // An empty field is printed as its hint in brackets, so empty inputs still show in
                // the tree.
                System.out.println(indent + (text.length() > 0 ? text : "[" + hint + "]"));
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                // Each level deeper adds two spaces, so the indentation mirrors the view
                // hierarchy.
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
