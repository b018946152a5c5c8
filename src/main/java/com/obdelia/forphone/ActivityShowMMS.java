/*
 * Shows one MMS part full screen: an image with a save button, or a play button for other media.
 * onCreate reads the message id and type from the intent extras, finds the views and calls
 * loadMedia. loadMedia decides from the stored message where the content lives and whether
 * showImage or showPlayButton runs. onClick then plays from whichever of mediaBytes or mediaPath
 * loadMedia filled, or saves the shown bitmap to the Pictures folder of external storage.
 */
package com.obdelia.forphone;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Telephony;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.obdelia.forphone.custom.TouchImageView;
import com.obdelia.forphone.model.Message;
import com.obdelia.forphone.storage.realm.MessageRepository;
import com.obdelia.forphone.util.BitmapUtils;
import com.obdelia.forphone.util.FileHelper;

public class ActivityShowMMS extends Activity implements View.OnClickListener
{
    /**
     * Raw media taken from the message data; when set, play uses it ahead of mediaPath.
     */
    private byte[] mediaBytes;
    private int mediaType;
    private String mediaPath;
    private Bitmap bitmap;
    private long mmsId;
    private TouchImageView mmsImage;
    private TextView saveButton;
    private ImageView playButton;
    private MessageRepository database;

    private void loadMedia()
    {
        // Both extras form the lookup key; the type comes straight from the intent and is -1 if
        // absent.
        Message message = database.findMessage(mmsId, mediaType);
        // A non-null body is a location to load from; with no body, the content is in the
        // message's data bytes.
        if (message.getBody() != null)
        {
            if (message.isImage())
            {
                // Glide loads and decodes the body asynchronously, so the image appears only once
                // onResourceReady runs.
                Glide.with(this).load(message.getBody())
                        .asBitmap().into(new SimpleTarget<Bitmap>()
                {

                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation< ? super Bitmap> glideAnimation)
                    {
                        bitmap = resource;
                        showImage();
                    }
                });
            }
            else
            {
                mediaPath = message.getBody();
                showPlayButton();
            }
        }
        else if (message.getType() == Telephony.TextBasedSmsColumns.MESSAGE_TYPE_INBOX || message.isImage())
        {
            bitmap = BitmapUtils.decodeBitmap(message.getData());
            showImage();
        }
        else if (message.getType() == Telephony.TextBasedSmsColumns.MESSAGE_TYPE_SENT || message.getType() == Telephony.TextBasedSmsColumns.MESSAGE_TYPE_DRAFT)
        {
            mediaBytes = message.getData();
            showPlayButton();
        }
    }

    private void findViews()
    {
        saveButton = findViewById(R.id.im_save);
        saveButton.setOnClickListener(this);
        mmsImage = findViewById(R.id.im_show_mms);
        playButton = findViewById(R.id.im_play);
        playButton.setOnClickListener(this);
    }

    private void showImage()
    {
        playButton.setVisibility(View.GONE);
        mmsImage.setVisibility(View.VISIBLE);
        mmsImage.setImageBitmap(bitmap);
    }

    private void showPlayButton()
    {
        playButton.setVisibility(View.VISIBLE);
        mmsImage.setVisibility(View.GONE);
        // Saving applies only to images, so the button is hidden here; showImage leaves its
        // visibility unchanged.
        saveButton.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.im_play:
                if (mediaBytes != null)
                    BitmapUtils.playBytes(mediaBytes);
                else
                    BitmapUtils.playFile(mediaPath);
                break;
            case R.id.im_save:
                // A visible image view means a bitmap was shown, so saving is skipped while only
                // the play button is up.
                if (mmsImage.getVisibility() == View.VISIBLE)
                {

                    final String dir = Environment.getExternalStorageDirectory()
                            + "/Pictures" + "/";
                    // The millisecond timestamp keeps names distinct, giving message<millis>.png.
                    final String fileName = "message" + System.currentTimeMillis()
                            + ".png";

                    BitmapUtils.saveBitmap(this, dir, fileName, bitmap, true);
                    // Scanning the written path lets the media index list the new picture.
                    FileHelper.scanMediaFile(this, dir + fileName);
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_mms);
        database = new MessageRepository();
        Intent lastIntent = getIntent();

        if (lastIntent != null)
        {
            mmsId = lastIntent.getLongExtra("data", -1);
            mediaType = lastIntent.getIntExtra("type", -1);
            // Only the id is checked; a missing type stays -1 and is passed to findMessage as is.
            if (mmsId != -1)
            {
                findViews();
                loadMedia();
            }
            else
            {
                Toast.makeText(this, "Load error", Toast.LENGTH_SHORT).show();
                finish();
            }
        }
        else
        {
            Toast.makeText(this, "Load error", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        database.close();
    }
}
