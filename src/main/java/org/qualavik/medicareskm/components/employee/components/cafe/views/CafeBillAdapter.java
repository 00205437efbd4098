/*
 * Feeds the cafe bill list. Position 0 is a header with a pie chart of the bill's availed and
 * available limits and the total in its centre; later positions are receivable rows. The bill JSON
 * is kept from construction and read each time the header binds. The decoration from
 * createSectionDecoration calls back into isSectionStart and getSectionTitle to group rows by
 * date.
 */
package org.qualavik.medicareskm.components.employee.components.cafe.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.github.mikephil.charting.utils.MPPointF;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.qualavik.apputils.helpers.Functions;
import org.qualavik.apputils.utils.StringUtils;
import org.qualavik.medicareskm.R;
import org.qualavik.medicareskm.app.AppListAdapter;
import org.qualavik.medicareskm.components.employee.components.cafe.data.models.Receivable;

public class CafeBillAdapter extends AppListAdapter<Receivable, CafeBillAdapter.ItemViewHolder, CafeBillAdapter.HeaderViewHolder> implements org.qualavik.apputils.app.AppListAdapter.SectionDecoration.Callback {

	@Override
	public int getItemViewType( final int position ) {
		return position == 0
				? 1
				: 0;
	}

	public CafeBillAdapter( final Context context, final List<Receivable> data, final JSONObject bill, final Functions.F1<AppListAdapter.ItemViewHolder<Receivable>> itemClickListener ) {
		super(context, data, itemClickListener);
		this.bill = bill;
	}

	public org.qualavik.apputils.app.AppListAdapter.SectionDecoration createSectionDecoration( ) {
		// Passing this makes the adapter the decoration's callback for section starts and titles.
		return new org.qualavik.apputils.app.AppListAdapter.SectionDecoration(context, false, this);
	}

	@Override
	public void bindItemViewHolder( final CafeBillAdapter.ItemViewHolder holder, final int position ) {
		holder.image_item_count.setImageDrawable(StringUtils.getTextDrawable(String.valueOf(holder.item.getNumberOfItems()), holder.item.getCafeName()));
		holder.text_cafe_name.setText(holder.item.getCafeName());
		holder.text_receivable_time.setText(holder.item.getTime(context));
		holder.text_cashier.setText(holder.item.getCashierName());
		// The total is shown with a suffix; for example, 250 becomes "250 Rs.".
		holder.text_total_price.setText(String.format("%s Rs.", holder.item.getTotalAmount()));
	}

	/**
	 * May be null; setupChart and createTotalText then fall back to zero.
	 */
	JSONObject bill;

	private void setupChart( PieChart chart ) {
		ArrayList<PieEntry> vals = new ArrayList<>();
		// Values are read as strings and then parsed, so a missing key gives 0 but a non-numeric
		// string throws NumberFormatException. Slices are sized in proportion; for example, 300
		// availed and 700 available fill 30% and 70% of the circle.
		vals.add(new PieEntry(Float.parseFloat(bill != null ? bill.optString("ALREADY_AVAILED_LIMIT", "0") : "0"), "Availed"));
		vals.add(new PieEntry(Float.parseFloat(bill != null ? bill.optString("AVAILABLE_LIMIT", "0") : "0"), "Available"));

		PieDataSet dataSet = new PieDataSet(vals, "Cafe Bill");
		dataSet.setValueFormatter(new PercentFormatter());
		dataSet.setDrawIcons(false);
		dataSet.setSliceSpace(3f);
		dataSet.setIconsOffset(new MPPointF(0, 40));
		dataSet.setSelectionShift(5f);

		// add a lot of colors
		ArrayList<Integer> colors = new ArrayList<Integer>();

		// Slices take colours from this list in order, so the two entries use the first two
		// colours.
		for (int c : ColorTemplate.JOYFUL_COLORS)
			colors.add(c);

		colors.add(ColorTemplate.getHoloBlue());
		dataSet.setColors(colors);
		PieData data = new PieData(dataSet);
		data.setValueFormatter(new PercentFormatter());
		data.setValueTextSize(12f);
		data.setValueTextColor(Color.WHITE);
		data.setValueTypeface(Typeface.DEFAULT);
		chart.setData(data);

		// undo all highlights
		chart.highlightValues(null);

		// The chart must recompute from the new data before invalidate redraws it.
		chart.notifyDataSetChanged();

		chart.invalidate();
	}

