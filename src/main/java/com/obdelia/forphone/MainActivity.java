/*
 * Entry screen holding the conversation list and its tabs. onCreate passes through gates in order:
 * missing permissions on Android M and up lead to PermissionActivity, and a pending sync leads to
 * ActivitySyncMessage. Otherwise it asks for the overlay permission, sets the layout, starts the
 * theme load and, if a password is enabled, opens the lock screen. The theme callback sets
 * typefaces, status bar and default wallpaper, builds the controllers in initViews and then
 * handles the launch intent. onActivityResult, onBackPressed and onNewIntent later drive the
 * wallpaper, password toggle, lock outcome, tab navigation and which conversation opens.
 */
package com.obdelia.forphone;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Log;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.obdelia.forphone.screen.ConversationController;
import com.obdelia.forphone.screen.TabController;
import com.obdelia.forphone.service.ServiceMessage;
import com.obdelia.forphone.settings.PreferenceStore;
import com.obdelia.forphone.storage.realm.MessageRepository;
import com.obdelia.forphone.theme.ThemeLoader;
import com.obdelia.forphone.theme.ThemeManager;
import com.obdelia.forphone.theme.json.AppMessageTheme;
import com.obdelia.forphone.util.AppUtils;
import com.madrid.lona.abc.AFC;
import com.madrid.lona.abc.RateDialog;

/**
 * Main screen of application which contains list of conversations
 *
 */

public class MainActivity extends Activity
{
    /**
     * Request code for the lock screen; cancelling that screen finishes this activity in
     * onActivityResult.
     */
    public static final int REQUEST_LOCK = 1;
    /**
     * Request code whose OK result flips the password setting.
     */
    public static final int REQUEST_TOGGLE = 2;

    public PreferenceStore preferences;
    public MessageRepository database;
    public ImageView backgroundView;
    /**
     * Switch image that mirrors the password setting; it is updated only when non-null.
     */
    public ImageView switchView;

    /**
     * Index of the open tab, with 0 the conversation list; onBackPressed walks it back toward 0.
     */
    private int currentTab;
    private TabController tabBar;
    private ConversationController conversationController;

    /*
        Public methods
     */
    public void setCurrentTab(int currentTab)
    {
        this.currentTab = currentTab;
    }

    /**
     * This listener have simple task which run after theme loaded.
     * So this method to applyTheme to apply image background and typeface
     */
    private void applyTheme()
    {
        ThemeManager.init(this, new ThemeLoader.ThemeListener()
        {
            @Override
            public void onThemeLoaded(AppMessageTheme t)
            {
                ThemeManager.theme = t;
                Log.d("AAAA", "AAAA " + ThemeManager.themePath + "  " + ThemeManager.theme.font_normal);
                // Font files are read from assets at themePath followed by the theme's font_normal
                // or font_bold name.
                ThemeManager.primaryTypeface = Typeface.createFromAsset(MainActivity.this.getAssets(), ThemeManager.themePath + ThemeManager.theme.font_normal);
                ThemeManager.secondaryTypeface = Typeface.createFromAsset(MainActivity.this.getAssets(), ThemeManager.themePath + ThemeManager.theme.font_bold);
                AppUtils.isDefaultSmsApp(MainActivity.this);
                AppUtils.applyStatusBarTheme(MainActivity.this, t);
                // The theme's bg_all image becomes the wallpaper only when none is stored, so a
                // picked wallpaper survives later theme loads.
                if (preferences.getUriWallpaper().isEmpty())
                    preferences.setUriWallpaper(ThemeManager.themePath + ThemeManager.theme.bg_all);
                initViews();
                // initViews runs first because onNewIntent calls conversationController, which it
                // creates.
                onNewIntent(getIntent());
            }
        });
    }

