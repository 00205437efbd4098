/*
 * Connects a NoteTemplatesActivity to its layout. The constructor finds each required view by id,
 * casts it into the activity's fields and routes clicks on the sign button to onSign through a
 * debouncing listener. unbind, allowed once, nulls those fields and detaches the sign listener.
 */
package org.qualavik.medicareskm.components.physician.components.notes.views;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import org.qualavik.medicareskm.R;

public class NoteTemplatesActivity_ViewBinding implements Unbinder {
    private NoteTemplatesActivity target;

    /**
     * Held so unbind can remove the click listener from the same view the activity received as
     * sign.
     */
    private View viewSign;

    public NoteTemplatesActivity_ViewBinding(final NoteTemplatesActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.sign, "field 'sign' and method 'onSign'");
        target.sign = Utils.castView(view, R.id.sign, "field 'sign'", FloatingActionButton.class);
        viewSign = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSign(v);
            }
        });
        target.text_dummy = Utils.findRequiredViewAsType(source, R.id.text_dummy, "field 'text_dummy'", TextView.class);
        target.text_empty = Utils.findRequiredViewAsType(source, R.id.text_empty, "field 'text_empty'", TextView.class);
        target.app_list = Utils.findRequiredViewAsType(source, R.id.app_list, "field 'app_list'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        NoteTemplatesActivity target = this.target;
        // Throws on a second call, since target was already set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.sign = null;
        target.text_dummy = null;
        target.text_empty = null;
        target.app_list = null;

        viewSign.setOnClickListener(null);
        viewSign = null;
    }
}
