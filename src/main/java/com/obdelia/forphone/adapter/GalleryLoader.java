package com.obdelia.forphone.adapter;

import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.provider.MediaStore;

import com.obdelia.forphone.model.StringPair;

import java.util.ArrayList;

/**
 * Reads the paths of the phone's images, newest first, off the main thread. Entry 0 is an empty
 * pair kept for the camera tile; each image's path is in first.
 */
public class GalleryLoader extends AsyncTask<Void, Void, ArrayList<StringPair>> {

    public interface OnImagesLoadedListener {
        void onImagesLoaded(ArrayList<StringPair> images);
    }

    private Context context;
    private OnImagesLoadedListener listener;

    public GalleryLoader(Context context, OnImagesLoadedListener listener) {
        // The application context keeps the task from holding an activity while it runs.
        this.context = context.getApplicationContext();
        this.listener = listener;
    }

    @Override
    protected ArrayList<StringPair> doInBackground(Void... params) {
        ArrayList<StringPair> images = new ArrayList<>();
        // This empty pair fills adapter position 0 for the camera tile.
        images.add(new StringPair());
        // Only the DATA column (the file path) is read, with the newest additions first.
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null,
                MediaStore.Images.Media.DATE_ADDED + " DESC");
        // No cursor comes back when no media store answers.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                StringPair image = new StringPair();
                image.first = cursor.getString(0);
                images.add(image);
            }
            cursor.close();
        }
        return images;
    }

    @Override
    protected void onPostExecute(ArrayList<StringPair> images) {
        // This runs on the main thread, so the listener may update views.
        listener.onImagesLoaded(images);
    }
}
