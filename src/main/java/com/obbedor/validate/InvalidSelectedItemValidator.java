/*
 * Checks that a combobox's chosen entry is one of its list items, and reports the result through
 * the inherited message handling.
 */
package com.obbedor.validate;

import com.obbedor.bind.BindControl;
import com.obbedor.zk.inp.TisCombobox;

/**
 * 组合框选取非列表项验证</p>
 */
public class InvalidSelectedItemValidator extends BaseValidator {
	private BindControl<?> control;
	private static final long serialVersionUID = 1L;

	public InvalidSelectedItemValidator(BindControl<?> control,ValidateCondition... conditions) {
		this.control = control;
		this.conditions = conditions;
		this.validateMessage = message("invalidselecteditem");
	}

	public boolean validate() {
		// When the conditions do not hold, the check is skipped and the control counts as valid.
		if (!checkConditions()) {
			return true; 
		}
		
		// The bound control must be a TisCombobox, since any other type throws ClassCastException
		// here.
		TisCombobox cmb = (TisCombobox)control;
		
		boolean isValid = cmb.isValidSelectedItem(); 
		doMessage(isValid);
		
		return isValid;
	}

	public BindControl<?> getControl() {
		return this.control;
	}
}
