/*
 * Shows a single follow-up note screen by inflating its layout in onCreate, after the base
 * activity's own setup has run.
 */
package org.qualavik.medicareskm.components.physician.components.notes.views;

import android.os.Bundle;

import org.qualavik.medicareskm.R;
import org.qualavik.medicareskm.app.AppActivity;

public class FollowupNoteViewActivity extends AppActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_followup_note_view);
    }
}
