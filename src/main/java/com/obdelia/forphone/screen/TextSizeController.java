/*
 * Links a four-step seek bar to a text size preview: dragging sets both preview views to 13, 15,
 * 17 or 19 sp, and releasing the bar saves the last size in preferences. On construction it reads
 * the stored size, moves the bar to the matching step and applies that size to both previews. The
 * context must be the MainActivity whose layout holds these views.
 */
package com.obdelia.forphone.screen;

import android.content.Context;
import android.util.TypedValue;
import android.widget.SeekBar;
import android.widget.TextView;

import com.obdelia.forphone.MainActivity;
import com.obdelia.forphone.R;
import com.obdelia.forphone.settings.PreferenceStore;

class TextSizeController {

    private PreferenceStore prefs;
    private MainActivity activity;
    private TextView textSizeView;
    private TextView dragTextSizeView;
    private int textSize;

    TextSizeController(Context context) {
        activity = (MainActivity) context;
        prefs = PreferenceStore.getInstance(activity);
        setupViews();
    }

    private void setupViews() {
        textSizeView = (TextView) activity.findViewById(R.id.tvTextSize);
        dragTextSizeView = (TextView) activity.findViewById(R.id.tvTextSizeDrag);
        SeekBar seekBar = (SeekBar) activity.findViewById(R.id.seekSize);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Progress is 0-based, hence i + 1: progress 2 gives case 3 and 17 sp. Any
                // progress above 3 matches no case, and the views and textSize stay as they were.
                switch (i + 1) {
                    case 1:
                        textSizeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                        dragTextSizeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                        textSize = 13;
                        break;
                    case 2:
                        textSizeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                        dragTextSizeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                        textSize = 15;
                        break;
                    case 3:
                        textSizeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
                        dragTextSizeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
                        textSize = 17;
                        break;
                    case 4:
                        textSizeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19);
                        dragTextSizeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19);
                        textSize = 19;
                        break;
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            // Saving only on release writes the preference once per drag instead of once per step;
            // textSize holds the last value set by onProgressChanged or by setup.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                prefs.setTextSize(textSize);
            }
        });

        // The listener is attached before setProgress, so a progress change below runs
        // onProgressChanged. If the stored step equals the bar's current progress, no callback
        // fires, which is why the size is also applied directly at the end.
        int textSize = prefs.getTextSize();
        this.textSize = textSize;
        // progress n corresponds to case n + 1 in onProgressChanged
        switch (textSize) {
            case 13:
                seekBar.setProgress(0);
                break;
            case 15:
                seekBar.setProgress(1);
                break;
            case 17:
                seekBar.setProgress(2);
                break;
            case 19:
                seekBar.setProgress(3);
                break;
        }
        // Applied from the stored value, so a size other than the four steps still shows in the
        // previews while the bar stays at its earlier position.
        textSizeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        dragTextSizeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);

    }

}
