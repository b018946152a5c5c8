/*
 * Lays out file-based emoji in a tabbed pager and passes a chosen path on to an
 * EmojiSelectListener. onCreate copies bundled emoji into a per-package folder on external storage
 * and collects each file's path. onViewCreated hands that list and the listener to an
 * EmojiPagerAdapter and ties the tab strip to the pager.
 */
package com.obdelia.forphone.fragment;

import android.app.Fragment;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.obdelia.forphone.R;
import com.obdelia.forphone.adapter.EmojiPagerAdapter;
import com.obdelia.forphone.theme.ThemeManager;
import com.obdelia.forphone.util.FileHelper;
import com.astuetz.PagerSlidingTabStrip;

import java.io.File;
import java.util.ArrayList;

public class EmojiFragment extends Fragment implements View.OnClickListener {

    /**
     * Read once in onViewCreated and given to the adapter, so it has to be assigned before the
     * view is created. A later assignment does not reach that adapter.
     */
    public EmojiSelectListener listener;

    private ArrayList<String> emojiPaths;

    public interface EmojiSelectListener {
        void onEmojiSelected(String path);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String emojiDir = Environment.getExternalStorageDirectory() + "/Android/data/" + getActivity().getPackageName() + "/.emoji/";
        // Copying runs before the folder is listed, so the files it writes are among the paths
        // collected below.
        FileHelper.copyEmojiAssets(getActivity(), emojiDir);
        emojiPaths = new ArrayList<>();
        // Each entry becomes a full path; File.list() gives no guaranteed order, so page order
        // follows the file system. A folder that is missing or can't be read gives no emoji.
        String[] emojis = new File(emojiDir).list();
        if (emojis != null) {
            for (String emoji : emojis) {
                emojiPaths.add(emojiDir + emoji);
            }
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_emoji, container, false);
        return v;
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);

        PagerSlidingTabStrip tabStrip = (PagerSlidingTabStrip) v.findViewById(R.id.tab_emoji);
        ViewPager viewPager = (ViewPager) v.findViewById(R.id.vp_emoji);
        // The adapter gets the path list built in onCreate and the listener as it stands right
        // now.
        EmojiPagerAdapter adapter = new EmojiPagerAdapter(getActivity(), emojiPaths, listener);
        viewPager.setAdapter(adapter);
        tabStrip.setViewPager(viewPager);
        // The indicator takes its color from the current theme, which must already be loaded.
        // Color.parseColor throws IllegalArgumentException on a string it cannot parse.
        tabStrip.setIndicatorColor(Color.parseColor(ThemeManager.theme.detailScreen.boxSend.color_icon_choose));

        ImageView imDownValue = (ImageView) v.findViewById(R.id.im_download_emoji);
        imDownValue.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.im_download_emoji:
                Toast.makeText(getActivity(), "Update next version.", Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
    }

}
