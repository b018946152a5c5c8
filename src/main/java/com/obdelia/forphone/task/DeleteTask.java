package com.obdelia.forphone.task;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.Telephony;

import com.obdelia.forphone.storage.realm.MessageRepository;

import java.util.ArrayList;

/**
 * Deletes each listed thread from the system mms-sms provider, one delete call per thread id.
 */
public class DeleteTask extends AsyncTask<Void, Void, Void> {

    private Context context;
    private ArrayList<Long> threadIds;

    public DeleteTask(Context context, ArrayList<Long> threadIds) {
        this.context = context;
        this.threadIds = threadIds;
    }

    @Override
    protected Void doInBackground(Void... params) {
        MessageRepository repository = new MessageRepository();
        for (long threadId : threadIds) {
            String where = "content://mms-sms/conversations/" + threadId;
            context.getContentResolver().delete(Uri.parse(where), null, null);

            String packageName = context.getPackageName();
            // The local copy is dropped only while this package is the default SMS app (none set
            // counts as another); otherwise only the provider delete is attempted.
            if (packageName.equals(Telephony.Sms.getDefaultSmsPackage(context))) {
                repository.deleteConversation(threadId);
            }
        }

        repository.close();
        return null;
    }

}
