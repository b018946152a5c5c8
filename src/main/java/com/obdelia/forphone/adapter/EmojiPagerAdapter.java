/*
 * Builds swipeable emoji pages, one per folder in the list, each page a grid of every file in that
 * folder; tapping a cell hands that file's path to the selection listener. The tab strip shows
 * each folder's 1.png as its icon. paths is sized from the folder list once in the constructor, so
 * getCount keeps that page count even if the caller's list later grows.
 */
package com.obdelia.forphone.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.obdelia.forphone.R;
import com.obdelia.forphone.fragment.EmojiFragment;
import com.astuetz.PagerSlidingTabStrip;

import java.io.File;
import java.util.ArrayList;

public class EmojiPagerAdapter extends PagerAdapter implements PagerSlidingTabStrip.CustomTabProvider {
    private Context context;
    private String[] paths;
    private EmojiFragment.EmojiSelectListener listener;
    private ArrayList<String> folders;

    public EmojiPagerAdapter(Context context, ArrayList<String> list, EmojiFragment.EmojiSelectListener listener) {
        this.context = context;
        this.folders = list;
        this.listener = listener;
        // Tab icons expect each folder to hold a file named 1.png; the folder "/x/smile" gives the
        // icon path "/x/smile/1.png".
        paths = new String[folders.size()];
        for (int i = 0; i < folders.size(); i++) {
            paths[i] = list.get(i) + "/1.png";
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View rootView =
                inflater.inflate(
                        R.layout.fragment_viewpager_emoji, container, false);
        GridView gridView = (GridView) rootView.findViewById(R.id.gv_emoji);
        ArrayList<String> emotionPaths = new ArrayList<>();
        // File.list returns null if the folder is missing or is not a directory, and the loop then
        // throws. Names come back in no guaranteed order, so the grid order is not sorted.
        File file = new File(folders.get(position));
        for(String s : file.list()) {
            emotionPaths.add(folders.get(position) + "/" + s);
        }
        final EmojiGridAdapter emojiGridAdapter = new EmojiGridAdapter(context, R.layout.item_gv_theme_emoji, emotionPaths);
        gridView.setAdapter(emojiGridAdapter);
        // The click is resolved through this page's own adapter, so position i maps to a path in
        // this folder only.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                String path = emojiGridAdapter.getItem(i);
                listener.onEmojiSelected(path);
            }
        });
        // The same GridView object is added to the container and returned as the page key, which
        // isViewFromObject compares by identity and destroyItem removes.
        container.addView(gridView);
        return gridView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getCount() {
        return paths.length;
    }

    @Override
    public View getCustomTabView(ViewGroup parent, int position) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.custom_tab_pager_emoji, parent, false);
        ImageView imageView = (ImageView) view.findViewById(R.id.im_custom_tab);
        // Both sides use the same _30dp resource, so the icon box is square and FIT_XY stretches
        // the image to fill it.
        int height = (int) context.getResources().getDimension(R.dimen._30dp);
        int width = (int) context.getResources().getDimension(R.dimen._30dp);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(height, width);
        imageView.setLayoutParams(params);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setImageURI(Uri.parse(paths[position]));
        return view;
    }

    /**
     * Left empty, so selected and unselected tabs look the same.
     */
    @Override
    public void tabSelected(View v) {

    }

    @Override
    public void tabUnselected(View v) {

    }
}
