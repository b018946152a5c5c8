/*
 * Builds the settings screen on views already in the activity's layout: it themes titles and
 * labels, wires each row to one click handler and shows on/off switch images from PreferenceStore.
 * A detail row calls TabController.showDetailWithTitle with its panel and then creates the
 * controller that fills that panel. A switch row flips the stored value and redraws its image. The
 * lock switch opens ActivityLock for a result and the background row opens the gallery. The reset
 * row writes default values and recreates the activity.
 */
package com.obdelia.forphone.screen;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obdelia.forphone.ActivityLock;
import com.obdelia.forphone.MainActivity;
import com.obdelia.forphone.R;
import com.obdelia.forphone.settings.PreferenceStore;
import com.obdelia.forphone.theme.ThemeManager;
import com.obdelia.forphone.util.AppUtils;

/**
 * Tab chứa nội dung của phần Settings
 */
class SettingsTab implements View.OnClickListener {
    private MainActivity activity;// Implementation của MainActivity
    private TabController listener;// Quản lý các tab chứa thông tin
    private PreferenceStore settings;
    /**
     * These images reflect the stored preference values and are redrawn after each toggle.
     */
    private ImageView soundSwitch,
            vibrateSwitch;// Bật/tắt âm thanh và động cơ rung
    /**
     * Detail panels handed to the tab controller when their row is clicked.
     */
    private RelativeLayout textSizeLayout, blurLayout;
	private LinearLayout soundLayout;
    private LinearLayout themeLayout;
    /**
     * Khởi tạo
     */
    SettingsTab(Context context, TabController listener) {
        this.listener = listener;
        this.activity = (MainActivity) context;
        this.settings = PreferenceStore.getInstance(context);
		setupViews();
    }

	private void setupViews() {
        activity.findViewById(R.id.view_line_setting)
                .setBackgroundColor(Color.parseColor(ThemeManager.theme.homeScreen.titleHome.color_line));
        RelativeLayout themeButton = (RelativeLayout) activity.findViewById(R.id.rlTheme);
        themeButton.setOnClickListener(this);
        RelativeLayout bgButton = (RelativeLayout) activity.findViewById(R.id.rlBackground);
        bgButton.setOnClickListener(this);
        RelativeLayout blurButton = (RelativeLayout) activity.findViewById(R.id.rlBlur);
        blurButton.setOnClickListener(this);
        RelativeLayout textSizeButton = (RelativeLayout) activity.findViewById(R.id.rlTextSize);
        textSizeButton.setOnClickListener(this);
        RelativeLayout soundButton = (RelativeLayout) activity.findViewById(R.id.rlSound);
        soundButton.setOnClickListener(this);
        RelativeLayout defaultButton = (RelativeLayout) activity.findViewById(R.id.rlDefault);
        defaultButton.setOnClickListener(this);
        // Các button chuyển trạng thái on/off
        soundSwitch = (ImageView) activity.findViewById(R.id.imEnableSound);
        soundSwitch.setOnClickListener(this);
        vibrateSwitch = (ImageView) activity.findViewById(R.id.imEnableVibrate);
        vibrateSwitch.setOnClickListener(this);
        // The lock switch is stored on the activity rather than in this class, so the activity can
        // reach it.
        activity.switchView = (ImageView) activity.findViewById(R.id.imEnableLock);
        activity.switchView.setOnClickListener(this);
		// The initial switch images come from the stored values.
		setSwitchState(soundSwitch, settings.isEnableSound());
		setSwitchState(vibrateSwitch, settings.isEnableVibrate());
		setSwitchState(activity.switchView, settings.isEnablePass());
        // Các layout sẽ hiển thị khi click vào button tương ứng
		themeLayout = (LinearLayout) activity.findViewById(R.id.layoutTheme);
		textSizeLayout = (RelativeLayout) activity.findViewById(R.id.layoutTextSize);
		blurLayout = (RelativeLayout) activity.findViewById(R.id.layout_blur);
		soundLayout = (LinearLayout) activity.findViewById(R.id.layoutSound);
        // Button quay về tab Home
        ImageView back = (ImageView) activity.findViewById(R.id.im_tab_setting_back);
        back.setImageBitmap(AppUtils.loadAssetBitmap(activity, ThemeManager.themePath + ThemeManager.theme.detailScreen.titleDetailScreen.img_back));
        TextView tvSettingTitle = (TextView) activity.findViewById(R.id.tvTabSettingTitle);
        tvSettingTitle.setTypeface(ThemeManager.secondaryTypeface);
        tvSettingTitle.setTextColor(Color.parseColor(ThemeManager.theme.homeScreen.titleHome.color_tv_title));
        TextView tv_tab_back = (TextView) activity.findViewById(R.id.tv_tab_setting_back);
        tv_tab_back.setTypeface(ThemeManager.primaryTypeface);
        tv_tab_back.setTextColor(
                Color.parseColor(ThemeManager.theme.homeScreen.titleHome.color_tv_edit_cancel));
        LinearLayout llTabBack = (LinearLayout) activity.findViewById(R.id.llTabSettingBack);
        llTabBack.setOnClickListener(this);
        LinearLayout llTabBackContent = (LinearLayout) activity.findViewById(R.id.llTabSettingBackContent);
        llTabBackContent.setOnClickListener(this);
        // Button quay về tab Setting
        ImageView imContentBack = (ImageView) activity.findViewById(R.id.im_setting_content_back);
        imContentBack.setImageBitmap(AppUtils.loadAssetBitmap(activity, ThemeManager.themePath + ThemeManager.theme.detailScreen.titleDetailScreen.img_back));
        TextView tvTabSettingTitleContent = (TextView) activity.findViewById(R.id.tvTabSettingTitleContent);
        tvTabSettingTitleContent.setTypeface(ThemeManager.secondaryTypeface);
        tvTabSettingTitleContent
                .setTextColor(Color.parseColor(ThemeManager.theme.homeScreen.titleHome.color_tv_title));
        TextView tv_setting_content_back = (TextView) activity.findViewById(R.id.tv_setting_content_back);
        tv_setting_content_back.setTypeface(ThemeManager.primaryTypeface);
        tv_setting_content_back.setTextColor(
                Color.parseColor(ThemeManager.theme.homeScreen.titleHome.color_tv_edit_cancel));
        ((TextView) activity.findViewById(R.id.tv_face_1))
                .setTextColor(Color.parseColor(ThemeManager.theme.settingScreen.color_tv_face));
        ((TextView) activity.findViewById(R.id.tv_face_2))
                .setTextColor(Color.parseColor(ThemeManager.theme.settingScreen.color_tv_face));
        // Every settings row label gets the same item color.
        int[] idTextView = { R.id.tv_setting_theme, R.id.tv_setting_background, R.id.tv_setting_blur,
                R.id.tv_setting_text_size, R.id.tv_setting_sound, R.id.tv_setting_vibrate,
                R.id.tv_setting_reset, R.id.tv_setting_lock };
        for (int id : idTextView) {
            ((TextView) activity.findViewById(id))
                    .setTextColor(Color.parseColor(ThemeManager.theme.settingScreen.color_tv_item));
        }
    }

