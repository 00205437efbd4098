/*
 * Writes, finds and clears files in the app's external files or cache directory, opens URIs and
 * files in other apps, and shows the dialogs these actions need. The cached flag picks the
 * directory throughout: true means the cache directory and false the files directory.
 * writeFileIfMounted, findExistingFile and the clear methods check storage state first. Failures
 * while writing or starting activities are logged through LogUtils and turned into a null result
 * or a dialog instead of being thrown.
 */
package org.qualavik.apputils.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.webkit.MimeTypeMap;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;

import kotlin.text.StringsKt;

import org.qualavik.apputils.R;
import org.qualavik.apputils.helpers.Functions;

public final class FileUtils {

    /**
     * Returns null without touching the disk when external storage is not mounted read-write, for
     * example when it is mounted read-only.
     */
    public static File writeFileIfMounted(Context context, String fileName, byte[] content, boolean cached) {
        if (isExternalStorageWritable()) {
            return writeBytesToFile(getExternalDir(context, cached), fileName, content);
        }
        return null;
    }

    /**
     * Any exception during opening or writing yields null, so callers only need a null check. An
     * existing file with the same name is overwritten. The stream is closed in finally on both
     * paths, and a failure to close is logged but does not change the result already chosen.
     */
    public static File writeBytesToFile(File target, String fileName, byte[] content) {
        File written;
        FileOutputStream outputStream = null;
        try {
            File outputFile = new File(target, fileName);
            outputStream = new FileOutputStream(outputFile);
            outputStream.write(content);
            outputStream.flush();
            written = outputFile;
        } catch (Exception error) {
            // LogUtils labels the entry with the class of its second argument, which here is
            // String.
            LogUtils.logException(error, fileName);
            written = null;
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (Exception closeError) {
                    LogUtils.logException(closeError, target);
                }
            }
        }
        return written;
    }

    public static File getExternalFilesDir(Context context) {
        return getExternalDir(context, false);
    }

    public static File getExternalCacheDir(Context context) {
        return getExternalDir(context, true);
    }

    public static File getExternalDir(Context context, boolean cached) {
        // Both platform calls can return null when the storage is unavailable.
        return cached ? context.getExternalCacheDir() : context.getExternalFilesDir(null);
    }

    public static File getExistingFile(Context context, String fileName, boolean cached) {
        return findExistingFile(getExternalDir(context, cached), fileName);
    }

    /**
     * Storage mounted read-only still counts as readable, so a file can be found there but not
     * rewritten. A missing file or unreadable storage gives null.
     */
    public static File findExistingFile(File directory, String fileName) {
        File existing = new File(directory, fileName);
        if (isExternalStorageReadable() && existing.exists()) {
            return existing;
        }
        return null;
    }

    public static boolean isExternalStorageWritable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static boolean isExternalStorageReadable() {
        String mediaState = Environment.getExternalStorageState();
        return Environment.MEDIA_MOUNTED.equals(mediaState) ||
                Environment.MEDIA_MOUNTED_READ_ONLY.equals(mediaState);
    }

    /**
     * The deletion runs on AsyncTask's shared serial executor and this method returns at once.
     * Nothing reports when the deletion finishes.
     */
    public static void clearExternalCacheAsync(Context context) {
        AsyncTask.execute(() -> clearExternalCacheDir(context));
    }

    public static void clearExternalFilesAsync(Context context) {
        AsyncTask.execute(() -> clearExternalFilesDir(context));
    }

    /**
     * Deletes only the direct children and ignores each delete result. File.delete fails on a
     * non-empty subdirectory, so such folders and their contents remain.
     */
    private static void clearExternalCacheDir(Context context) {
        if (isExternalStorageWritable()) {
            File cacheDirectory = getExternalCacheDir(context);
            if (cacheDirectory != null) {
                File[] children = cacheDirectory.listFiles();
                if (children != null) {
                    for (File child : children) {
                        child.delete();
                    }
                }
            }
        }
    }

    private static void clearExternalFilesDir(Context context) {
        if (isExternalStorageWritable()) {
            File filesDirectory = getExternalFilesDir(context);
            if (filesDirectory != null) {
                File[] children = filesDirectory.listFiles();
                if (children != null) {
                    for (File child : children) {
                        child.delete();
                    }
                }
            }
        }
    }

    public static AlertDialog showGenericErrorDialog(Context context) {
        return showErrorDialog(context, R.string.p);
    }

    /**
     * The given id becomes the dialog title and string j becomes the message. The dialog is
     * returned unshown with one button that has the default label.
     */
    public static AlertDialog showErrorDialog(Context context, int errorMessage) {
        return ContextUtils.showOkDialogWithResources(context, errorMessage, R.string.j);
    }

    /**
     * title goes into the message slot under the fixed title string o. The negative listener is a
     * no-op rather than null, so the dialog gets both buttons.
     */
    public static AlertDialog showTitledDialog(Context context, String title, Functions.F0 okCallback) {
        return ContextUtils.showCancelableDialog(context, context.getString(R.string.o), title,
                okCallback, Functions::doNothing);
    }

    public static AlertDialog showGenericDialog(Context context, Functions.F0 okCallback) {
        return showTitledDialog(context, context.getString(R.string.g), okCallback);
    }

    public static void dialPhoneNumber(Context context, String phoneNumber) {
        startActivitySafely(context, Intent.ACTION_DIAL, "tel:" + phoneNumber);
    }

    public static void composeEmail(Context context, String recipient) {
        startActivitySafely(context, Intent.ACTION_SENDTO, "mailto:" + recipient);
    }

    /**
     * Any failure to start the activity, such as no app handling the action, is logged with the
     * URI and answered with an error dialog that is shown right here. Example: dialPhoneNumber
     * with 123 builds ACTION_DIAL on tel:123.
     */
    public static void startActivitySafely(Context context, String action, String uri) {
        try {
            context.startActivity(createViewIntent(action, uri));
        } catch (Exception error) {
            LogUtils.logException(error, uri);
            ContextUtils.showOkDialogWithResources(context, R.string.p, R.string.h).show();
        }
    }

    public static Intent createViewIntent(String action, String uri) {
        return new Intent(action, Uri.parse(uri));
    }

    public static void openUri(Context context, String uri) {
        startActivitySafely(context, Intent.ACTION_VIEW, uri);
    }

    public static void openFile(Context context, File file, String fileProviderAuthority) {
        String fileName = file.getName();
        String fileExtension = getFileExtension(fileName);
        try {
            context.startActivity(createOpenFileIntent(context, file,
                    fileExtension, fileProviderAuthority));
        } catch (Exception error) {
            LogUtils.logException(error, file);
            ContextUtils.showDialogWithTitleResource(context, R.string.q,
                    context.getString(R.string.i, fileExtension)).show();
        }
    }

    /**
     * An unknown extension gives a null MIME type. Before API 24 a file URI is used. From API 24 a
     * FileProvider content URI is used, and the authority must match a provider the app declares,
     * otherwise getUriForFile throws. The read-grant flag lets the receiving app open that URI,
     * and the new-task flag allows starting from a non-activity context.
     */
    public static Intent createOpenFileIntent(Context context, File file, String fileExtension, String fileProviderAuthority) {
        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileExtension);
        Uri dataUri = ContextUtils.isBeforeNougat() ? Uri.fromFile(file) :
                FileProvider.getUriForFile(context, fileProviderAuthority, file);
        return new Intent(Intent.ACTION_VIEW)
                .setDataAndType(dataUri, mimeType)
                .setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    /**
     * Example: archive.tar.gz gives archive.tar, and a name with no dot is returned whole.
     */
    public static String getFileNameWithoutExtension(String fileName) {
        return StringsKt.substringBeforeLast(fileName,".", fileName);
    }

    /**
     * Example: Report.PDF gives pdf. A name with no dot, such as README, is returned whole and
     * lower-cased, giving readme.
     */
    public static String getFileExtension(String fileName) {
        return StringsKt.substringAfterLast(fileName,".", fileName).toLowerCase();
    }
}
