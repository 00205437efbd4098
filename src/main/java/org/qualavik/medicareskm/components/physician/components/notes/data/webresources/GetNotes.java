/*
 * Fetches a patient's notes in a date range from notes/get_notes. While parsing, it gathers the
 * distinct physicians, units, note types and specialities the notes refer to. collectLookups runs
 * once per parsed note and appends into four lists shared with onSuccess. Physicians, units and
 * types are then sorted, while specialities are taken from the stored speciality list in its own
 * order, keeping only those found in the notes.
 */
package org.qualavik.medicareskm.components.physician.components.notes.data.webresources;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.collections.CollectionsKt;

import org.json.JSONObject;
import org.qualavik.apputils.helpers.Functions;
import org.qualavik.apputils.helpers.ListHelper;
import org.qualavik.apputils.models.AppObject;
import org.qualavik.medicareskm.app.WebGetTask;
import org.qualavik.medicareskm.components.physician.components.notes.data.models.Note;
import org.qualavik.medicareskm.components.physician.components.notes.data.models.Physician;
import org.qualavik.medicareskm.components.physician.components.notes.data.models.Speciality;
import org.qualavik.medicareskm.data.models.Unit;

//region NOT PAGINATED
public class GetNotes extends WebGetTask {

	private Functions.F5<List<Note>, List<Physician>, List<Speciality>, List<Unit>, List<Note.Type>> callback;

	public GetNotes(Context context, Functions.F5<List<Note>, List<Physician>, List<Speciality>, List<Unit>, List<Note.Type>> callback) {
		super(context);

		this.callback = callback;
		urlBuilder.appendEncodedPath("notes/get_notes");
	}

	private void retry() {
		new GetNotes(context, callback).inheritStateFrom(this);
	}

	@SuppressWarnings("unchecked")
	private static void collectLookups(List physicians, List units, List types, List specialities, JSONObject json, Note note) {
		AppObject physician = note.getPhysician();
		if(!physician.getId().isEmpty() && note.getUserType().isDoctor() && !physicians.contains(physician))
			physicians.add(physician);

		AppObject unit = note.getUnit();
		if(!unit.getId().isEmpty() && !units.contains(unit))
			units.add(unit);

		AppObject type = note.getType();
		if(!type.getId().isEmpty() && !types.contains(type))
			types.add(type);

		AppObject speciality = note.getSpeciality();
		if(!speciality.isEmpty() && !specialities.contains(speciality))
			specialities.add(speciality);
	}

	public void fetch(String patientMrNo, String userMrNo, String fromDate, String toDate) {
		urlBuilder
				.appendQueryParameter("P_PATIENT_MRNO", patientMrNo)
				.appendQueryParameter("P_USER_MRNO", userMrNo)
				.appendQueryParameter("P_FROM_DATE", fromDate)
				.appendQueryParameter("P_TO_DATE", toDate);

		retryAction = this::retry;
		super.execute();
	}


	@Override protected void onSuccess(String response) {
		List<Physician> physicians = new ArrayList<>();
		List<Unit> units = new ArrayList<>();
		List<Note.Type> types = new ArrayList<>();
		List<Speciality> specialities = new ArrayList<>();

		List<Note> notes = new ListHelper<Note>().loadWithAction(response, Note.class, (json, note) ->
				collectLookups(physicians, units, types, specialities, json, note));
		// Example: stored specialities A, B, C and notes using C and A give A, C, in stored order.
		// A speciality that appears in notes but not in the stored list is dropped.
		List<Speciality> usedSpecialities = CollectionsKt.filter(prefs.getSpecialities(), specialities::contains);
		Collections.sort(physicians);
		Collections.sort(units);
		Collections.sort(types);

		callback.invoke(notes, physicians, usedSpecialities, units, types);
	}

}
//endregion
