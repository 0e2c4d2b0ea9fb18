/*
 * Tracks a set of validatable fields and their validation states, in the order they were
 * registered. Each query and bulk state change walks that list from the front, so "first" always
 * means the earliest registered field. An optional message per field is kept in a separate map and
 * returned for the first invalid field. Focusing the first invalid field also opens the soft
 * keyboard, but only when that field is an EditText.
 */
package com.valrenex.library.view.validatable;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * This class is responsible to keep track of registered validables and their states
 *
 * Validation states: 0 = default, 2 = invalid, 3 = valid
 */
public class ValidationController {
	/**
	 * Registration order matters: the "first invalid" lookups and focusing return the earliest
	 * registered match.
	 */
	private ArrayList<Validateable> validateables=new ArrayList<Validateable>();
	/**
	 * Messages are kept apart from the list, so a field can have a message without being
	 * registered.
	 */
	private HashMap<Validateable, String> errorMessages=new HashMap<Validateable, String>();
	private Context context;
	
	public static final int PROPERTY_VALIDATION_MESSAGE=0x00000001;
	
	public ValidationController(Context context) {
		this.context=context;
	}
	
	public void registerValidatable(Validateable validatable){
		// Registering the same validatable twice keeps a single entry at its original position.
		if(!validateables.contains(validatable))
			validateables.add(validatable);
	}
	
	public void unregisterValidatable(Validateable validatable){
		validateables.remove(validatable);
	}
	
	/**
	 * Specify additional properties
	 * 
	 * Example: message when invalid is set:
	 * 		addPropertyToValidatable(validatable, ValidationController.PROPERTY_VALIDATION_MESSAGE, "some message")
	 * 
	 * @param value the value of the property
	 */
	public void addPropertyToValidatable(Validateable validatable, int propertyType, String value){
		// Property types other than the message constant are ignored without error.
		switch(propertyType){
		case PROPERTY_VALIDATION_MESSAGE:
			errorMessages.put(validatable, value);
			break;			
		}
	}

	/**
	 * Only the valid state counts; a field still in the default state makes this false. An empty
	 * controller returns true.
	 */
	public boolean areAllValid(){
		for(Validateable validatable : validateables){
			// A field in the default state also fails this check.
			if(validatable.getValidationState()!=Validateable.VALIDATION_STATE_VALID)
				return false;			
		}
		return true;
	}

	@Deprecated
	public void focusOnFirstInvalidElement(){
		focusOnFirstInvalidValidateable();
	}

	public void focusOnFirstInvalidValidateable() {
		Validateable firstInvalid = getFirstInvalidValidatable();
		if (firstInvalid!=null) {
			// A first invalid field that is not an EditText gets no focus, and the search does not
			// move on to a later field.
			if(firstInvalid instanceof EditText){
				EditText mEditText=(EditText)firstInvalid;
				mEditText.setFocusableInTouchMode(true);
				mEditText.requestFocus();
				// The soft keyboard is requested through the stored context, after focus has been
				// requested.
				InputMethodManager imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.showSoftInput(mEditText, InputMethodManager.SHOW_IMPLICIT);
			}
		}
	}
	
	public String getFirstInvalidValidateablePropertyValue(int propertyType){
		for (Validateable validatable : validateables) {
			// Only the invalid state is considered; default and valid fields are passed over.
			if(validatable.getValidationState()!=Validateable.VALIDATION_STATE_INVALID){
				continue;
			}

			switch(propertyType){
			case PROPERTY_VALIDATION_MESSAGE:
				// An invalid field without a message is skipped rather than ending the search.
				// With A (invalid, no message) before B (invalid, message "x"), this returns "x"
				// although getFirstInvalidValidatable returns A.
				if(errorMessages.containsKey(validatable))
					return errorMessages.get(validatable);
				break;
			default:
				break;
			}

		}
		return null;
	}
	
	public void markAllDefaultStateAsInvalid(){
		markAllDefaultStateAsInvalid(true);
	}
	
	public void markAllDefaultStateAsInvalid(boolean updateUI){
		// Fields that were never validated are marked invalid, for example before a form is
		// submitted; valid and invalid fields keep their state.
		changeStates(Validateable.VALIDATION_STATE_DEFAULT, Validateable.VALIDATION_STATE_INVALID, updateUI);
	}
		
	public void applyCurrentValidationState(boolean updateUI){
		for (Validateable validatable : validateables) {
			// Sets each field to its current state again, so the updateUI flag can refresh how it
			// looks.
			validatable.setValidationState(validatable.getValidationState(), updateUI);
		}
	}
	
	public Validateable getFirstInvalidValidatable(){
		for (Validateable validatable : validateables) {
			if(validatable.getValidationState()==Validateable.VALIDATION_STATE_INVALID) {
				return validatable;
			}
		}
		return null;
	}
	
	private void setValidState(Validateable validatable){
		validatable.setValidationState(Validateable.VALIDATION_STATE_VALID);
	}
	
	private void setDefaultState(Validateable validatable){
		validatable.setValidationState(Validateable.VALIDATION_STATE_DEFAULT);
	}
	
	private void setInvalidState(Validateable validatable){
		validatable.setValidationState(Validateable.VALIDATION_STATE_INVALID);
	}
	
	/**
	 * Only fields whose state equals currentState change; others are left as they are.
	 */
	private void changeStates(int currentState, int newState, boolean updateUI){
		for (Validateable validatable : validateables) {
			if(validatable.getValidationState()==currentState){
				validatable.setValidationState(newState,updateUI);
			}
		}
	}
}
