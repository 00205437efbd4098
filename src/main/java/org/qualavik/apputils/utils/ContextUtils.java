/*
 * Builds AlertDialogs, tooltips and snackbars, reads colour state lists from the theme, and
 * reports platform facts such as API level, screen size and hardware features. Most dialog methods
 * are overloads. They resolve string resource ids through getStringOrNull and then pass everything
 * down to createMultiItemDialog, which gets its buttons from createDialogBuilder. Each dialog
 * method returns the result of create() without calling show(), so the caller must show the
 * dialog. resetDialogAndDismiss and bindRefreshButton act on a dialog that is already showing and
 * whose layout holds specific view ids. The tooltip helpers return a plain Object that
 * dismissTooltip casts back.
 */
package org.qualavik.apputils.utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.tooltip.Tooltip;

import java.util.List;

import org.qualavik.apputils.R;
import org.qualavik.apputils.helpers.Functions;
import org.qualavik.apputils.webresources.WebResource;

public final class ContextUtils {

    /**
     * The cancel and label arguments arrive further down as null. As a result the dialog gets one
     * positive button with the default label and no negative button. Trace: showResourceDialog,
     * then showResourceDialogWithCancel with cancel null, then showResourceDialogWithLabel with
     * label null, then showSimpleConfirmDialog.
     */
    public static AlertDialog showOkDialogWithResources(Context context, int title, int message) {
        return showResourceDialog(context, title, message, Functions::doNothing);
    }

    public static AlertDialog showResourceDialog(Context context, int title, int message, Functions.F0 action) {
        return showResourceDialogWithCancel(context, title, message, action, null);
    }

    public static AlertDialog showResourceDialogWithCancel(Context context, int title, int message, Functions.F0 action, Functions.F0 cancel) {
        return showResourceDialogWithLabel(context, title, message, null, action, cancel);
    }

    /**
     * positiveLabel is a boxed Integer so that null can stand for the default. getStringOrNull
     * turns null into a null string, and createDialogBuilder replaces a null label with its own
     * default.
     */
    public static AlertDialog showResourceDialogWithLabel(Context context, int title, int message, Integer positiveLabel,
                                                          Functions.F0 action, Functions.F0 cancel) {
        return showSimpleConfirmDialog(context, getStringOrNull(context, title), getStringOrNull(context, message),
                getStringOrNull(context, positiveLabel), action, cancel);
    }

    /**
     * The message and the negative label are passed as null. The list shows without message text,
     * and a negative button with the default label appears only when negativeCallback is non-null.
     * selected is the preselected row, and -1 checks no row.
     */
    public static AlertDialog showSingleChoiceDialog(Context context, int titleId, int selected, String[] items, Functions.F1<Integer> listener, Integer positive, Functions.F0 positiveCallback, Functions.F0 negativeCallback) {
        return showMultiItemDialog(context, getStringOrNull(context, titleId), null,
                selected, items, listener, getStringOrNull(context, positive), null, positiveCallback, negativeCallback);
    }

    public static <T> AlertDialog showSimpleSingleChoiceDialog(Context context, int titleId, int selected, String[] items, Functions.F1<Integer> listener, Functions.F0 positiveCallback,  Functions.F0 negativeCallback) {
        return showSingleChoiceDialog(context, titleId, selected, items, listener, null, positiveCallback, negativeCallback);
    }

    public static AlertDialog showDialogWithTitleResource(Context context, int titleId, String message) {
        return showDialogWithTitleAndMessage(context, getStringOrNull(context, titleId), message);
    }

    public static AlertDialog showMessageDialog(Context context, String message) {
        return showDialogWithTitleAndMessage(context, null, message);
    }

    public static AlertDialog showDialogWithMessageResource(Context context, String title, int messageId) {
        return showDialogWithTitleAndMessage(context, title, getStringOrNull(context, messageId));
    }

    /**
     * The positive listener is doNothing, so the single button only closes the dialog.
     */
    public static AlertDialog showDialogWithTitleAndMessage(Context context, String title, String message) {
        return showDialogWithCallback(context, title, message, Functions::doNothing);
    }

    public static AlertDialog showMultiItemDialog(Context context, String title, String message, int checked, String[] items, Functions.F1<Integer> listener, String positiveLabel, String negativeLabel,
                                                  Functions.F0 positiveListener, Functions.F0 negativeListener) {
        return createMultiItemDialog(context, title, message, null, checked, items, listener, positiveLabel, negativeLabel, positiveListener, negativeListener);
    }

    public static AlertDialog showConfirmDialog(Context context, String title, String message, String positiveLabel, String negativeLabel,
                                                    Functions.F0 positiveListener, Functions.F0 negativeListener) {
        // No list is passed, so the zero selection and the consumeOne listener are never used. The
        // negative button appears only when negativeListener is non-null, whatever negativeLabel
        // holds.
        return showChoiceMenuDialogWithLabels(context, title, message,null, 0, Functions::consumeOne, positiveLabel, negativeLabel, positiveListener, negativeListener);
    }

