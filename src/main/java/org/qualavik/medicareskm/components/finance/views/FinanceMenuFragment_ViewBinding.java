/*
 * Binds FinanceMenuFragment's toolbar and view fields from the source view. It routes clicks on
 * asset_by_qrcode and fixed_asset_ledger to onClick, each through a DebouncingOnClickListener that
 * suppresses rapid repeat clicks. unbind must run only once: it nulls the fragment's fields and
 * then detaches both listeners.
 */
package org.qualavik.medicareskm.components.finance.views;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import org.qualavik.medicareskm.R;

public class FinanceMenuFragment_ViewBinding implements Unbinder {
  private FinanceMenuFragment target;

  private View assetByQrcodeView;

  private View fixedAssetLedgerView;

  public FinanceMenuFragment_ViewBinding(final FinanceMenuFragment target, View source) {
    this.target = target;

    View view;
    target.app_toolbar = Utils.findRequiredViewAsType(source, R.id.app_toolbar, "field 'app_toolbar'", Toolbar.class);
    target.view_assets = Utils.findRequiredView(source, R.id.view_assets, "field 'view_assets'");
    // This view is both the search_asset_qr field and a click target. assetByQrcodeView keeps it
    // so unbind can remove the listener.
    view = Utils.findRequiredView(source, R.id.asset_by_qrcode, "field 'search_asset_qr' and method 'onClick'");
    target.search_asset_qr = view;
    assetByQrcodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // fixed_asset_ledger has no field in the fragment, so fixedAssetLedgerView is the only
    // reference held to it.
    view = Utils.findRequiredView(source, R.id.fixed_asset_ledger, "method 'onClick'");
    fixedAssetLedgerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    FinanceMenuFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.app_toolbar = null;
    target.view_assets = null;
    target.search_asset_qr = null;

    assetByQrcodeView.setOnClickListener(null);
    assetByQrcodeView = null;
    fixedAssetLedgerView.setOnClickListener(null);
    fixedAssetLedgerView = null;
  }
}
