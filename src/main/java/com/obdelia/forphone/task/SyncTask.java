/*
 * Rebuilds the local repository from MessageQuery on a background thread. It deletes everything,
 * saves each conversation and then each message, and closes the repository. onPostExecute then
 * notifies the SyncListener on the main thread, so the listener must be non-null.
 */
package com.obdelia.forphone.task;

import android.content.Context;
import android.os.AsyncTask;

import com.obdelia.forphone.model.Conversation;
import com.obdelia.forphone.model.Message;
import com.obdelia.forphone.storage.realm.MessageRepository;
import com.obdelia.forphone.util.MessageQuery;

import java.util.ArrayList;

public class SyncTask extends AsyncTask<Void, Void, Void> {

    private Context context;
    private SyncListener listener;

    public SyncTask(Context context, SyncListener listener) {
        this.listener = listener;
        this.context = context;
    }

    @Override
    protected Void doInBackground(Void... params) {
        MessageRepository repository = new MessageRepository();
        // Wiping first means the store ends up holding only what the queries below return.
        repository.deleteAll();

        ArrayList<Conversation> conversations = MessageQuery.getConversationList(context, false);
        for (Conversation c : conversations)
            repository.saveConversation(c);

        ArrayList<Message> messages = MessageQuery.getAllMessages(context);
        for (Message m : messages)
            repository.saveMessage(m);

        repository.close();
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        listener.onSyncComplete();
    }

    public interface SyncListener {
        void onSyncComplete();
    }

}
