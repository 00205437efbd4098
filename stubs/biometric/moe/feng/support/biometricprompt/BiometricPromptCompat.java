// Stand-in for BiometricPromptCompat (a fingerprint device, not served): it reports a sensor with an
// enrolled finger, and its prompt is a dialog whose "Touch sensor" button stands for a finger on
// the sensor. Names are those that the callers use.
package moe.feng.support.biometricprompt;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

public class BiometricPromptCompat {
    private final Builder builder;

    private BiometricPromptCompat(Builder builder) {
        this.builder = builder;
    }

    /** Hardware detected. */
    public static boolean d(Context context) {
        return true;
    }

    /** A fingerprint enrolled. */
    public static boolean b(Context context) {
        return true;
    }

    /** Authenticates: shows the prompt; the touch succeeds, the cancel button calls its listener. */
    public void a(IAuthenticationCallback callback) {
        new AlertDialog.Builder(builder.activity)
                .setTitle(builder.title)
                .setMessage(builder.subtitle)
                .setCancelable(false)
                .setPositiveButton("Touch sensor", (dialog, which) -> callback.b(new IAuthenticationResult() {}))
                .setNegativeButton(builder.negativeText, builder.negativeListener)
                .show();
    }

    public interface IAuthenticationResult {
    }

    public interface IAuthenticationCallback {
        /** Error. */
        void a(int errorCode, CharSequence errString);

        /** Succeeded. */
        void b(IAuthenticationResult result);

        /** Failed. */
        void c();

        /** Help. */
        void d(int helpCode, CharSequence helpString);
    }

    public static class Builder {
        private final Activity activity;
        private CharSequence title;
        private CharSequence subtitle;
        private int negativeText;
        private DialogInterface.OnClickListener negativeListener;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        /** Title. */
        public Builder d(String title) {
            this.title = title;
            return this;
        }

        /** Subtitle. */
        public Builder c(String subtitle) {
            this.subtitle = subtitle;
            return this;
        }

        /** Negative button. */
        public Builder b(int textRes, DialogInterface.OnClickListener listener) {
            this.negativeText = textRes;
            this.negativeListener = listener;
            return this;
        }

        /** Build. */
        public BiometricPromptCompat a() {
            return new BiometricPromptCompat(this);
        }
    }
}
