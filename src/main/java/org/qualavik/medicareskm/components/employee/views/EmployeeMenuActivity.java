/*
 * Hosts the employee menu: once AppActivity's own initialisation has run, it puts an
 * EmployeeMenuFragment into the content area.
 */
package org.qualavik.medicareskm.components.employee.views;

import android.os.Bundle;

import org.qualavik.apputils.utils.ActivityUtils;
import org.qualavik.medicareskm.app.AppActivity;

public class EmployeeMenuActivity extends AppActivity {

    @Override
    protected void onInitialize(Bundle savedInstanceState) {
        super.onInitialize(savedInstanceState);
        ActivityUtils.replaceContentFragment(this, new EmployeeMenuFragment());
    }

}
