/*
 * Binds SurgeryNoteSignActivity's note text view and sign button from its layout, and clears both
 * on unbind. A second call to unbind throws instead of repeating the clearing.
 */
package org.qualavik.medicareskm.components.physician.components.surgeries.views;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import org.qualavik.medicareskm.R;

public class SurgeryNoteSignActivity_ViewBinding implements Unbinder {
    private SurgeryNoteSignActivity activity;

    /**
     * Both lookups require the id to be present with the stated type. The text view must be a
     * TextView and the button a FloatingActionButton, or binding fails at once.
     */
    public SurgeryNoteSignActivity_ViewBinding(SurgeryNoteSignActivity signActivity, View view) {
        this.activity = signActivity;
        signActivity.text_performance_note = Utils.findRequiredViewAsType(view, R.id.text_performance_note, "field 'text_performance_note'", TextView.class);
        signActivity.btn_performance_note_sign = Utils.findRequiredViewAsType(view, R.id.btn_performance_note_sign, "field 'btn_performance_note_sign'", FloatingActionButton.class);
    }

    @Override
    public void unbind() {
        SurgeryNoteSignActivity signActivity = this.activity;
        // A null activity means the bindings were already cleared by an earlier unbind.
        if (signActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.activity = null;
        signActivity.text_performance_note = null;
        signActivity.btn_performance_note_sign = null;
    }
}
