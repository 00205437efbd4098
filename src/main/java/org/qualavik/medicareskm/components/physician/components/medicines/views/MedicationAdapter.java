/*
 * Shows medicine doses in a RecyclerView grouped into sections by dose date, and lets a user with
 * the signing right verify each dose, mark it administered or not administered, record remarks and
 * late-administration reasons, and sign it. On each bind, bindItemViewHolder first calls
 * refreshCheckStates, which tags every clickable view with its holder. The shared click and check
 * handlers use that tag and getAdapterPosition to find the row's Medicine. Checking administered
 * asks the server through CheckCanAdminMedicine, and a DELAYED answer opens the late-reason
 * dialog. Signing passes through an authorize dialog to PostMedicineSign, then updates
 * stat-patient counts and calls doneCallback, and most state changes end in notifyDataSetChanged.
 */
package org.qualavik.medicareskm.components.physician.components.medicines.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.DialogTitle;
import androidx.core.content.ContextCompat;
import androidx.core.widget.CompoundButtonCompat;

import butterknife.BindView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;

import java.util.List;

import org.qualavik.apputils.app.AppListAdapter.SectionDecoration;
import org.qualavik.apputils.helpers.Functions;
import org.qualavik.apputils.helpers.TextChangedListener;
import org.qualavik.apputils.utils.ContextUtils;
import org.qualavik.apputils.utils.EditTextUtils;
import org.qualavik.apputils.utils.SpinnerUtils;
import org.qualavik.apputils.utils.StringUtils;
import org.qualavik.medicareskm.R;
import org.qualavik.medicareskm.app.AppListAdapter;
import org.qualavik.medicareskm.components.physician.components.medicines.data.models.LateAdminReason;
import org.qualavik.medicareskm.components.physician.components.medicines.data.models.Medicine;
import org.qualavik.medicareskm.components.physician.components.medicines.data.models.NotAdminReason;
import org.qualavik.medicareskm.components.physician.components.medicines.data.webresources.CheckCanAdminMedicine;
import org.qualavik.medicareskm.components.physician.components.medicines.data.webresources.PostMedicineSign;
import org.qualavik.medicareskm.components.physician.data.sqlite.StatPatientsProvider;
import org.qualavik.medicareskm.data.models.User;
import org.qualavik.medicareskm.views.AuthUtils;

