/*
 * Lists the notification sounds and keeps one marked as chosen. Each sound is a ThreadSummary
 * whose message count holds a raw resource id, with 0 for the Default entry appended last, and
 * whose muted flag marks the selection. The id stored in PreferenceStore picks the initial mark,
 * and a click stores the new id and moves the mark.
 */
package com.obdelia.forphone.screen;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.obdelia.forphone.MainActivity;
import com.obdelia.forphone.R;
import com.obdelia.forphone.adapter.SoundAdapter;
import com.obdelia.forphone.model.ThreadSummary;
import com.obdelia.forphone.settings.PreferenceStore;

import java.util.ArrayList;

/**
 * Chứa nội dung của phần Sound Picker
 */
class SoundPickerTab implements AdapterView.OnItemClickListener {
    /**
     * Backs the adapter directly, so list positions match item positions and flag changes show
     * after notifyDataSetChanged.
     */
    private ArrayList<ThreadSummary> sounds;
    private Context context;
    private MainActivity activity;
    private SoundAdapter soundAdapter;
    private PreferenceStore settings;

    SoundPickerTab(Context context) {
        this.context = context;
        this.activity = (MainActivity) context;
        this.settings = PreferenceStore.getInstance(activity);
        setupList();
    }

    /**
     * Khởi tạo danh sách nhạc báo hiệu tin nhắn mới
     */
    private void setupList() {
        sounds = new ArrayList<>();
        sounds.addAll(createSoundList());
        // Default goes last with id 0, the same value the settings reset stores.
        sounds.add(new ThreadSummary("Default", 0, false, false));
        int idSound = settings.getIdSound();
        // An id of -1 leaves nothing marked. Otherwise the first entry whose id matches is marked,
        // and an id that matches no entry also marks nothing.
        if (idSound != -1) {
            for (ThreadSummary sound : sounds) {
                if (sound.getMessageCount() == idSound) {
                    sound.setMuted(true);
                    break;
                }
            }
        }
        ListView soundListView = (ListView) activity.findViewById(R.id.lvSound);
        soundAdapter = new SoundAdapter(context, R.layout.item_list_sound, sounds);
        soundListView.setAdapter(soundAdapter);
        soundListView.setOnItemClickListener(this);
        soundListView.setDividerHeight(0);
    }

    /**
     * Khởi tạo dữ liệu nhạc báo hiệu tin nhắn mới
     */
    private ArrayList<ThreadSummary> createSoundList() {
        // The order here is the display order.
        ArrayList<ThreadSummary> list = new ArrayList<>();
        list.add(new ThreadSummary("bang bang", R.raw.bang_bang, false, false));
        list.add(new ThreadSummary("bird", R.raw.bird, false, false));
        list.add(new ThreadSummary("blut blut", R.raw.blut_blut, false, false));
        list.add(new ThreadSummary("chic chic chic", R.raw.chic_chic_chic, false, false));
        list.add(new ThreadSummary("crank", R.raw.crank, false, false));
        list.add(new ThreadSummary("discreet tone", R.raw.discreet_tone, false, false));
        list.add(new ThreadSummary("excelet tone", R.raw.excelet_tone, false, false));
        list.add(new ThreadSummary("fiyya", R.raw.fiyya, false, false));
        list.add(new ThreadSummary("fly fly", R.raw.fly_fly, false, false));
        list.add(new ThreadSummary("ice cream", R.raw.ice_cream, false, false));
        list.add(new ThreadSummary("imessage", R.raw.imessage, false, false));
        list.add(new ThreadSummary("iphone new", R.raw.iphone_new, false, false));
        list.add(new ThreadSummary("ken", R.raw.ken, false, false));
        list.add(new ThreadSummary("message", R.raw.message, false, false));
        list.add(new ThreadSummary("messenger", R.raw.messenger, false, false));
        list.add(new ThreadSummary("number one", R.raw.number_one, false, false));
        list.add(new ThreadSummary("old nokia", R.raw.old_nokia, false, false));
        list.add(new ThreadSummary("one piece", R.raw.one_piece, false, false));
        list.add(new ThreadSummary("ping ping", R.raw.ping_ping, false, false));
        list.add(new ThreadSummary("pop pop", R.raw.pop_pop, false, false));
        list.add(new ThreadSummary("ring", R.raw.ring, false, false));
        list.add(new ThreadSummary("samsung tone", R.raw.samsung_tone, false, false));
        list.add(new ThreadSummary("sound", R.raw.sound, false, false));
        list.add(new ThreadSummary("spectrum iphone", R.raw.spectrum_iphone, false, false));
        list.add(new ThreadSummary("text message", R.raw.text_message, false, false));
        list.add(new ThreadSummary("windows", R.raw.windows, false, false));
        return list;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Saves the clicked entry's id, clears every mark and then marks only the clicked entry,
        // so after a click exactly one entry is marked.
        settings.setIdSound(sounds.get(position).getMessageCount());
        for (ThreadSummary item : sounds) {
            item.setMuted(false);
        }
        sounds.get(position).setMuted(true);
        soundAdapter.notifyDataSetChanged();
    }

}
