/*
 * A share option whose id is the PERCENTAGE value and whose text is DESCRIPTION. Lists show its
 * description, and LAST is a fixed 100 percent entry built without JSON.
 */
package org.qualavik.medicareskm.components.physician.components.surgeries.data.models;

import org.json.JSONObject;
import org.qualavik.apputils.models.AppObject;

public class Share extends AppObject
{

	public static final Share LAST = new Share("100", "100% One consultant involved.");

	public Share( JSONObject item )
	{
		super(item);
	}

	@Override
	public String toString()
	{
		return getDescription();
	}

	public Share( String id, String description )
	{
		super(id, description);
	}

	/*
	 * INHERITED METHODS
	 */

	@Override
	protected String getDescriptionKey()
	{
		return "DESCRIPTION";
	}

	@Override
	protected String getIdKey()
	{
		return "PERCENTAGE";
	}

}
