/*
 * Connects BarcodeActivity's bound fields to views found under the given root and routes clicks on
 * the flash button to switchFlashMode through a debouncing listener. unbind clears those fields
 * and the click listener, and may run only once; a second call throws IllegalStateException.
 */
package org.qualavik.medicareskm.components.physician.views;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import org.qualavik.apputils.barcode.CameraSourcePreview;
import org.qualavik.apputils.barcode.GraphicOverlay;
import org.qualavik.medicareskm.R;

public final class BarcodeActivity_ViewBinding implements Unbinder {
  private BarcodeActivity target;

  private View switchFlashModeView;

  public BarcodeActivity_ViewBinding(final BarcodeActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails, naming the quoted field, when the view is missing or has another
    // type.
    target.app_toolbar = Utils.findRequiredViewAsType(source, R.id.app_toolbar, "field 'app_toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.switch_flash_mode, "field 'switch_flash_mode' and method 'switchFlashMode'");
    target.switch_flash_mode = Utils.castView(view, R.id.switch_flash_mode, "field 'switch_flash_mode'", FloatingActionButton.class);
    // The flash view is kept here so unbind can detach its listener after the field has been
    // cleared.
    switchFlashModeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.switchFlashMode(v);
      }
    });
    target.camera_preview = Utils.findRequiredViewAsType(source, R.id.camera_preview, "field 'camera_preview'", CameraSourcePreview.class);
    target.graphic_overlay = Utils.findRequiredViewAsType(source, R.id.graphic_overlay, "field 'graphic_overlay'", GraphicOverlay.class);
  }

  @Override
  public void unbind() {
    BarcodeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.app_toolbar = null;
    target.switch_flash_mode = null;
    target.camera_preview = null;
    target.graphic_overlay = null;

    switchFlashModeView.setOnClickListener(null);
    switchFlashModeView = null;
  }
}
