/*
 * Binds the header holder's pie chart from view_bill_graph in the inflated view and releases it on
 * unbind. Because target is cleared on the first unbind, a second unbind throws.
 */
package org.qualavik.medicareskm.components.employee.components.cafe.views;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.PieChart;

import org.qualavik.medicareskm.R;

public class CafeBillAdapter$HeaderViewHolder_ViewBinding implements Unbinder {
  private CafeBillAdapter.HeaderViewHolder target;

  public CafeBillAdapter$HeaderViewHolder_ViewBinding(CafeBillAdapter.HeaderViewHolder target,
      View source) {
    this.target = target;

    // Throws if the view is absent or is not a PieChart.
    target.chart = Utils.findRequiredViewAsType(source, R.id.view_bill_graph, "field 'chart'", PieChart.class);
  }

  @Override
  public void unbind() {
    CafeBillAdapter.HeaderViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.chart = null;
  }
}
