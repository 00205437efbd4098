/*
 * Searches the machine work list by one of three values: a machine id chosen with suggestions, a
 * sample id or a section number. At start loadMachineIds fetches the machine ids behind a progress
 * dialog, and onMachineIdsLoaded wires them into the auto-complete field. The search button's
 * onClick then passes the first non-empty field, upper-cased, to WorkListMasterActivity under the
 * extra key that names that field.
 */
package org.qualavik.medicareskm.components.mis.components.las.views;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AutoCompleteTextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatEditText;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.List;

import org.qualavik.apputils.utils.ContextUtils;
import org.qualavik.apputils.utils.SearchViewUtils;
import org.qualavik.medicareskm.R;
import org.qualavik.medicareskm.app.AppActivity;
import org.qualavik.medicareskm.app.AppBar;
import org.qualavik.medicareskm.components.mis.components.las.data.models.MachineIDs;
import org.qualavik.medicareskm.components.mis.components.las.data.webresources.GetMachineIds;

public class WorkListActivity extends AppActivity {

    @BindView(R.id.input_search_machine_id)
    public AutoCompleteTextView input_search_machine_id;
    @BindView(R.id.input_sample_id)
    public AppCompatEditText input_sample_id;
    @BindView(R.id.input_section_no)
    public AppCompatEditText input_section_no;


    private AlertDialog progressDialog;

    public static void start(final Context context) {
        context.startActivity(new Intent(context, WorkListActivity.class));
    }

    @Override
    protected void onContentViewReady(Bundle savedInstanceState) {
        super.onContentViewReady(savedInstanceState);

        new AppBar(this);
        progressDialog=ContextUtils.createCustomLayoutDialog(appContext);
        // Suggestions appear only after this fetch answers; until then the machine id field still
        // takes typed text.
        this.loadMachineIds();
    }
    private void loadMachineIds() {
        GetMachineIds machineIds = new GetMachineIds(
                progressDialog,
                this::onMachineIdsLoaded
        );
        machineIds.fetch();
    }

    private void onMachineIdsLoaded(List<MachineIDs> machineIDsList) {
        input_search_machine_id.setAdapter(new SearchViewUtils.SuggestionsAdapter(appContext, machineIDsList, true));
        // A picked machine leaves its id alone in the field, because the field's text is what is searched.
        input_search_machine_id.setOnItemClickListener((parent, view, position, id) ->
                input_search_machine_id.setText(((MachineIDs) parent.getItemAtPosition(position)).getId(), false));
    }

    @Override
    protected void onBeforeCreate() {
        layoutRes = R.layout.activity_work_list;
        titleRes = R.string.title_machine_work_list;
    }

    @OnClick(R.id.btn_search_work_list)
    public void onClick(View view) {
        switch (view.getId()) {
            // Only the search button is bound to this method, so the default branch does nothing.
            default:
                break;
            case R.id.btn_search_work_list:
                // Fields are tried in a fixed order and only the first non-empty one is sent: with
                // machine id "ab12" and sample id "s7" both filled, the launch gets P_MACHINE_ID =
                // "AB12" and the sample id is ignored. With all three empty, nothing happens and
                // no message is shown.
                if (!input_search_machine_id.getText().toString().isEmpty()){
                    WorkListMasterActivity.launch(appContext,"P_MACHINE_ID",
                            input_search_machine_id.getText().toString().toUpperCase());
                }else if(!input_sample_id.getText().toString().isEmpty()){
                    WorkListMasterActivity.launch(appContext,"P_SAMPLE_ID",
                            input_sample_id.getText().toString().toUpperCase());
                }else if(!input_section_no.getText().toString().isEmpty()){
                    WorkListMasterActivity.launch(appContext,"P_SECTION_NO",
                            input_section_no.getText().toString().toUpperCase());
                }
                break;
        }
    }


}