    /**
     * Hiển thị trạng thái của button on/off
     */
    private void setSwitchState(ImageView image, boolean enabled) {
        // Chooses only the on or off drawable; it reads and writes no preference.
        if (enabled) {// Nếu được bật
            image.setImageResource(R.drawable.switch_on);
        } else {// Nếu bị tắt
            image.setImageResource(R.drawable.switch_off);
        }
    }

    /**
     * Mở ActivityLock khi click button Lock
     */
    private void openLockScreen() {
        // key_login tells whether a password is currently enabled, and the result comes back to
        // the activity under REQUEST_TOGGLE. Unlike the sound and vibrate switches, the lock
        // switch image is not changed here.
        Intent intent = new Intent(activity, ActivityLock.class);
        if (!settings.isEnablePass()) {
            intent.putExtra("key_login", false);
        } else {
            intent.putExtra("key_login", true);
        }
        activity.startActivityForResult(intent,
                MainActivity.REQUEST_TOGGLE);
    }

    public void onClick(View v) {
        switch (v.getId()) {
            // Both back containers act like the system back button.
            case R.id.llTabSettingBack:
            case R.id.llTabSettingBackContent:
                activity.onBackPressed();
                break;
            // Each detail row shows its panel under a title and then creates a new controller for
            // it on every click. For SoundPickerTab, that constructor rebuilds the sound list from
            // the stored choice.
            case R.id.rlTheme:// Khởi tạo ThemePicker khi click RelativeLayout Theme
                listener.showDetailWithTitle(themeLayout, "Theme");
                new ThemePicker(activity);
                break;
            case R.id.rlBackground:// Mở Gallery để chọn background cho ứng dụng
                try {
                    // Gallery pick with request code 6, handled by the activity. An exception,
                    // such as ActivityNotFoundException when no app handles the pick, is printed
                    // and ignored.
                    Intent pickIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    activity.startActivityForResult(pickIntent, 6);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.rlBlur:
                listener.showDetailWithTitle(blurLayout, "Blur");
                new TransparencyController(activity);
                break;
            case R.id.rlTextSize:
                listener.showDetailWithTitle(textSizeLayout, "Text size");
                new TextSizeController(activity);
                break;
            case R.id.rlSound:
                listener.showDetailWithTitle(soundLayout, "Sound");
                new SoundPickerTab(activity);
                break;
            case R.id.imEnableSound:// Bật/tắt âm thanh
                // Flips the stored value, then redraws from the store so the image and the
                // preference match.
                settings.setEnableSound(!settings.isEnableSound());
                setSwitchState(soundSwitch, settings.isEnableSound());
                break;
            case R.id.imEnableVibrate:// Bật/tắt Vibrate
                settings.setEnableVibrate(!settings.isEnableVibrate());
                setSwitchState(vibrateSwitch, settings.isEnableVibrate());
                break;
            case R.id.imEnableLock:// Mở màn hình để nhập/thay đổi Password
                openLockScreen();
                break;
            case R.id.rlDefault:// Khôi phục cài đặt cho ứng dụng
                // Writes the defaults, then recreates the activity so every view is rebuilt with
                // them. Sound id 0 matches the Default entry of SoundPickerTab.
                settings.setAlphaBackground(1.0f);
                settings.setUriWallpaper("");
                settings.setBlurBackground(1);
                settings.setNameTheme("theme_default");
                settings.setPathTheme("theme_while");
                settings.setEnableSound(true);
                settings.setEnableVibrate(true);
                settings.setIdSound(0);
                activity.recreate();
                break;
        }
    }
}