    public static AlertDialog showSimpleConfirmDialog(Context context, String title, String message, String positiveButton, Functions.F0 positiveListener, Functions.F0 negativeListener) {
        return showChoiceMenuDialogWithLabels(context, title, message, null, 0, Functions::consumeOne, positiveButton, null, positiveListener, negativeListener);
    }

    public static <T> AlertDialog showChoiceMenuDialogWithLabels(Context context, String title, String message, List<T> choices,
                                                                 int selected, Functions.F1<Integer> listener, String positiveButton, String negativeButton, Functions.F0 positiveListener, Functions.F0 negativeListener) {
        return createMultiItemDialog(context, title, message, choices, selected, null, listener, positiveButton, negativeButton, positiveListener, negativeListener);
    }

    /**
     * When choices and items are both non-null, choices is used and items is ignored. When both
     * are null, the dialog carries only a title, a message and buttons. choices are shown through
     * an ArrayAdapter, which renders each element's toString() text.
     */
    public static <T> AlertDialog createMultiItemDialog(Context context, String title, String message, List<T> choices,
                                                         int selected, String[] items, Functions.F1<Integer> listener, String positiveButton, String negativeButton, Functions.F0 positiveListener, Functions.F0 negativeListener) {
        AlertDialog.Builder alertBuilder = createDialogBuilder(context, positiveButton, negativeButton, positiveListener, negativeListener).setTitle(title)
                .setMessage(message);
        if (choices != null) {
            alertBuilder.setSingleChoiceItems(new ArrayAdapter<>(context, R.layout.e, choices),
                    selected, (selection, index) -> onChoiceSelected(listener, selection, index));
        } else if (items != null) {
            alertBuilder.setSingleChoiceItems(items, selected,
                    (selection, index) -> onListItemSelected(listener, selection, index));
        }
        return alertBuilder.create();
    }

    public static AlertDialog showDialogWithCallback(Context context, String title, String message, Functions.F0 positiveListener) {
        return showCancelableDialog(context, title, message, positiveListener, null);
    }

    /**
     * The null positive label selects the default label. A null negativeListener leaves out the
     * negative button.
     */
    public static AlertDialog showCancelableDialog(Context context, String title, String message,
                                                   Functions.F0 positiveListener, Functions.F0 negativeListener) {
        return showSimpleConfirmDialog(context, title, message, null,
                positiveListener, negativeListener);
    }

    public static <T> AlertDialog showChoiceMenu(Context context, String title, List<T> choices, int selected,
                                             Functions.F1<Integer> listener, String positiveButton, Functions.F0 positiveListener, Functions.F0 negativeListener) {
        return showChoiceMenuDialogWithLabels(context, title, null, choices, selected, listener,
                positiveButton, null, positiveListener, negativeListener);
    }

    public static AlertDialog showDialogWithMessage(Context context, String message, Functions.F0 positiveListener) {
        return showCancelableDialog(context, null, message, positiveListener, null);
    }

    /**
     * The dialog argument is ignored and only the row index reaches the listener. Tapping a
     * single-choice row does not close the dialog, so the user still has to press a button.
     */
    private static void onChoiceSelected(Functions.F1<Integer> listener, DialogInterface selection, int index) {
        listener.invoke(index);
    }

    private static void onListItemSelected(Functions.F1<Integer> listener, DialogInterface selection, int index) {
        listener.invoke(index);
    }

    /**
     * setCancelable(false) stops back presses and outside taps from closing the dialog, so it
     * closes only through its buttons; that is why the positive button is always added. Example:
     * null labels with a non-null negativeListener give two buttons labelled with strings b and a.
     * A null negativeListener gives the positive button only.
     */
    public static AlertDialog.Builder createDialogBuilder(Context context, String positiveLabel, String negativeLabel,
                                                Functions.F0 positiveListener, Functions.F0 negativeListener) {
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(context).setCancelable(false)
                .setPositiveButton(positiveLabel == null ? context.getString(R.string.b) :
                        positiveLabel, (selection, index) -> onPositiveClicked(positiveListener, selection, index));
        if (negativeListener != null) {
            alertBuilder.setNegativeButton(negativeLabel == null ? context.getString(R.string.a) :
                    negativeLabel, (selection, index) ->
                    onNegativeClicked(negativeListener, selection, index));
        }
        return alertBuilder;
    }

    /**
     * The listener runs first and the dialog is dismissed after it. A listener that throws leaves
     * the dialog open.
     */
    private static void onPositiveClicked(Functions.F0 listener, DialogInterface selection, int index) {
        listener.invoke();
        selection.dismiss();
    }

