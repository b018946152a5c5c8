/*
 * Records microphone audio from a modal dialog and hands the file path to a listener. A tap on the
 * center image starts recording; a second tap stops it, reports the path and closes the dialog.
 * The cancel button stops any recording without reporting anything. The recorder is built lazily
 * on the first start and released on every stop, so each take uses a fresh MediaRecorder.
 */
package com.obdelia.forphone.custom.dialog;

import android.app.Dialog;
import android.content.Context;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obdelia.forphone.R;
import com.skyfishjy.library.RippleBackground;

import java.io.File;
import java.io.IOException;

public class RecorderDialog extends Dialog implements View.OnClickListener {
    private RippleBackground ripple;
    private ImageView centerImage;
    private boolean recording;
    private MediaRecorder recorder;
    private String outputPath;

    public interface OnRecordingFinishedListener {
        public void onRecordingFinished(String path);
    }

    private OnRecordingFinishedListener callback;

    public RecorderDialog(Context context, int themeResId, OnRecordingFinishedListener callback) {
        super(context, themeResId);
        setCancelable(false);
        this.callback = callback;
        // All takes go to one fixed file, so each new recording overwrites the previous one.
        String output = Environment.getExternalStorageDirectory() + "/Android/data/recorder";
        File _dir = new File(output);
        if (!_dir.exists()) {
            _dir.mkdirs();
        }

        outputPath = output + "/iMessage.mp3";
    }

    /**
     * MediaRecorder needs the source, then the format, then the encoder and the output file set in
     * this order, all before prepare.
     */
    private void setupRecorder() {
        recorder = new MediaRecorder();
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        recorder.setOutputFile(outputPath);
    }

    private void bindViews() {
        ripple = (RippleBackground) findViewById(R.id.content);
        centerImage = (ImageView) findViewById(R.id.centerImage);
        centerImage.setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_dialog_cancel)).setOnClickListener(this);
    }

    /**
     * recorder is non-null here only after a previous setup; otherwise a new one is configured.
     */
    private void startRecording() {
        if (recorder == null) {
            setupRecorder();
        }

        // If prepare fails, the recorder is released, recording stays false and the UI is
        // unchanged, so the next tap tries again with a fresh recorder.
        try {
            recorder.prepare();
            recorder.start();
            recording = true;
            centerImage.setImageResource(R.drawable.ic_stop);
            ripple.startRippleAnimation();
        } catch (IOException e) {
            e.printStackTrace();
            recorder.release();
            recorder = null;
        }
    }

    /**
     * The recorder is stopped first so the file is finalized before the listener reads the path.
     */
    private void finishRecording() {
        stopRecording();
        callback.onRecordingFinished(outputPath);
    }

    /**
     * recording is cleared even when no recorder exists, so the next tap on the image starts a new
     * take.
     */
    private void stopRecording() {
        recording = false;
        if (recorder != null) {
            try {
                recorder.stop();
            } catch (RuntimeException e) {
                // Stopped before any audio came: the take holds nothing to keep.
                new File(outputPath).delete();
            }
            // Reset and release free the native recorder; nulling the field makes startRecording
            // build a new one.
            recorder.reset();
            recorder.release();
            recorder = null;
            centerImage.setImageResource(R.drawable.ic_voice);
            ripple.stopRippleAnimation();
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_dialog_cancel:
                // Cancel does not invoke the callback, so a partial take stays on disk but is
                // never reported.
                if (recording) {
                    stopRecording();
                }
                cancel();
                break;
            // Any other clicked view is the center image, which toggles between starting and
            // finishing.
            default:
                if (!recording) {
                    startRecording();
                } else {
                    finishRecording();
                    cancel();
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are bound here because findViewById needs the inflated layout.
        setContentView(R.layout.dialog_recorder);
        bindViews();
    }
}
