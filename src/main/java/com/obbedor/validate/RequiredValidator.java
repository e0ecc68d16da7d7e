/*
 * Fails a bound control whose raw value is null or an empty string, reports the result, then
 * refreshes the control's required mark.
 */
package com.obbedor.validate;

import com.obbedor.bind.BindControl;

/**
 * 是否填写验证</p>
 */
public class RequiredValidator extends BaseValidator {
	private BindControl<?> control;
	private static final long serialVersionUID = 1L;

	public RequiredValidator(BindControl<?> control,ValidateCondition... conditions) {
		this.control = control;
		this.conditions = conditions;
		this.validateMessage = message("required");
	}

	public boolean validate() {
		if (!checkConditions()) {
			return true; 
		}
		
		boolean isValid = true;
		if (control.getRawValue() == null) {
			isValid = false;
		}else {
			// No trimming is done, so "" fails but a value of a single space passes.
			if (control.getRawValue().equals("")) {
				isValid = false;
			}
		}
		doMessage(isValid);
		
		control.doRequiredMark(); //显示是否必输验证状态
		
		return isValid;
	}

	public BindControl<?> getControl() {
		return this.control;
	}
}