    /**
     * cancel() is used instead of dismiss(), so any OnCancelListener set on the dialog fires
     * before the dialog closes.
     */
    private static void onNegativeClicked(Functions.F0 listener, DialogInterface selection, int index) {
        listener.invoke();
        selection.cancel();
    }

    /**
     * Uses style a and inflates layout a with no parent. Because the dialog is not cancelable, it
     * stays up until code dismisses it, for example through resetDialogAndDismiss with close true.
     */
    public static AlertDialog createCustomLayoutDialog(Context context) {
        AlertDialog.Builder progressBuilder = new AlertDialog.Builder(context, R.style.a)
                .setTitle(null)
                .setView(LayoutInflater.from(context)
                        .inflate(R.layout.a, null))
                .setCancelable(false);
        return progressBuilder.create();
    }

    public static void resetDialog(AlertDialog dialog) {
        resetDialogAndDismiss(dialog, false);
    }

    /**
     * Does nothing unless the dialog exists and is showing. The dialog must contain all four
     * looked-up views, because they are used without null checks. It returns the dialog to its
     * starting look: progress visible, frame and title hidden with the title reset to string n,
     * and the message hidden and emptied. With close true the dialog is then dismissed.
     */
    public static void resetDialogAndDismiss(AlertDialog dialog, boolean close) {
        if (dialog != null && dialog.isShowing()) {
            View progress = dialog.findViewById(R.id.g);
            TextView title = dialog.findViewById(R.id.m);
            TextView message = dialog.findViewById(R.id.l);
            LinearLayout frame = dialog.findViewById(R.id.p);
            progress.setVisibility(View.VISIBLE);
            frame.setVisibility(View.GONE);
            title.setVisibility(View.GONE);
            title.setText(R.string.n);
            message.setVisibility(View.GONE);
            message.setText("");
            if (close) {
                dialog.dismiss();
            }
        }
    }

    /**
     * The click handler is attached only when the dialog is showing, has button b, and resources
     * is non-null. In any other case the call is silently skipped, so it must come after show().
     */
    public static void bindRefreshButton(AlertDialog dialog, WebResource[] resources) {
        if (dialog != null && dialog.isShowing()) {
            Button b = dialog.findViewById(R.id.b);
            if (b != null && resources != null) {
                b.setOnClickListener(v -> dismissAndRefreshResources(dialog, resources, v));
            }
        }
    }

    /**
     * The dialog is reset and dismissed first, and then each resource's request is cancelled in
     * array order. A null element would throw after the dialog is already gone.
     */
    private static void dismissAndRefreshResources(AlertDialog dialog, WebResource[] resources, View v) {
        resetDialogAndDismiss(dialog, true);
        for (WebResource resource : resources) {
            resource.cancelRequest();
        }
    }

    /**
     * Example: passing Gravity.BOTTOM resolves id through the view's context, and the call ends in
     * createTooltip with wraps true.
     */
    public static Object showTooltipWithResource(View view, int id, int alignment) {
        String text = view.getContext().getString(id);
        return showTooltipWithGravity(view, text, alignment);
    }

    public static Object showTooltip(View view, String message) {
        return showTooltipWithGravity(view, message, Gravity.END);
    }

    public static Object showTooltipWithGravity(View view, String message, int alignment) {
        return createTooltip(view, message, alignment, true);
    }

    /**
     * The builder is configured with the message, the wraps flag (used in two builder calls), the
     * alignment and two colours resolved from colour resources b and a. The built tooltip is
     * returned as a plain Object.
     */
    public static Object createTooltip(View view, String message, int alignment, boolean wraps) {
        return new Tooltip.Builder(view)
                .L(message)
                .I(wraps)
                .J(wraps)
                .K(alignment)
                .M(ContextCompat.getColor(view.getContext(), R.color.b))
                .H(ContextCompat.getColor(view.getContext(), R.color.a))
                .N();
    }

    /**
     * A null handle is ignored. Any non-null value must be the Object returned by createTooltip,
     * otherwise the cast throws ClassCastException.
     */
    public static void dismissTooltip(Object tooltip) {
        if (tooltip != null) {
            ((Tooltip) tooltip).o();
        }
    }

    public static ColorStateList getPrimaryColorStateList(Context context) {
        return getThemeColorStateList(context, R.attr.a);
    }

    public static ColorStateList getSecondaryColorStateList(Context context) {
        return getThemeColorStateList(context, R.attr.b);
    }

    /**
     * optional is boxed so that null can pass through. null returns null without a lookup. Any
     * other value must be a valid string id, otherwise getString throws
     * Resources.NotFoundException.
     */
    public static String getStringOrNull(Context context, Integer optional) {
        return optional != null ? context.getString(optional) : null;
    }