public class MedicationAdapter extends AppListAdapter<Medicine, MedicationAdapter.ItemViewHolder, Void>
		implements SectionDecoration.Callback {

	/**
	 * Worked out once in the constructor. In bindItemViewHolder it controls whether the sign
	 * button is shown and whether any of the three checkboxes can be enabled.
	 */
	private final boolean hasSignRight;
	/**
	 * Called from onSignResult after every sign response, whatever the result.
	 */
	private final Functions.F0 doneCallback;
	private final List<NotAdminReason> notAdminReasons;
	/**
	 * Display names in the same order as notAdminReasons; the index chosen in the dialog is used
	 * directly with notAdminReasons.get, so both arrays must keep one order.
	 */
	private final String[] notAdminReasonNames;

	public MedicationAdapter(Context context, List<Medicine> items, Functions.F0 doneCallback) {
		super(context, items, Functions::consumeOne);
		this.doneCallback = doneCallback;

		// The reasons are read once here, when the adapter is built.
		notAdminReasons = prefs.getNotAdminReasons();
		notAdminReasonNames = StringUtils.toStringArray(notAdminReasons);

		hasSignRight = User.Right.isUnlimited("S94MHF00007", prefs);
	}

	public class ItemViewHolder extends AppListAdapter.ItemViewHolder<Medicine> {

		@BindView(R.id.text_medicine_name)
		TextView text_medicine_name;
		@BindView(R.id.text_medicine_dose)
		TextView text_medicine_dose;
		@BindView(R.id.text_medicine_time)
		TextView text_medicine_time;
		@BindView(R.id.text_medicine_frequency)
		TextView text_medicine_frequency;
		@BindView(R.id.text_medicine_frequency_esm)
		TextView text_medicine_frequency_esm;
		@BindView(R.id.text_medicine_route)
		TextView text_medicine_route;
		@BindView(R.id.text_doctor_name)
		TextView text_doctor_name;
		@BindView(R.id.text_doctor_instructions)
		TextView text_doctor_instructions;
		@BindView(R.id.input_remarks)
		EditText input_remarks;
		@BindView(R.id.icon_late_reason)
		View icon_late_reason;

		@BindView(R.id.check_verify)
		AppCompatCheckBox check_verify;
		@BindView(R.id.check_admin)
		AppCompatCheckBox check_admin;
		@BindView(R.id.check_not_admin)
		AppCompatCheckBox check_not_admin;

		@BindView(R.id.image_icon)
		FloatingActionButton icon_medicine;

		@BindView(R.id.sign)
		AppCompatButton sign;

		/**
		 * Writes remark edits into items by a stored position, which refreshCheckStates resets on
		 * every bind because a holder is reused for different rows.
		 */
		private final RemarksChangedListener remarksListener;
		/**
		 * Kept in a field so refreshCheckStates can detach and later reattach this same listener.
		 */
		private final CompoundButton.OnCheckedChangeListener checkChangeListener;

		public ItemViewHolder(ViewGroup parent) {
			super(MedicationAdapter.this.context, R.layout.list_item_medication, parent, MedicationAdapter.this.items, null);

			text_medicine_frequency_esm.setOnClickListener(ItemViewHolder::showEmergencyStockTooltip);
			icon_medicine.setOnClickListener(this::showMedicineNameTooltip);
			icon_late_reason.setOnClickListener(this::onLateReasonClicked);
			sign.setOnClickListener(this::onSignClicked);

			// The position passed here is replaced by refreshCheckStates on each bind, so edits go
			// to the row last bound to this holder.
			remarksListener = new RemarksChangedListener(items, getAdapterPosition());
			input_remarks.addTextChangedListener(remarksListener);

			// parent is captured so onCheckChanged can post the delayed list refresh on it.
			checkChangeListener = (check, state) -> onCheckChanged(parent, check, state);
			setCheckListeners(checkChangeListener);
		}

		private void setCheckListeners(CompoundButton.OnCheckedChangeListener listener) {
			check_verify.setOnCheckedChangeListener(listener);
			check_admin.setOnCheckedChangeListener(listener);
			check_not_admin.setOnCheckedChangeListener(listener);
		}

		/**
		 * reason is the chosen index in notAdminReasonNames; it is unboxed and used as an index
		 * into notAdminReasons.
		 */
		private void selectNotAdminReason(Medicine medicine, Integer reason)
		{ medicine.getDose().setNotAdminReason(notAdminReasons.get(reason)); }

		private void markNotAdmined(Medicine medicine) {
			medicine.onNotAdmined();
			notifyDataSetChanged();
		}

		private void setNotAdminReasonAndRefresh(Medicine medicine, NotAdminReason reason) {
			medicine.getDose().setNotAdminReason(reason);
			notifyDataSetChanged();
		}

		/**
		 * Finds the row through the holder set as the checkbox tag in refreshCheckStates, then
		 * applies the change for whichever of the three checkboxes fired.
		 */
		private void onCheckChanged(ViewGroup parent, CompoundButton check, boolean state) {
			int id = check.getId();
			ItemViewHolder holder = (ItemViewHolder)check.getTag();
			Medicine medicine = items.get(holder.getAdapterPosition());
			// Saved before any dialog opens, so the third dialog callback can put the earlier
			// reason back.
			NotAdminReason notAdminReason = medicine.getDose().getNotAdminReason();

			switch (id) {
				case R.id.check_verify: medicine.setVerified(state); break;
				case R.id.check_admin:
					medicine.setAdmined(state);
					if (state) new CheckCanAdminMedicine(context, res -> onCanAdminResult(medicine, res))
							.requestCheck(medicine);
					break;
				case R.id.check_not_admin:
					// The preselected choice is the current reason's index plus one, so a reason
					// at index 0 preselects choice 1. The three lambdas select a reason by index,
					// mark the dose not administered, and restore the saved reason with a refresh.
					ContextUtils.showSimpleSingleChoiceDialog(context, R.string.text_not_admin, notAdminReason.getIndex() + 1, notAdminReasonNames,
							choice -> selectNotAdminReason(medicine, choice),
							() -> markNotAdmined(medicine),
							() -> setNotAdminReasonAndRefresh(medicine, notAdminReason)).show();
					break;
			}

			// Runs after every checkbox change, including ones that also opened a dialog or a
			// server check; it is posted 300 ms later, so the rebind happens after this callback
			// has returned.
			parent.postDelayed(MedicationAdapter.this::notifyDataSetChanged, 300);
		}

		private void onLateReasonClicked(View tag)
		{ editLateAdmin(items.get(((ItemViewHolder)tag.getTag()).getAdapterPosition())); }

		/**
		 * Only a successful sign of a stat medicine by a nurse touches the stat-patient store. An
		 * itemsCount of zero or less removes the patient, and a larger count is written as the new
		 * count; e.g. a list of 3 rows gives itemsCount 2, which triggers an update.
		 */
		private void onSignResult(Medicine medicine, int itemsCount, Boolean result) {
			if (result && medicine.isStat() && prefs.getUser().isNurse()) {
				if (itemsCount <= 0) StatPatientsProvider.removeStatPatient(context, medicine.getPatient().getMrNumber());
				else StatPatientsProvider.updateCounts(context, medicine.getPatient().getMrNumber(), itemsCount, 0);
			}

			doneCallback.invoke();
		}

		private void requestSign(Medicine medicine, User verifiedBy) {
			// Taken before the request is sent, as the current row count minus one; a list of 1
			// row gives 0.
			int items = getItemCount() - 1;
			new PostMedicineSign(context, result -> onSignResult(medicine, items, result))
					.submit(medicine, verifiedBy);
		}

		private void onSignClicked(View tag) {
			ItemViewHolder holder = (ItemViewHolder)tag.getTag();
			Medicine medicine = items.get(holder.getAdapterPosition());
			// Signing goes ahead only when the dose has been updated; otherwise the click does
			// nothing. The authorize dialog is built with the medicine's verifying user, and the
			// authorized user it returns is passed to requestSign.
			if (medicine.isDoseUpdated()) AuthUtils.buildAuthorizeDialog("To sign medication admin", prefs, false, medicine.getVerifiedBy(),
					verifiedBy -> requestSign(medicine, verifiedBy));
		}

		private void revertAdminedOnDelay(Medicine medicine) {
			medicine.setAdmined(false);
			notifyDataSetChanged();
		}

		private void revertAdmined(Medicine medicine) {
			medicine.setAdmined(false);
			notifyDataSetChanged();
		}

		/**
		 * A null error clears the admined flag and rebinds. The exact string DELAYED opens the
		 * required late-reason dialog, whose cancel clears the flag. Any other string is shown as
		 * a message with revertAdmined passed as its callback.
		 */
		private void onCanAdminResult(Medicine medicine, String error) {
			if (error == null) {
				medicine.setAdmined(false);
				notifyDataSetChanged();
				return;
			}

			if (error.equals("DELAYED")) showRequiredLateAdminDialog(medicine,
					() -> revertAdminedOnDelay(medicine));
			else ContextUtils.showDialogWithMessage(context, error, () -> revertAdmined(medicine)).show();
		}

		/**
		 * Static because it needs only the tapped view; the tooltip text is fixed.
		 */
		private static void showEmergencyStockTooltip(View selector)
		{ ContextUtils.showTooltipWithGravity(selector, "Emergency Stock Medicine", Gravity.END); }

		private void showMedicineNameTooltip(View selector) {
			int position = ((ItemViewHolder)selector.getTag()).getAdapterPosition();
			ContextUtils.showTooltipWithGravity(selector, items.get(position).getName(), Gravity.TOP); }

		public void editLateAdmin(Medicine medicine)
		{ if (medicine.isLateAdmined()) showLateAdminDialog(medicine, false, null); }

		/**
		 * Static, so it holds the list and the position itself instead of reaching through the
		 * holder.
		 */
		private static class RemarksChangedListener extends TextChangedListener {

			final private List<Medicine> medicines;
			private int position;

			public void setPosition(int position)
			{ this.position = position; }

			private RemarksChangedListener(List<Medicine> medicines, int position) {
				this.medicines = medicines;
				this.position = position;
			}

			/**
			 * Every edit is written straight into the dose at the stored position; a position
			 * outside the list makes List.get throw.
			 */
			@Override
			public void afterTextChanged(Editable instructions)
			{ medicines.get(position).getDose().setRemarks(instructions.toString()); }
		}

		/**
		 * Called at the start of each bind. The tags let the shared handlers find this holder. The
		 * check listeners are detached while setChecked restores state, so restoring does not fire
		 * onCheckChanged and open dialogs or start server checks.
		 */
		void refreshCheckStates() {
			check_verify.setTag(this);
			check_admin.setTag(this);
			check_not_admin.setTag(this);
			icon_medicine.setTag(this);
			icon_late_reason.setTag(this);
			sign.setTag(this);

			remarksListener.setPosition(getAdapterPosition());

			setCheckListeners(null);
			check_verify.setChecked(item.getDose().isVerified());
			check_admin.setChecked(item.getDose().isAdmined());
			check_not_admin.setChecked(item.getDose().isNotAdmined());
			setCheckListeners(checkChangeListener);
		}

		/**
		 * Runs the optional cancel callback before closing the dialog; a null callback is skipped.
		 */
		private static void onLateAdminCancelled(Functions.F0 cancelCallback, DialogInterface dialog, int which) {
			if (cancelCallback != null) cancelCallback.invoke();
			dialog.cancel();
		}

		/**
		 * Choosing NONE leaves the dose's reason unchanged, hides the remarks and disables Done.
		 * Any other reason is stored at once and shows the remarks section only if that reason
		 * requires remarks.
		 */
		private static void onLateAdminReasonSelected(Medicine medicine, View remarks, AlertDialog dialog, LateAdminReason reason) {
			boolean isReasonSelected = !reason.equals(LateAdminReason.NONE);
			if (isReasonSelected) medicine.getDose().setLateAdminReason(reason);

			remarks.setVisibility(isReasonSelected && reason.isRemarksRequired() ? View.VISIBLE : View.GONE);
			dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(isReasonSelected);
		}

		/**
		 * Remarks are trimmed, so text of only spaces counts as empty. If the reason requires
		 * remarks and the text is empty, an error is set and the dialog stays open; otherwise the
		 * remarks are stored on the reason and the dialog closes.
		 */
		private static void saveLateAdminRemarks(Medicine medicine, TextInputEditText remarks, DialogInterface dialog, View view) {
			LateAdminReason reason = medicine.getDose().getLateAdminReason();
			String remarksText = remarks.getText().toString().trim();
			if (reason.isRemarksRequired() && remarksText.isEmpty())
				EditTextUtils.setErrorFromResource(remarks, R.string.text_error_remarks);
			else { reason.setRemarks(remarksText); dialog.dismiss(); }
		}

		/**
		 * Called from the dialog's show listener, because the positive button is only available
		 * once the dialog is shown. Replacing its click handler stops AlertDialog's automatic
		 * dismiss, so the dialog closes only when saveLateAdminRemarks allows it.
		 */
		private static void attachSaveListener(Medicine medicine, TextInputEditText remarks, DialogInterface dialogInterface) {
			((AlertDialog) dialogInterface).getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(view ->
					saveLateAdminRemarks(medicine, remarks, dialogInterface, view)); }

		/**
		 * With isRequired false the dialog is read-only: the spinner and remarks are disabled and
		 * only Back is offered. With true, a Done button is added and its save handler is attached
		 * when the dialog is shown.
		 */
		public void showLateAdminDialog(Medicine medicine, boolean isRequired, Functions.F0 cancelCallback) {
			@SuppressLint("InflateParams")
			View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_late_admin_reason, null);

			DialogTitle title = dialogView.findViewById(R.id.title);
			TextInputEditText remarks = dialogView.findViewById(R.id.input_remarks);
			View remarksView = dialogView.findViewById(R.id.view_remarks);
			Spinner reasons = dialogView.findViewById(R.id.spinner_reason);

			title.setText(R.string.title_late_admin);

			List<LateAdminReason> lateAdminReasons = prefs.getLateAdminReasons();

			//noinspection ConstantConditions
			AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context)
					.setView(dialogView)
					.setCancelable(false)
					.setNegativeButton(R.string.btn_back, (dialog, which) -> onLateAdminCancelled(cancelCallback, dialog, which));

			AlertDialog dialog;

			if (!isRequired) {
				reasons.setEnabled(false);
				EditTextUtils.setInputEnabled(remarks, false);
				String remarksText = medicine.getLateAdminReason().getRemarks();
				// The remarks section is hidden when the stored remarks are empty.
				remarksView.setVisibility(remarksText.isEmpty() ? View.GONE : View.VISIBLE);
				remarks.setText(remarksText);
				dialog = dialogBuilder.create();
			}
			else {
				dialogBuilder.setPositiveButton(R.string.btn_done, null);
				dialog = dialogBuilder.create();
				dialog.setOnShowListener(dialogInterface ->
						attachSaveListener(medicine, remarks, dialogInterface));
			}

			// The dialog is shown before the spinner is filled, so dialog.getButton in the
			// selection callback finds a created button.
			dialog.show();
			SpinnerUtils.setItemsSelectedFormatterLayouts(reasons, medicine.getLateAdminReason(), lateAdminReasons,
					reason -> onLateAdminReasonSelected(medicine, remarksView, dialog, reason),
					R.layout.spinner_light_multiline, R.layout.list_item_drop_down);
		}

		public void showRequiredLateAdminDialog(Medicine medicine, Functions.F0 cancelCallback)
		{ showLateAdminDialog(medicine, true, cancelCallback); }
	}

	@Override
	public boolean isSectionStart(int position) {
		// A section starts at position 0, or wherever the dose date differs from the previous
		// row's date; e.g. dates A, A, B start sections at positions 0 and 2. An empty list gives
		// false for every position.
		return !items.isEmpty() && (position == 0 || !items.get(position).getDoseDate(context).equals(items.get(position - 1).getDoseDate(context)));
	}

	public SectionDecoration createSectionDecoration() {
		return new SectionDecoration(context, this);
	}

	@Override
	public void bindItemViewHolder(@NonNull ItemViewHolder holder, int position) {
		// Runs first so the tags, the remarks position and the checkbox states are set before any
		// field is filled.
		holder.refreshCheckStates();

		holder.text_medicine_name.setText(holder.item.getName());
		holder.text_medicine_dose.setText(holder.item.getPrescribedDose());
		holder.text_medicine_time.setText(holder.item.getDoseTime(context));
		// Only a stat medicine that is also emergency stock shows its frequency in the tappable
		// ESM view. In either branch exactly one of the two frequency views is visible.
		if (holder.item.isStat() && holder.item.isEmergencyStockMed()) {
			holder.text_medicine_frequency_esm.setText(holder.item.getFrequency());
			holder.text_medicine_frequency_esm.setVisibility(View.VISIBLE);
			holder.text_medicine_frequency.setVisibility(View.GONE);
		}
		else
		{
			holder.text_medicine_frequency.setText(holder.item.getFrequency());
			holder.text_medicine_frequency.setVisibility(View.VISIBLE);
			holder.text_medicine_frequency_esm.setVisibility(View.GONE);
		}
		holder.text_medicine_route.setText(holder.item.getRoute());
		holder.text_doctor_name.setText(holder.item.getOrderedBy());
		holder.text_doctor_instructions.setText(holder.item.getDoctorInstructions());
		holder.input_remarks.setText(holder.item.getDose().getRemarks());
		holder.icon_late_reason.setVisibility(holder.item.isLateAdmined() ? View.VISIBLE : View.GONE);
		holder.sign.setVisibility(hasSignRight ? View.VISIBLE : View.GONE);

		holder.check_verify.setEnabled(hasSignRight && holder.item.canVerify());
		// Verify tint: blackLight when verification is not required; otherwise the verify colour
		// if the dose can be or already is verified, else black.
		CompoundButtonCompat.setButtonTintList(holder.check_verify,
				ContextCompat.getColorStateList(context, !holder.item.isVerificationRequired() ? R.color.blackLight :
						(holder.item.canVerify() || holder.item.isVerified() ? R.color.colorMedicineVerify : R.color.black)));

		holder.check_admin.setEnabled(hasSignRight && holder.item.canAdmin());
		// Admin tint: the admin colour once administered; otherwise blackLight if the dose cannot
		// be administered, black if it cannot be signed, else the admin colour.
		CompoundButtonCompat.setButtonTintList(holder.check_admin,
				ContextCompat.getColorStateList(context, holder.item.isAdmined() ?
				R.color.colorMedicineAdmin : (!holder.item.canAdmin() ? R.color.blackLight :
						(!holder.item.canSign() ? R.color.black : R.color.colorMedicineAdmin))));

		holder.check_not_admin.setEnabled(hasSignRight && holder.item.canAdmin());
		CompoundButtonCompat.setButtonTintList(holder.check_not_admin,
				ContextCompat.getColorStateList(context, !holder.item.canAdmin() ? R.color.blackLight :
						(holder.item.canSign() ? R.color.colorMedicineNotAdmin : R.color.black)));

		// Once the dose is not administered, the checkbox label shows the chosen reason's
		// description instead of the default text.
		holder.check_not_admin.setText(holder.item.getDose().isNotAdmined() ?
				holder.item.getDose().getNotAdminReason().getDescription() : this.context.getString(R.string.text_not_admin));
	}

	@Override
	public String getSectionTitle(int position) {
		// An empty list gives an empty title.
		return !items.isEmpty() ? items.get(position).getDoseDate(context) : "";
	}

	@NonNull
	@Override
	public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		return new ItemViewHolder(parent);
	}
}
