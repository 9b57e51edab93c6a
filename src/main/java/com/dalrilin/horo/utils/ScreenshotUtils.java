package com.dalrilin.horo.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.util.Log;
import android.view.View;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Draws a view into a PNG in the cache folder that the manifest's FileProvider serves
 * (res/xml/file_paths.xml), so that another app can open it.
 */
public class ScreenshotUtils {

    private static final String TAG = ScreenshotUtils.class.getSimpleName();
    private static final String SCREENSHOTS_FOLDER = "screenshots";

    /**
     * Returns a content Uri of the PNG, or null when the file can't be written.
     */
    public Uri getScreenshot(View view) {
        Context context = view.getContext();
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));

        File folder = new File(context.getCacheDir(), SCREENSHOTS_FOLDER);
        File file = new File(folder, "screenshot.png");
        folder.mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            Log.e(TAG, "Screenshot not written", e);
            return null;
        }
        return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
    }

}
