/*
 * Loan type value built either from a JSON record, with its id read under LOAN_CODE and its
 * description under DESCRIPTION, or from explicit id and description values. toString shows the
 * description.
 */
package org.qualavik.medicareskm.components.employee.data.models;

import org.json.JSONObject;
import org.qualavik.apputils.models.AppObject;

public class LoanType
extends AppObject
{
    public static final LoanType NONE = new LoanType("-1", "None");

    public LoanType(JSONObject json)
    {
        super(json);
    }

    @Override
    public String toString()
    {
        return getDescription();
    }

    @Override
    protected String getDescriptionKey()
    {
        return "DESCRIPTION";
    }

    @Override
    protected String getIdKey()
    {
        return "LOAN_CODE";
    }

    public LoanType(String id, String description)
    {
        super(id, description);
    }
}
