/*
 * Switches between the app's full-screen layouts (home, new message, conversation content,
 * contact, settings and a settings detail view) and each one's header bar by animating one pair
 * out and the other in. Each show method moves forward to a child screen and records a tab number
 * with the activity. switchTo takes those same numbers and plays the reverse move back to the
 * parent. Header bars are themed once at construction, with either solid theme colours or a shared
 * background image. The media bar is shown with the new-message and conversation screens and
 * hidden when leaving them for home or the contact screen.
 */
package com.obdelia.forphone.screen;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obdelia.forphone.MainActivity;
import com.obdelia.forphone.R;
import com.obdelia.forphone.theme.ThemeManager;
import com.obdelia.forphone.util.AppUtils;

public class TabController {
    /**
     * Numbers recorded through activity.setCurrentTab and accepted by switchTo; they are unrelated
     * to ConversationController's target constants.
     */
    private static final int NEW_SMS_TAB = 1;
    private static final int CONTENT_TAB = 2;
    private static final int CONTACT_TAB = 3;
    private static final int SETTING_TAB = 4;
    private static final int SETTING_DETAIL_TAB = 5;

    private Context context;
    private MainActivity activity;
    /**
     * Detail view last passed to showDetailWithTitle. switchTo(SETTING_DETAIL_TAB) animates it
     * out, so showDetailWithTitle must have run before that call or startAnimation is called on
     * null.
     */
    private View currentView;
    private RelativeLayout homeTab, newSmsTab, contentTab, contactTab, settingTab, settingContentTab;
    private LinearLayout mediaTab;
    private TextView settingTitle;
    private LinearLayout contactLayout;
    private RelativeLayout homeLayout, contentLayout, newSmsLayout, settingLayout;

    /**
     * context and activity hold the same object, which must be a MainActivity whose layout already
     * holds every view looked up below.
     */
    public TabController(Context context) {
        this.context = context;
        activity = (MainActivity) context;
        initTabs();
        initLayouts();
    }

    private void initTabs() {
        // Phan khong lien quan den Theme
        homeTab = (RelativeLayout) activity.findViewById(R.id.tabHome);
        newSmsTab = (RelativeLayout) activity.findViewById(R.id.tabNewSms);
        contentTab = (RelativeLayout) activity.findViewById(R.id.tabContent);
        contactTab = (RelativeLayout) activity.findViewById(R.id.tabContact);
        settingTab = (RelativeLayout) activity.findViewById(R.id.tabSetting);
        mediaTab = (LinearLayout) activity.findViewById(R.id.tabMedia);
        settingContentTab = (RelativeLayout) activity.findViewById(R.id.tabSettingContent);


        // Phan lien quan den Theme
        if (ThemeManager.theme.img_bg_header.isEmpty()) {
            homeTab.setBackgroundColor(Color.parseColor(ThemeManager.theme.homeScreen.titleHome.color_bg_header));
            newSmsTab.setBackgroundColor(Color.parseColor(ThemeManager.theme.newMessageScreen.color_bg_header));
            contentTab.setBackgroundColor(Color.parseColor(ThemeManager.theme.detailScreen.titleDetailScreen.color_bg_header));
            contactTab.setBackgroundColor(Color.parseColor(ThemeManager.theme.userScreen.color_bg_header));
            settingTab.setBackgroundColor(Color.parseColor(ThemeManager.theme.homeScreen.titleHome.color_bg_header));
            settingContentTab.setBackgroundColor(Color.parseColor(ThemeManager.theme.homeScreen.titleHome.color_bg_header));
        } else {
            ImageView bgTab = (ImageView) activity.findViewById(R.id.im_bg_tab);
            bgTab.setImageBitmap(AppUtils.loadAssetBitmap(activity, ThemeManager.themePath + ThemeManager.theme.img_bg_header));

            ImageView bgTabNew = (ImageView) activity.findViewById(R.id.im_background_tab_new);
            bgTabNew.setImageBitmap(AppUtils.loadAssetBitmap(activity, ThemeManager.themePath + ThemeManager.theme.img_bg_header));

            // Set lai mau nen trong suot khi dung background image
            homeTab.setBackgroundColor(Color.TRANSPARENT);
            newSmsTab.setBackgroundColor(Color.TRANSPARENT);
            contentTab.setBackgroundColor(Color.TRANSPARENT);
            contactTab.setBackgroundColor(Color.TRANSPARENT);
            settingTab.setBackgroundColor(Color.TRANSPARENT);
            settingContentTab.setBackgroundColor(Color.TRANSPARENT);
        }

        settingTitle = (TextView) activity.findViewById(R.id.tvTabSettingTitleContent);
        settingTitle.setTextColor(Color.parseColor(ThemeManager.theme.homeScreen.titleHome.color_tv_title));
    }

    private void initLayouts() {
        homeLayout = (RelativeLayout) activity.findViewById(R.id.layoutHome);
        newSmsLayout = (RelativeLayout) activity.findViewById(R.id.layoutNewSms);
        contentLayout = (RelativeLayout) activity.findViewById(R.id.layoutContent);
        contactLayout = (LinearLayout) activity.findViewById(R.id.layoutContact);
        settingLayout = (RelativeLayout) activity.findViewById(R.id.layoutSetting);
    }

