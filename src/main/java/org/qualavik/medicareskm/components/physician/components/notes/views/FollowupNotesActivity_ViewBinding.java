/*
 * Connects a FollowupNotesActivity to its inflated layout. The constructor looks up each required
 * view under source by id, casts it to the field's type and stores it in the activity. It also
 * wires the sign and save buttons to the activity's onSign and onSave handlers through debouncing
 * click listeners. Those two button views are kept here as well, so unbind can later detach their
 * listeners. unbind undoes all of this once, nulling every field it set. The binding must exist
 * before the activity touches those fields, and unbind must not be called twice.
 */
package org.qualavik.medicareskm.components.physician.components.notes.views;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;

import org.qualavik.medicareskm.R;

public class FollowupNotesActivity_ViewBinding implements Unbinder {
    private FollowupNotesActivity target;

    /**
     * Kept only so unbind can remove the click listener; after casting, the activity's sign field
     * holds the same view.
     */
    private View viewSign;

    private View viewSave;

    public FollowupNotesActivity_ViewBinding(final FollowupNotesActivity target, View source) {
        this.target = target;

        // Reused for the two views that need both a field and a click listener, so each of them is
        // looked up only once.
        View view;
        // findRequiredView throws if the id is absent under source, so a layout missing any of
        // these views fails here rather than later with a null field.
        target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
        target.add = Utils.findRequiredViewAsType(source, R.id.add, "field 'add'", FloatingActionButton.class);
        view = Utils.findRequiredView(source, R.id.sign, "field 'sign' and method 'onSign'");
        target.sign = Utils.castView(view, R.id.sign, "field 'sign'", FloatingActionButton.class);
        viewSign = view;
        // DebouncingOnClickListener drops clicks that arrive in quick succession, so a fast double
        // tap does not run onSign twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSign(v);
            }
        });
        target.input_note = Utils.findRequiredViewAsType(source, R.id.input_note, "field 'input_note'", EditText.class);
        target.text_empty = Utils.findRequiredViewAsType(source, R.id.text_empty, "field 'text_empty'", TextView.class);
        target.app_list = Utils.findRequiredViewAsType(source, R.id.app_list, "field 'app_list'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.save, "field 'save' and method 'onSave'");
        target.save = Utils.castView(view, R.id.save, "field 'save'", FloatingActionButton.class);
        viewSave = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSave();
            }
        });
        target.voice = Utils.findRequiredViewAsType(source, R.id.voice, "field 'voice'", FloatingActionButton.class);
        target.view_edit_mode = Utils.findRequiredView(source, R.id.view_edit_mode, "field 'view_edit_mode'");
        target.view_editor = Utils.findRequiredView(source, R.id.view_editor, "field 'view_editor'");
        target.view_card_editor = Utils.findRequiredView(source, R.id.view_card_editor, "field 'view_card_editor'");
        target.drawer_filter = Utils.findRequiredViewAsType(source, R.id.drawer_filter, "field 'drawer_filter'", DrawerLayout.class);
        target.nav_filter = Utils.findRequiredViewAsType(source, R.id.nav_filter, "field 'nav_filter'", NavigationView.class);
    }

    @Override
    public void unbind() {
        FollowupNotesActivity target = this.target;
        // A second unbind finds target already null and throws, so each binding can be released
        // only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.view = null;
        target.add = null;
        target.sign = null;
        target.input_note = null;
        target.text_empty = null;
        target.app_list = null;
        target.save = null;
        target.voice = null;
        target.view_edit_mode = null;
        target.view_editor = null;
        target.view_card_editor = null;
        target.drawer_filter = null;
        target.nav_filter = null;

        // Listeners are cleared before the stored views are dropped, so the views no longer hold
        // the anonymous listeners, which reference the activity.
        viewSign.setOnClickListener(null);
        viewSign = null;
        viewSave.setOnClickListener(null);
        viewSave = null;
    }
}
