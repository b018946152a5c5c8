package com.obdelia.forphone;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.obdelia.forphone.custom.paint.MyPaint;
import com.obdelia.forphone.settings.PreferenceStore;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;

/**
 * Full-screen canvas drawing in the colour chosen in PaintFragment. Done saves the drawing as a PNG
 * in the cache folder and returns its path in the "data" extra.
 */
public class ActivityBigPaint extends Activity implements View.OnClickListener {
    private MyPaint paintView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Full screen hides the status bar, so the whole screen is the drawing surface.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_big_paint);
        paintView = findViewById(R.id.view_big_paint);
        // MyPaint calls this listener on every stroke; nothing else changes on this screen.
        paintView.strokeStartListener = new MyPaint.OnStrokeStartListener() {
            @Override
            public void onStrokeStart() {
            }
        };
        // Same palette as PaintFragment: the stored one, or its seven defaults.
        PreferenceStore preferences = PreferenceStore.getInstance(this);
        String json = preferences.getJsonArrColor();
        List<String> colors = json.isEmpty()
                ? Arrays.asList("#ed1b24", "#01bafd", "#ff7e00", "#0bff01", "#fffc00", "#ff00fc", "#ffffff")
                : new Gson().<List<String>>fromJson(json, new TypeToken<List<String>>() {
                }.getType());
        // getChooseColor is an index into the palette, so it must stay below the list's size,
        // which is 7 with the defaults.
        paintView.setColor(Color.parseColor(colors.get(preferences.getChooseColor())));
        findViewById(R.id.btn_big_paint_done).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The bitmap takes the view's current size, and drawing the view into it copies what is on
        // screen, background included.
        Bitmap bitmap = Bitmap.createBitmap(paintView.getWidth(), paintView.getHeight(), Bitmap.Config.ARGB_8888);
        paintView.draw(new Canvas(bitmap));
        // The time in milliseconds in the name (paint<millis>.png) makes each save a new file.
        File file = new File(getCacheDir(), "paint" + System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            // Nothing is returned, so the caller gets RESULT_CANCELED.
            finish();
            return;
        }
        setResult(RESULT_OK, new Intent().putExtra("data", file.getPath()));
        finish();
    }
}
