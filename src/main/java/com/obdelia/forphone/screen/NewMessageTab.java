/*
 * Drives the new-message screen: a recipient field, a contact list filtered as the user types, and
 * a conversation list of stored messages for the chosen recipient. Contacts load once in the
 * background through ContactListLoader, which fills contactAdapter and contactList. Recipients are
 * kept in the field as comma-terminated entries, and the text watchers and click handlers switch
 * which of the two lists is visible while keeping the commas in place. When the message body is
 * first edited, updateRecipients parses the entries and passes the numbers to the
 * ConversationController. For a single number it binds that number's stored conversation through
 * setResults, which attaches resultsListener so the list follows database changes.
 */
package com.obdelia.forphone.screen;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.os.AsyncTask;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.obdelia.forphone.MainActivity;
import com.obdelia.forphone.R;
import com.obdelia.forphone.adapter.ContactAdapter;
import com.obdelia.forphone.adapter.MessageAdapter;
import com.obdelia.forphone.model.ContactItem;
import com.obdelia.forphone.model.Message;
import com.obdelia.forphone.theme.ThemeManager;
import com.obdelia.forphone.util.AppUtils;
import com.obdelia.forphone.util.KeyboardUtils;

import io.realm.RealmChangeListener;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Tab hiển thị khi bắt đầu tạo một SMS mới
 */
class NewMessageTab implements View.OnClickListener, AdapterView.OnItemClickListener {
	private EditText recipientField; // Ô nhập số điện thoại
	ListView contactList;
	/**
	 * Null until ContactListLoader delivers the contact list.
	 */
	ContactAdapter contactAdapter; // Adapter chứa toàn bộ danh bạ
	Context context;
	private MainActivity activity;
	private ConversationController listener;
	private ListView conversationList;
	private MessageAdapter conversationAdapter;
	/**
	 * True while resultsListener is attached to results.
	 */
	private boolean listening;
	private RealmChangeListener<RealmResults<Message>> resultsListener;
	private RealmResults<Message> results;

	NewMessageTab(Context context, ConversationController listener) {
		this.context = context;
		this.listener = listener;
		this.activity = (MainActivity) context;
		initViews();
	}

	/**
	 * Tạo tab bắt đầu cuộc hội thoại với người nhận cho trước
	 */
	NewMessageTab(Context context, ConversationController listener, String addresses) {
		this.context = context;
		this.listener = listener;
		this.activity = (MainActivity) context;
		initViews();
		// The trailing comma ends the given entry, so "0912" becomes "0912,", the format the other
		// handlers expect. The raw addresses go to the listener, and the conversation list is
		// shown in place of the contacts.
		recipientField.setText((addresses + ",").trim());
		listener.setNumber(addresses);
		contactList.setVisibility(View.GONE);
		conversationList.setVisibility(View.VISIBLE);
	}

	// Cập nhật danh sách tin nhắn
	private void setResults(RealmResults<Message> results) {
		// Null clears the shown conversation: it detaches the listener, drops the adapter and
		// passes true to setFinishOnSend.
		if (results == null) { // Xoá danh sách tin nhắn
			// listening only becomes true after the else branch has stored non-null results, so
			// results is set whenever this runs.
			if (listening) {
				this.results.removeChangeListener(resultsListener);
			}
			if (this.results != null) {
				this.results = null;
			}
			if (conversationAdapter != null) {
				conversationAdapter = null;
				conversationList.setAdapter(null);
			}
			listening = false;
			listener.setFinishOnSend(true);
		} else { // Hiển thị tin nhắn mới
			// The results shown before stop driving this tab's views.
			if (this.results != null) {
				this.results.removeChangeListener(resultsListener);
				this.results = null;
			}
			// The new results are watched by resultsListener and shown through a fresh
			// MessageAdapter.
			this.results = results;
			this.results.addChangeListener(resultsListener);
			bindConversationAdapter();
			listening = true;
			listener.setFinishOnSend(false);
		}
	}

