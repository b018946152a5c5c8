/*
 * Binds the contact detail screen for one conversation thread. It reads the thread's address, name
 * and photo from the activity's database, themes and fills the views, and handles taps on the
 * call, contact-info, back and silence controls. The silence switch reflects whether the number
 * loosely matches any entry in the stored SMS block list. Toggling it edits a local copy of that
 * list and writes the whole list back to PreferenceStore. Views are looked up from the activity,
 * so its layout must already contain them when the constructor runs.
 */
package com.obdelia.forphone.screen;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.provider.BaseColumns;
import android.provider.ContactsContract;
import android.provider.ContactsContract.Contacts;
import android.telephony.PhoneNumberUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obdelia.forphone.MainActivity;
import com.obdelia.forphone.R;
import com.obdelia.forphone.settings.PreferenceStore;
import com.obdelia.forphone.model.Conversation;
import com.obdelia.forphone.theme.ThemeManager;
import com.obdelia.forphone.util.AppUtils;
import com.joooonho.SelectableRoundedImageView;

import java.util.ArrayList;

/**
 * ConversationController creates a new instance each time the contact target is opened, and the
 * instance stays reachable as the click listener of the views it binds.
 */
class ContactDetailController implements View.OnClickListener {
	private MainActivity activity;
	private ArrayList<String> blockList;
	/**
	 * Copied from the conversation at construction and never refreshed. isEmpty is called on each
	 * of them, so they must be non-null; empty means no number, no contact name or no photo.
	 */
	private String number, name, photoUri;
	private PreferenceStore settings;
	/**
	 * True when the number matches a block-list entry; computed in initViews and flipped by the
	 * silence switch.
	 */
	private boolean silenced;
	private ImageView row_silent;

	ContactDetailController(Context context, long threadId) {
		activity = (MainActivity) context;
		Conversation conversation = activity.database.getConversationByThread(threadId);
		number = conversation.getAddress();
		name = conversation.getName();
		photoUri = conversation.getPhoto();
		settings = PreferenceStore.getInstance(activity);
		initViews();
	}

	private void initViews() {
		// Color.parseColor throws IllegalArgumentException for a colour string it cannot parse, so
		// every theme colour used here must be valid.
		activity.findViewById(R.id.view_line_contact)
                .setBackgroundColor(Color.parseColor(ThemeManager.theme.detailScreen.titleDetailScreen.color_line));

		ImageView kProfileCall = (ImageView) activity.findViewById(R.id.imFragmentContentCall);
		kProfileCall.setImageBitmap(AppUtils.loadAssetBitmap(activity, ThemeManager.themePath + ThemeManager.theme.userScreen.img_call));
		kProfileCall.setOnClickListener(this);

		ImageView kProfileInfo = (ImageView) activity.findViewById(R.id.imFragmentContentInfo);
		kProfileInfo.setImageBitmap(AppUtils.loadAssetBitmap(activity, ThemeManager.themePath + ThemeManager.theme.userScreen.img_infor));
		kProfileInfo.setOnClickListener(this);

		TextView tvTabContactName = (TextView) activity.findViewById(R.id.tvTabContactName);
		tvTabContactName.setTextColor(Color.parseColor(ThemeManager.theme.userScreen.color_tv_back));
		tvTabContactName.setTypeface(ThemeManager.primaryTypeface);

		// The title falls back to the number when the contact has no name, as for an unsaved
		// sender.
		if (name.isEmpty()) {
			tvTabContactName.setText(number);
		} else {
			tvTabContactName.setText(name);
		}
		ImageView im_tab_contact_back = (ImageView) activity.findViewById(R.id.im_tab_contact_back);
		im_tab_contact_back.setImageBitmap(AppUtils.loadAssetBitmap(activity, ThemeManager.themePath + ThemeManager.theme.detailScreen.titleDetailScreen.img_back));

		SelectableRoundedImageView imProfile = (SelectableRoundedImageView) activity.findViewById(R.id.imFragmentContact);
		if (photoUri.isEmpty()) {
			imProfile.setImageBitmap(AppUtils.loadAssetBitmap(activity, ThemeManager.themePath + ThemeManager.theme.userScreen.img_no_contact));
		} else {
			// Glide loads the photo URI asynchronously into the rounded image view.
			com.bumptech.glide.Glide.with(activity).load(Uri.parse(photoUri)).into(imProfile);
		}

		TextView tvFragmentContactName = (TextView) activity.findViewById(R.id.tvFragmentContactName);
		tvFragmentContactName.setTypeface(ThemeManager.secondaryTypeface);
		tvFragmentContactName.setTextColor(Color.parseColor(ThemeManager.theme.userScreen.color_tv_name));
		// Set as is, so an unnamed contact leaves this line blank while the title shows the
		// number.
		tvFragmentContactName.setText(name);

		TextView tvFragmentContactNumber = (TextView) activity.findViewById(R.id.tvFragmentContactNumber);
		tvFragmentContactNumber.setTypeface(ThemeManager.primaryTypeface);
		tvFragmentContactNumber.setTextColor(Color.parseColor(ThemeManager.theme.userScreen.color_tv_number));
		tvFragmentContactNumber.setText(number);

		TextView tv_tab_contact_title = (TextView) activity.findViewById(R.id.tv_tab_contact_title);
		tv_tab_contact_title.setTextColor(Color.parseColor(ThemeManager.theme.userScreen.color_tv_title));
		tv_tab_contact_title.setTypeface(ThemeManager.secondaryTypeface);

		LinearLayout llTabContactBack = (LinearLayout) activity.findViewById(R.id.llTabContactBack);
		llTabContactBack.setOnClickListener(this);

		// A copy of the stored list; later toggles edit this copy and persist it by writing it
		// back whole.
		blockList = new ArrayList<String>();
		if (settings.getSmsBlockList() != null) {
			blockList.addAll(settings.getSmsBlockList());

		}
		TextView tv_silent = (TextView) activity.findViewById(R.id.tv_silent);
		tv_silent.setTextColor(Color.parseColor(ThemeManager.theme.userScreen.color_silent));

		row_silent = (ImageView) activity.findViewById(R.id.im_silent);
		row_silent.setOnClickListener(this);

		// PhoneNumberUtils.compare matches loosely, so an entry stored in a different format still
		// counts as this number; the first hit is enough.
		for (String contact : blockList) {
			if (PhoneNumberUtils.compare(contact, number)) {
				silenced = true;
				break;
			}
		}
		// Must come after the loop so the switch icon shows the computed state.
		updateSilentIcon();

		RelativeLayout rl_bg_info = (RelativeLayout) activity.findViewById(R.id.rl_bg_info);
		rl_bg_info.setBackgroundColor(Color.parseColor(ThemeManager.theme.userScreen.color_bg_detail));

		RelativeLayout rl_bg_silent = (RelativeLayout) activity.findViewById(R.id.rl_bg_silent);
		rl_bg_silent.setBackgroundColor(Color.parseColor(ThemeManager.theme.userScreen.color_bg_detail));
	}

