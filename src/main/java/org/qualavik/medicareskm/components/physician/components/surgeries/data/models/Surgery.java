/*
 * Parses one scheduled-surgery row into trimmed display fields and id/description objects for the
 * patient, surgeon, anesthetist, session and theater room. The start date is built from the plan
 * date and a time cut out of the session text, and compareTo sorts surgeries by that date. The
 * nested UserType, Room and Session types are id/description pairs. UserType's checks compare an
 * instance against its shared constants with equals.
 */
package org.qualavik.medicareskm.components.physician.components.surgeries.data.models;

import android.content.Context;
import android.graphics.drawable.Drawable;

import java.util.Date;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

import org.json.JSONObject;
import org.qualavik.apputils.models.AppObject;
import org.qualavik.apputils.utils.StringUtils;
import org.qualavik.medicareskm.components.physician.data.models.Patient;

public class Surgery extends AppObject
{
	/**
	 * Plan type codes; isFinalSchedule and isTentativeSchedule compare against them without regard
	 * to case.
	 */
	public static final String SCHEDULE_TENTATIVE = "T";
	public static final String SCHEDULE_FINAL = "F";

	/*
	 * CONSTRUCTOR
	 */

	public Surgery( JSONObject object )
	{
		super(object);
		type = object.optString("SURGERY_TYPE_DESC").trim();
		inpatientRequirement = object.optString("INPATIENT_REQUIREMENT").trim();
		diagnosis = object.optString("SURGERY_DIAGNOSIS").trim();
		priority = object.optString("PRIORITY_NO").trim();
		// Line breaks are removed and one is put after each semicolon, so "A;B;" becomes "A;\nB;",
		// and the final trim drops the trailing break.
		procedure = object.optString("CPT_DESC").replace("\n", "").replace(";", ";\n").trim();
		anesthesiaType = object.optString("ANESTHESIA_TYPE_DESC").toUpperCase().trim();
		scheduleType = object.optString("PLAN_TYPE").trim();
		// The patient is built from the whole row, not from a nested object.
		patient = new Patient(object);
		surgeon = new Surgeon(object.optString("SURGEON_CODE"), object.optString("SURGEON_FULL_NAME"));
		anesthetist = new Anesthetist(object.optString("ANESTHETIST_CODE"),
				object.optString("ANESTHETIST_FULL_NAME"));
		session = new Session(object.optString("SURGERY_SESSION_ID"), object.optString("SURGERY_SESSION"));
		room = new Room(object.optString("OPERATION_THEATER_ID"), object.optString("OT_DESCRIPTION"));
		// Start time is taken from the session text between '(' and '-', with '.' turned into ':'
		String time = session.isEmpty() || session.getDescription().indexOf('(') < 0 ? " 00:00" : (" " + StringsKt.takeWhile(
				StringsKt.dropWhile(session.getDescription(), character -> !character.equals('(')).substring(1),
				character -> !character.equals('-')).replace(".", ":").trim());
		// For a session such as "Morning (8.30-12.00)", the time is " 8:30"; with no '(' it is "
		// 00:00". FINAL_PLAN_DATE wins unless it is empty, and only the text before its first
		// space is kept before the time is added.
		String date = (object.optString("FINAL_PLAN_DATE").isEmpty() ? object.optString("DATE_OF_OPERATION")
				.split(" ")[0] : object.optString("FINAL_PLAN_DATE").split(" ")[0]) + time;
		// A time such as "8:30 am" contains 'm' and goes to the AM/PM parser; "14:00" goes to the
		// plain date-time parser.
		this.date = time.contains("m") ? StringUtils.parseDateTimeAmPm(date) : StringUtils.parseDateTime(date);
	}

	public String getAnesthesiaType()
	{
		return anesthesiaType;
	}

	public Anesthetist getAnesthetist()
	{
		return anesthetist;
	}

	public Date getDate()
	{
		return date;
	}

	public String getDateAndSession( Context context )
	{
		// The session is added after a comma and two spaces only when it is not empty.
		return StringUtils.formatDisplayDate(context, getDate()) + (getSession().isEmpty() ? "" : (",  " + getSession()));
	}

