package org.qualavik.medicareskm.components.employee.components.leave.views;

/**
 * Callback that DummyLeaveAdapter invokes when the user changes a row's approval checkbox.
 */
interface DummyLeaveInterface {
    void onItemChecked(int position);
}
