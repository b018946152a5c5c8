package com.obdelia.forphone.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.Toast;

import com.obdelia.forphone.settings.PreferenceStore;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Bitmap loading, blurring, scaling and saving, plus one-shot sound playback.
 */
public class BitmapUtils {

    public static Bitmap loadBitmap(String path) {
        // Returns null when the file is missing or cannot be decoded.
        return BitmapFactory.decodeFile(path);
    }

    public static Bitmap decodeBitmap(byte[] bytes) {
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    /**
     * A box blur run twice in each direction, which comes close to a gaussian blur of the same
     * radius.
     */
    public static Bitmap blur(Context context, Bitmap bitmap, int radius) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        // Two buffers of w*h ints. Each boxBlur call reads one and writes the other transposed.
        int[] pixels = new int[w * h];
        int[] temp = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        for (int pass = 0; pass < 2; pass++) {
            // The first call blurs rows into temp as columns. The second, with w and h swapped,
            // blurs the former columns and writes back upright into pixels.
            boxBlur(pixels, temp, w, h, radius);
            boxBlur(temp, pixels, h, w, radius);
        }
        // With radius 0 each pass only copies, so the result equals the input.
        return Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
    }

    /**
     * Blurs each row of in (w wide, h high) with a running sum and writes it transposed into out,
     * so a second call on out blurs the columns and turns the image back.
     */
    private static void boxBlur(int[] in, int[] out, int w, int h, int r) {
        // The window holds 2r+1 pixels, so r = 25 averages 51.
        int div = 2 * r + 1;
        for (int y = 0; y < h; y++) {
            int row = y * w;
            int a = 0, red = 0, g = 0, b = 0;
            for (int i = -r; i <= r; i++) {
                // Window positions past the row's ends repeat the first or last pixel.
                int p = in[row + Math.min(Math.max(i, 0), w - 1)];
                // >>> reads the alpha byte unsigned.
                a += p >>> 24;
                red += (p >> 16) & 0xff;
                g += (p >> 8) & 0xff;
                b += p & 0xff;
            }
            for (int x = 0; x < w; x++) {
                // x*h+y is the transposed position. Each channel sum stays below 256*div, so each
                // quotient fits its byte.
                out[x * h + y] = (a / div) << 24 | (red / div) << 16 | (g / div) << 8 | (b / div);
                // The window slides by adding the pixel entering at x+r+1 and dropping the one
                // leaving at x-r, both clamped to the row.
                int add = in[row + Math.min(x + r + 1, w - 1)];
                int sub = in[row + Math.max(x - r, 0)];
                a += (add >>> 24) - (sub >>> 24);
                red += ((add >> 16) & 0xff) - ((sub >> 16) & 0xff);
                g += ((add >> 8) & 0xff) - ((sub >> 8) & 0xff);
                b += (add & 0xff) - (sub & 0xff);
            }
        }
    }

    /**
     * Shrinks the bitmap so its longer side is at most max, keeping the aspect ratio; a smaller
     * bitmap is returned as it is.
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, int max) {
        // For example, max 1024 on a 4000x3000 bitmap gives a scale of 0.256 and a 1024x768
        // result.
        float scale = (float) max / Math.max(bitmap.getWidth(), bitmap.getHeight());
        // A bitmap already within max is returned as the same object, not a copy.
        if (scale >= 1) {
            return bitmap;
        }
        return Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                Math.round(bitmap.getHeight() * scale), true);
    }

    /**
     * Draws the view, background included, into a bitmap of its size.
     */
    public static Bitmap renderPaint(View view) {
        // The view must be laid out first: a width or height of 0 makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    public static byte[] toBytes(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /**
     * Reads the stream to its end and closes it.
     */
    public static byte[] readBytes(InputStream stream) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        try {
            // n may be less than the buffer size, so only n bytes are copied. -1 marks the end.
            while ((n = stream.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } finally {
            // The stream is closed even when a read throws.
            stream.close();
        }
        return out.toByteArray();
    }

    /**
     * The saved wallpaper as AppUtils.applyBackground reads it: a path containing bg.jpg is a
     * theme asset, any other path a file. With none saved, the current theme's bg.jpg.
     */
    public static Bitmap loadBackground(Context context) {
        PreferenceStore preferences = PreferenceStore.getInstance(context);
        String bg = preferences.getUriWallpaper();
        // With no wallpaper saved, the current theme folder's bg.jpg is used.
        if (bg.isEmpty()) {
            bg = preferences.getPathTheme() + "/bg.jpg";
        }
        // Any path containing bg.jpg is read from assets, even a file path with that name.
        if (bg.contains("bg.jpg")) {
            return AppUtils.loadAssetBitmap(context, bg);
        }
        return loadBitmap(bg);
    }

    /**
     * The popup sits at the top of the screen, so it shows the top strip of the background,
     * scaled to the screen width, height pixels high and blurred.
     */
    public static Bitmap blurBackground(Context context, Bitmap background, int height) {
        // scale maps background pixels to screen pixels, and height is in screen pixels. A
        // 540-wide image on a 1080-wide screen gives scale 2, so height 300 takes 150 rows.
        float scale = (float) context.getResources().getDisplayMetrics().widthPixels / background.getWidth();
        // At least one row is taken, and never more than the image has.
        int rows = Math.max(1, Math.min(background.getHeight(), Math.round(height / scale)));
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        // The radius of 25 applies after scaling, so it is in screen pixels.
        return blur(context, Bitmap.createBitmap(background, 0, 0, background.getWidth(), rows, matrix, true), 25);
    }

    /**
     * The wallpaper blurred at the level chosen in the settings.
     */
    public static Bitmap loadWallpaper(Context context) {
        // The stored blur level is the radius in pixels; 0 leaves the wallpaper unblurred.
        return blur(context, loadBackground(context), PreferenceStore.getInstance(context).getBlurBackground());
    }

    /**
     * The bytes are written to a temporary file in the cache folder, which MediaPlayer then plays.
     */
    public static void playBytes(byte[] bytes) {
        try {
            File file = File.createTempFile("mms", null);
            // deleteOnExit removes the file only when the VM exits, so files remain while the app
            // runs.
            file.deleteOnExit();
            FileOutputStream out = new FileOutputStream(file);
            out.write(bytes);
            out.close();
            playFile(file.getPath());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Plays the file once; the player is released when it ends.
     */
    public static void playFile(String path) {
        MediaPlayer player = new MediaPlayer();
        try {
            // On a source or prepare error the player is released at once; otherwise it is
            // released when playback completes.
            player.setDataSource(path);
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mp.release();
                }
            });
            player.prepare();
            player.start();
        } catch (IOException e) {
            player.release();
            e.printStackTrace();
        }
    }

    /**
     * Writes the bitmap as a PNG to dir + fileName, making dir if needed; with showToast the saved
     * path is shown.
     */
    public static void saveBitmap(Context context, String dir, String fileName, Bitmap bitmap, boolean showToast) {
        File file = new File(dir, fileName);
        // The parent here is dir itself, so this creates dir and any missing parents.
        file.getParentFile().mkdirs();
        try {
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
            // The toast shows only after the write has succeeded.
            if (showToast) {
                Toast.makeText(context, file.getPath(), Toast.LENGTH_SHORT).show();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
