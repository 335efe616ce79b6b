// Stand-in for com.google.android.wearable.intent.RemoteIntent (wearable support library, not served):
// like the library it hands the intent to the Google Play services host by a broadcast, and the host
// (here its stand-in) opens it on the phone and answers through the ResultReceiver.
package com.google.android.wearable.intent;

import android.content.Context;
import android.content.Intent;
import android.os.ResultReceiver;

/** Starts an activity on the paired phone. */
public final class RemoteIntent {
    public static final String ACTION_REMOTE_INTENT = "com.google.android.wearable.intent.action.REMOTE_INTENT";
    public static final String EXTRA_INTENT = "com.google.android.wearable.intent.extra.INTENT";
    public static final String EXTRA_RESULT_RECEIVER = "com.google.android.wearable.intent.extra.RESULT_RECEIVER";
    public static final int RESULT_OK = 0;
    public static final int RESULT_FAILED = 1;

    private RemoteIntent() {
    }

    /** The intent is an ACTION_VIEW intent with CATEGORY_BROWSABLE and a data URI. */
    public static void startRemoteActivity(Context context, Intent intent, ResultReceiver resultReceiver) {
        context.sendBroadcast(new Intent(ACTION_REMOTE_INTENT)
                .putExtra(EXTRA_INTENT, intent)
                .putExtra(EXTRA_RESULT_RECEIVER, resultReceiver));
    }
}
