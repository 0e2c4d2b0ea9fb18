/*
 * Groups the flag-mask operations that every widget forwards to ValidateableHelper: replace, OR
 * in, and read.
 */
package com.valrenex.library.view.validatable;

public interface ValidateableDelegate {
	void setValidationFlags(int flags);
	void addValidationFlags(int flags);
	int getValidationFlags();
}
