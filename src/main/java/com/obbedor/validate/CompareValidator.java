/*
 * Checks one bound control's value against another control's value or a fixed value, using a
 * CompareType. validate first consults the inherited conditions, then chooses the target, compares
 * through validateValue, and on failure fills the "compare" message with the operator and the
 * formatted target. The result is shown through doMessage. A null on either side counts as valid.
 */
package com.obbedor.validate;

import com.obbedor.bind.BindControl;
import com.obbedor.zk.inp.TisRatebox;

import java.math.BigDecimal;
import java.text.Format;

@SuppressWarnings({ "rawtypes", "unchecked"})
public class CompareValidator<T extends Comparable<?>> extends BaseValidator{
	private static final long serialVersionUID = 1L;
	private BindControl<T> thisControl;
	private CompareType compareType;
	private BindControl<T> targetControl;
	private T targetValue;
	
	public CompareValidator(CompareType compareType, BindControl<T> thisControl, BindControl<T> targetControl,
			ValidateCondition... conditions) {
		this.compareType = compareType;
		this.thisControl = thisControl;
		this.targetControl = targetControl;
		this.conditions = conditions;
		// The message starts with id "compare" and no arguments, and validate supplies the
		// arguments only when a check fails. The other constructor does the same.
		this.validateMessage  = message("compare");
	}
	
	public CompareValidator(CompareType compareType, BindControl<T> thisControl, T targetValue,
			ValidateCondition... conditions) {
		this.compareType = compareType;
		this.thisControl = thisControl;
		this.targetValue = targetValue;
		this.conditions = conditions;
		this.validateMessage = message("compare");
	}
	
	@Override
	public BindControl<?> getControl() {
		return this.thisControl;
	}
	
	@Override
	public boolean validate() {
		if(!checkConditions())
			return true;
		
		T target = null;
		// A target control takes precedence over a fixed value. Its value is read on every
		// validation, so later edits to that control are seen.
		if(this.targetControl != null)
			target  = this.targetControl.getValue();
		else
			target = this.targetValue;
		
		boolean isValid = validateValue(this.compareType, thisControl.getValue(), target);
		if(!isValid){
			Format f = this.getControl().getFormatter();
			// The target is non-null here, because a null target passes. For a TisRatebox it is
			// scaled by 100 before formatting, so 0.15 becomes 15.00.
			if(this.thisControl instanceof TisRatebox)
				target = (T) new BigDecimal(target.toString()).multiply(new BigDecimal(100));
			String arg = "";
			// Formats with this control's formatter when it has one, so the message matches how
			// the control displays values; otherwise it uses toString.
			if(f != null)
				arg = f.format(target);
			else
				arg = target.toString();
			
			this.message().setArgs(this.compareType, arg);
		}
		
		this.doMessage(isValid);
		return isValid;
	}
	
	// Returns true when either side is null. Otherwise it tests the sign of compareTo against the
	// operator: 5 against 3 gives r > 0, which passes 大于, 大于等于 and 不等于 but fails 小于. A null
	// compareType returns false.
	public boolean validateValue(CompareType compareType, Comparable a, Comparable b) {
		if(a == null || b == null)
			return true;
		
		int r = a.compareTo(b);
		if(compareType == CompareType.大于){
			if(r > 0)
				 return true;
			 else
				 return false;
		}
		else if(compareType == CompareType.大于等于){
			if(r >= 0)
				 return true;
			 else
				 return false;
		}
		else if(compareType == CompareType.小于){
			if(r < 0)
				 return true;
			 else
				 return false;
		}
		else if(compareType == CompareType.小于等于){
			if(r <= 0)
				 return true;
			 else
				 return false;
		}
		else if(compareType == CompareType.等于){
			if(r == 0)
				 return true;
			 else
				 return false;
		}
		else if(compareType == CompareType.不等于){
			if(r != 0)
				 return true;
			 else
				 return false;
		}
		
		return false;
	}
}
