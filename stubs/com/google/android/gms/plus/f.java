// Stand-in for Google+'s PlusShare under its short name; its Builder builds a plain ACTION_SEND
// intent of the given type with the text and the content link.
package com.google.android.gms.plus;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class f {

    private f() {
    }

    /** PlusShare.Builder. */
    public static class a_2 {

        private final Intent intent = new Intent(Intent.ACTION_SEND);
        private CharSequence text;
        private Uri contentUrl;

        /**
         * The activity is ignored here; the real builder uses it to build its intent.
         */
        public a_2(Activity activity) {
        }

        /** setType. */
        public a_2 a(String type) {
            intent.setType(type);
            return this;
        }

        /** setText. */
        public a_2 a(CharSequence text) {
            this.text = text;
            return this;
        }

        /** setContentUrl. */
        public a_2 a(Uri contentUrl) {
            this.contentUrl = contentUrl;
            return this;
        }

        /** getIntent: the text, then the link on its own line. */
        public Intent a() {
            StringBuilder shared = new StringBuilder();
            if (text != null) {
                shared.append(text);
            }
            if (contentUrl != null) {
                if (shared.length() > 0) {
                    shared.append('\n');
                }
                shared.append(contentUrl);
            }
            return new Intent(intent).putExtra(Intent.EXTRA_TEXT, shared.toString());
        }
    }
}
