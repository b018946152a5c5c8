/*
 * Runs the message compose bar of a conversation screen. It binds the bar's views from the
 * activity's layout, styles them from ThemeManager, and turns the typed text plus an optional
 * attachment into a Message that it hands to SmsSender. Attachments come in through callbacks from
 * the camera, paint and emoji fragments and from the recorder dialog. Each of these goes through
 * showMedia or onPaintSent, which set mediaUri, isBitmapSource and which preview layout is
 * visible. onTextChanged and the send click read that shared state to pick the send icon and the
 * message type. Recipients must be set with setNumber or setNumbers before a send goes through.
 */
package com.obdelia.forphone.screen;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.NinePatchDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obdelia.forphone.R;
import com.obdelia.forphone.custom.dialog.RecorderDialog;
import com.obdelia.forphone.custom.paint.MyPaint;
import com.obdelia.forphone.custom.paint.PaintStroke;
import com.obdelia.forphone.fragment.CameraFragment;
import com.obdelia.forphone.fragment.EmojiFragment;
import com.obdelia.forphone.fragment.PaintFragment;
import com.obdelia.forphone.model.Message;
import com.obdelia.forphone.theme.ThemeManager;
import com.obdelia.forphone.util.AppUtils;
import com.obdelia.forphone.util.BitmapUtils;
import com.obdelia.forphone.util.NinePatchUtils;
import com.obdelia.forphone.util.SmsSender;
import com.joooonho.SelectableRoundedImageView;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * Serves as the TextWatcher of its own EditText, the click listener of every button it binds, and
 * the CameraListener of each CameraFragment it creates.
 */