    /**
     * Init Layouts after application theme is applied
     */
    private void initViews()
    {
        tabBar = new TabController(this);
        conversationController = new ConversationController(this, tabBar);

        backgroundView = findViewById(R.id.imBackground);

        AppUtils.applyBackground(this, backgroundView);

        // Started without a message id: it only watches the contacts to rename conversations.
        startService(new Intent(this, ServiceMessage.class));

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK)
        {
            // Request code 6 returns an image picked for the wallpaper.
            if (requestCode == 6)
            {
                // Resolves the picked image to a file path via MediaStore; the path stays empty if
                // the query returns no cursor, no row or no path column.
                Uri selectedImageURI = data.getData();
                String[] proj = {MediaStore.Images.Media.DATA};
                Cursor cursor = getContentResolver().query(selectedImageURI, proj, null, null, null);
                String imageFilePath = "";
                if (cursor != null)
                {
                    int column_index = cursor.getColumnIndex(proj[0]);
                    if (cursor.moveToFirst() && column_index >= 0)
                        imageFilePath = cursor.getString(column_index);
                    cursor.close();
                }
                // An unresolved pick stores an empty path, which the next theme load replaces with
                // the theme background.
                preferences.setUriWallpaper(imageFilePath);
                Glide.with(this).load(imageFilePath).into(backgroundView);
            }
            else if (requestCode == REQUEST_TOGGLE)
            {
                // Turning the lock off also clears the password: enabled true becomes an empty
                // password with enabled false, while enabled false simply becomes true.
                if (preferences.isEnablePass())
                    preferences.setPassword("");
                preferences.setEnablePass(!preferences.isEnablePass());

                if (switchView != null)
                {
                    if (preferences.isEnablePass())
                        switchView.setImageResource(R.drawable.switch_on);
                    else
                        switchView.setImageResource(R.drawable.switch_off);
                }

            }
        }
        else if (resultCode == Activity.RESULT_CANCELED)
        {
            // Leaving the lock screen without unlocking closes the main screen as well.
            if (requestCode == REQUEST_LOCK)
            {
                finish();
            }

        }
    }

    @Override
    public void onBackPressed()
    {
        if (currentTab == 0)
        {
            // On the list tab, back exits only when showRate returns false; otherwise the rating
            // prompt takes the press.
            if (!RateDialog.build(this).showRate())
                super.onBackPressed();
        }
        else
        {
            // The open tab is switched and its screen closed before currentTab moves back.
            tabBar.switchTo(currentTab);
            conversationController.closeScreen(currentTab);
            // Back steps: tabs 1, 2 and 4 go to 0 and tab 3 goes to 2, so tab 3 takes two presses
            // to reach the list.
            if (currentTab == 1 || currentTab == 2 || currentTab == 4)
                currentTab = 0;
            else if (currentTab == 3)
                currentTab = 2;
            // Any index of 5 or more, such as 6, is clamped to 4.
            if (currentTab > 4)
                currentTab = 4;
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).
                    hideSoftInputFromWindow(findViewById(R.id.edtTabText).getWindowToken(), 0);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Below Android M the permission check result is ignored and the normal start runs.
        if (!AppUtils.hasRequiredPermissions(this) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {
            startActivity(new Intent(this, PermissionActivity.class));
            finish();
        }
        else
        {


        preferences = PreferenceStore.getInstance(this);

        database = new MessageRepository();
            // A pending sync hands over to ActivitySyncMessage, which clears the flag and reopens
            // this activity when done.
            if (preferences.isSyncMessage())
            {
                startActivity(new Intent(this, ActivitySyncMessage.class));
                finish();
            }
            else
            {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                {
                    if (!Settings.canDrawOverlays(this))
                    {
                        //If the draw over permission is not available open the settings screen
                        //to grant the permission.
                        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName()));
                        // Not awaited: the layout and theme load below continue while the settings
                        // screen is open.
                        startActivity(intent);
                    }
                }
                setContentView(R.layout.activity_main);
                preferences.setActivityRun(true);
                // Views are built in the theme callback, not here.
                applyTheme();
                if (preferences.isEnablePass())
                {
                    Intent intent = new Intent(this, ActivityLock.class);
                    intent.putExtra("key_login", true);
                    // The lock is requested on each fresh create while the password is enabled,
                    // and its result arrives as REQUEST_LOCK.
                    startActivityForResult(intent, REQUEST_LOCK);
                }
                AFC.add(this);
            }
        }
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Any of these fields may be unset. The permission path finishes before preferences
        // exists, and the sync path finishes before the theme callback creates
        // conversationController.
        if (preferences != null)
            preferences.setActivityRun(false);
        if (conversationController != null)
            conversationController.release();
        if (database != null)
            database.close();

    }

    @Override
    protected void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);
        if (intent != null)
        {

            if (intent.getAction() != null)
            {
                // For SENDTO the number is the text after the last colon of the data URI, so
                // smsto:5551234 gives 5551234.
                if (intent.getAction().equals(Intent.ACTION_SENDTO))
                {
                    String number = String.valueOf(intent.getData());
                    number = number.substring(number.lastIndexOf(":")+1);
                    conversationController.openConversationByNumber(number);
                }
            }
            else
            {
                // Without an action, the thread_id extra picks the conversation; a missing extra
                // passes -1 on unchanged.
                long threadId = intent.getLongExtra("thread_id", -1);
                conversationController.loadConversation(threadId);
            }
        }
    }
}
