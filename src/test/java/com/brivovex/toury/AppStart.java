/*
 * Starts the app from its launcher and follows it to the first screen that the launcher opens. It
 * then lays that screen out at 480 by 800 and walks its view tree, printing each shown text or
 * hint. Finally it draws the same tree into a bitmap of that size and saves it as a PNG. AppHost
 * prepares the backend and fresh singletons before the test runs.
 */
package com.brivovex.toury;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app as the host would (README: the start command): the stand-in backend on
 * loopback, the launcher from the manifest, then the first screen after it. Prints the screen's
 * visible texts and writes it to target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends AppHost {

    @Test
    public void start() throws Exception {
        // next waits until the launcher starts another activity and returns that one, so the
        // picture shows the first real screen rather than the launcher.
        Activity screen = next(launch());
        View root = screen.getWindow().getDecorView();
        // Measuring and laying out the decor view by hand gives every view a frame inside 480 by
        // 800, matching the bitmap drawn below.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);

        System.out.println("Screen: " + screen.getClass().getSimpleName());
        printTexts(root);

        // ARGB_8888 keeps full colour and alpha, and the size equals the layout above, so the
        // whole screen fits with no scaling.
        Bitmap picture = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(picture));
        File file = new File("target/start-screen.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so Android ignores the quality value of 100 for this format.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture: " + file.getAbsolutePath());
    }

    private static void printTexts(View view) {
        // A view that is invisible or gone returns before its children are visited, so texts under
        // a hidden parent are never printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // An empty text falls back to the hint, so an empty input field still prints its hint;
            // a view with neither prints nothing. Buttons are TextViews, so their labels print
            // too.
            CharSequence shown = text.getText().length() > 0 ? text.getText() : text.getHint();
            if (shown != null && shown.length() > 0) {
                System.out.println("  " + shown);
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
