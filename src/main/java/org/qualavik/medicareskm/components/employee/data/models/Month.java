/*
 * Pay-period month read from a JSON record. The constructor parses and re-formats the pay start
 * date, pay end date and year start date once through StringUtils. The getters return those dates
 * upper-cased, and the report tasks send them as request parameters. SHORT_DESC is named as both
 * the id key and the description key, and it is also the toString text.
 */
package org.qualavik.medicareskm.components.employee.data.models;

import org.json.JSONObject;
import org.qualavik.apputils.models.AppObject;
import org.qualavik.apputils.utils.StringUtils;

public class Month extends AppObject
{
    private String payStartDate;
    private String payEndDate;
    private String shortDesc;
    private String month;
    private String yearStartDate;

    public String getMonth()
    {
        return month;
    }

    public String getPayEndDate()
    {
        return payEndDate.toUpperCase();
    }

    public String getPayStartDate()
    {
        return payStartDate.toUpperCase();
    }

    public String getShortDesc()
    {
        return shortDesc;
    }

    public String getYearStartDate()
    {
        return yearStartDate.toUpperCase();
    }

    public Month(JSONObject json)
    {
        super(json);
        // The pay period dates may come under either key name
        payStartDate = StringUtils.formatServerDate(StringUtils.parseDate(StringUtils.optFirstString(json, "PAY_START_DATE", "START_DATE")));
        payEndDate = StringUtils.formatServerDate(StringUtils.parseDate(StringUtils.optFirstString(json, "PAY_END_DATE", "END_DATE")));
        shortDesc = json.optString("SHORT_DESC");
        month = json.optString("MONTH");
        // The year start date goes through formatDate, not formatServerDate, so it can come out in
        // a different format from the two pay dates.
        yearStartDate = StringUtils.formatDate(StringUtils.parseDate(json.optString("YEAR_START_DATE")));
    }

    @Override
    public String toString()
    {
        return getShortDesc();
    }

    @Override
    protected String getDescriptionKey()
    {
        return "SHORT_DESC";
    }

    @Override
    protected String getIdKey()
    {
        return "SHORT_DESC";
    }
}
