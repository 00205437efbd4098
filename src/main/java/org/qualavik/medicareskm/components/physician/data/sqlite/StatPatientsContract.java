/*
 * Defines the content URI for the stat patients provider; Entry appends the stat_patients path
 * and, through BaseColumns, the _id column used by row lookups.
 */
package org.qualavik.medicareskm.components.physician.data.sqlite;

import android.net.Uri;
import android.provider.BaseColumns;

public final class StatPatientsContract {
  public static final Uri contentUri = Uri.parse("content://org.qualavik.medicareskm.stat_patients");

  public static final class Entry implements BaseColumns {
    public static final Uri contentUri = Uri.withAppendedPath(StatPatientsContract.contentUri, "stat_patients");
  }

}
