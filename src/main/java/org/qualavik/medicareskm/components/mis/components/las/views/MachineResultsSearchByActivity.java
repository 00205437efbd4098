/*
 * Lets the user pick whether a typed value is a sample id or a section number, then opens machine
 * results for it from the options menu, or looks up a raw machine string from the keyboard's
 * search action. The spinner listener keeps the label, the hint and the sectionSearch flag in step
 * with the chosen mode. onOptionsItemSelected reads that flag together with two text fields when
 * it starts MachineResultsActivity. The machine-string field works on its own: its search action
 * hands its text straight to MachineStringActivity without touching the other inputs.
 */
package org.qualavik.medicareskm.components.mis.components.las.views;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;

import org.qualavik.apputils.utils.ContextUtils;
import org.qualavik.medicareskm.R;
import org.qualavik.medicareskm.app.AppActivity;
import org.qualavik.medicareskm.app.AppBar;

public class MachineResultsSearchByActivity extends AppActivity {

    @BindView(R.id.spinner_result_search_by)
    Spinner spinner_search_by;
    @BindView(R.id.input_sample_or_section)
    EditText input_sample_section;
    @BindView(R.id.input_machine_id)
    EditText input_machine_id;
    @BindView(R.id.input_machine_string)
    EditText input_machine_string;

    @BindView(R.id.title_search_by)
    TextView label_search_by;

    @BindView(R.id.machine_search_by_label)
    TextView search_by_label;

    /**
     * True only while "Section No" is the chosen mode; it starts false, so a search made before
     * any selection is reported is sent as a sample id search.
     */
    private boolean sectionSearch;
    private AlertDialog progressDialog;

    @Override
    protected void onBeforeCreate() {
        layoutRes = R.layout.activity_machine_results_search_by;
    }

    @Override
    protected void onContentViewReady(Bundle savedInstanceState) {
        super.onContentViewReady(savedInstanceState);
        new AppBar(this);
        setTitle(R.string.title_machine_results);
        setActionBarTitleRes(R.string.title_search_machine_results);

        progressDialog = ContextUtils.createCustomLayoutDialog(appContext);

        ArrayAdapter<CharSequence> searchByAdapter = ArrayAdapter.createFromResource(this,
                R.array.results_search_by_types, android.R.layout.simple_spinner_item);
        searchByAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_search_by.setAdapter(searchByAdapter);

        spinner_search_by.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View selectedItemView, int position, long id) {
                // The entry's text, not its position, picks the mode, matched ignoring case; an
                // entry of the string array that matches neither name leaves the label, hint and
                // flag as they were.
                String selectedItem = parent.getItemAtPosition(position).toString();
                if (selectedItem.equalsIgnoreCase("Sample Id")) {
                    search_by_label.setText(R.string.title_sample_id);
                    input_sample_section.setHint(R.string.hint_sample_id);
                    sectionSearch=false;
                }
                if (selectedItem.equalsIgnoreCase("Section No")) {
                    search_by_label.setText(R.string.title_section_no);
                    input_sample_section.setHint(R.string.hint_section_no);
                    sectionSearch=true;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        input_machine_string.setOnEditorActionListener(this::onEditorAction);

    }

    /**
     * Returns true only for IME_ACTION_SEARCH, which consumes the action after starting the
     * lookup; any other action returns false so the field's default handling still runs.
     */
    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean b = false;
        switch (actionId) {
            case EditorInfo.IME_ACTION_SEARCH -> {
                MachineStringActivity.start(appContext, input_machine_string.getText().toString());
                b = true;
            }
        }
        return b;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_machine_results, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_find_machine_results) {
            // Only the sample or section field is required; the machine id is sent as typed, even
            // when it is empty.
            if (input_sample_section.getText().toString().isEmpty()) {
                ContextUtils.makeToast(appContext, "Kindly enter sample id or section number").show();
            } else {
                MachineResultsActivity.start(appContext,
                        input_machine_id.getText().toString(),
                        sectionSearch,
                        input_sample_section.getText().toString()
                );
            }
            // The find item counts as handled whether the search started or the toast was shown.
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
