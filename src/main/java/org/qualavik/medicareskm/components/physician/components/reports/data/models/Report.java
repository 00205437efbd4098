/*
 * Report model filled once from JSON, with several fields taken through StringUtils.optFirstString
 * from one of two alternative keys. PDF availability and the viewer Document are derived in the
 * constructor; only text changes later, through setText. Status checks compare the display status
 * case-insensitively with fixed strings, after a raw "Hold" has been mapped to "On Hold". getId
 * returns the OCPT key.
 */
package org.qualavik.medicareskm.components.physician.components.reports.data.models;

import android.content.Context;

import java.util.Date;

import org.json.JSONObject;
import org.qualavik.apputils.models.AppObject;
import org.qualavik.apputils.utils.StringUtils;
import org.qualavik.medicareskm.R;
import org.qualavik.medicareskm.components.common.components.guides.data.models.Document;

public class Report extends AppObject
{
	private static final String STATUS_VERIFIED_REFUND = "VERIFIED REFUND";
	private static final String STATUS_ORDER_REJECTED = "Order Rejected";
	private static final String STATUS_ORDER_CANCELED = "Order Cancelled";
	private static final String STATUS_INVOICE_CANCELED = "Invoice Cancelled";
	private static final String STATUS_ON_HOLD = "Hold";
	private static final String STATUS_ORDER_COMPLETE = "Order Complete";
	private static final String STATUS_COMPLETED = "Completed";
	private static final String STATUS_ORDER_VERIFIED = "Verified";

	private final Date date;

	private final String cptDescription;
	private final String cptId;
	private final String cptNatureId;
	private final String cptNatureDetailId;
	private final String statusId;
	private final String statusDescription;

	private final String ocptKey;
	private final String pdfPath;

	private final boolean isPdf;
	private final Document document;

	private String text = "";

	public Report(JSONObject jsonObject) {
		super(jsonObject);

		// The date comes from MASK_DATE or EXPECTED_REPORT_DATE via optFirstString, and every date
		// accessor and the PDF check below read it.
		date = StringUtils.parseDate(StringUtils.optFirstString(jsonObject, "MASK_DATE", "EXPECTED_REPORT_DATE"));

		cptDescription = jsonObject.optString("CPT_DESC");
		cptId = StringUtils.optFirstString(jsonObject, "REPORT_CPT_ID", "CPT_ID");
		cptNatureId = jsonObject.optString("NATURE_ID");
		cptNatureDetailId = jsonObject.optString("NATURE_DETAIL_ID");
		statusId = jsonObject.optString("STATUS_ID");
		statusDescription = StringUtils.optFirstString(jsonObject, "STATUS_DESC", "REPORT_STATUS");

		ocptKey = jsonObject.optString("OCPT_KEY");
		pdfPath = jsonObject.optString("PDF_PATH");

		// A PDF is only offered for reports from the last six months
		isPdf = !pdfPath.isEmpty() &&
			date.after(StringUtils.getDateFromToday(0, -6, 0).getTime());

		document = new Document(cptDescription,
			"http:" + pdfPath.replace("\\", "/"),
			R.style.AppLight_Theme_NoActionBar_Orange_Colored_LightBar);
	}

	public String getCptDescription() {
		return cptDescription;
	}

	public String getCptId() {
		return cptId;
	}

	public String getCptNatureDetailId() {
		return cptNatureDetailId;
	}

	public String getCptNatureId() {
		return cptNatureId;
	}

	public String getDate(Context context) {
		return StringUtils.formatDate(context, date)
			.trim();
	}

	public Document getDocument() {
		return document;
	}

	/**
	 * Reports are identified by their OCPT key, not by the id read through AppObject.
	 */
	@Override
	public String getId() {
		return getOcptKey();
	}

	public String getOcptKey() {
		return ocptKey;
	}

	public String getPdfPath() {
		return pdfPath;
	}

	/**
	 * Only an exact raw "Hold" is shown as "On Hold"; any other status passes through unchanged.
	 */
	public String getStatusDescription() {
		return isOnHold() ? "On Hold" : statusDescription;
	}

	public String getStatusId() {
		return statusId;
	}

	public String getText() {
		return text;
	}

	public String getTime(Context context) {
		return StringUtils.formatTime(context, date)
			.trim();
	}

	/**
	 * Uses the mapped description, so an on-hold report reads "On Hold", matches neither this list
	 * nor the completed list, and counts as in process.
	 */
	public boolean isCanceled() {
		return getStatusDescription().equalsIgnoreCase(Report.STATUS_ORDER_CANCELED) ||
			getStatusDescription().equalsIgnoreCase(Report.STATUS_INVOICE_CANCELED) ||
			getStatusDescription().equalsIgnoreCase(Report.STATUS_VERIFIED_REFUND) ||
			getStatusDescription().equalsIgnoreCase(Report.STATUS_ORDER_REJECTED);
	}

	public boolean isCompleted() {
		return getStatusDescription().equalsIgnoreCase(Report.STATUS_ORDER_COMPLETE) ||
			getStatusDescription().equalsIgnoreCase(Report.STATUS_COMPLETED) ||
			getStatusDescription().equalsIgnoreCase(Report.STATUS_ORDER_VERIFIED);
	}

	/**
	 * Anything neither completed nor canceled counts, including statuses that match none of the
	 * constants.
	 */
	public boolean isInProcess() {
		return !isCompleted() && !isCanceled();
	}

	/**
	 * Case-sensitive match on the raw status, so "HOLD" or "hold" is not treated as on hold.
	 */
	public boolean isOnHold() {
		return statusDescription.equals(Report.STATUS_ON_HOLD);
	}

	public boolean isPdf() {
		return isPdf;
	}

	public void setText(String text) {
		this.text = text;
	}
}
