/*
 * Describes one guide document backed by a JSON object and decides how to show it. download first
 * looks for a stored copy through getFile and opens it with view. Only when none exists does it
 * fetch the bytes with GetDocument, write them with FileUtils and open the written file. The last
 * view overload sends a large enough file to ConsentViewActivity for a result, to
 * DocumentViewActivity, or to an outside app. The cover string and its bitmap are kept with the
 * JSON through setCover and settingCover, and isCoverNeeded marks a cover request as pending.
 */
package org.qualavik.medicareskm.components.common.components.guides.data.models;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import java.io.File;

import org.json.JSONObject;
import org.qualavik.apputils.helpers.OptJSON;
import org.qualavik.apputils.models.AppObject;
import org.qualavik.apputils.utils.FileUtils;
import org.qualavik.apputils.utils.StringUtils;
import org.qualavik.medicareskm.R;
import org.qualavik.medicareskm.components.common.components.guides.data.webresources.GetDocument;
import org.qualavik.medicareskm.components.common.components.guides.views.DocumentViewActivity;
import org.qualavik.medicareskm.components.physician.components.consents.views.ConsentViewActivity;
import org.qualavik.medicareskm.data.Prefs;

public class Document extends AppObject {
    /**
     * Fully qualified class name used as a prefix. EXTRA_LOADING is never sent as an extra; it is
     * only the marker that isCoverNeeded stores in cover.
     */
    public static final String PATH = Document.class.getName();
    public static final String EXTRA_INSTANCE = PATH + ".Instance";
    public static final String EXTRA_LOADING = PATH + ".Loading";
    public static final String KEY_DOC_DESC = "DOC_DESC";
    public static final String KEY_DOC_PATH = "DOC_PATH";
    public static final String KEY_STYLE = "STYLE";
    public static final String KEY_CACHE = "CACHE";

    private final String path;
    private final String fileName;
    private final String fileExtension;
    private final int style;
    private final boolean cache;
    private String cover;
    private Bitmap coverBitmap;
    private String consentSerialNo;
    private String patientMrno;
    private String objectCode;
    private String patDigitallySigned;
    private String pocdigitallySigned;
    private String witdigitallySigned;

    public Document(JSONObject jsonObject) {
        super(jsonObject);
        // JSON built by the convenience constructors always carries STYLE, so their description is
        // kept as given. Records without STYLE get the name formatted.
        description = jsonObject.has(KEY_STYLE) ? description
                : StringUtils.formatName(description);
        path = jsonObject.optString(KEY_DOC_PATH);
        // Keeps only the last path segment, e.g. a path of docs/guide/intro.pdf gives intro.pdf,
        // and that name is used to find or write the local copy.
        fileName = new File(path).getName();
        fileExtension = FileUtils.getFileExtension(fileName);
        // Records without STYLE fall back to the Plum theme, while the convenience constructors
        // default to the Material theme.
        style = jsonObject.optInt(KEY_STYLE, R.style.AppLight_Theme_NoActionBar_Plum_Colored_LightBar);
        // optBoolean gives false when CACHE is absent.
        cache = jsonObject.optBoolean(KEY_CACHE);
        setCover(jsonObject.optString("COVER_IMG"));
    }

    public static Document getFromIntent(Intent intent) {
        return new Document(StringUtils.toJsonObject(intent.getStringExtra(EXTRA_INSTANCE)));
    }

    public void download(Prefs prefs) {
        // The lambda runs only when GetDocument succeeds, and it writes the bytes before opening
        // them.
        if (!view(prefs)) new GetDocument(prefs.getContext(), bs -> view(prefs, bs)).fetch(getPath());
    }

    public String getConsentSerialNo() {
        return consentSerialNo;
    }

    public String getCover() {
        return cover;
    }

    public Bitmap getCoverBitmap() {
        return coverBitmap;
    }

    /**
     * The same cache flag is passed when the bytes are written, so lookup and write use one
     * setting.
     */
    public File getFile(Context context) {
        return FileUtils.getExistingFile(context, getFileName(), cache);
    }

    public String getFileExtension() {
        return fileExtension;
    }

    public String getFileName() {
        return fileName;
    }

    public String getPath() {
        return path;
    }

    public String getPatientMrno() {
        return patientMrno;
    }

    public int getStyle() {
        return style;
    }

    public boolean isCoverNeeded() {
        // A JSON cover is never null because optString returns an empty string. An empty cover
        // with no bitmap therefore counts as needed on the first call and not on the next.
        boolean isCoverNeeded = coverBitmap == null && !cover.equals(EXTRA_LOADING);
        // Mark the cover as loading so it is requested only once
        if (isCoverNeeded) cover = EXTRA_LOADING;
        return isCoverNeeded;
    }

    public void setCover(String cover) {
        settingCover(cover);
        coverBitmap = StringUtils.decodeBitmap(cover);
    }

