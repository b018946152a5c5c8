package com.obdelia.forphone.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.media.MediaScannerConnection;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class FileHelper {

    /**
     * Copies every assets/emoji/<folder>/<image> to dir/<folder>/<image>; files already there
     * are kept.
     */
    public static void copyEmojiAssets(Context context, String dir) {
        try {
            // "emoji" maps onto dir itself, so the files land at dir/<folder>/<image> with no
            // emoji level in between.
            copyAssets(context.getAssets(), "emoji", new File(dir));
        } catch (IOException e) {
            // A failure stops the copy partway. The files already written stay, and a later call
            // skips them and copies the rest.
            e.printStackTrace();
        }
    }

    /**
     * An asset path that lists nothing is a file. A listing may name a folder ("faces") or, as
     * Robolectric's does, the files under it ("faces/1.png"); both end up at the same place.
     */
    private static void copyAssets(AssetManager assets, String path, File target) throws IOException {
        String[] names = assets.list(path);
        if (names.length > 0) {
            for (String name : names) {
                copyAssets(assets, path + "/" + name, new File(target, name));
            }
        } else if (!target.exists()) {
            // The parent is made for each file because a listing can name "faces/1.png" directly,
            // and then no call ever makes the "faces" folder.
            target.getParentFile().mkdirs();
            FileOutputStream out = new FileOutputStream(target);
            out.write(BitmapUtils.readBytes(assets.open(path)));
            out.close();
        }
    }

    /**
     * Makes the folder of this path inside the app's files folder.
     */
    public static void ensureDirectory(Context context, String path) {
        // A folder that already exists is left as it is.
        new File(context.getFilesDir(), path).mkdirs();
    }

    /**
     * Reads the stream to its end as UTF-8 text and closes it.
     */
    public static String readStream(InputStream stream) throws IOException {
        return new String(BitmapUtils.readBytes(stream), StandardCharsets.UTF_8);
    }

    /**
     * Copies the emoji images to the folder the emoji panel lists, before the app is first used.
     */
    public static void prepare(Context context) {
        // The trailing slash makes no difference, since File drops it. Emoji that are already on
        // the device are not copied again.
        copyEmojiAssets(context, Environment.getExternalStorageDirectory() + "/Android/data/" + context.getPackageName() + "/.emoji/");
    }

    /**
     * Tells the media scanner about the file, so it shows in the gallery.
     */
    public static void scanMediaFile(Context context, String path) {
        // With null MIME types the scanner works out the type from the file extension. With no
        // callback, nothing reports when the scan is done.
        MediaScannerConnection.scanFile(context, new String[]{path}, null, null);
    }
}
