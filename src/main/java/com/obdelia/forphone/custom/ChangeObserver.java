package com.obdelia.forphone.custom;

import android.content.Context;
import android.database.ContentObserver;
import android.os.Handler;

import com.obdelia.forphone.storage.realm.MessageRepository;

/**
 * Watches the contacts; on a change, the stored conversations take the contacts' current names
 * and photos.
 */
public class ChangeObserver extends ContentObserver {
    private Context context;

    public ChangeObserver(Context context) {
        // Changes are delivered on the thread that builds the observer (the service's main thread).
        super(new Handler());
        this.context = context;
    }

    @Override
    public void onChange(boolean selfChange) {
        // A repository is opened and closed for each change, so none is held between changes.
        MessageRepository repository = new MessageRepository();
        repository.updateConversationNames(context);
        repository.close();
    }
}
