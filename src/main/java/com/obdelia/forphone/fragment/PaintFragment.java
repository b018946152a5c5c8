/*
 * Provides a small drawing pad with a seven-color palette and hands finished drawings to a
 * PaintCallback. loadColors reads the palette and selected index from PreferenceStore, outlines
 * the selected swatch and fills the rest. The first stroke swaps the expand button for send and
 * clear. Send passes the strokes and background to the callback, and clear wipes the pad. The
 * expand button opens ActivityBigPaint, and the file path it returns goes to onImagePicked.
 */
package com.obdelia.forphone.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.obdelia.forphone.ActivityBigPaint;
import com.obdelia.forphone.R;
import com.obdelia.forphone.constants.AppConstants;
import com.obdelia.forphone.custom.paint.MyPaint;
import com.obdelia.forphone.custom.paint.PaintStroke;
import com.obdelia.forphone.settings.PreferenceStore;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class PaintFragment extends Fragment implements View.OnClickListener {

    /**
     * Request code for ActivityBigPaint. onActivityResult handles no other code.
     */
    public static final int REQUEST_BIG_PAINT = 1;

    /**
     * Index i in colorIds, colorViews and colorHexes refers to the same swatch, so all three need
     * at least seven entries.
     */
    private int[] colorIds = {R.id.rb_red, R.id.rb_blue, R.id.rb_orange, R.id.rb_green, R.id.rb_yellow, R.id.rb_pink, R.id.rb_white};
    private ImageView[] colorViews = new ImageView[7];
    public long threadId;

    /**
     * Set through setCallback. Both send and a successful big-paint result call it, so it must be
     * set before either happens.
     */
    private PaintCallback callback;
    /**
     * Persisted through PreferenceStore. It indexes colorViews and colorHexes directly, so it must
     * lie in 0 to 6.
     */
    private int selectedIndex;
    private ArrayList<String> colorHexes;

    private ImageView topButton, sendButton, clearButton;

    private MyPaint paintView;

    public interface PaintCallback {
        void onPaintSent(ArrayList<PaintStroke> pointPaints, int backgroundRes);
        void onImagePicked(Uri imageUri);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        colorHexes = new ArrayList<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_paint, container, false);
        return v;
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);

        // paintView and colorViews are assigned before loadColors runs, because loadColors sets
        // the pen color and the swatch images through them.
        paintView = (MyPaint) v.findViewById(R.id.view_fragment_paint);
        for (int i = 0; i < colorIds.length; i++) {
            colorViews[i] = (ImageView) v.findViewById(colorIds[i]);
            colorViews[i].setOnClickListener(this);
        }
        loadColors();

        for (int i = 0; i < colorIds.length; i++) {
            if (selectedIndex != i) {
                colorViews[i].setImageDrawable(createSolidDrawable(colorHexes.get(i)));
            } else {
                colorViews[i].setImageDrawable(createStrokeDrawable(colorHexes.get(i)));
            }
        }

        // The listener reads the three buttons only when a stroke starts, which is after the lines
        // below have assigned them.
        paintView.strokeStartListener = new MyPaint.OnStrokeStartListener() {
            @Override
            public void onStrokeStart() {
                sendButton.setVisibility(View.VISIBLE);
                clearButton.setVisibility(View.VISIBLE);
                topButton.setVisibility(View.GONE);
            }
        };

        topButton = (ImageView) v.findViewById(R.id.im_paint_top);
        topButton.setOnClickListener(this);

        sendButton = (ImageView) v.findViewById(R.id.im_paint_sent);
        sendButton.setOnClickListener(this);

        clearButton = (ImageView) v.findViewById(R.id.im_clear_paint);
        clearButton.setOnClickListener(this);

    }

    private GradientDrawable createStrokeDrawable(String hex) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setStroke(10, Color.parseColor(hex));
        drawable.setSize((int) getResources().getDimension(R.dimen.size_pick_paint), (int) getResources().getDimension(R.dimen.size_pick_paint));
        return drawable;
    }

    private void loadColors() {
        String json = PreferenceStore.getInstance(getActivity()).getJsonArrColor();
        // An empty stored string means no custom palette, so the seven defaults are used in swatch
        // order. On a repeat call they are appended after the entries already there, and only
        // indexes 0 to 6 are read.
        if (json.isEmpty()) {
            colorHexes.add("#ed1b24");
            colorHexes.add("#01bafd");
            colorHexes.add("#ff7e00");
            colorHexes.add("#0bff01");
            colorHexes.add("#fffc00");
            colorHexes.add("#ff00fc");
            colorHexes.add("#ffffff");
        } else {
            Type typeOfSrc = new TypeToken<List<String>>() {
            }.getType();
            // A stored palette replaces the list outright. It must hold at least seven color
            // strings that parse.
            colorHexes = new Gson().fromJson(json, typeOfSrc);
        }

        // The pen color follows the stored selection; for example, index 1 gives #01bafd with the
        // default palette.
        selectedIndex = PreferenceStore.getInstance(getActivity()).getChooseColor();
        paintView.setColor(Color.parseColor(colorHexes.get(selectedIndex)));
        for (int i = 0; i < colorIds.length; i++) {
            if (selectedIndex == i) {
                colorViews[i].setImageDrawable(createStrokeDrawable(colorHexes.get(i)));
            } else {
                colorViews[i].setImageDrawable(createSolidDrawable(colorHexes.get(i)));
            }
        }
    }

    private GradientDrawable createSolidDrawable(String hex) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setColor(Color.parseColor(hex));
        drawable.setSize((int) getResources().getDimension(R.dimen.size_pick_paint), (int) getResources().getDimension(R.dimen.size_pick_paint));
        return drawable;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.im_paint_top:
                Intent intent = new Intent(getActivity(), ActivityBigPaint.class);
                intent.putExtra(AppConstants.KEY_THREAD_ID, threadId);
                startActivityForResult(intent, REQUEST_BIG_PAINT);
                break;
            case R.id.im_paint_sent:
                // The current strokes and background are sent first. The pad is then animated
                // clear and the expand button restored.
                callback.onPaintSent(paintView.points, paintView.backgroundRes);
                paintView.animateErase();
                topButton.setVisibility(View.VISIBLE);
                sendButton.setVisibility(View.GONE);
                clearButton.setVisibility(View.GONE);
                break;
            case R.id.im_clear_paint:
                // Clears the strokes, resets the background to 0 and the point list to null, and
                // shows only the expand button until the next stroke.
                paintView.clear();
                paintView.setBackground(0);
                paintView.setArrPointPaint(null);
                topButton.setVisibility(View.VISIBLE);
                sendButton.setVisibility(View.GONE);
                clearButton.setVisibility(View.GONE);
                break;

            // list color
            default:
                // Any other click is a swatch. The old selection is refilled first. The clicked
                // swatch is then found, persisted and outlined, and the pen color is updated.
                colorViews[selectedIndex].setImageDrawable(createSolidDrawable(colorHexes.get(selectedIndex)));

                for (int i = 0; i < colorIds.length; i++) {

                    if (v.getId() == colorIds[i]) {

                        selectedIndex = i;
                        PreferenceStore.getInstance(getActivity()).setChooseColor(selectedIndex);

                        colorViews[i].setImageDrawable(createStrokeDrawable(colorHexes.get(i)));
                        paintView.setColor(Color.parseColor(colorHexes.get(i)));
                        break;
                    }

                }

                break;
        }
    }

    public void setCallback(PaintCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result that carries an Intent is read, and its string extra "data" is taken
        // as a file path.
        if (resultCode == Activity.RESULT_OK && data != null) {
            if (requestCode == REQUEST_BIG_PAINT) {
                String path = data.getStringExtra("data");
                callback.onImagePicked(Uri.fromFile(new File(path)));
            }
        }
        // Palette and selection are reloaded from preferences after every result, cancelled ones
        // included, so the swatches match what is stored now.
        loadColors();
    }
}
