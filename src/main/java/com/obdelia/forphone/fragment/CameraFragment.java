/*
 * Shows a horizontal strip of gallery entries and reports the picked image to a CameraListener as
 * a Uri. onViewCreated starts a GalleryLoader, and its callback fills images and attaches a
 * GalleryAdapter. Item clicks come back through onItemClick. Position 0 launches either a camera
 * capture or a document picker. onActivityResult turns those results into the same listener call,
 * using request code 2 for the camera and 1 for the picker.
 */
package com.obdelia.forphone.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obdelia.forphone.R;
import com.obdelia.forphone.adapter.GalleryAdapter;
import com.obdelia.forphone.adapter.GalleryLoader;
import com.obdelia.forphone.model.StringPair;

import java.io.File;
import java.util.ArrayList;

public class CameraFragment extends Fragment implements GalleryAdapter.OnGalleryClickListener {

    /**
     * Must be set by the host before any item is clicked or any result returns. Every report
     * passes true as the second argument, whichever branch produced it.
     */
    public CameraListener listener;
    /**
     * Output file chosen for the current camera capture. onActivityResult reports it for request
     * code 2 because the Uri is fixed here and not read from the result Intent.
     */
    private Uri pendingPhotoUri;

    private RecyclerView recyclerView;
    private ArrayList<StringPair> images;

    public interface CameraListener {
        void onImageSelected(Uri imageUri, boolean isInternal);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        images = new ArrayList<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_gallery, container, false);
        return v;
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);

        recyclerView = (RecyclerView) v.findViewById(R.id.gv_gallery);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        // Loading runs via execute(), so the adapter is attached only when the callback fires.
        // Until then the list has no adapter.
        GalleryLoader loader = new GalleryLoader(getActivity(), new GalleryLoader.OnImagesLoadedListener() {
            @Override
            public void onImagesLoaded(ArrayList<StringPair> _images) {
                // images is created once in onCreate; a recreated view's fresh load replaces the
                // entries already there.
                images.clear();
                images.addAll(_images);
                GalleryAdapter adapter = new GalleryAdapter(getActivity(), images, CameraFragment.this);
                recyclerView.setAdapter(adapter);
            }
        });
        loader.execute();
    }

    @Override
    public void onItemClick(int position, boolean isInternal) {
        // Position 0 never reads images, so entry 0 of the loaded list is not reported from here.
        // isInternal chooses between a capture into a new file and the system document picker.
        if (position == 0) {
            // start camera
            if (isInternal) {
                Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                String path = Environment.getExternalStorageDirectory().toString()+"/message";
                File file = new File(path);
                if (!file.exists()) {
                    file.mkdirs();
                }
                // The millisecond timestamp gives each capture its own file name. The directory is
                // created just above so the path exists before the camera is asked to write there.
                File photo = new File(path, "Message" + System.currentTimeMillis() + ".jpg");
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photo));
                pendingPhotoUri = Uri.fromFile(photo);
                startActivityForResult(takePictureIntent, 2);
            } else {
                Intent intent = new Intent();
                intent.setType("image/*");
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setAction(Intent.ACTION_OPEN_DOCUMENT);
                startActivityForResult(Intent.createChooser(intent, "Select image"), 1);
            }
        } else {
            // isInternal picks which path of the StringPair becomes the file Uri: first when true,
            // second when false.
            if (isInternal)
                listener.onImageSelected(Uri.fromFile(new File(images.get(position).first)), true);
            else
                listener.onImageSelected(Uri.fromFile(new File(images.get(position).second)), true);
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed activity reports nothing. The picker branch also requires a
        // non-null Intent. The camera branch needs none, since its output Uri was stored before
        // launch.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 2)
                listener.onImageSelected(pendingPhotoUri, true);
            else if (requestCode == 1 && data != null)
                listener.onImageSelected(data.getData(), true);
        }
    }
}
