/*
 * Lists ThreadSummary entries as selectable sounds with a play button. The same sounds list backs
 * the ArrayAdapter and holds the per-row flags that the rows read. A tap pins only its own row,
 * redraws the list so that row shows the pause icon, and starts RingtonePlayer with that row's
 * message count. When the player reports completion through onFinished, every pinned flag is
 * cleared and all rows go back to the play icon.
 */
package com.obdelia.forphone.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obdelia.forphone.R;
import com.obdelia.forphone.model.ThreadSummary;
import com.obdelia.forphone.util.RingtonePlayer;

import java.util.ArrayList;

public class SoundAdapter extends ArrayAdapter<ThreadSummary> implements RingtonePlayer.CompletionCallback {
    private Context context;
    private ArrayList<ThreadSummary> sounds;
    private RingtonePlayer player;

    public SoundAdapter(Context context, int resource, ArrayList<ThreadSummary> sounds) {
        super(context, resource, sounds);
        this.context = context;
        this.sounds = sounds;
        // The adapter registers itself as the player's completion callback, so onFinished carries
        // out the reset.
        player = new RingtonePlayer(SoundAdapter.this);
    }

    @Override
    public void onFinished() {
        for (ThreadSummary sound : sounds) {
            sound.setPinned(false);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public View getView(final int position, View v, @NonNull ViewGroup parent) {
        SoundViewHolder holder;
        if (v == null) {
            holder = new SoundViewHolder();
            v = LayoutInflater.from(context).inflate(R.layout.item_list_sound, parent, false);
            holder.chooseImage = (ImageView) v.findViewById(R.id.imChooseSound);
            holder.playImage = (ImageView) v.findViewById(R.id.imPlay);
            holder.soundNameView = (TextView) v.findViewById(R.id.tvItemSound);
            v.setTag(holder);
        } else {
            holder = (SoundViewHolder) v.getTag();
        }

        // isMuted decides whether the choose mark shows. Both branches set visibility, so recycled
        // rows stay correct.
        if (sounds.get(position).isMuted()) {
            holder.chooseImage.setVisibility(View.VISIBLE);
        } else {
            holder.chooseImage.setVisibility(View.GONE);
        }

        holder.soundNameView.setText(sounds.get(position).getAddress());

        if (sounds.get(position).isPinned()) {
            holder.playImage.setImageResource(R.drawable.pause);
        } else {
            holder.playImage.setImageResource(R.drawable.play);
        }

        holder.playImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Clearing every flag first leaves exactly one pinned row, so tapping a second row
                // moves the pause icon to it.
                for (ThreadSummary sound : sounds) {
                    sound.setPinned(false);
                }
                sounds.get(position).setPinned(true);
                SoundAdapter.this.notifyDataSetChanged();
                player.play(context, sounds.get(position).getMessageCount());

            }
        });

        return v;
    }

    private class SoundViewHolder {
        ImageView chooseImage;
        ImageView playImage;
        TextView soundNameView;
    }
}
