/*
 * Finds the five views the viewer activity uses and assigns them to its fields, and attaches
 * debounced click listeners to the previous and next page buttons, both forwarding to the
 * activity's onClick, which tells them apart by view id. The button views are kept so unbind can
 * remove their listeners after clearing the activity's fields.
 */
package org.qualavik.medicareskm.components.common.components.guides.views;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.barteksc.pdfviewer.PDFView;

import org.qualavik.medicareskm.R;

public class DocumentViewActivity_ViewBinding implements Unbinder {
  private DocumentViewActivity target;

  private View nextPageButton;

  private View previousPageButton;

  public DocumentViewActivity_ViewBinding(DocumentViewActivity target, View source) {
    this.target = target;

    View view;
    target.app_toolbar = Utils.findRequiredViewAsType(source, R.id.app_toolbar, "field 'app_toolbar'", Toolbar.class);
    target.view_pdf = Utils.findRequiredViewAsType(source, R.id.view_pdf, "field 'view_pdf'", PDFView.class);
    target.seekbar_page = Utils.findRequiredViewAsType(source, R.id.seekbar_page, "field 'seekbar_page'", AppCompatSeekBar.class);
    target.text_page = Utils.findRequiredViewAsType(source, R.id.text_page, "field 'text_page'", TextView.class);
    target.controls_page = Utils.findRequiredViewAsType(source, R.id.controls_page, "field 'controls_page'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.next_page, "method 'onClick'");
    nextPageButton = view;
    // DebouncingOnClickListener drops clicks that arrive before the main thread has run the
    // re-enable it posts after each click, so a fast double tap moves only one page.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.previous_page, "method 'onClick'");
    previousPageButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DocumentViewActivity target = this.target;
    // Nulling target on the first call makes any second unbind throw instead of clearing fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.app_toolbar = null;
    target.view_pdf = null;
    target.seekbar_page = null;
    target.text_page = null;
    target.controls_page = null;

    // Removing the listeners drops the references to the activity that the anonymous listener
    // classes hold.
    nextPageButton.setOnClickListener(null);
    nextPageButton = null;
    previousPageButton.setOnClickListener(null);
    previousPageButton = null;
  }
}
