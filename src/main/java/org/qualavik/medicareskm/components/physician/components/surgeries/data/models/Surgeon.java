/*
 * A Physician subtype whose class alone marks a performer as a surgeon for intents and request
 * codes.
 */
package org.qualavik.medicareskm.components.physician.components.surgeries.data.models;

import org.json.JSONObject;

public class Surgeon extends Physician
{

	/*
	 * CONSTRUCTOR
	 */

	public Surgeon()
	{
	}

	public Surgeon( JSONObject object )
	{
		super(object);
	}

	public Surgeon( String id, String description )
	{
		super(id, description);
	}
}
