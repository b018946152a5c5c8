/*
 * Draws each theme as a tall thumbnail cell, with a check mark shown only for installed themes.
 * The thumbnail comes from an in-memory bitmap when there is one; otherwise Glide loads imageThumb
 * into the view.
 */
package com.obdelia.forphone.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.obdelia.forphone.R;
import com.obdelia.forphone.theme2.ThemeInfo;

import java.util.List;

public class ThemeGridAdapter extends ArrayAdapter<ThemeInfo> {

    private Context context;

    public ThemeGridAdapter(Context context, int resource, List<ThemeInfo> objects) {
        super(context, resource, objects);
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ThemeViewHolder holder;
        ThemeInfo theme = getItem(position);
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_gv_theme_buy, parent, false);
            holder = new ThemeViewHolder();
            holder.container = (RelativeLayout) convertView.findViewById(R.id.rl_item_theme_buy);
            holder.thumbView = (ImageView) convertView.findViewById(R.id.im_item_theme_buy);
            holder.checkView = (ImageView) convertView.findViewById(R.id.imChoose);

            // Four 5dp gaps are taken off the screen width before it is split into three columns,
            // and height keeps a 300:533 ratio. With a 1080 px width and 5dp = 10 px: margin 40,
            // width (1080 - 40) / 3 ≈ 346.7, height ≈ 615.9, cast down to 346 by 615.
            float margin = 4.0f * context.getResources().getDimension(R.dimen._5dp);
            float width = (context.getResources().getDisplayMetrics().widthPixels - margin) / 3.0f;
            float height = width * 533.0f / 300.0f;

            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int) width, (int) height);
            holder.container.setLayoutParams(params);
            convertView.setTag(holder);
        } else {
            holder = (ThemeViewHolder) convertView.getTag();
        }
        // Both branches set the image on every bind, so a recycled cell never keeps the previous
        // theme's picture; the check mark below is likewise set either way.
        if (theme.thumbnail != null) {
            holder.thumbView.setImageBitmap(theme.thumbnail);
        } else {
            Glide.with(context).load(theme.imageThumb)
                    .error(-1).into(holder.thumbView);
        }
        if (theme.installed) {
            holder.checkView.setVisibility(View.VISIBLE);
        } else {
            holder.checkView.setVisibility(View.GONE);
        }
        return convertView;
    }

    class ThemeViewHolder {
        RelativeLayout container;
        ImageView thumbView;
        ImageView checkView;
    }
}