	public String getDiagnosis()
	{
		return diagnosis;
	}

	public String getInpatientRequirement()
	{
		return inpatientRequirement;
	}

	public Patient getPatient()
	{
		return patient;
	}

	public String getPriority()
	{
		return priority;
	}

	public Drawable getPriorityDrawable()
	{
		return StringUtils.getLetterDrawable(getPriority());
	}

	public String getProcedure()
	{
		return procedure;
	}

	public Room getRoom()
	{
		return room;
	}

	public String getScheduleType()
	{
		return scheduleType;
	}

	public Session getSession()
	{
		return session;
	}

	public Surgeon getSurgeon()
	{
		return surgeon;
	}

	public String getType()
	{
		return type;
	}

	public boolean isFinalSchedule()
	{
		return getScheduleType().equalsIgnoreCase(SCHEDULE_FINAL);
	}

	public boolean isTentativeSchedule()
	{
		return getScheduleType().equalsIgnoreCase(SCHEDULE_TENTATIVE);
	}

	/*
	 * INHERITED METHODS
	 */

	@Override
	public int compareTo( AppObject another )
	{
		// Expects another to be a Surgery, because of the cast, and orders by ascending date.
		return getDate().compareTo(((Surgery) another).getDate());
	}

	/*
	 * VARIABLES
	 */

	private final Anesthetist anesthetist;
	private final String anesthesiaType;
	private final Date date;
	private final String diagnosis;
	private final String inpatientRequirement;
	private final Patient patient;
	private final String priority;
	private final String procedure;
	private final Room room;
	private final String scheduleType;
	private final Session session;
	private final Surgeon surgeon;
	private final String type;

	/*
	 * USER TYPE CLASS
	 */

	public static class UserType extends AppObject
	{
		public static final UserType SURGEON = new UserType("Surgeon");
		public static final UserType ANESTHETIST = new UserType("Anesthetist");
		public static final UserType BOTH = new UserType("Both");
		public static final UserType NONE = new UserType("None");
		/**
		 * Only SURGEON and ANESTHETIST are listed; BOTH and NONE are left out of items.
		 */
		public static final List<UserType> items = CollectionsKt.listOf(SURGEON, ANESTHETIST);

		public UserType( JSONObject object )
		{
			super(object);
		}

		public boolean areBoth()
		{
			// Each check uses the inherited equals against one of the shared constants.
			return equals(BOTH);
		}

		public boolean isAnesthetist()
		{
			return equals(ANESTHETIST);
		}

		public boolean isNone()
		{
			return equals(NONE);
		}

		public boolean isSurgeon()
		{
			return equals(SURGEON);
		}

		/*
		 * INHERITED METHODS
		 */

		@Override
		public String toString()
		{
			return getDescription();
		}

		public UserType( String id )
		{
			// The id doubles as the description, so "Surgeon" is both.
			super(id, id);
		}
	}

	/*
	 * ROOM CLASS
	 */

	public static class Room extends AppObject
	{

		/*
		 * CONSTRUCTOR
		 */

		public Room( JSONObject object )
		{
			super(object);
		}

		@Override
		protected String getDescriptionKey()
		{
			return "DESCRIPTION";
		}

		@Override
		protected String getIdKey()
		{
			// Matches the OPERATION_THEATER_ID column that Surgery reads for its room.
			return "OPERATION_THEATER_ID";
		}

		@Override
		public String toString()
		{
			return getDescription();
		}

		public Room( String id, String description )
		{
			super(id, description);
		}
	}

	/*
	 * SESSION CLASS
	 */

	public static class Session extends AppObject
	{

		/*
		 * CONSTRUCTOR
		 */

		public Session( JSONObject object )
		{
			super(object);
		}

		@Override
		protected String getDescriptionKey()
		{
			return "DESCRIPTION";
		}

		@Override
		protected String getIdKey()
		{
			// Matches the SURGERY_SESSION_ID column that Surgery reads for its session.
			return "SURGERY_SESSION_ID";
		}

		@Override
		public String toString()
		{
			return getDescription();
		}

		public Session( String id, String description )
		{
			super(id, description);
		}
	}

}
