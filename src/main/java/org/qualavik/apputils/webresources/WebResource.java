package org.qualavik.apputils.webresources;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.ConnectionSpec;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;
import org.qualavik.apputils.R;
import org.qualavik.apputils.app.AppPrefs;
import org.qualavik.apputils.helpers.Functions;
import org.qualavik.apputils.utils.ContextUtils;

/**
 * One request to {AppServer}/{RestApiPath}/...: the subclasses build the path and the body and run
 * the request in doInBackground, whose raw answer is either the envelope
 * {status, result, message, tag} or one of "timeout", "canceled" and "Un-Authorized".
 * Use each instance once; a retry starts a copy through inheritStateFrom.
 */
@SuppressWarnings({"WeakerAccess", "unused"})
public abstract class WebResource extends AsyncTask<String, Integer, String> {

    public static final MediaType MEDIA_TYPE_JSON = MediaType.parse("application/json; charset=utf-8");

    protected Context context;
    /** Shared by the requests that a screen runs together; null gives each request its own. */
    protected AlertDialog dialog;
    protected Uri.Builder urlBuilder;
    protected JSONObject requestJson = new JSONObject();
    protected Call call;

    /** False: the request shows no dialog of its own and runs silently. */
    protected boolean showProgress = true;
    /** False: no progress dialog, though errors are still shown. */
    protected boolean hasDialog = true;
    /** The dialog is shown even where showProgress is off. */
    protected boolean alwaysShowDialog;
    /** Server errors are shown even where showProgress is off. */
    protected boolean showErrors;
    /** The caller keeps the shared dialog open after this request ends. */
    protected boolean managed;
    /** The dialog was passed in by the caller; only such a dialog is the caller's to manage. */
    private boolean sharedDialog;
    /** The user may cancel the request by closing its dialog. */
    protected boolean isCancelable;
    /** A download: the dialog shows its message line while the file comes in. */
    protected boolean trackProgress;
    /** With trackProgress, the message line tells what is coming. */
    protected boolean showDetailText;
    protected boolean retryEnabled;
    protected Functions.F0 retryAction;

    protected Boolean success = false;
    protected String responseMessage = "";
    protected String responseTag = "";

    private List<Runnable> callbacks;

    public WebResource(Context context, AlertDialog alertDialog) {
        this.context = context;
        this.dialog = alertDialog;
        this.sharedDialog = alertDialog != null;
        this.urlBuilder = Uri.parse(new AppPrefs(context).getServerUrl()).buildUpon();
    }

