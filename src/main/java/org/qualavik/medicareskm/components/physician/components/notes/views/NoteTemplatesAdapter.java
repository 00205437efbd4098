/*
 * Lists note template parameters as rows with a description and two autocomplete inputs, grouped
 * under headers wherever consecutive parameters change header. Each holder owns one text watcher
 * per input that writes typed text into the parameter at the holder's current position in the
 * shared items list. Gaining focus loads value lists, fetching them once through
 * GetNoteTemplateParameterValues when missing, and losing focus validates a non-empty value.
 * Binding must retarget the watchers and view tags before setting text, because setText fires the
 * watchers and the focus listener finds its holder through the tag.
 */
package org.qualavik.medicareskm.components.physician.components.notes.views;

import android.content.Context;
import android.text.Editable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import butterknife.BindView;

import java.util.List;

import org.qualavik.apputils.app.AppListAdapter.SectionDecoration;
import org.qualavik.apputils.helpers.Functions;
import org.qualavik.apputils.helpers.TextChangedListener;
import org.qualavik.medicareskm.R;
import org.qualavik.medicareskm.app.AppListAdapter;
import org.qualavik.medicareskm.components.physician.components.notes.data.models.Note;
import org.qualavik.medicareskm.components.physician.components.notes.data.webresources.GetNoteTemplateParameterValues;

