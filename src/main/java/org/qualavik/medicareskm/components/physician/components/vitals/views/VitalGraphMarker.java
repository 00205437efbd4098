/*
 * Popup drawn over a highlighted point in a vitals LineChart. refreshContent runs for the
 * highlighted entry: it records the entry's position and its data set's size, and fills a card
 * with that Vital's details in the data set's highlight colour. getOffset then uses the values
 * from the latest refreshContent to place the card.
 */
package org.qualavik.medicareskm.components.physician.components.vitals.views;

import android.content.Context;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.MPPointF;

import org.qualavik.medicareskm.R;
import org.qualavik.medicareskm.components.physician.components.vitals.data.models.Vital;

public class VitalGraphMarker extends MarkerView
{
	private final LineChart chart;
	private final TextView detailsText;
	private final CardView detailsCard;
	private int entryCount;
	private int entryIndex;

	public VitalGraphMarker (Context context, LineChart chart)
	{
		super (context, R.layout.view_vital_graph_marker);

		this.chart = chart;
		detailsText = findViewById (R.id.text_vital_details);
		detailsCard = findViewById (R.id.card_vital_details);
	}

	// Centres the marker above the entry, but aligns it to the left or right near the chart's edges
	@Override public MPPointF getOffset ()
	{
		// With 20 entries, d is 4. Indices 0 to 3 get x 0, so the card extends right of the point;
		// indices 17 to 19 get minus the full width, so it extends left; all others are centred.
		// With fewer than 5 entries, d is 0 and every card is centred.
		int d = Math.abs (entryCount / 5);
		int x = -(getWidth () / 2);

		if (entryIndex < d)
			x = 0;
		else if (entryIndex > (entryCount - d))
			x = -getWidth ();

		// A negative height puts the card's bottom edge at the point, so the card sits above it.
		return new MPPointF (x, -getHeight ());
	}

	@Override public void refreshContent (Entry entry, Highlight highlight)
	{
		ILineDataSet dataSet = chart.getLineData ().getDataSetForEntry (entry);

		entryCount = dataSet.getEntryCount ();
		// The entry's x value is used as its index, which matches only when the chart's x values
		// run 0, 1, 2 and so on.
		entryIndex = (int) entry.getX ();

		int color = dataSet.getHighLightColor ();
		// Each entry must carry its Vital as data. When isBPPulse is true, the highlight colour is
		// also passed into getDetails.
		Vital vital = (Vital) entry.getData ();

		if (vital.isBPPulse ())
			detailsText.setText (vital.getDetails (getContext (), color));
		else
			detailsText.setText (vital.getDetails (getContext ()));
		detailsCard.setCardBackgroundColor (color);

		// The superclass call comes after the text is set, so MarkerView measures and lays out the
		// card with its new content; getOffset then reads that size through getWidth and
		// getHeight.
		super.refreshContent (entry, highlight);
	}
}