	private SpannableString createTotalText() {
		// A null bill, or a missing or non-numeric TOTAL, gives 0.
		String string = "Total Bill\n " + (bill != null
				   ? String.valueOf(bill.optInt("TOTAL"))
				   : "0");
		SpannableString s = new SpannableString(string);

		// The offsets depend on the fixed prefix: 0–10 covers "Total Bill", index 10 is the
		// newline, and 11 to the end covers the space and the number. For example, TOTAL 1500
		// gives "Total Bill\n 1500", styled from 11 to 16. Changing the label means changing these
		// offsets.
		s.setSpan(new RelativeSizeSpan(1.7f), 0, 10, 0);
		s.setSpan(new StyleSpan(Typeface.BOLD_ITALIC), 11, s.length(), 0);
		s.setSpan(new ForegroundColorSpan(ColorTemplate.getHoloBlue()), 11, s.length(), 0);

		return s;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder( final ViewGroup viewGroup, final int viewType ) {
		if (viewType == 0)
			return new ItemViewHolder(viewGroup);
		return new HeaderViewHolder(viewGroup);
	}

	@Override
	public void bindExtraViewHolder( final HeaderViewHolder viewHolder, final int position ) {
		// The chart is reconfigured on every bind and gets its data from setupChart at the end, so
		// a rebound header reflects the current bill.
		viewHolder.chart.setUsePercentValues(false);
		viewHolder.chart.getDescription().setEnabled(false);
		viewHolder.chart.setExtraOffsets(5, 5, 5, 5);

		viewHolder.chart.setDragDecelerationFrictionCoef(0.95f);

		viewHolder.chart.setDrawHoleEnabled(true);
		viewHolder.chart.setHoleColor(Color.WHITE);

		viewHolder.chart.setTransparentCircleColor(Color.WHITE);
		viewHolder.chart.setTransparentCircleAlpha(110);

		// The hole at 48 and the translucent ring at 50 leave a thin white band around the centre
		// text.
		viewHolder.chart.setHoleRadius(48f);
		viewHolder.chart.setTransparentCircleRadius(50f);

		viewHolder.chart.setDrawCenterText(true);

		viewHolder.chart.setCenterText(createTotalText());
		viewHolder.chart.setCenterTextSize(14);
		viewHolder.chart.setRotationAngle(0);
		// enable rotation of the chart by touch
		viewHolder.chart.setRotationEnabled(true);
		viewHolder.chart.setHighlightPerTapEnabled(true);

		viewHolder.chart.animateY(300, Easing.EaseInOutQuad);

		Legend l = viewHolder.chart.getLegend();
		l.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
		l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
		l.setOrientation(Legend.LegendOrientation.VERTICAL);
		l.setDrawInside(false);
		l.setXEntrySpace(7f);
		l.setYEntrySpace(0f);
		l.setYOffset(0f);

		// entry label styling
		viewHolder.chart.setEntryLabelColor(Color.WHITE);
		viewHolder.chart.setEntryLabelTypeface(Typeface.DEFAULT);
		viewHolder.chart.setEntryLabelTextSize(14f);

		setupChart(viewHolder.chart);
	}

	@Override
	public boolean isSectionStart( final int position ) {
		// A section starts where an item's date differs from the previous item's; position 0 and
		// an empty list never start one. For example, dates A, A, B make position 2 a start.
		return !items.isEmpty() && position > 0 && !items.get(position).getDate(context).equals(items.get(position - 1).getDate(context));
	}

	public class HeaderViewHolder extends AppListAdapter.ExtraViewHolder {
		@BindView(R.id.view_bill_graph)
		PieChart chart;

		public HeaderViewHolder( final ViewGroup parent ) {
			super(CafeBillAdapter.this.context, R.layout.view_bill_info, parent);
		}
	}

	public class ItemViewHolder extends AppListAdapter.ItemViewHolder<Receivable> {

		@BindView(R.id.image_item_count)
		AppCompatImageView image_item_count;
		@BindView(R.id.text_cafe_name)
		TextView           text_cafe_name;
		@BindView(R.id.text_receivable_time)
		TextView           text_receivable_time;
		@BindView(R.id.text_cashier)
		TextView           text_cashier;
		@BindView(R.id.text_total_price)
		TextView           text_total_price;

		ItemViewHolder( final ViewGroup parent ) {
			// Gives the base holder the adapter's list and click listener; in CafeBillActivity
			// that listener is openInvoice.
			super(CafeBillAdapter.this.context, R.layout.list_item_recieveable, parent, CafeBillAdapter.this.items, CafeBillAdapter.this.itemClickListener);
		}
	}

	@Override
	public String getSectionTitle( final int position ) {
		// The title is the item's date string, or empty when there are no items.
		return !items.isEmpty()
			   ? items.get(position).getDate(context)
			   : "";
	}
}
