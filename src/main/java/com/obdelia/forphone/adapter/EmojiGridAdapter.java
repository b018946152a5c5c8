/*
 * Shows emoji images in a grid, where each item is a file path string turned into a URI and loaded
 * into an ImageView, and recycled cells reuse the holder stored in their tag.
 */
package com.obdelia.forphone.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.obdelia.forphone.R;

import java.util.List;

class EmojiGridAdapter extends ArrayAdapter<String> {

    private Context context;

    EmojiGridAdapter(Context context, int resource, List<String> objects) {
        super(context, resource, objects);
        this.context = context;
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        EmojiViewHolder holder;
        if (convertView == null) {
            holder = new EmojiViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_gv_theme_emoji, parent, false);
            holder.imageView = (ImageView) convertView.findViewById(R.id.item_theme_emoji);
            // Each cell is a third of the screen width, with a 5:3 width to height ratio; on a
            // 1080 px wide screen that is 360 by 216 px. The size is set only on first inflation,
            // so recycled cells keep it.
            int width = (int) (context.getResources().getDisplayMetrics().widthPixels / 3);
            int height = (int) (width * 3.0f / 5.0f);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
            holder.imageView.setLayoutParams(params);
            convertView.setTag(holder);
        } else {
            holder = (EmojiViewHolder) convertView.getTag();
        }
        // The item is the full path string of one emoji file, parsed to a URI on every bind so a
        // recycled cell shows the new image.
        holder.imageView.setImageURI(Uri.parse(getItem(position)));
        return convertView;
    }

    private class EmojiViewHolder {
        ImageView imageView;
    }
}
