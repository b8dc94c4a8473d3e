// Stand-in for Firebase Dynamic Links, a shut-down service: the link is the one that the intent
// carries, its "link" query parameter where it has one, else its data.
package com.google.firebase.dynamiclinks;

import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.tasks.Task;

public class FirebaseDynamicLinks {
    private static final FirebaseDynamicLinks INSTANCE = new FirebaseDynamicLinks();

    public static FirebaseDynamicLinks getInstance() {
        return INSTANCE;
    }

    /**
     * The task's result is null where the intent carries no link.
     */
    public Task<PendingDynamicLinkData> getDynamicLink(Intent intent) {
        Uri data = intent.getData();
        if (data == null) {
            return new Task<>(null, null);
        }
        try {
            String link = data.getQueryParameter("link");
            return new Task<>(new PendingDynamicLinkData(link == null ? data : Uri.parse(link)), null);
        } catch (UnsupportedOperationException e) {
            // An opaque URI, such as mailto:, has no query to read.
            return new Task<>(null, e);
        }
    }
}
