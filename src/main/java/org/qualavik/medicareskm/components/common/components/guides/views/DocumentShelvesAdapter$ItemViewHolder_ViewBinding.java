/*
 * Looks up the name label and cover image in a document list row and assigns them to the holder's
 * fields; unbind clears both fields, and a second unbind throws because the stored target is
 * already null.
 */
package org.qualavik.medicareskm.components.common.components.guides.views;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.qualavik.medicareskm.R;

public class DocumentShelvesAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private DocumentShelvesAdapter.ItemViewHolder target;

  public DocumentShelvesAdapter$ItemViewHolder_ViewBinding(DocumentShelvesAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.cover = Utils.findRequiredViewAsType(source, R.id.cover, "field 'cover'", AppCompatImageView.class);
  }

  @Override
  public void unbind() {
    DocumentShelvesAdapter.ItemViewHolder target = this.target;
    // The target is nulled on the first unbind, so this guard makes any repeated call fail.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.cover = null;
  }
}
