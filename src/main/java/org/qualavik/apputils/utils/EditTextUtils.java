/*
 * Shows input errors on EditText fields and switches a field between accepting and refusing input.
 * Every error helper resolves its message and ends in applyError with two flags. The plain
 * variants neither clear nor select the text, the AndClear variants empty the field, and the
 * AndSelect and resource-with-view variants select all of it. An optional second TextView has its
 * text cleared along with the error.
 */
package org.qualavik.apputils.utils;

import android.text.InputType;
import android.text.method.NumberKeyListener;
import android.widget.EditText;
import android.widget.TextView;

import org.qualavik.apputils.R;

public final class EditTextUtils {

    public static void setErrorFromResource(EditText view, int message) {
        setErrorText(view, view.getContext().getString(message));
    }

    public static void setErrorText(EditText view, String message) {
        setErrorTextWithView(view, message,null);
    }

    public static void setErrorTextWithView(EditText view, String message, TextView messageView) {
        applyError(view, message, messageView, false, false);
    }

    /**
     * Only the ten digit characters are accepted from key events, while the phone input type
     * chooses the soft keyboard.
     */
    public static NumberKeyListener createDigitsKeyListener() {
        return new NumberKeyListener() {

            @Override
            protected char[] getAcceptedChars() {
                return new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9'};
            }

            @Override
            public int getInputType() {
                return InputType.TYPE_CLASS_PHONE;
            }
        };
    }

    public static void setErrorFromResourceAndClear(EditText view, int message) {
        setErrorTextAndClear(view, view.getContext().getString(message));
    }

    public static void setErrorTextAndClear(EditText view, String message) {
        setErrorTextWithViewAndClear(view, message,null);
    }

    public static void setErrorTextWithViewAndClear(EditText view, String message, TextView messageView) {
        setErrorWithOptions(view, message, messageView, true);
    }

    public static void setErrorFromResourceAndSelect(EditText view, int message) {
        setErrorTextAndSelect(view, view.getContext().getString(message));
    }

    public static void setErrorFromResourceWithView(EditText view, int message, TextView messageView) {
        setErrorTextWithViewAndSelect(view, view.getContext().getString(message), messageView);
    }

    public static void setErrorTextAndSelect(EditText view, String message) {
        setErrorTextWithViewAndSelect(view, message, null);
    }

    public static void setErrorTextWithViewAndSelect(EditText view, String message, TextView messageView) {
        setErrorWithOptions(view, message, messageView, false);
    }

    /**
     * selectOnError is always true on this path. So clear true empties the field, and clear false
     * selects all of its text instead.
     */
    public static void setErrorWithOptions(EditText view, String message, TextView messageView, boolean clear) {
        applyError(view, message, messageView, clear,true);
    }

    /**
     * Re-enabling restores the type saved under tag j only when a tag exists. The four flags below
     * are set in both branches, so clicks, focus and the cursor all follow enabled.
     */
    public static void setInputEnabled(EditText view, boolean enabled) {
        if (enabled) {
            Integer type = (Integer) view.getTag(R.id.j);
            if (type != null) {
                view.setInputType(type);
            }
        } else {
            // Remember the input type so it can be restored when re-enabled
            view.setTag(R.id.j, view.getInputType());
            view.setInputType(InputType.TYPE_NULL);
        }
        view.setClickable(enabled);
        view.setFocusable(enabled);
        view.setFocusableInTouchMode(enabled);
        view.setCursorVisible(enabled);
    }

    /**
     * requestFocus is posted to the view's queue, so it runs after the current call returns. When
     * both flags are true, clear wins over selectOnError. A null message removes the error.
     */
    public static void applyError(EditText view, String message, TextView messageView, boolean clear, boolean selectOnError) {
        view.setError(message);
        view.post(() -> view.requestFocus());
        if (clear) {
            view.setText(null);
        } else if (selectOnError) {
            view.selectAll();
        }
        if (messageView != null) {
            messageView.setText(null);
        }
    }
}
