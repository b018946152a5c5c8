/*
 * Binds a shared list of StringPair paths to image tiles and sends taps back through one listener
 * as a position and a flag. Entry 0 is never read for its paths and always draws the camera icon.
 * Other entries are loaded with Glide from a File. ViewHolder reads its position when tapped, so
 * each report matches the list as currently bound.
 */
package com.obdelia.forphone.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.obdelia.forphone.R;
import com.obdelia.forphone.model.StringPair;

import java.io.File;
import java.util.ArrayList;

/**
 * Image strip over GalleryLoader's list. Position 0 is the camera tile: a tap reports it with
 * isInternal true (take a photo), a long press with false (pick an image). Every other position
 * shows the image whose path is in first (isInternal true) or else in second (false).
 */
public class GalleryAdapter extends RecyclerView.Adapter<GalleryAdapter.ViewHolder> {

    public interface OnGalleryClickListener {
        /**
         * isInternal is true for a tap on the camera tile or on an image whose first is set. It is
         * false for a long press on the camera tile or a tap on an image known only by second.
         */
        void onItemClick(int position, boolean isInternal);
    }

    private Context context;
    /**
     * The caller's list is kept by reference. Position 0 must exist, but its contents are never
     * used.
     */
    private ArrayList<StringPair> images;
    private OnGalleryClickListener listener;

    public GalleryAdapter(Context context, ArrayList<StringPair> images, OnGalleryClickListener listener) {
        this.context = context;
        this.images = images;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_gallery, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if (position == 0) {
            // Clearing drops any Glide load still pending on a recycled holder, so an image meant
            // for another position cannot land on the camera tile later.
            Glide.clear(holder.image);
            holder.image.setScaleType(ImageView.ScaleType.CENTER);
            holder.image.setImageResource(android.R.drawable.ic_menu_camera);
        } else {
            StringPair image = images.get(position);
            holder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // first wins when both paths are set; second is used only when first is null.
            Glide.with(context).load(new File(image.first != null ? image.first : image.second)).into(holder.image);
        }
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        ImageView image;

        ViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView;
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int position = getAdapterPosition();
            // For example, a tap at position 3 whose pair has only second set reports (3, false).
            listener.onItemClick(position, position == 0 || images.get(position).first != null);
        }

        @Override
        public boolean onLongClick(View v) {
            if (getAdapterPosition() != 0) {
                // Returning false leaves the press unconsumed, so releasing the finger still
                // delivers onClick.
                return false;
            }
            listener.onItemClick(0, false);
            // Consuming the press keeps onClick from also firing on release with (0, true).
            return true;
        }
    }
}