	private void updateSilentIcon() {
		if (silenced) {
			row_silent.setImageResource(R.drawable.switch_on);
		} else {
			row_silent.setImageResource(R.drawable.switch_off);
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.imFragmentContentCall: {
			try {

				// An empty number does nothing, and without a granted CALL_PHONE permission the
				// tap is ignored without asking. An exception from starting the call, such as no
				// app handling ACTION_CALL, shows a toast instead.
				if (!number.isEmpty()) {
					if (android.support.v4.content.ContextCompat.checkSelfPermission(activity, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
						return;
					}
					// Uri.encode escapes characters such as # so the whole number survives inside
					// the tel: URI.
					Intent call = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + Uri.encode(number)));
					activity.startActivity(call);
				}
			} catch (Exception e) {
				Toast.makeText(activity, "Call fail...", Toast.LENGTH_LONG).show();
			}
			break;
		}
		case R.id.imFragmentContentInfo: {
			// A named contact is looked up by number and opened in the contacts editor. An unnamed
			// one opens the show-or-create flow for the number. A null cursor opens nothing.
			if (!name.isEmpty()) {
				Uri personUri = ContactsContract.PhoneLookup.CONTENT_FILTER_URI;
				personUri = Uri.withAppendedPath(personUri, Uri.encode(number));
				Cursor cursor = activity.getContentResolver().query(personUri, null, null, null, null);

				if (cursor != null) {
					// The first lookup row is used; with none (the contact is gone) nothing opens.
					if (!cursor.moveToFirst()) {
						cursor.close();
						break;
					}
					long contactID = cursor.getLong(cursor.getColumnIndex(BaseColumns._ID));
					String lookupKey = cursor.getString(cursor.getColumnIndex(ContactsContract.Data.LOOKUP_KEY));
					cursor.close();

					Intent intent = new Intent(Intent.ACTION_EDIT);
					// The lookup URI pairs the row ID with the lookup key, so the contacts app can
					// still resolve the contact if its row ID changes.
					Uri uri = Contacts.getLookupUri(contactID, lookupKey);

					intent.setDataAndType(uri, Contacts.CONTENT_ITEM_TYPE);

					// Asks the contacts editor to finish after saving so the user returns here.
					intent.putExtra("finishActivityOnSaveCompleted", true);
					activity.startActivity(intent);
				}
			} else {
				Intent intent = new Intent("com.android.contacts.action.SHOW_OR_CREATE_CONTACT",
						Uri.parse("tel:" + number));
				intent.putExtra("com.android.contacts.action.FORCE_CREATE", true);
				intent.putExtra("finishActivityOnSaveCompleted", true);
				activity.startActivity(intent);
			}
			break;
		}
		case R.id.llTabContactBack: {
			activity.onBackPressed();
			break;
		}
		case R.id.im_silent: {
			// The icon is updated first, then the list; the stored list changes only at
			// setSmsBlockList.
			silenced = !silenced;
			updateSilentIcon();

			if (!silenced) {
				// Removes only the first loosely matching entry, so an entry for the same number
				// in another format stays and would mark it silenced again on the next open.
				for (int i = 0; i < blockList.size(); i++) {
					if (PhoneNumberUtils.compare(blockList.get(i), number)) {
						blockList.remove(i);
						break;
					}
				}
			} else {
				// Adds the number as stored in the conversation, without checking for an existing
				// entry.
				blockList.add(number);
			}
			// Persists the whole list on every toggle.
			settings.setSmsBlockList(blockList);
			break;
		}
		default:
			break;
		}
	}
}