    /**
     * Wraps the single attribute id in a one-element array, reads index 0 of the resulting
     * TypedArray, and recycles the array before returning. The returned list is null when the
     * attribute holds no colour.
     */
    public static ColorStateList getThemeColorStateList(Context context, int id) {
        TypedValue themeValue = new TypedValue();
        int[] stateAttribute = new int[] { id };
        TypedArray themeArray = context.obtainStyledAttributes(themeValue.data, stateAttribute);
        ColorStateList stateList = themeArray.getColorStateList(0);
        themeArray.recycle();
        return stateList;
    }

    public static ColorStateList getWindowBackgroundColorStateList(Context context) {
        return getThemeColorStateList(context, android.R.attr.windowBackground);
    }

    /**
     * From API 26 the channel is created with high importance, but only when the manager has no
     * channel with that id, so repeat calls leave an existing channel unchanged. A null manager
     * skips creation, and below API 26 nothing happens. The id is returned in every case, so the
     * call can be used inline.
     */
    public static String ensureNotificationChannel(Context context, String channel, int label) {
        if (!isBeforeOreo()) {
            NotificationManager notificationManager = (NotificationManager)
                    context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (notificationManager != null && notificationManager.getNotificationChannel(channel) == null) {
                NotificationChannel notificationChannel = new NotificationChannel(channel, context.getString(label),
                        NotificationManager.IMPORTANCE_HIGH);
                notificationManager.createNotificationChannel(notificationChannel);
            }
        }
        return channel;
    }

    public static boolean isBeforeLollipop() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP;
    }

    public static boolean isBeforeMarshmallow() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M;
    }

    public static boolean isBeforeNougat() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.N;
    }

    public static boolean isBeforeOreo() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.O;
    }

    public static boolean hasCameraFeature(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA);
    }

    /**
     * Masks screenLayout down to its size bits. LARGE and XLARGE count as tablets, while NORMAL,
     * SMALL and UNDEFINED give false.
     */
    public static boolean isTablet(Context context) {
        int screenSize = (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK);
        return screenSize == Configuration.SCREENLAYOUT_SIZE_XLARGE || screenSize == Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static boolean hasUsbHostFeature(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_USB_HOST);
    }

    /**
     * Tint for icons drawn on the window background, taken from the theme's primary colour.
     */
    public static ColorStateList getTintColor(Context context) {
        return getPrimaryColorStateList(context);
    }

    /**
     * The toolbar colours and the tint use the primary theme attribute. The alternate toolbar and
     * the snackbar background use the secondary attribute.
     */
    public static ColorStateList getToolbarColors(Context context) {
        return getPrimaryColorStateList(context);
    }

    public static ColorStateList getAlternateToolbarColors(Context context) {
        return getSecondaryColorStateList(context);
    }

    public static ColorStateList getSnackbarBackground(Context context) {
        return getSecondaryColorStateList(context);
    }

    /**
     * Background colours on the app bar itself are applied from Lollipop on.
     */
    public static boolean shouldColorAppBar() {
        return !isBeforeLollipop();
    }

    /**
     * The autofill framework exists from Oreo on; there it is turned off for search fields.
     */
    public static boolean isAutofillAllowed() {
        return isBeforeOreo();
    }

    /**
     * A short toast, not shown yet.
     */
    public static android.widget.Toast makeToast(Context context, CharSequence text) {
        return android.widget.Toast.makeText(context, text, android.widget.Toast.LENGTH_SHORT);
    }

    /**
     * Shows a text snackbar placed by gravity (e.g. Gravity.TOP) where its parent allows that.
     */
    public static com.google.android.material.snackbar.Snackbar showSnackbar(View view, String text, int gravity) {
        // Layout params of any other type are left unchanged, so gravity has no effect for them.
        // Gravity is set before show() is called.
        final com.google.android.material.snackbar.Snackbar snackbar = SnackBarUtils.makeTextSnackbar(view, text);
        final android.view.ViewGroup.LayoutParams params = snackbar.getView().getLayoutParams();
        if (params instanceof android.widget.FrameLayout.LayoutParams) {
            ((android.widget.FrameLayout.LayoutParams) params).gravity = gravity;
        } else if (params instanceof androidx.coordinatorlayout.widget.CoordinatorLayout.LayoutParams) {
            ((androidx.coordinatorlayout.widget.CoordinatorLayout.LayoutParams) params).gravity = gravity;
        }
        snackbar.show();
        return snackbar;
    }

    /**
     * Puts text on the clipboard and shows it in a tooltip on view.
     */
    public static Object copyToClipboard(View view, String text) {
        // The same text serves as both the clip label and the clip content. Example: passing AB-1
        // stores a plain-text clip holding AB-1 and shows AB-1 in an END-aligned tooltip.
        android.content.ClipboardManager clipboard = (android.content.ClipboardManager)
                view.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(android.content.ClipData.newPlainText(text, text));
        return showTooltip(view, text);
    }
}
