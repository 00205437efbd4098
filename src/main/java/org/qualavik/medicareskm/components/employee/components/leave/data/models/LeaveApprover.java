/*
 * Models one decision step in a leave's approval trail, read from a JSON row. The deciding user
 * becomes the description and APPLICANT_SERIAL_NO the id, while DECIDING_TRN_DATE is parsed into a
 * Date that getDate and getTime format separately. putIntoIntent stores the row's JSON text under
 * an extra key built from the class name.
 */
package org.qualavik.medicareskm.components.employee.components.leave.data.models;

import android.content.Context;
import android.content.Intent;

import java.util.Date;

import org.json.JSONObject;
import org.qualavik.apputils.models.AppObject;
import org.qualavik.apputils.utils.StringUtils;

public class LeaveApprover extends AppObject {
    private static final String PATH = LeaveApprover.class.getName();
    private static final String EXTRA_INSTANCE = PATH + ".Instance";
    private Date date;
    private String remarks;
    private String status;

    public LeaveApprover(JSONObject jsonObject) {
        super(jsonObject);

        // One timestamp feeds both getDate and getTime, so the two always describe the same
        // decision moment.
        date = StringUtils.parseDate(jsonObject.optString( "DECIDING_TRN_DATE"));
        remarks = jsonObject.optString("REMARKS");
        status = jsonObject.optString("STATUS");
    }

    @Override
    protected String getDescriptionKey() {
        return "DECIDING_USER";
    }

    @Override
    protected String getIdKey() {
        return "APPLICANT_SERIAL_NO";
    }

    public String getDate(Context context) {
        return StringUtils.formatDisplayDate(context, date);
    }

    public String getRemarks() {
        return remarks;
    }

    public String getStatus() {
        return status;
    }

    public String getTime(Context context) {
        return StringUtils.formatTime(context, date);
    }

    public Intent putIntoIntent(Intent intent) {
        return intent.putExtra(EXTRA_INSTANCE, getJsonObject().toString());
    }
}
