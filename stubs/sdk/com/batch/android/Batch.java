// Stand-in for the Batch marketing-push SDK (com.batch.android), which no registry serves: it keeps the
// user identifier and the pending in-app message and sends nothing anywhere.
package com.batch.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public final class Batch {

    /** Intent extra under which an opened notification carries an in-app message. */
    public static final String EXTRA_MESSAGE = "com.batch.android.message";

    static Config config;
    static String identifier;
    static BatchMessage pendingMessage;

    private Batch() {
    }

    public static void setConfig(Config config) {
        Batch.config = config;
    }

    /** An intent that opens the app from a notification may carry an in-app message; it becomes the pending one. */
    public static void onNewIntent(Activity activity, Intent intent) {
        String message = intent == null ? null : intent.getStringExtra(EXTRA_MESSAGE);
        if (message != null) {
            pendingMessage = new BatchMessage(message);
        }
    }

    public static final class User {
        private User() {
        }

        public static BatchUserDataEditor editor() {
            return new BatchUserDataEditor();
        }
    }

    public static final class Messaging {
        static boolean doNotDisturb;

        private Messaging() {
        }

        public static void setDoNotDisturbEnabled(boolean enabled) {
            doNotDisturb = enabled;
        }

        public static BatchMessage popPendingMessage() {
            BatchMessage message = pendingMessage;
            pendingMessage = null;
            return message;
        }

        public static void show(Context context, BatchMessage message) {
            message.shown = true;
        }
    }

    public static final class Push {
        private Push() {
        }

        public static void requestNotificationPermission(Context context) {
        }
    }
}