    public void setCoverToView(ImageView iv) {
        // Visibility follows cover, not coverBitmap, so a non-null cover whose bitmap is null,
        // such as the empty string, still leaves the view visible.
        if (cover != null) iv.setImageBitmap(coverBitmap);
        iv.setVisibility((cover != null) ? View.VISIBLE : View.GONE);
    }

    public Document settingCover(String cover) {
        // Unlike setCover, this leaves coverBitmap untouched and changes only the string field and
        // the COVER_IMG entry of the backing JSON.
        this.cover = cover;
        new OptJSON(getJsonObject()).putOptional("COVER_IMG", cover);
        return this;
    }

    public boolean view(Prefs prefs) {
        File file = getFile(prefs.getContext());
        // Passes false, so this path never uses the consent flow.
        if (file != null) view(prefs, file, false);
        return file != null;
    }

    public void view(Prefs prefs, byte[] fileBytes) {
        // If writeFileIfMounted yields null, the final overload shows the error dialog.
        view(prefs, FileUtils.writeFileIfMounted(prefs.getContext(), getFileName(), fileBytes, cache), false);
    }

    public void view(Prefs prefs, byte[] fileBytes, boolean isForResult) {
        view(prefs, FileUtils.writeFileIfMounted(prefs.getContext(), getFileName(), fileBytes, cache), isForResult);
    }

    public void view(Prefs prefs, File file, boolean isForResult) {
        Context context = prefs.getContext();

        // A file of 1000 bytes or less is treated like a missing file and produces the generic
        // error dialog.
        if (file != null && file.length() > 1000) {
            // The in-app viewers are used only for PDFs when prefs.hasExternalDocument() is false.
            // Any other file is opened through the app's file provider.
            if (!prefs.hasExternalDocument() && getFileExtension().equalsIgnoreCase("pdf")) {
                if (isForResult) {
                    // With a non-Activity context the for-result branch does nothing. Request code
                    // 200 marks the consent result, and the consent fields are sent only here.
                    if (context instanceof Activity) {
                        ((Activity) context).startActivityForResult(new Intent(context, ConsentViewActivity.class).putExtra(EXTRA_INSTANCE, toString())
                                .putExtra("P_CONSENT_SERIAL_NO", consentSerialNo)
                                .putExtra("P_PATIENT_MRNO", patientMrno)
                                .putExtra("P_OBJECT_CODE", objectCode)
                                .putExtra("P_WIT_DIGITALLY_SIGNED", witdigitallySigned)
                                .putExtra("P_PAT_DIGITALLY_SIGNED", patDigitallySigned)
                                .putExtra("P_POC_DIGITALLY_SIGNED", pocdigitallySigned), 200);
                    }
                } else {
                    context.startActivity(new Intent(context, DocumentViewActivity.class).putExtra(EXTRA_INSTANCE, toString()));
                }
            } else {
                FileUtils.openFile(context, file, "org.qualavik.medicareskm.file_provider");
            }
        } else FileUtils.showGenericErrorDialog(context).show();
    }

    /**
     * The convenience constructors chain down to the four-argument one, defaulting path to
     * filePath, cache to true and style to the Material theme. For example, Document("a.pdf")
     * becomes ("a.pdf", "a.pdf", Material, true).
     */
    public Document(String filePath) {
        this(filePath, true);
    }

    public Document(String filePath, String path) {
        this(filePath, path, true);
    }

    public Document(String filePath, boolean cache) {
        this(filePath, filePath, cache);
    }

    public Document(String filePath, int style) {
        this(filePath, style, true);
    }

    public Document(String filePath, int style, boolean cache) {
        this(filePath, filePath, style, cache);
    }

    public Document(String filePath, String path, int style) {
        this(filePath, path, style, true);
    }

    public Document(String filePath, String path, boolean cache) {
        this(filePath, path, R.style.AppLight_Theme_NoActionBar_Material_Colored_LightBar, cache);
    }

    /**
     * filePath only supplies the description; path is what is fetched, named and stored.
     */
    public Document(String filePath, String path, int style, boolean cache) {
        this(new OptJSON()
                .putOptional(KEY_DOC_DESC, FileUtils.getFileNameWithoutExtension(filePath))
                .putOptional(KEY_DOC_PATH, path)
                .putOptional(KEY_STYLE, style)
                .putOptional(KEY_CACHE, cache)
                .getJson());
    }

    public Document(String filePath, String patientMrno, String objectCode, String consentSerialNo,
                    String patDigitallySigned, String pocdigitallySigned, String witdigitallySigned) {
        // The consent fields are set after the chained constructor, so they stay out of the
        // backing JSON and are null for documents built any other way.
        this(filePath, true);
        this.patientMrno = patientMrno;
        this.objectCode = objectCode;
        this.consentSerialNo = consentSerialNo;
        this.patDigitallySigned = patDigitallySigned;
        this.pocdigitallySigned = pocdigitallySigned;
        this.witdigitallySigned = witdigitallySigned;
    }

    @Override
    protected String getIdKey() {
        return "DOC_DETAIL_ID";
    }

    @Override
    protected String getDescriptionKey() {
        return KEY_DOC_DESC;
    }
}