    /**
     * With reverseAnimation true the first layout and tab become visible and the second pair
     * hidden; with false the opposite. hideMediaTab hides the media bar in the reverse case and
     * shows it in the forward case, so one value describes a pair of screens in both directions.
     * For example, showContent passes true and false (content in, media shown) and
     * switchTo(CONTENT_TAB) passes false and false (content out, media hidden).
     */
    private void animateTransition(View currentLayout, View nextLayout, int resCurrent, int resNext,
                                          View currentTab, View nextTab, View mediaTab,
                                          boolean reverseAnimation, boolean hideMediaTab) {
        // Bat dau animation
        currentLayout.startAnimation(AnimationUtils.loadAnimation(context, resCurrent));
        nextLayout.startAnimation(AnimationUtils.loadAnimation(context, resNext));

        if (reverseAnimation) {
            // Thanh tab
            currentTab.startAnimation(AnimationUtils.loadAnimation(context, R.anim.anim_fade_in));
            nextTab.startAnimation(AnimationUtils.loadAnimation(context, R.anim.anim_fade_out));
            // Tab media
            if (mediaTab != null) {
                if (!hideMediaTab) {
                    mediaTab.startAnimation(AnimationUtils.loadAnimation(context, R.anim.anim_fade_in));
                    mediaTab.setVisibility(View.VISIBLE);
                } else {
                    mediaTab.startAnimation(AnimationUtils.loadAnimation(context, R.anim.anim_fade_out));
                    mediaTab.setVisibility(View.GONE);
                }
            }
            // Layout
            currentTab.setVisibility(View.VISIBLE);
            nextTab.setVisibility(View.GONE);
            currentLayout.setVisibility(View.VISIBLE);
            nextLayout.setVisibility(View.GONE);
        } else {
            // Tab media
            if (mediaTab != null) {
                if (hideMediaTab) {
                    mediaTab.startAnimation(AnimationUtils.loadAnimation(context, R.anim.anim_fade_in));
                    mediaTab.setVisibility(View.VISIBLE);
                } else {
                    mediaTab.startAnimation(AnimationUtils.loadAnimation(context, R.anim.anim_fade_out));
                    mediaTab.setVisibility(View.GONE);
                }
            }
            // Thanh tab
            nextTab.startAnimation(AnimationUtils.loadAnimation(context, R.anim.anim_fade_in));
            currentTab.startAnimation(AnimationUtils.loadAnimation(context, R.anim.anim_fade_out));
            // Layout
            currentTab.setVisibility(View.GONE);
            nextTab.setVisibility(View.VISIBLE);
            currentLayout.setVisibility(View.GONE);
            nextLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Forward move into the new-message screen with bottom-to-top animations;
     * switchTo(NEW_SMS_TAB) reverses it with the top-to-bottom pair.
     */
    void showNewSms() {
        animateTransition(newSmsLayout, homeLayout, R.anim.up_bottom_to_top, R.anim.down_bottom_to_top,
                newSmsTab, homeTab, mediaTab, true, false);
        activity.setCurrentTab(NEW_SMS_TAB);
    }

    /**
     * Goes back from the given tab to its parent; an unknown value does nothing. Unlike the show
     * methods, it does not call setCurrentTab.
     */
    public void switchTo(int tab) {
        switch (tab) {
            case NEW_SMS_TAB:
                animateTransition(newSmsLayout, homeLayout, R.anim.up_top_to_bottom, R.anim.down_top_to_bottom,
                        newSmsTab, homeTab, mediaTab, false, false);
                break;
            case CONTENT_TAB:
                animateTransition(contentLayout, homeLayout, R.anim.up_left_to_right, R.anim.down_left_to_right,
                        contentTab, homeTab, mediaTab, false, false);
                break;
            case CONTACT_TAB:
                animateTransition(contactLayout, contentLayout, R.anim.up_left_to_right, R.anim.down_left_to_right,
                        contactTab, contentTab, mediaTab, false, true);
                break;
            case SETTING_TAB:
                animateTransition(settingLayout, homeLayout, R.anim.up_bottom_to_top_setting, R.anim.down_bottom_to_top_setting,
                        settingTab, homeTab, null, false, false);
                break;
            case SETTING_DETAIL_TAB:
                // Returns from the remembered settings detail view to the settings list, using the
                // opposite slide direction to showDetailWithTitle.
                animateTransition(currentView, settingLayout, R.anim.up_left_to_right, R.anim.down_left_to_right,
                        settingContentTab, settingTab, null, false, false);
                break;
        }
    }

    /**
     * The title is set before the transition, and the view is remembered so the back move can
     * animate the same view out.
     */
    void showDetailWithTitle(View detailView, String title) {
        settingTitle.setText(title);
        currentView = detailView;
        animateTransition(detailView, settingLayout, R.anim.up_right_to_left, R.anim.down_right_to_left,
                settingContentTab, settingTab, null, true, false);
        activity.setCurrentTab(SETTING_DETAIL_TAB);
    }

    void showContent() {
        animateTransition(contentLayout, homeLayout, R.anim.up_right_to_left, R.anim.down_right_to_left,
                contentTab, homeTab, mediaTab, true, false);
        activity.setCurrentTab(CONTENT_TAB);
    }

    /**
     * Moves from conversation content to contact with hideMediaTab true, so the media bar is
     * hidden on the contact screen and shown again on the way back.
     */
    void showContact() {
        animateTransition(contactLayout, contentLayout, R.anim.up_right_to_left, R.anim.down_right_to_left,
                contactTab, contentTab, mediaTab, true, true);
        activity.setCurrentTab(CONTACT_TAB);
    }

    /**
     * No media bar is passed, so its state is left as it was while entering settings.
     */
    void showSetting() {
        animateTransition(settingLayout, homeLayout, R.anim.up_top_to_bottom_setting, R.anim.down_top_to_bottom_setting,
                settingTab, homeTab, null, true, false);
        activity.setCurrentTab(SETTING_TAB);
    }
}
