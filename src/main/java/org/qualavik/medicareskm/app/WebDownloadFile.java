/*
 * Downloads a file by GET from a given path and opens the bytes as a Document. When consent
 * printing data is given, the document carries that patient's MR number, object code, serial
 * number and signing flags. Otherwise it is named by description and file name with a theme. Retry
 * builds a fresh task with the same arguments and takes over this task's state. The shorter
 * constructors use a default theme, the file name as description, and no consent data.
 */
package org.qualavik.medicareskm.app;

import android.content.Context;
import android.net.Uri;

import org.qualavik.medicareskm.R;
import org.qualavik.medicareskm.components.common.components.guides.data.models.Document;
import org.qualavik.medicareskm.components.physician.components.consents.data.models.ConsentPrinting;

public class WebDownloadFile extends WebGetTask {

    private final String fileName;
    private final String description;
    private final int themeResId;
    private final ConsentPrinting.Data consentData;

    public WebDownloadFile(Context context, int themeResId, String fileName, String description,
                           ConsentPrinting.Data consentData) {

        super(context);

        // Turns on retry, progress tracking and detail text for this download.
        retryEnabled = true;
        trackProgress = true;
        showDetailText = true;

        this.fileName = fileName;
        this.description = description;
        this.themeResId = themeResId;
        this.consentData = consentData;
    }

    @Override
    protected void onSuccess(String response) {
        // The consent form takes the server response as its first argument and is viewed with the
        // extra flag set.
        if (consentData != null) {
            new Document(response, consentData.patientMrNumber, consentData.objectCode,
                    consentData.serialNumber, consentData.patDigitallySigned,
                    consentData.pocDigitallySigned, consentData.witDigitallySigned)
                    .view(prefs, responseBytes, true);
        } else {
            // A plain document is named by description and file name and uses the chosen theme.
            new Document(description, fileName, themeResId).view(prefs, responseBytes);
        }
    }

    public WebDownloadFile(Context context, String fileName) {
        this(context, R.style.AppLight_Theme_NoActionBar_Sky_Light_LightBar, fileName, fileName, null);
    }

    public WebDownloadFile(Context context, int themeId, String fileName) {
        this(context, themeId, fileName, fileName);
    }

    public WebDownloadFile(Context context, int themeId, String fileName, String description) {
        this(context, themeId, fileName, description, null);
    }

    public WebDownloadFile(Context context, String fileName, ConsentPrinting.Data consentData) {
        this(context, R.style.AppLight_Theme_NoActionBar_Sky_Light_LightBar, fileName, fileName, consentData);
    }

    /**
     * Retry builds a new task with the same arguments and takes over this task's state.
     */
    private void retry() {
        new WebDownloadFile(context, themeResId, fileName, description, consentData).inheritStateFrom(this);
    }

    public void download(String filePath) {
        // The path is taken as already encoded; this replaces any earlier URL builder.
        urlBuilder = new Uri.Builder().encodedPath(filePath);

        // The retry action is set before execute, so a failed request can be repeated.
        retryAction = this::retry;
        super.execute();
    }
}