	/**
	 * Khởi tạo các view
	 */
	private void initViews() {
		recipientField = (EditText) activity.findViewById(R.id.edtTabNewContact);
		recipientField.setTypeface(ThemeManager.primaryTypeface);
		recipientField.setTextColor(Color.parseColor(ThemeManager.theme.newMessageScreen.color_text_input));
		recipientField.setText("");
		recipientField.addTextChangedListener(new TextWatcher() {// Khi người dùng nhập vào ô Số điện thoại
			public void afterTextChanged(Editable s) {
			}

			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			// Typing a recipient brings the contact list back in place of the conversation.
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (conversationList.getVisibility() == View.VISIBLE) {
					conversationList.setVisibility(View.GONE);
				}
				if (contactList.getVisibility() == View.GONE) {
					contactList.setVisibility(View.VISIBLE);
				}
				// Prefixing a comma keeps lastIndexOf non-negative, so the text after the last
				// comma is the entry being typed. "0912,An" gives ",0912,An" and filters on "an";
				// plain "An" also filters on "an".
				String phoneNumber = "," + s.toString();
				if (phoneNumber.lastIndexOf(",") < phoneNumber.length() && contactAdapter != null) {
					contactAdapter.filter(phoneNumber.substring(phoneNumber.lastIndexOf(",") + 1).toLowerCase(Locale.getDefault()));
				}
			}
		});
		recipientField.setOnFocusChangeListener(new android.view.View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// On leaving the field, the text is made to end with one comma and not to start
				// with one. "0912" becomes "0912,", and ",0912" becomes ",0912," and then "0912,".
				// Empty text stays empty, because lastIndexOf gives -1, which equals length - 1.
				if (!hasFocus) {
					String phoneNumber = recipientField.getText().toString();
					if (phoneNumber.lastIndexOf(",") != phoneNumber.length() - 1) {
						phoneNumber += ",";
						recipientField.setText(phoneNumber);
					}
					if (phoneNumber.length() >= 1) {
						if (phoneNumber.substring(0, 1).equals(",")) {
							recipientField.setText(phoneNumber.substring(1));
						}
					}
				}
			}
		});
		((EditText) activity.findViewById(R.id.edtTabText)).addTextChangedListener(new TextWatcher() {
			// Khi người dùng nhập vào nội dung của tin nhắn
			public void afterTextChanged(Editable s) {
			}

			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			// Editing the message body swaps in the conversation list. Recipients are parsed only
			// when that list was hidden, so each switch back from the contact list reparses once.
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (contactList.getVisibility() == View.VISIBLE) {
					contactList.setVisibility(View.GONE);
				}
				if (conversationList.getVisibility() == View.GONE) {
					conversationList.setVisibility(View.VISIBLE);
					updateRecipients();
				}
			}
		});
		ImageView addContactButton = (ImageView) activity.findViewById(R.id.imTabNewContact);
		addContactButton.setImageBitmap(AppUtils.loadAssetBitmap(activity,
				ThemeManager.themePath + ThemeManager.theme.newMessageScreen.img_add_contact));
		addContactButton.setOnClickListener(this);
		contactList = (ListView) activity.findViewById(R.id.listViewContact);
		contactList.setOnItemClickListener(this);
		conversationList = (ListView) activity.findViewById(R.id.listViewMessage);
		conversationList.setDividerHeight(0);
		new ContactListLoader(this, context).execute();
		// Scrolls to the newest message and redraws whenever the observed results change. It
		// scrolls using the size of the results field, which setResults keeps pointing at the
		// observed results.
		resultsListener = new RealmChangeListener<RealmResults<Message>>() {

			@Override
			public void onChange(RealmResults<Message> results) {
				if (results != null && results.size() > 0) {
					conversationList.setSelection(NewMessageTab.this.results.size() - 1);
				}
				conversationAdapter.notifyDataSetChanged();
			}
		};
		TextView tv_title = (TextView) activity.findViewById(R.id.tv_new_title);
		tv_title.setTextColor(Color.parseColor(ThemeManager.theme.newMessageScreen.color_tv_title));
		tv_title.setTypeface(ThemeManager.secondaryTypeface);
		TextView tvTabNewCancel = (TextView) activity.findViewById(R.id.tvTabNewCancel);
		tvTabNewCancel.setTextColor(Color.parseColor(ThemeManager.theme.newMessageScreen.color_tv_cancel));
		tvTabNewCancel.setTypeface(ThemeManager.primaryTypeface);
		tvTabNewCancel.setOnClickListener(this);
		TextView tvTo = (TextView) activity.findViewById(R.id.tv_new_to);
		tvTo.setTextColor(Color.parseColor(ThemeManager.theme.newMessageScreen.color_tv_to));
		tvTo.setTypeface(ThemeManager.primaryTypeface);
		activity.findViewById(R.id.rl_tab_bottom)
				.setBackgroundColor(Color.parseColor(ThemeManager.theme.newMessageScreen.color_bg_header_small));
		activity.findViewById(R.id.rlTabTop)
				.setBackgroundColor(Color.parseColor(ThemeManager.theme.newMessageScreen.color_bg_header));
		activity.findViewById(R.id.view_line_tab_new)
				.setBackgroundColor(Color.parseColor(ThemeManager.theme.newMessageScreen.color_line));
	}

	/**
	 * Cập nhật người nhận
	 */
	private void updateRecipients() {
		// Splits the recipient text at commas, capped at 100 entries. Each pass takes the text
		// before the first comma, so the remaining text must hold a comma, and it stops when the
		// first comma is also the last. For "0912,An," the first pass adds "0912" and leaves
		// "An,". The second pass looks up "An" by name and stops.
		int i = 0;
		int phoneLength = 0;
		if (recipientField != null) {
			ArrayList<String> numbers = new ArrayList<>();
			String phoneNumber = recipientField.getText().toString();
			if (!phoneNumber.isEmpty()) {
				while (i < 100) {
					String recipient = phoneNumber.substring(0, phoneNumber.indexOf(","));
					// An empty entry, as between two commas, is no number.
					if (!recipient.isEmpty() && (recipient.substring(0, 1).equals("+") && TextUtils.isDigitsOnly(recipient.substring(1))
							|| TextUtils.isDigitsOnly(recipient))) {
						numbers.add(recipient);
					} else {
						// Otherwise the entry is taken as a contact name. Every contact whose name
						// equals it exactly adds its number, so duplicate names add several
						// numbers and an unknown name adds none.
						for (ContactItem ci : contactAdapter.getAllItems()) {
							if (recipient.equals(ci.getName())) {
								numbers.add(ci.getNumber());
							}
						}
					}
					// Stop once only the current entry's terminating comma is left.
					phoneLength = phoneNumber.lastIndexOf(",");
					int commaIndex = phoneNumber.indexOf(",");
					if (phoneLength == commaIndex) {
						break;
					}
					phoneNumber = phoneNumber.substring(phoneNumber.indexOf(",") + 1);
					i++;
				}
			}
			// Only a single recipient gets its stored conversation shown. Several recipients, or
			// one with no stored conversation, clear the list. When no number is parsed at all,
			// the controller is asked to clear its panel instead.
			if (numbers.size() > 0) {
				listener.setRecipients(numbers);
				if (numbers.size() == 1) {
					RealmResults<Message> q = activity.database.findConversationByAddress(numbers.get(0));
					if (q != null) {
						setResults(q);
					} else {
						setResults(null);
					}
				} else {
					setResults(null);
				}
			} else {
				listener.clearPanel();
			}
		}
	}

	private void bindConversationAdapter() {
		conversationAdapter = new MessageAdapter(activity, android.R.layout.simple_list_item_1, results);
		conversationList.setAdapter(conversationAdapter);
	}

	/**
	 * Detaches the list adapter and, if it is attached, the change listener from the current
	 * results.
	 */
	public void releaseResults() {
		if (conversationAdapter != null) {
			conversationAdapter = null;
		}
		conversationList.setAdapter(null);
		if (listening) {
			results.removeChangeListener(resultsListener);
		}
	}

	public void onClick(View v) {
		switch (v.getId()) {
		// Cancel acts like the system back button.
		case R.id.tvTabNewCancel:
			activity.onBackPressed();
			break;
		case R.id.imTabNewContact:
			// Ends the current entry with a comma before showing the contacts, so "0912" becomes
			// "0912,". Empty text, or text already ending in a comma, is left as it is.
			String str = recipientField.getText().toString();
			if (!str.isEmpty() && !(str.substring(str.length() - 1)).equals(",")) {
				str += ",";
				recipientField.setText(str.trim());
			}
			conversationList.setVisibility(View.GONE);
			contactList.setVisibility(View.VISIBLE);
			KeyboardUtils.hideKeyboard(activity, recipientField);
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Replaces the entry after the last comma with the picked contact's name and a comma: with
		// "0912,Ann", picking "Anna" gives "0912,Anna,". With no comma, or a comma only at index
		// 0, the whole text becomes the name plus a comma. The cursor then moves to the end.
		String str = recipientField.getText().toString();
		if (str.lastIndexOf(",") > 0) {
			str = str.substring(0, str.lastIndexOf(","));
			str += "," + contactAdapter.getContact(position).getName();
			str += ",";
			recipientField.setText(str);
			recipientField.setSelection(recipientField.length());
		} else {
			recipientField.setText((contactAdapter.getContact(position).getName() + ",").trim());
			recipientField.setSelection(recipientField.length());
		}
	}

	/**
	 * Reads the display name and number of every phone row off the UI thread. The list goes to
	 * onPostExecute, which ContactListLoader overrides.
	 */
	class ContactQueryTask extends AsyncTask<Void, Void, ArrayList<ContactItem>> {
		private Context context;

		ContactQueryTask(Context context) {
			this.context = context;
		}

		@Override
		protected ArrayList<ContactItem> doInBackground(Void... params) {
			ArrayList<ContactItem> list = new ArrayList<>();
			String[] strColumns = { ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER };
			Cursor cursor = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, strColumns, null, null, null);
			// A null cursor yields an empty list.
			if (cursor != null) {
				while (cursor.moveToNext()) {
					// Column 1 is NUMBER and column 0 is DISPLAY_NAME, following the order of
					// strColumns. Two strings from resources are removed from each number.
					String number = cursor.getString(1).replace(context.getResources().getString(R.string.char_special), "");
					number = number.replace(context.getResources().getString(R.string.char_space), "");
					ContactItem ci = new ContactItem(cursor.getString(0), number);
					list.add(ci);
				}
				cursor.close();
			}
			return list;
		}
	}
}