    public static OkHttpClient.Builder createTlsClient(Context context) {
        return new OkHttpClient.Builder()
                .connectionSpecs(Arrays.asList(ConnectionSpec.MODERN_TLS, ConnectionSpec.CLEARTEXT))
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS);
    }

    public Request.Builder createRequestBuilder() {
        return new Request.Builder()
                .url(urlBuilder.toString())
                .header("auth", new AppPrefs(context).buildAuthHeaders());
    }

    /**
     * Takes the path, query, body, flags, dialog and callbacks of other and starts at once.
     */
    protected void inheritStateFrom(WebResource other) {
        this.urlBuilder = other.urlBuilder;
        this.dialog = other.dialog;
        this.sharedDialog = other.sharedDialog;
        this.showProgress = other.showProgress;
        this.hasDialog = other.hasDialog;
        this.alwaysShowDialog = other.alwaysShowDialog;
        this.showErrors = other.showErrors;
        this.managed = other.managed;
        this.isCancelable = other.isCancelable;
        this.trackProgress = other.trackProgress;
        this.showDetailText = other.showDetailText;
        this.retryEnabled = other.retryEnabled;
        this.callbacks = other.callbacks;
        if (this.retryAction == null) this.retryAction = other.retryAction;
        execute();
    }

    /**
     * The list that the requests of one screen share: a failed request with a retry puts it there,
     * so that one retry reruns every request of the set that failed.
     */
    public WebResource withCallbacks(List<Runnable> callbacks) {
        this.callbacks = callbacks;
        return this;
    }

    /**
     * Shows how many of the shared requests are done, and closes the shared dialog after the last.
     */
    public void onDownloadProgress(int total, int done) {
        if (dialog == null || !dialog.isShowing()) return;
        if (done >= total) {
            ContextUtils.resetDialogAndDismiss(dialog, true);
        } else {
            showMessageLine(done + " / " + total);
        }
    }

    /** The message line of the shared dialog. */
    private void showMessageLine(CharSequence text) {
        final TextView message = dialog.findViewById(R.id.l);
        if (message != null) {
            message.setVisibility(android.view.View.VISIBLE);
            message.setText(text);
        }
    }

    public void cancelRequest() {
        if (call != null) call.cancel();
        cancel(true);
    }

    @Override
    protected void onPreExecute() {
        if (!(showProgress || alwaysShowDialog) || !hasDialog || !(context instanceof Activity)
                || ((Activity) context).isFinishing()) return;
        if (dialog == null) dialog = ContextUtils.createCustomLayoutDialog(context);
        if (isCancelable) {
            dialog.setCancelable(true);
            dialog.setOnCancelListener(d -> cancelRequest());
        }
        if (!dialog.isShowing()) dialog.show();
        if (trackProgress && showDetailText) {
            showMessageLine(context.getString(R.string.web_downloading));
        }
        ContextUtils.bindRefreshButton(dialog, new WebResource[]{this});
    }

    @Override
    protected void onCancelled(String response) {
        closeProgress();
        onRequestCanceled();
    }

    @Override
    protected void onPostExecute(String response) {
        closeProgress();
        if ("canceled".equals(response)) {
            onRequestCanceled();
        } else if ("timeout".equals(response)) {
            onRequestFailed();
        } else if ("Un-Authorized".equals(response)) {
            onUnauthorized();
        } else {
            final JSONObject envelope;
            try {
                envelope = new JSONObject(response);
            } catch (JSONException notAnEnvelope) {
                onRequestFailed();
                return;
            }
            success = envelope.optBoolean("status");
            responseMessage = envelope.optString("message");
            responseTag = envelope.optString("tag");
            final String result = envelope.isNull("result") ? "" : envelope.optString("result");
            if (success) onSuccess(result);
            else onServerError(result);
        }
    }

    private void closeProgress() {
        if (!(managed && sharedDialog) && dialog != null && dialog.isShowing()) ContextUtils.resetDialogAndDismiss(dialog, true);
    }

    protected void onSuccess(String result) {
    }

    /**
     * The server's message is shown.
     */
    protected void onServerError(String result) {
        if ((showProgress || showErrors) && context instanceof Activity) ContextUtils.showMessageDialog(context, responseMessage).show();
    }

    /**
     * With a retry, the user is asked whether to run the request again.
     */
    protected void onRequestFailed() {
        if (!(context instanceof Activity)) return;
        if (retryEnabled && retryAction != null) {
            if (callbacks != null) {
                callbacks.add(retryAction::invoke);
                if (callbacks.size() > 1) return;
            }
            ContextUtils.showCancelableDialog(context, null, context.getString(R.string.web_request_failed),
                    this::runRetries, Functions::doNothing).show();
        } else if (showProgress) {
            ContextUtils.showMessageDialog(context, context.getString(R.string.web_request_failed)).show();
        }
    }

    private void runRetries() {
        if (callbacks == null) {
            retryAction.invoke();
            return;
        }
        final Runnable[] retries = callbacks.toArray(new Runnable[0]);
        callbacks.clear();
        for (Runnable retry : retries) retry.run();
    }

    protected void onRequestCanceled() {
    }

    /**
     * The server refused the session: the user is told to sign in again.
     */
    protected void onUnauthorized() {
        if (context instanceof Activity) ContextUtils.showMessageDialog(context, context.getString(R.string.web_unauthorized)).show();
    }
}