public class MessageComposer
        implements TextWatcher,
        View.OnClickListener, CameraFragment.CameraListener {
    /**
     * Holds the URI of the last attachment passed to showMedia. Nothing here clears it, so closing
     * a preview or sending leaves the old value in place.
     */
    private Uri mediaUri;
    /**
     * Copied into every PaintFragment created from the paint tab.
     */
    public long threadId;
    /**
     * When true, a successful send ends with activity.onBackPressed().
     */
    boolean finishOnSend;
    private Activity activity;
    private EditText inputText;
    private TextView countText;
    private ImageView sendButton, addButton;
    private RelativeLayout mmsImageLayout, mmsPaintLayout;
    private LinearLayout mediaModeLayout, mediaTabLayout, textLayout;
    /**
     * Recipient list for every send. setNumber and setNumbers replace its whole content, and a
     * send with an empty list is refused with a toast.
     */
    private ArrayList<String> phoneNumbers;
    private ImageView cameraIcon, paintIcon, emojiIcon;
    private SelectableRoundedImageView mmsImageView;
    /**
     * True for images, emoji and drawings and false for audio recordings. The send path also
     * copies it into Message.setImage.
     */
    private boolean isBitmapSource;
    private RecorderDialog filePickerDialog;
    private MyPaint paintView;

    /**
     * activity must be set before initViews, because every view lookup goes through
     * activity.findViewById. The activity's layout must already hold all these ids, or the first
     * call on a missing view throws a NullPointerException.
     */
    public MessageComposer(Activity activity) {
        this.activity = activity;
        initViews();
        phoneNumbers = new ArrayList<>();
        initPicker();
    }

    /**
     * 0 tints the camera icon, 1 tints the paint icon, and any other value tints the emoji icon.
     * The other two icons get color filter 0 (fully transparent), which leaves them untinted.
     */
    private void highlightTab(int which) {
        switch (which) {
            case 0:
                cameraIcon.setColorFilter(Color.parseColor(ThemeManager.theme.detailScreen.boxSend.color_icon_choose));
                paintIcon.setColorFilter(0);
                emojiIcon.setColorFilter(0);
                break;
            case 1:
                paintIcon.setColorFilter(Color.parseColor(ThemeManager.theme.detailScreen.boxSend.color_icon_choose));
                cameraIcon.setColorFilter(0);
                emojiIcon.setColorFilter(0);
                break;
            default:
                emojiIcon.setColorFilter(Color.parseColor(ThemeManager.theme.detailScreen.boxSend.color_icon_choose));
                paintIcon.setColorFilter(0);
                cameraIcon.setColorFilter(0);
                break;
        }
    }

    /**
     * replace swaps out whatever fragment is already in frame_media, so only one media tab shows
     * at a time. commit() runs the change asynchronously.
     */
    private void showFragment(Fragment fragment, String tag) {
        FragmentTransaction ft = activity.getFragmentManager().beginTransaction();
        ft.replace(R.id.frame_media, fragment, tag);
        ft.commit();
    }

    /**
     * Send is disabled before the replay starts and is enabled again only from the
     * playback-finished callback. The drawing therefore cannot be sent while it is still being
     * redrawn into paintView.
     */
    private void applyPaint(ArrayList<PaintStroke> strokes, int time) {
        sendButton.setEnabled(false);
        paintView.setArrPointPaint(strokes);
        paintView.replay(time, new MyPaint.OnPlaybackFinishedListener() {
            @Override
            public void onPlaybackFinished() {
                sendButton.setEnabled(true);
            }
        });
    }

    /**
     * A null uri is ignored and all state is left as it was. Otherwise the image preview is shown
     * and the paint preview hidden, so the two previews never show together after this call.
     */
    private void showMedia(Uri uri, boolean isBitmap) {
        if (uri != null) {
            mediaUri = uri;
            mmsImageLayout.setVisibility(View.VISIBLE);
            mmsPaintLayout.setVisibility(View.GONE);
            if (isBitmap) {
                // Glide loads the image asynchronously. The preview may stay blank briefly after
                // this returns.
                com.bumptech.glide.Glide.with(activity).load(uri).into(mmsImageView);
            } else {
                // Audio has no picture, so the preview shows the theme's sound icon instead of the
                // file's content.
                mmsImageView.setImageBitmap(AppUtils.loadAssetBitmap(activity,ThemeManager.themePath + ThemeManager.theme.detailScreen.contentMesseer.img_sound));
            }
            sendButton.setImageBitmap(AppUtils.loadAssetBitmap(activity,ThemeManager.themePath + ThemeManager.theme.detailScreen.boxSend.img_sent));
            isBitmapSource = isBitmap;
        }
    }

    /**
     * The dialog is built once and reused. Its result always goes to showMedia with isBitmap
     * false, so a recording is later sent as audio (type 2).
     */
    private void initPicker() {
        filePickerDialog = new RecorderDialog(activity, R.style.Theme_Dialog,
                new RecorderDialog.OnRecordingFinishedListener() {
                    @Override
                    public void onRecordingFinished(String audioPath) {
                        showMedia(Uri.fromFile(new File(audioPath)), false);
                    }
                });
    }


    /**
     * Each theme color passes through Color.parseColor, which throws IllegalArgumentException on a
     * malformed string, so a bad theme value makes the constructor fail.
     */
    private void initViews() {
        View v = activity.findViewById(R.id.view_line_media);
        v.setBackgroundColor(Color.parseColor(ThemeManager.theme.detailScreen.boxSend.color_line));

        addButton = (ImageView) activity.findViewById(R.id.imTabTextAdd);
        addButton.setOnClickListener(this);
        addButton.setImageBitmap(AppUtils.loadAssetBitmap(activity,ThemeManager.themePath + ThemeManager.theme.detailScreen.boxSend.img_add));

        mediaModeLayout = (LinearLayout) activity.findViewById(R.id.ll_media_mode);

        cameraIcon = (ImageView) activity.findViewById(R.id.im_tab_camera);
        cameraIcon.setOnClickListener(this);
        cameraIcon.setImageBitmap(AppUtils.loadAssetBitmap(activity,ThemeManager.themePath + ThemeManager.theme.detailScreen.boxSend.img_take_photo));

        paintIcon = (ImageView) activity.findViewById(R.id.im_tab_paint);
        paintIcon.setOnClickListener(this);
        paintIcon.setImageBitmap(AppUtils.loadAssetBitmap(activity,ThemeManager.themePath + ThemeManager.theme.detailScreen.boxSend.img_paint));

        emojiIcon = (ImageView) activity.findViewById(R.id.im_tab_emoji);
        emojiIcon.setOnClickListener(this);
        emojiIcon.setImageBitmap(AppUtils.loadAssetBitmap(activity,ThemeManager.themePath + ThemeManager.theme.detailScreen.boxSend.img_emoji));

        LinearLayout boxInput = (LinearLayout) activity.findViewById(R.id.ll_content_input);
        // An empty img_bg_tab falls back to a drawn rounded rectangle with a 2-pixel stroke.
        // Otherwise the image is read from the file at themePath plus that name and wrapped as a
        // nine-patch.
        if(ThemeManager.theme.detailScreen.boxSend.img_bg_tab.isEmpty()) {
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.RECTANGLE);
            shape.setColor(Color.parseColor(ThemeManager.theme.detailScreen.boxSend.color_box_editext));
            shape.setCornerRadius(activity.getResources().getDimension(R.dimen.radius_text));
            shape.setStroke(2, Color.parseColor(ThemeManager.theme.detailScreen.boxSend.color_stroke));
            boxInput.setBackground(shape);
        } else{
            try {
                InputStream imgBitmapInTab = new FileInputStream(ThemeManager.themePath+ThemeManager.theme.detailScreen.boxSend.img_bg_tab);
                Bitmap bitmapInTab = BitmapFactory.decodeStream(imgBitmapInTab);
                NinePatchDrawable npTab = NinePatchUtils.createNinePatch(activity.getResources(), bitmapInTab);
                imgBitmapInTab.close();
                boxInput.setBackground(npTab);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        mmsImageLayout = (RelativeLayout) activity.findViewById(R.id.rl_mms_image);
        mmsImageView = (SelectableRoundedImageView) activity.findViewById(R.id.imTabTextMms);
        ((ImageView) activity.findViewById(R.id.imTabTextClose)).setOnClickListener(this);

        mmsPaintLayout = (RelativeLayout) activity.findViewById(R.id.rl_mms_paint);
        paintView = (MyPaint) activity.findViewById(R.id.view_mms_paint);
        // Touch is off because this view only previews and replays a drawing made in
        // PaintFragment.
        paintView.setTouchActive(false);
        ((ImageView) activity.findViewById(R.id.imTabTextClosePaint)).setOnClickListener(this);

        textLayout = (LinearLayout) activity.findViewById(R.id.llTabText);
        // Follows the same empty-name fallback as the input box, but with a plain color instead of
        // a shape.
        if(ThemeManager.theme.detailScreen.boxSend.img_bg_tab_text.isEmpty()){
            textLayout.setBackgroundColor(Color.parseColor(ThemeManager.theme.detailScreen.boxSend.color_bg_wrap_box_small));
        }else{
            try {
                InputStream imgBitmapInTab = new FileInputStream(ThemeManager.themePath+ThemeManager.theme.detailScreen.boxSend.img_bg_tab_text);
                Bitmap bitmapInTab = BitmapFactory.decodeStream(imgBitmapInTab);
                NinePatchDrawable npTab = NinePatchUtils.createNinePatch(activity.getResources(), bitmapInTab);
                imgBitmapInTab.close();
                textLayout.setBackground(npTab);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        inputText = (EditText) activity.findViewById(R.id.edtTabText);
        inputText.setTypeface(ThemeManager.primaryTypeface);
        inputText.setHintTextColor(Color.parseColor(ThemeManager.theme.detailScreen.boxSend.color_text_hint));
        inputText.setTextColor(Color.parseColor(ThemeManager.theme.detailScreen.boxSend.color_text_input));
        inputText.addTextChangedListener(this);
        // Touching the input closes the media mode row and the media tab and brings the add button
        // back. Returning false lets the EditText still handle the touch, so the cursor and
        // keyboard work as usual.
        inputText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mediaModeLayout.setVisibility(View.GONE);
                addButton.setVisibility(View.VISIBLE);
                mediaTabLayout.setVisibility(View.GONE);
                return false;
            }
        });
        inputText.requestFocus();

        sendButton = (ImageView) activity.findViewById(R.id.im_sent);
        sendButton.setOnClickListener(this);
        sendButton.setImageBitmap(AppUtils.loadAssetBitmap(activity,ThemeManager.themePath+ThemeManager.theme.detailScreen.boxSend.img_sent_void));

        countText = (TextView) activity.findViewById(R.id.tvCountText);
        countText.setTextColor(Color.parseColor(ThemeManager.theme.detailScreen.boxSend.color_text_count));
        // Assigned after the touch listener that reads it. This works because the listener runs
        // only on a later touch, after construction has finished.
        mediaTabLayout = (LinearLayout) activity.findViewById(R.id.llTabMedia);
    }

    /**
     * The show animation plays only on a change from GONE, so tapping another tab while the panel
     * is open does not replay it. The keyboard is hidden on every call.
     */
    private void openMediaTab() {
        if (mediaTabLayout.getVisibility() == View.GONE) {
            mediaTabLayout.setFocusable(true);
            mediaTabLayout.setVisibility(View.VISIBLE);
            Animation animation = AnimationUtils.loadAnimation(activity, R.anim.anim_tab_media_show);
            mediaTabLayout.startAnimation(animation);
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(inputText.getWindowToken(), 0);
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }


    /**
     * Replaces any themed background set in initViews with a fixed drawable.
     */
    public void resetTextBackground() {
        textLayout.setBackgroundResource(R.drawable.shape_bg_activity_resent);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The count uses trimmed text. For example, 85 characters followed by 3 spaces shows "85",
        // and 90 spaces hides the counter because the trimmed length is 0.
        String value = s.toString().trim();
        // Show the character count only once the text gets long
        if (value.length() > 80) {
            countText.setText(("" + value.length()).trim());
            if (countText.getVisibility() == View.GONE) {
                countText.setVisibility(View.VISIBLE);
            }
        } else {
            countText.setVisibility(View.GONE);
        }
        // This test uses the untrimmed length, so text of only spaces still shows the active send
        // icon.
        if (s.length() > 0 ||
                mmsImageLayout.getVisibility() == View.VISIBLE ||
                mmsPaintLayout.getVisibility() == View.VISIBLE) {
            sendButton.setImageBitmap(AppUtils.loadAssetBitmap(activity,ThemeManager.themePath+ThemeManager.theme.detailScreen.boxSend.img_sent));
        } else {
            sendButton.setImageBitmap(AppUtils.loadAssetBitmap(activity,ThemeManager.themePath+ThemeManager.theme.detailScreen.boxSend.img_sent_void));
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * The camera fragment's result goes through the same path as the other attachments, and its
     * flag decides between image and audio handling.
     */
    @Override
    public void onImageSelected(Uri uri, boolean bitmap) {
        showMedia(uri, bitmap);
    }

    public void setNumber(String num) {
        this.phoneNumbers.clear();
        this.phoneNumbers.add(num);
    }

    /**
     * Copies the elements, so later changes to nums do not change the recipients. A null list
     * throws NullPointerException from addAll.
     */
    void setNumbers(ArrayList<String> nums) {
        this.phoneNumbers.clear();
        this.phoneNumbers.addAll(nums);
    }

    void clearNumbers() {
        this.phoneNumbers.clear();
    }

    /**
     * setText("") fires onTextChanged, which hides the counter and updates the send icon from the
     * current preview visibility.
     */
    void clearInput() {
        if (mediaTabLayout.getVisibility() == View.VISIBLE) {
            mediaTabLayout.setVisibility(View.GONE);
        }
        if (mediaModeLayout.getVisibility() == View.VISIBLE) {
            mediaModeLayout.setVisibility(View.GONE);
            addButton.setVisibility(View.VISIBLE);
        }
        inputText.setText("");
    }

    EditText getInputText() {
        return this.inputText;
    }

    @Override
    public void onClick(View v) {
        // Each button bound in initViews uses this composer as its listener, so this switch
        // dispatches on the clicked view's id.
        switch (v.getId()) {
            case R.id.im_sent:
                String body = inputText.getText().toString();
                // With no text and no visible preview, the send button acts as a record button and
                // opens the recorder dialog. body is not trimmed, so spaces count as text here.
                if (body.isEmpty() && mmsImageLayout.getVisibility() == View.GONE && mmsPaintLayout.getVisibility() == View.GONE) {
                    filePickerDialog.show();
                } else {
                    // Recipients are checked only after the empty case above, so an empty compose
                    // bar still opens the recorder with no number set.
                    if (phoneNumbers.size() == 0) {
                        Toast.makeText(activity, "Enter number. Please.", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    Message message = new Message();
                    // Set even for text-only messages, where it holds whatever the last attachment
                    // left.
                    message.setImage(isBitmapSource);
                    message.setDate(System.currentTimeMillis());
                    if (!body.isEmpty()) {
                        message.setBody(body);
                    } else {
                        message.setBody("");
                    }
                    if (mmsImageLayout.getVisibility() == View.GONE && mmsPaintLayout.getVisibility() == View.GONE) {
                        // text only
                        message.setType(0);
                    } else {
                        // Mobile data is required only when a preview is visible. Text-only
                        // messages skip this check.
                        if (!AppUtils.isMobileDataEnabled(activity)) {
                            Toast.makeText(activity, "Not connection mobile data", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // isBitmapSource is set by showMedia and by onPaintSent. It decides
                        // whether mediaUri or the drawing is read as an image or as raw audio
                        // bytes.
                        if (isBitmapSource) {
                            // image or drawing
                            message.setType(1);
                            Bitmap bitmap = null;
                            // Which preview is visible decides the source. The image preview reads
                            // mediaUri, and the paint preview renders paintView.
                            if (mmsImageLayout.getVisibility() == View.VISIBLE) {
                                try {
                                    // getBitmap throws IOException for an unreadable URI. The
                                    // catch leaves bitmap null, which the check below turns into a
                                    // "Load error" toast.
                                    bitmap = MediaStore.Images.Media.getBitmap(activity.getContentResolver(), mediaUri);
                                    bitmap = BitmapUtils.scaleBitmap(bitmap, 500);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }

                            } else {
                                bitmap = BitmapUtils.renderPaint(paintView);
                            }
                            // If loading fails, the bitmap stays null and nothing is sent.
                            if (bitmap != null) {
                                message.setData(BitmapUtils.toBytes(bitmap));
                            } else {
                                Toast.makeText(activity, "Load error", Toast.LENGTH_SHORT).show();
                                return;
                            }
                        } else {
                            // audio recording
                            message.setType(2);
                            try {
                                // Reads the whole recording into memory. Any failure shows a toast
                                // and returns, so the text and preview stay as they were.
                                message.setData(BitmapUtils.readBytes(activity.getContentResolver().openInputStream(mediaUri)));
                            } catch (Exception e) {
                                e.printStackTrace();
                                Toast.makeText(activity, "Load error", Toast.LENGTH_SHORT).show();
                                return;
                            }
                        }
                    }
                    // Input is cleared only after the message data is built, so each early return
                    // above leaves the compose bar unchanged. setText fires onTextChanged while
                    // the previews are still visible.
                    inputText.setText("");
                    if (mmsImageLayout.getVisibility() == View.VISIBLE) {
                        mmsImageLayout.setVisibility(View.GONE);
                    }
                    if (mmsPaintLayout.getVisibility() == View.VISIBLE) {
                        mmsPaintLayout.setVisibility(View.GONE);
                    }
                    // The delay argument is 1 millisecond, and the shared recipient list is passed
                    // as it is.
                    SmsSender.sendMessagesDelayed(activity, message, phoneNumbers, 1L);
                    if (finishOnSend) {
                        activity.onBackPressed();
                    }
                }
                break;
            case R.id.imTabTextAdd:
                // The add button gives way to the media mode row until the input is touched again
                // or clearInput runs.
                mediaModeLayout.setVisibility(View.VISIBLE);
                addButton.setVisibility(View.GONE);
                break;
            case R.id.im_tab_camera:
                highlightTab(0);
                openMediaTab();
                // Each tap makes a new fragment, and its picks come back through onImageSelected.
                CameraFragment cF = new CameraFragment();
                cF.listener = this;
                showFragment(cF, CameraFragment.class.getSimpleName());
                break;
            case R.id.im_tab_paint:
                highlightTab(1);
                openMediaTab();
                PaintFragment pF = new PaintFragment();
                pF.threadId = threadId;
                pF.setCallback(new PaintFragment.PaintCallback() {
                    @Override
                    public void onImagePicked(Uri uri) {
                        showMedia(uri, true);
                    }

                    @Override
                    public void onPaintSent(ArrayList<PaintStroke> paints, int time) {
                        // A drawing is sent as an image, so the flag is set to true. The paint
                        // preview replaces any image preview, and applyPaint then replays the
                        // strokes over the given time.
                        isBitmapSource = true;
                        sendButton.setImageBitmap(AppUtils.loadAssetBitmap(activity,ThemeManager.themePath+ThemeManager.theme.detailScreen.boxSend.img_sent));
                        mmsPaintLayout.setVisibility(View.VISIBLE);
                        mmsImageLayout.setVisibility(View.GONE);
                        applyPaint(paints, time);
                    }
                });
                showFragment(pF, PaintFragment.class.getSimpleName());
                break;
            case R.id.im_tab_emoji:
                highlightTab(2);
                openMediaTab();
                EmojiFragment eF = new EmojiFragment();
                eF.listener = new EmojiFragment.EmojiSelectListener() {
                    @Override
                    public void onEmojiSelected(String pathEmoji) {
                        // The emoji's file path becomes a file URI and is sent as a bitmap image.
                        showMedia(Uri.fromFile(new File(pathEmoji)), true);
                    }
                };
                showFragment(eF, EmojiFragment.class.getSimpleName());
                break;
            case R.id.imTabTextClose:
                // Hides the image preview but keeps mediaUri. The icon goes back to the void image
                // only when there is no typed text.
                mmsImageLayout.setVisibility(View.GONE);
                if (inputText.getText().toString().isEmpty()) {
                    sendButton.setImageBitmap(AppUtils.loadAssetBitmap(activity,ThemeManager.themePath+ThemeManager.theme.detailScreen.boxSend.img_sent_void));
                }
                break;
            case R.id.imTabTextClosePaint:
                // Hides the drawing preview. The strokes stay in paintView until the next
                // onPaintSent replaces them.
                mmsPaintLayout.setVisibility(View.GONE);
                if (inputText.getText().toString().isEmpty()) {
                    sendButton.setImageBitmap(AppUtils.loadAssetBitmap(activity,ThemeManager.themePath+ThemeManager.theme.detailScreen.boxSend.img_sent_void));
                }
                break;
        }

    }
}
