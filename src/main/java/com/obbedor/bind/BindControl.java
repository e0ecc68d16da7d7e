/*
 * Contract for a bound input control: typed and raw value access, an error message that can be
 * shown and cleared, focus, a display formatter, built-in validators and required-field marking.
 * Validators such as CompareValidator read these members when reporting a result.
 */
package com.obbedor.bind;

import com.obbedor.validate.Validator;

import java.text.Format;
import java.util.List;

public interface BindControl<T extends Comparable<?>> extends BindActionType{
	void focus();
	
	T getValue();
	void setValue(T value);
	
	Object getRawValue();
	void setRawValue(Object rawValue);
	
	
	void setErrorMessage(String errorMessage);
	String getErrorMessage();
	void clearErrorMessage();
	
	List<Validator> getInternalValidators();
	
	Format getFormatter();
	
	void setRequired(boolean required);
	boolean getRequired();
	void doRequiredMark();
}
