/*
 * Detail screen where an approver reviews one travel request and accepts or rejects it. It reads a
 * TravelRequest from the intent and loads the person's image and age into the app bar. Only after
 * that call returns a result does it fetch the full request with GetRequestDetail and fill the
 * form. Accept and reject post the loaded request with the approver's remarks and the current
 * user. Either result opens a dialog, and dismissing it closes the screen. Reject needs non-empty
 * remarks; accept does not.
 */
package org.qualavik.medicareskm.components.employee.components.travel.views;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.BindView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.List;

import org.json.JSONObject;
import org.qualavik.apputils.utils.ContextUtils;
import org.qualavik.apputils.utils.EditTextUtils;
import org.qualavik.apputils.utils.LogUtils;
import org.qualavik.apputils.utils.StringUtils;
import org.qualavik.medicareskm.R;
import org.qualavik.medicareskm.app.AppActivity;
import org.qualavik.medicareskm.app.AppBar;
import org.qualavik.medicareskm.components.employee.components.travel.data.models.TravelRequest;
import org.qualavik.medicareskm.components.employee.components.travel.data.webresources.GetRequestDetail;
import org.qualavik.medicareskm.components.employee.components.travel.data.webresources.PostAcceptTravelRequest;
import org.qualavik.medicareskm.components.employee.components.travel.data.webresources.PostRejectTravelRequest;
import org.qualavik.medicareskm.data.models.User;
import org.qualavik.medicareskm.data.webresources.GetImageAge;

public class RequestDetailActivity extends AppActivity
{
    @BindView(R.id.content)
    View content;

    @BindView(R.id.icon_revision_no)
    AppCompatImageView icon_revision_no;

    @BindView(R.id.text_visit_place)
    TextView text_visit_place;

    @BindView(R.id.text_request_date)
    TextView text_request_date;

    @BindView(R.id.text_request_time)
    TextView text_request_time;

    @BindView(R.id.text_accommodation_type)
    TextView text_accommodation_type;

    @BindView(R.id.text_travel_mode)
    TextView text_travel_mode;

    @BindView(R.id.text_travel_route)
    TextView text_travel_route;

    @BindView(R.id.text_advance_amount)
    TextView text_advance_amount;

    @BindView(R.id.text_travel_date_range)
    TextView text_travel_date_range;

    @BindView(R.id.text_travel_purpose)
    TextView text_travel_purpose;

    @BindView(R.id.input_approver_remarks)
    EditText input_approver_remarks;

    @BindView(R.id.btn_accept)
    FloatingActionButton btn_accept;

    @BindView(R.id.btn_reject)
    FloatingActionButton btn_reject;

    /**
     * Read from prefs on start and sent as approver with both actions.
     */
    private User user;
    /**
     * travelRequest comes from the intent and receives the image and age. loadedRequest is the
     * server's copy set in showRequest, stays null until then, and is what accept and reject
     * submit.
     */
    private TravelRequest travelRequest, loadedRequest;


    @Override
    protected void onBeforeCreate()
    {
        super.layoutRes = R.layout.activity_travel_approval_detail;
    }

    @Override
    public void onContentViewReady(Bundle savedInstanceState)
    {
        super.onContentViewReady(savedInstanceState);

        // Kept local and passed through the callbacks, so later results can fill its patient
        // fields.
        final AppBar bar = new AppBar(this);
        this.setTitle(R.string.title_travel);
        this.setActionBarTitleRes(R.string.title_travel_approval_queue);

        user = prefs.getUser();

        travelRequest = TravelRequest.getFromIntent(getIntent());

        // The detail load is chained inside onImageAgeLoaded, so it starts only after this call
        // returns.
        new GetImageAge(appContext, img -> this.onImageAgeLoaded(bar, img))
            .loadImage(travelRequest.getMrno());

        btn_accept.setOnClickListener(this::onAcceptClicked);
        btn_reject.setOnClickListener(this::onRejectClicked);
    }

