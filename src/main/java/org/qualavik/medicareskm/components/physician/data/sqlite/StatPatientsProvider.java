/*
 * Keeps per-patient stat counts (MRNO, TOTAL_COUNT, PENDING_COUNT) in the stat_patients table of
 * AppDatabase and serves them through a content provider. The static helpers do not open the
 * database themselves; they call the ContentResolver with the contract URI. The provider methods
 * choose a branch by URI match code and call notifyChange on the URI when rows are inserted,
 * updated or deleted. Queries register that URI on the returned cursor, so its observers hear
 * about those changes. After resetting pending counts, resetPendingCount also asks
 * PatientsStatNotificationReceiver to pull stat patients.
 */
package org.qualavik.medicareskm.components.physician.data.sqlite;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Handler;

import org.qualavik.apputils.utils.LogUtils;
import org.qualavik.medicareskm.app.AppDatabase;
import org.qualavik.medicareskm.components.physician.views.PatientsStatNotificationReceiver;
import org.qualavik.medicareskm.data.Prefs;
import org.qualavik.medicareskm.data.models.User;

public class StatPatientsProvider extends ContentProvider {
  /**
   * Match codes: 500 is the whole stat_patients table and 501 is one row addressed by a numeric id
   * path segment. Anything else gets -1, which insert, query, update and delete reject with
   * IllegalArgumentException.
   */
  private static final UriMatcher uriMatcher = new UriMatcher(-1);

  static {
    uriMatcher.addURI(StatPatientsContract.contentUri.getHost(), "stat_patients", 500);
    uriMatcher.addURI(StatPatientsContract.contentUri.getHost(), "stat_patients/#", 501);
  }

  private AppDatabase database;

  /**
   * Deletes the rows whose MRNO equals mrno, or every row when mrno is null, then logs the count.
   * For example, mrno "A1" removing two rows logs "stat_patients A1 2 removed", and removing none
   * logs "stat_patients A1 not removed".
   */
  public static void removeStatPatient(Context context, String mrno) {
    int count = context.getContentResolver().delete(
        StatPatientsContract.Entry.contentUri,
        mrno == null ? null : "MRNO = ?",
        mrno == null ? null : new String[]{mrno}
    );
    LogUtils.logInfo(context, "stat_patients " + (mrno == null ? "" : mrno + " ") + (count < 1 ? "not" : count) + " removed");
  }

  /**
   * A null MRNO makes removeStatPatient pass no selection, so the whole table is emptied.
   */
  public static void clearAll(Context context) {
    removeStatPatient(context, null);
  }

  /**
   * Always inserts a new row and does not look for an existing row with the same MRNO first. The
   * log says "not added" when insert returns null, which insertRow does when SQLite reports a
   * failure.
   */
  public static void addStatPatient(Context context, String mrno, int totalCount, int pendingCount) {
    ContentValues values = new ContentValues();
    values.put("MRNO", mrno);
    values.put("TOTAL_COUNT", totalCount);
    values.put("PENDING_COUNT", pendingCount);

    Uri uri = context.getContentResolver().insert(StatPatientsContract.Entry.contentUri, values);
    LogUtils.logInfo(context, "stat_patients " + mrno + (uri == null ? " not " : " ") + "added");
  }

  /**
   * Only constructs the AppDatabase helper; each operation below asks it for a readable or
   * writable database when it runs.
   */
  @Override public boolean onCreate() {
    database = new AppDatabase(getContext());
    return true;
  }

  @Override public Uri insert(Uri uri, ContentValues values) {
    // Only the table URI accepts inserts; a row URI (501) is rejected along with unknown URIs.
    if (uriMatcher.match(uri) != 500) {
      throw new IllegalArgumentException("Insertion is not supported for " + uri);
    }
    return insertRow(uri, values);
  }

  @Override public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
    final SQLiteDatabase db = database.getReadableDatabase();
    Cursor c;
    int match = uriMatcher.match(uri);

