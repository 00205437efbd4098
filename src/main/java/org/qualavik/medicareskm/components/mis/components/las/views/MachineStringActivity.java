/*
 * Shows the stored read text for one machine string id, passed in by start under the P_STRING_ID
 * extra. onContentViewReady puts that id in the action bar title and hands it to
 * GetMachineStringDetail, whose callback showMachineString fills the single text view.
 */
package org.qualavik.medicareskm.components.mis.components.las.views;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import java.util.List;

import org.qualavik.apputils.utils.ContextUtils;
import org.qualavik.medicareskm.R;
import org.qualavik.medicareskm.app.AppActivity;
import org.qualavik.medicareskm.app.AppBar;
import org.qualavik.medicareskm.components.mis.components.las.data.models.MachineString;
import org.qualavik.medicareskm.components.mis.components.las.data.webresources.GetMachineStringDetail;

public class MachineStringActivity extends AppActivity {

    @BindView(R.id.machine_string)
    TextView machine_string;

    public static void start(Context context, String machineString) {
        context.startActivity(createIntent(context).putExtra("P_STRING_ID", machineString));
    }

    public static Intent createIntent(Context context) {
        return new Intent(context, MachineStringActivity.class);
    }

    @Override
    protected void onBeforeCreate() {
        titleRes = R.string.title_machine_string;
        layoutRes = R.layout.activity_machine_string;
    }

    @Override
    protected void onContentViewReady(Bundle savedInstanceState) {
        super.onContentViewReady(savedInstanceState);
        new AppBar(this);
        setTitle(R.string.title_machine_string);
        // createIntent alone adds no extra, so an activity started from it gets a null id here.
        String stringId = getIntent().getStringExtra("P_STRING_ID");
        setActionBarTitle(stringId);
        new GetMachineStringDetail(ContextUtils.createCustomLayoutDialog(appContext),this::showMachineString).fetch(stringId);
    }

    /**
     * Only the first entry is used; a null or empty list, or a first entry whose text is null or
     * empty, shows "No String Found", even if later entries hold text.
     */
    public void showMachineString(List<MachineString> machineStrings){
        String stringRead="";
        if (machineStrings != null && machineStrings.size() > 0) {
            stringRead=machineStrings.get(0).getStringRead();
        }
        if (stringRead == null || stringRead.isEmpty()){
            this.machine_string.setText("No String Found");
        }else{
            this.machine_string.setText(stringRead);
        }
    }
}
