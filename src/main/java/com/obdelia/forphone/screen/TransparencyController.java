package com.obdelia.forphone.screen;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.SeekBar;
import android.widget.TextView;

import com.obdelia.forphone.MainActivity;
import com.obdelia.forphone.R;
import com.obdelia.forphone.custom.VerticalSeekBar;
import com.obdelia.forphone.settings.PreferenceStore;
import com.obdelia.forphone.util.BitmapUtils;

/**
 * Controls the wallpaper alpha and blur seek bars. Each bar is shown on tapping its label and
 * auto-hidden 2 s after the last interaction.
 */
class TransparencyController implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {
	private Context context;
	private MainActivity activity;
	private Handler handler;
	private VerticalSeekBar blurSeekBar, alphaSeekBar;
	private PreferenceStore settings;
	private float alphaValue;

	TransparencyController(Context context) {
		this.context = context;
		activity = (MainActivity) context;
		settings = PreferenceStore.getInstance(activity);
		handler = new Handler();
		initSeekBars();
	}

	private void initSeekBars() {
		alphaSeekBar = (VerticalSeekBar) activity.findViewById(R.id.seekAlpha);
		alphaSeekBar.setOnSeekBarChangeListener(this);

		blurSeekBar = (VerticalSeekBar) activity.findViewById(R.id.seekBlur);
		blurSeekBar.setOnSeekBarChangeListener(this);

		// The stored blur level is on a 1–25 scale while the bar uses 0–100; this is the inverse of
		// the mapping in onStopTrackingTouch, rounded up so that it gives the same level back. For
		// example, 13 maps to (12*100 + 23)/24 = 50.
		int d = ((settings.getBlurBackground() - 1) * 100 + 23) / 24;
		// Integer division yields -1 only for stored values below 1, such as 0 giving -77/24
		// = -3 not -1. This branch is therefore reached only when the result is exactly -1.
		if (d == -1) {
			blurSeekBar.setProgress(0);
		} else {
			blurSeekBar.setProgress(d);
		}
		// Alpha is stored as a 0–1 float and shown as 0–100. For example, 0.6 maps to 60.
		alphaSeekBar.setProgress((int)(settings.getAlphaBackground() * 100));

		activity.backgroundView.setAlpha(settings.getAlphaBackground());

		TextView tv_alpha = (TextView) activity.findViewById(R.id.tv_alpha);
		tv_alpha.setOnClickListener(this);
		TextView tv_blur = (TextView) activity.findViewById(R.id.tv_blur);
		tv_blur.setOnClickListener(this);

	}

	private void applyBlur(int i) {
		String uriString = settings.getUriWallpaper();

		// Without a saved wallpaper there is nothing to blur, so the view is left as is.
		if (!uriString.isEmpty()) {
			// The default wallpaper is a theme asset, so it is read as applyBackground reads it.
			Bitmap corpImage = BitmapUtils.loadBackground(context);
			activity.backgroundView.setImageBitmap(BitmapUtils.blur(context, corpImage, i));
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.tv_alpha:
			if (alphaSeekBar.getVisibility() == View.GONE) {
				alphaSeekBar.setVisibility(View.VISIBLE);
				alphaSeekBar.startAnimation(AnimationUtils.loadAnimation(context, R.anim.show_seekbar_alpha));
				// Starts the auto-hide countdown; touching a bar cancels it in
				// onStartTrackingTouch.
				handler.postDelayed(hideSeekBarsTask, 2000);
			}
			break;
		case R.id.tv_blur:
			if (blurSeekBar.getVisibility() == View.GONE) {
				blurSeekBar.setVisibility(View.VISIBLE);
				blurSeekBar.startAnimation(AnimationUtils.loadAnimation(context, R.anim.up_right_to_left));
				handler.postDelayed(hideSeekBarsTask, 2000);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean arg2) {
		// Clamps progress to 0–100. The value is shared by both bars and holds whichever bar was
		// touched or moved last.
		if (progress < 0) {
			alphaValue = 0;
		} else if (progress > 100) {
			alphaValue = 100;
		} else {
			alphaValue = progress;
		}

		if (seekBar.getId() == R.id.seekAlpha) {
			activity.backgroundView.setAlpha(alphaValue / 100);
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar arg0) {
		handler.removeCallbacks(hideSeekBarsTask);
		// A bar released without moving keeps its own value, not the other bar's.
		alphaValue = arg0.getProgress();
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		if (seekBar.getId() == R.id.seekBlur) {
			// Maps 0–100 back to blur levels 1–25. For example, 50 gives 50*24/100 + 1 = 13, which
			// initSeekBars maps back to 50.
			int index = (int) (alphaValue * 24 / 100) + 1;
			settings.setBlurBackground(index);
			applyBlur(index);

		} else {
			// Only alpha is persisted on release; the live preview already happened in
			// onProgressChanged.
			settings.setAlphaBackground(alphaValue / 100);
		}
		handler.postDelayed(hideSeekBarsTask, 2000);
	}

	// Hides whichever seek bar is visible
	private Runnable hideSeekBarsTask = new Runnable() {
		@Override
		public void run() {
			if (alphaSeekBar.getVisibility() == View.VISIBLE) {
				alphaSeekBar.setVisibility(View.GONE);
				alphaSeekBar.startAnimation(AnimationUtils.loadAnimation(context, R.anim.down_right_to_left));
			}
			if (blurSeekBar.getVisibility() == View.VISIBLE) {
				blurSeekBar.setVisibility(View.GONE);
				blurSeekBar.startAnimation(AnimationUtils.loadAnimation(context, R.anim.hide_seekbar_blur));
			}
			handler.removeCallbacks(this);
		}
	};
}
