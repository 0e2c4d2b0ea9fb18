/*
 * Declares the validation contract for the widgets. It has bit flags that choose between
 * background and shake feedback, and state codes that the widgets also use as background drawable
 * levels.
 */
package com.valrenex.library.view.validatable;

public interface Validateable extends ValidateableDelegate {

	public static final int FLAG_BACKGROUND = 1;
	public static final int FLAG_SHAKE = 2;
	
	public static final int VALIDATION_STATE_DEFAULT = 0;
	public static final int VALIDATION_STATE_INVALID = 2;
	public static final int VALIDATION_STATE_VALID = 3;
	
	void setValidationState(int validationState);
	void setValidationState(int validationState, boolean canStartAnimation);
	int getValidationState();
}
