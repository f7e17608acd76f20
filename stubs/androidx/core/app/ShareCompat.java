/**
 * Stand-in for AndroidX's ShareCompat: builds an ACTION_SEND intent and starts it through the
 * system chooser.
 */
package androidx.core.app;

import android.app.Activity;
import android.content.Intent;

public class ShareCompat {

    /** Collects the share's type, chooser title and text. */
    public static class IntentBuilder {
        private final Activity activity;
        private final Intent intent = new Intent(Intent.ACTION_SEND);
        private CharSequence chooserTitle;

        private IntentBuilder(Activity activity) {
            this.activity = activity;
        }

        public static IntentBuilder from(Activity activity) {
            return new IntentBuilder(activity);
        }

        /** Sets the MIME type. */
        public IntentBuilder setType(String type) {
            intent.setType(type);
            return this;
        }

        /** Sets the chooser's title. */
        public IntentBuilder setChooserTitle(CharSequence title) {
            chooserTitle = title;
            return this;
        }

        /** Sets the text to share (EXTRA_TEXT). */
        public IntentBuilder setText(CharSequence text) {
            intent.putExtra(Intent.EXTRA_TEXT, text);
            return this;
        }

        /** Starts the chooser. */
        public void startChooser() {
            activity.startActivity(Intent.createChooser(intent, chooserTitle));
        }
    }
}
