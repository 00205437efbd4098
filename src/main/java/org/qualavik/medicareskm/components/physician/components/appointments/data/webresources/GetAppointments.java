/*
 * Fetches a patient's appointment list with an HTTP GET and hands the parsed Appointment objects
 * to a callback. The constructor fixes the patients path segment; fetchAppointments then appends
 * the endpoint and the MR number query and executes, so it should be called once per task. A retry
 * builds a fresh task with the same callback.
 */
package org.qualavik.medicareskm.components.physician.components.appointments.data.webresources;

import android.content.Context;

import java.util.List;

import org.qualavik.apputils.helpers.Functions;
import org.qualavik.apputils.helpers.ListHelper;
import org.qualavik.medicareskm.app.WebGetTask;
import org.qualavik.medicareskm.components.physician.components.appointments.data.models.Appointment;
import org.qualavik.medicareskm.components.physician.data.models.Patient;

public class GetAppointments extends WebGetTask {

	private Functions.F1<List<Appointment>> callback;

	public GetAppointments(Context context, Functions.F1<List<Appointment>> callback) {
		super(context);
		this.callback = callback;
		urlBuilder.appendEncodedPath("patients");
	}

	public void fetchAppointments(Patient patient, boolean previous, boolean overBooked) {
		// overBooked takes precedence over previous: with both true, the public appointments
		// endpoint is used.
		urlBuilder.appendEncodedPath(overBooked ? "get_public_appointments" : (previous ? "get_past_appointments" : "get_future_appointments"))
			.appendQueryParameter("P_MRNO", patient.getMrNumber());
		retryAction = () -> retry();
		super.execute();
	}

	@Override
	protected void onSuccess(String result) {
		// The whole response body is parsed as a list of Appointment before the callback runs.
		callback.invoke(new ListHelper<Appointment>().loadAll(result, Appointment.class));
	}

	private void retry() {new GetAppointments(context, callback).inheritStateFrom(this);}
}