    switch (match) {
      case 500:
        c = db.query("stat_patients", projection, selection, selectionArgs, null, null, sortOrder);
        // Registering the requested URI lets the cursor learn of later notifyChange calls on it,
        // which insertRow, updateRows and delete make.
        c.setNotificationUri(getContext().getContentResolver(), uri);
        break;
      case 501:
        // For a single-row URI, the caller's selection is replaced by the id in the last path
        // segment. This branch also registers a notification URI on the cursor.
        c = db.query("stat_patients", projection, "_id=?", new String[]{String.valueOf(ContentUris.parseId(uri))}, null, null, sortOrder);
        c.setNotificationUri(getContext().getContentResolver(), uri);
        break;
      default:
        throw new IllegalArgumentException("Empty Database");
    }
    return c;
  }

  @Override public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
    int match = uriMatcher.match(uri);

    switch (match) {
      case 500:
        return updateRows(uri, values, selection, selectionArgs);
      case 501:
        // For a row URI the caller's selection is discarded and replaced by the id from the path,
        // so .../stat_patients/7 updates only _id 7.
        selection = "_id=?";
        selectionArgs = new String[]{String.valueOf(ContentUris.parseId(uri))};
        return updateRows(uri, values, selection, selectionArgs);
    }

    throw new IllegalArgumentException("Update is not supported for " + uri);
  }

  @Override public int delete(Uri uri, String selection, String[] selectionArgs) {
    SQLiteDatabase database = this.database.getWritableDatabase();
    int match = uriMatcher.match(uri);
    switch (match) {
      case 500:
        int itemsDeleted = database.delete("stat_patients", selection, selectionArgs);
        // Observers are notified only when at least one row was actually removed.
        if (itemsDeleted != 0) {
          getContext().getContentResolver().notifyChange(uri, null);
        }
        return itemsDeleted;
      case 501:
        // As in update, the row id from the path replaces whatever selection the caller passed.
        selection = "_id=?";
        selectionArgs = new String[]{String.valueOf(ContentUris.parseId(uri))};
        itemsDeleted = database.delete("stat_patients", selection, selectionArgs);
        if (itemsDeleted != 0) {
          getContext().getContentResolver().notifyChange(uri, null);
        }
        return itemsDeleted;
    }

    throw new IllegalArgumentException("Deletion is not supported for " + uri);
  }

  @Override public String getType(Uri uri) {
    return null;
  }

  private Uri insertRow(Uri uri, ContentValues values) {
    SQLiteDatabase database = this.database.getWritableDatabase();
    long id = database.insert("stat_patients", null, values);
    // SQLiteDatabase.insert returns -1 on failure, so the resolver gets null instead of a row URI.
    if (id == -1) {
      LogUtils.logInfo(this, "Failed to insert row for " + uri);
      return null;
    }
    getContext().getContentResolver().notifyChange(uri, null);
    // The returned URI is the table URI plus the new row id; id 12 gives .../stat_patients/12.
    return ContentUris.withAppendedId(uri, id);
  }

  /**
   * Sets PENDING_COUNT to 0 for one MRNO, or for every row when mrno is null, going through the
   * resolver so that updateRows sends its notification. It then calls pullStatPatients whether or
   * not any row changed.
   */
  private static void resetPendingCount(Context context, String mrno) {
    ContentValues values = new ContentValues();
    values.put("PENDING_COUNT", 0);

    int count = context.getContentResolver().update(
        StatPatientsContract.Entry.contentUri,
        values,
        mrno == null ? null : "MRNO = ?",
        mrno == null ? null : new String[]{mrno}
    );
    LogUtils.logInfo(context, "stat_patients " + (mrno == null ? "" : mrno + " ") + (count < 1 ? "not" : count) + " updated");

    PatientsStatNotificationReceiver.pullStatPatients(context);
  }

  /**
   * Acts only for a non-empty user who is a nurse. The no-argument Handler binds to the calling
   * thread's Looper, so the caller must run on a thread that has one, such as the main thread. The
   * reset then runs as a later message on that thread rather than inline.
   */
  public static void resetPendingCountForNurse(Context context, String mrno) {
    User user = new Prefs(context).getUser();
    if (user.isEmpty() || !user.isNurse()) return;

    new Handler().post(() -> resetPendingCount(context, mrno));
  }

  /**
   * Overwrites both counts on the rows matching mrno. A missing row is not created; the method
   * just logs "not updated". Unlike the other helpers, it always uses mrno as a selection
   * argument.
   */
  public static void updateCounts(Context context, String mrno, int totalCount, int pendingCount) {
    ContentValues values = new ContentValues();
    values.put("TOTAL_COUNT", totalCount);
    values.put("PENDING_COUNT", pendingCount);

    int count = context.getContentResolver().update(
        StatPatientsContract.Entry.contentUri,
        values,
        "MRNO = ?",
        new String[]{mrno}
    );
    LogUtils.logInfo(context, "stat_patients " + mrno + (count < 1 ? " not " : " ") + "updated");
  }

  /**
   * Rejects values where _id, MRNO or TOTAL_COUNT is present with a null value; a key that is
   * absent is accepted, and PENDING_COUNT is not checked. An empty ContentValues returns 0 before
   * the database is opened.
   */
  private int updateRows(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
    if (values.containsKey("_id")) {
      final String name = values.getAsString("_id");
      if (name == null) {
        throw new IllegalArgumentException("id is required");
      }
    }
    if (values.containsKey("MRNO")) {
      final String name = values.getAsString("MRNO");
      if (name == null) {
        throw new IllegalArgumentException("MRNO is required");
      }
    }
    if (values.containsKey("TOTAL_COUNT")) {
      final String name = values.getAsString("TOTAL_COUNT");
      if (name == null) {
        throw new IllegalArgumentException("TOTAL_COUNT is required");
      }
    }

    if (values.size() == 0) {
      return 0;
    }
    SQLiteDatabase database = this.database.getWritableDatabase();
    int rowsUpdated = database.update("stat_patients", values, selection, selectionArgs);
    if (rowsUpdated != 0) {
      getContext().getContentResolver().notifyChange(uri, null);
    }
    return rowsUpdated;
  }
}
