/*
 * Shows a date picker that starts on an optional Calendar passed through newInstance, or on the
 * current date when none is given. Dates after the moment the dialog is built cannot be chosen.
 * The chosen date goes to the listener set through setOnDateSetListener.
 */
package com.valrenex.library.fragments.dialog;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;

import java.util.Calendar;
import java.util.Date;

public class DatePickerDialogFragment extends DialogFragment {
	
	public static final String TAG = DatePickerDialogFragment.class.getCanonicalName();
	private static final String CALENDAR = "CALENDAR";
	
	private Calendar mCalendar = null;
	private DatePickerDialog.OnDateSetListener mDateSetListener = null;
	
	public static final DatePickerDialogFragment newInstance(@Nullable Calendar cal) {
		DatePickerDialogFragment f = new DatePickerDialogFragment();
		Bundle args = new Bundle();
		if (cal != null) {
			args.putSerializable(CALENDAR, cal);
		}
		f.setArguments(args);
		return f;
	}
	
	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The arguments bundle is always created by newInstance. A missing CALENDAR entry yields
		// null here, which falls back to now.
		mCalendar = (Calendar) getArguments().getSerializable(CALENDAR);
		if (mCalendar == null) {
			mCalendar = Calendar.getInstance();
		}
	}
	
	/**
	 * The listener is handed to the dialog only in onCreateDialog, so it must be set before the
	 * dialog is built to receive the chosen date.
	 */
	public void setOnDateSetListener(final DatePickerDialog.OnDateSetListener callback) {
		mDateSetListener = callback;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		final int year = mCalendar.get(Calendar.YEAR);
		// Calendar.MONTH is zero-based, which is the form DatePickerDialog expects.
		final int month = mCalendar.get(Calendar.MONTH);
		final int day = mCalendar.get(Calendar.DAY_OF_MONTH);
		final DatePickerDialog dialog = new DatePickerDialog(getActivity(), mDateSetListener, year, month, day);
		// The maximum is taken from the clock each time the dialog is built.
		dialog.getDatePicker().setMaxDate(new Date().getTime());
		return dialog;
	}
}