    private void onImageAgeLoaded(AppBar bar, JSONObject imageAge)
    {
        // A null result ends here. Neither the header nor the detail load runs, so showRequest
        // never makes content visible.
        if (imageAge != null)
        {
            // Stored on travelRequest before the header reads getImage and getAge from it.
            travelRequest.setImageAge(imageAge);

            bar.showPatientView();
            bar.text_patient_name.setText(travelRequest.getName());
            bar.text_patient_mrno.setText(travelRequest.getMrno());

            // Without an image, the profile picture and the age line are left untouched.
            if (travelRequest.getImage() != null)
            {
                travelRequest.setImageToView(bar.image_patient_profile);
                bar.text_patient_age.setText(travelRequest.getAge());
                // The age line is hidden when getAge returns an empty string.
                bar.text_patient_age.setVisibility(travelRequest.getAge().isEmpty() ? View.GONE : View.VISIBLE);
            }

            new GetRequestDetail(appContext, list -> showRequest(bar, list))
                .load(travelRequest.getRequestNo(), travelRequest.getRevisionNo());
        }
    }

    private void showRequest(AppBar bar, List<TravelRequest> requests)
    {
        // The content area becomes visible only once details arrive.
        content.setVisibility(View.VISIBLE);

        // Only the first entry is used, so the response must hold at least one request.
        loadedRequest = requests.get(0);
        LogUtils.logInfo(this, loadedRequest.toString());

        // The icon is a letter drawable built from the place of visit.
        icon_revision_no.setImageDrawable(
            StringUtils.getLetterDrawable(
                loadedRequest.getPlaceOfVisit()
            )
        );

        text_visit_place.setText(loadedRequest.getPlaceOfVisit());
        text_request_time.setText(loadedRequest.getTime(appContext));
        text_request_date.setText(loadedRequest.getDate());
        text_travel_mode.setText(loadedRequest.getModeType());
        text_accommodation_type.setText(loadedRequest.getTravelTypeDesc());
        // Amount and currency code are joined by one space; 2500 and USD give "2500 USD".
        text_advance_amount.setText(String.format("%s %s", loadedRequest.getAdvanceAmount(), loadedRequest.getCurrencyShortDesc()));
        text_travel_route.setText(loadedRequest.getTravelRoute());

        text_travel_date_range.setText(StringUtils
            .formatDateRange(appContext, loadedRequest.getDepartureDate(), loadedRequest.getReturnDate()));

        text_travel_purpose.setText(loadedRequest.getVisitPurpose());
        // The app bar's bed-id field is reused to show the request type.
        bar.text_patient_bed_id.setText(loadedRequest.getRequestType());
    }

    private void onAcceptClicked(View view)
    {
        // Remarks are copied only once loadedRequest exists. Empty remarks are still sent on
        // accept.
        if (loadedRequest != null)
        {
            loadedRequest.setRemarks(input_approver_remarks.getText().toString());
        }

        new PostAcceptTravelRequest(appContext, this::showAcceptResult)
            .submit(loadedRequest, user);
    }

    private void showAcceptResult(String responseMessage)
    {
        // The dialog's callback is finish, so dismissing it closes the screen after any accept
        // reply.
        ContextUtils.showDialogWithCallback(appContext, "Message", responseMessage, this::finish).show();
    }

    private void onRejectClicked(View view)
    {
        // Rejection needs remarks. An empty field shows the text_error_remarks error on the input,
        // and nothing is posted.
        final String remarks = input_approver_remarks.getText().toString();

        if (!remarks.isEmpty())
        {
            loadedRequest.setRemarks(remarks);


            new PostRejectTravelRequest(appContext, this::showRejectResult)
                .submit(loadedRequest, user);
        }
        else
        {
            EditTextUtils.setErrorFromResource(input_approver_remarks, R.string.text_error_remarks);
        }
    }

    private void showRejectResult(String responseMessage)
    {
        // Like accept, dismissing the reply dialog finishes the activity.
        ContextUtils.showDialogWithCallback(appContext, "Message", responseMessage, this::finish).show();
    }
}