public class NoteTemplatesAdapter extends AppListAdapter<Note.Template.Parameter, NoteTemplatesAdapter.ItemViewHolder, Void>
	implements SectionDecoration.Callback
{
	public NoteTemplatesAdapter(Context context, List<Note.Template.Parameter> parameters) {
		super(context, parameters, Functions::consumeOne);
	}

	/**
	 * The adapter is its own callback, so isSectionStart and getSectionTitle below decide where
	 * headers are drawn and what they say.
	 */
	public SectionDecoration createSectionDecoration() {
		return new SectionDecoration(R.layout.list_item_note_template_header, R.id.text_header,
			context.getResources().getDimensionPixelSize(R.dimen.note_template_header_height),
			true, this);
	}

	/**
	 * Starts true only for position 0 and is swapped for alwaysFalse after the first hit, so only
	 * one request to focus the first input is made per adapter instance. Binding 0, 1, 2 focuses
	 * row 0; binding row 0 again later does nothing.
	 */
	public Functions.FR1<Integer, Boolean>
		focusCheck = NoteTemplatesAdapter::isNotFocused;

	@Override
	public void bindItemViewHolder(ItemViewHolder holder, int position) {
		// Must come first: the setText calls below trigger afterTextChanged, which writes into
		// parameters.get(position), so the watchers have to point at this position already.
		holder.bindValueListeners();
		holder.text_parameter_description.setText(holder.item.getDescription());
		holder.input_first_value.setText(holder.item.getFirstValue().getDescription());
		holder.input_second_value.setText(holder.item.getSecondValue().getDescription());

		// Only the first input gets the required check, here and in afterTextChanged.
		holder.item.checkRequiredValue(holder.input_first_value);

		if (focusCheck.invoke(position)) {
			holder.input_first_value.requestFocus();

			focusCheck = NoteTemplatesAdapter::alwaysFalse;
		}
	}

	private static Boolean isNotFocused(Integer position) {
		return position == 0;
	}

	private static Boolean alwaysFalse(Integer position) {
		return false;
	}

	@Override
	public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new ItemViewHolder(parent);
	}

	/**
	 * A row starts a section at position 0 or when its header differs from the previous row's;
	 * headers A, A, B give section starts at 0 and 2. An empty list yields no sections.
	 */
	@Override
	public boolean isSectionStart(int position) {
		return !items.isEmpty() && (position == 0 ||
			!items.get(position).getHeader().equals(items.get(position-1).getHeader()));
	}

	@Override
	public String getSectionTitle(int position) {
		// Returns an empty title when there are no items.
		return !items.isEmpty() ? items.get(position).getHeader().getDescription() : "";
	}

	/**
	 * View and position are mutable so a recycled holder retargets its existing watcher with
	 * rebind instead of stacking another one on the input; parameters is the adapter's own list.
	 */
	private static class OnValueChangeListener extends TextChangedListener {

		private AutoCompleteTextView view;

		private final List<Note.Template.Parameter> parameters;
		private int position;

		private OnValueChangeListener(AutoCompleteTextView view,
			List<Note.Template.Parameter> parameters, int position) {
			super();

			this.view = view;
			this.parameters = parameters;
			this.position = position;
		}

		private void showDropDown() {
			view.showDropDown();
		}

		/**
		 * The dropdown opens only when this value has a value list, the text was cleared and the
		 * input still has focus, and it is posted with a 50 ms delay rather than opened inside the
		 * text callback.
		 */
		private void showDropDownOnEmpty(boolean hasLOV, String input) {
			if (hasLOV && input.isEmpty() && view.hasFocus())
				view.postDelayed(this::showDropDown, 50);
		}

		@Override
		public void afterTextChanged(Editable editable) {
			Note.Template.Parameter parameter = parameters.get(position);
			String input = editable.toString();

			// The input's id picks which value of the parameter to update and which value list
			// decides whether to open the dropdown.
			switch (view.getId()) {
				case R.id.input_first_value:
					parameter.updateFirstValue(input);
					parameter.checkRequiredValue(input, view);
					showDropDownOnEmpty(parameter.hasFirstLOV(), input);
					break;
				case R.id.input_second_value:
					parameter.updateSecondValue(input);
					showDropDownOnEmpty(parameter.hasSecondLOV(), input);
			}
		}

		public void rebind(AutoCompleteTextView view, int position) {
			this.view = view;
			this.position = position;
		}
	}

	/**
	 * Holds one parameter row and the per-row listeners that connect both inputs to the parameter
	 * at the holder's position.
	 */
	public class ItemViewHolder extends AppListAdapter.ItemViewHolder<Note.Template.Parameter> {

		@BindView(R.id.text_parameter_description)
		TextView text_parameter_description;

		@BindView(R.id.input_first_value)
		public AutoCompleteTextView input_first_value;

		@BindView(R.id.input_second_value)
		AutoCompleteTextView input_second_value;

		OnValueChangeListener firstValueListener;
		OnValueChangeListener secondValueListener;

		public ItemViewHolder(ViewGroup parent) {
			super(
				NoteTemplatesAdapter.this.context,
				R.layout.list_item_note_template_parameter,
				parent,
				NoteTemplatesAdapter.this.items,
				null
				);

			input_first_value.setThreshold(0);
			input_second_value.setThreshold(0);

			// The position taken here is replaced by bindValueListeners on every bind.
			firstValueListener = new OnValueChangeListener(
				input_first_value, NoteTemplatesAdapter.this.items, getPosition());
			input_first_value.addTextChangedListener(firstValueListener);

			secondValueListener = new OnValueChangeListener(
				input_second_value, NoteTemplatesAdapter.this.items, getPosition());
			input_second_value.addTextChangedListener(secondValueListener);

			// Shared by both inputs; the holder comes from the view tag set in bindValueListeners,
			// and bindItem is called before item is read.
			View.OnFocusChangeListener onFocusChangeListener = (view, hasFocus) -> {
				AutoCompleteTextView textView = (AutoCompleteTextView) view;
				ItemViewHolder holder = (ItemViewHolder) view.getTag();

				holder.bindItem();

				if (hasFocus) {
					holder.loadValueOptions();
				}
				else if (!textView.getText().toString().isEmpty() &&
					holder.item.validateAnyLOV()) {
					holder.item.validateValue(textView);
				}
			};

			input_first_value.setOnFocusChangeListener(onFocusChangeListener);
			input_second_value.setOnFocusChangeListener(onFocusChangeListener);

			AdapterView.OnItemClickListener onItemClickListener = this::onItemClick;

			input_first_value.setOnItemClickListener(onItemClickListener);
			input_second_value.setOnItemClickListener(onItemClickListener);
		}

		/**
		 * Stores the picked dropdown index on the focused input under parameter_value_index,
		 * falling back to the first input whenever the second lacks focus.
		 */
		private void onItemClick(AdapterView parent, View view, int position, long id) {
			(input_second_value.hasFocus() ? input_second_value : input_first_value).setTag(R.id.parameter_value_index, position);
		}

		/**
		 * A fetch is started only when the parameter has a value list that is not yet available;
		 * otherwise the existing lists are reattached to both inputs.
		 */
		void loadValueOptions() {
			bindItem();

			if (item.hasAnyLOV() && !item.areLOVsAvailable()) {
				new GetNoteTemplateParameterValues(NoteTemplatesAdapter.this.context, this::onValueOptionsLoaded)
					.fetch(this.item);
			}
			else {
				item.resetLOVsAdapter(input_first_value, input_second_value);
			}
		}

		/**
		 * Fetch callback: stores both value lists on the parameter and attaches them to the
		 * inputs.
		 */
		void onValueOptionsLoaded(List<Note.Template.Parameter.Value> firstValues,
			List<Note.Template.Parameter.Value> secondValues) {
			bindItem();

			item.setLOVs(firstValues, secondValues);
			item.resetLOVsAdapter(input_first_value, input_second_value);
		}

		/**
		 * Tags both inputs with this holder for the focus listener and points both watchers at the
		 * current position.
		 */
		void bindValueListeners() {
			input_first_value.setTag(this);
			firstValueListener.rebind(input_first_value, getPosition());

			input_second_value.setTag(this);
			secondValueListener.rebind(input_second_value, getPosition());
		}
	}
}
