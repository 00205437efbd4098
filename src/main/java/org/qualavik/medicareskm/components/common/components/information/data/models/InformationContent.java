/*
 * Holds one page of HTML information text read from the "TEXT" key, plus the fixed MIME type and
 * encoding the web view needs to render it.
 */
package org.qualavik.medicareskm.components.common.components.information.data.models;

import org.json.JSONObject;
import org.qualavik.apputils.models.AppObject;

public class InformationContent extends AppObject {

	public InformationContent(JSONObject json) {
		super(json);
	}

	/**
	 * Content counts as available only when that text is non-empty.
	 */
	public boolean isAvailable() {
		return !getDescription().isEmpty();
	}

	@Override
	protected String getDescriptionKey() {
		return "TEXT";
	}

	public String getEncoding() {
		return "UTF-8";
	}

	public String getMimeType() {
		return "text/html";
	}

}
