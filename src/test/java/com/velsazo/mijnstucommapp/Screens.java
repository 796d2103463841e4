/*
 * Reads a view tree as a person would see it, and renders it to a file. Texts come from a
 * depth-first walk in child order that skips hidden branches. A picture draws a laid-out root view
 * into a bitmap and writes it as a PNG under target/screenshots/, relative to the working
 * directory.
 */
package com.velsazo.mijnstucommapp;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** What a person sees on a screen: its visible texts and a picture of it. */
public final class Screens {
    private Screens() {
    }

    public static List<String> visibleTexts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // An INVISIBLE or GONE view is skipped together with all its children, even children that
        // are VISIBLE themselves.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // TextViews with empty or null text add nothing, so the list holds no blank entries.
            if (text != null && text.length() > 0) {
                texts.add(text.toString());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    public static File writePng(Activity activity, String name) throws IOException {
        return writePng(activity.getWindow().getDecorView(), name);
    }

    /** A picture of a window's root view, such as a dialog's. */
    public static File writePng(View root, String name) throws IOException {
        // The root must already be laid out; a width or height of zero makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screenshots/" + name + ".png");
        // Creates the folder on first use; a file of the same name is overwritten.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
