/*
 * Starts the app as a home-screen launch would and reports what shows. launcherEntry resolves the
 * manifest's launcher intent, and LauncherActivity runs for one second of looper time. The
 * activity it starts is then built from that intent's component and given half a second more. Its
 * visible texts are printed, and the view tree is measured, drawn at 1080 × 1920 in native
 * graphics mode and saved as a PNG.
 */
package com.tormedor.coolphone;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tormedor.coolphone.activity.LauncherActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start, as the system does it: the manifest's application (CypApplication.onCreate, run
 * by Robolectric), then LauncherActivity from its launcher intent, then the screen it opens. Prints
 * that screen's visible texts and writes target/start/main-screen.png. Run by the README's start
 * command; not part of the test suite.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Intent launch = AppTestRunner.launcherEntry(LauncherActivity.class);
        // setup takes the activity through create, start and resume.
        Robolectric.buildActivity(LauncherActivity.class, launch).setup();
        // One second of looper time for LauncherActivity's delayed work to start the next screen;
        // if it started none, next is null and the following line fails.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        System.out.println("LauncherActivity opened: " + next.getComponent().getClassName());
        @SuppressWarnings("unchecked")
        Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(screen, next).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

        System.out.println("Title: " + activity.getTitle());
        View root = activity.getWindow().getDecorView();
        printTexts(root);

        // The tree has no real window to size it, so it is measured and laid out explicitly before
        // drawing; otherwise it would draw at zero size.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Relative to the working directory; mkdirs creates target/start when missing.
        File out = new File("target/start/main-screen.png");
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("Screenshot: " + out.getAbsolutePath());
    }

    /**
     * Depth-first; a view that is not VISIBLE is skipped with its whole subtree, and only
     * TextViews with non-empty text are printed, which includes subclasses such as buttons.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                System.out.println("  [" + view.getClass().getSimpleName() + "] " + text);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
