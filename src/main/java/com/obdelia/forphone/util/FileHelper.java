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
        AssetManager assets = context.getAssets();
        try {
            for (String folder : assets.list("emoji")) {
                File target = new File(dir, folder);
                target.mkdirs();
                for (String name : assets.list("emoji/" + folder)) {
                    File file = new File(target, name);
                    if (!file.exists()) {
                        FileOutputStream out = new FileOutputStream(file);
                        out.write(BitmapUtils.readBytes(assets.open("emoji/" + folder + "/" + name)));
                        out.close();
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Makes the folder of this path inside the app's files folder.
     */
    public static void ensureDirectory(Context context, String path) {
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
        copyEmojiAssets(context, Environment.getExternalStorageDirectory() + "/Android/data/" + context.getPackageName() + "/.emoji/");
    }

    /**
     * Tells the media scanner about the file, so it shows in the gallery.
     */
    public static void scanMediaFile(Context context, String path) {
        MediaScannerConnection.scanFile(context, new String[]{path}, null, null);
    }
}
