/*
 * Shared base for validators. It stores the gating conditions and the message, reports whether
 * validation should run, and shows the outcome on the control returned by the subclass's
 * getControl.
 */
package com.obbedor.validate;

public abstract class BaseValidator implements Validator{
	private static final long serialVersionUID = 1L;
	protected ValidateCondition[] conditions;
	protected ValidateMessage validateMessage;
	
	@Override
	public BaseValidator condition(ValidateCondition... conditions){
		this.conditions = conditions;
		return this;
	}
	
	@Override
	public ValidateMessage message(String messageId, Object... args){
		this.validateMessage = new ValidateMessage(this, messageId, args);
		return validateMessage;
	}
	
	@Override
	public ValidateMessage message(){
		return this.validateMessage;
	}
	
	/**
	 * Returns false as soon as any condition says no validation is needed. A null array, meaning
	 * no conditions, always allows validation.
	 */
	protected boolean checkConditions(){
		if(this.conditions == null)
			return true;
		for(ValidateCondition condition : this.conditions)
			if(!condition.needValidate())
				return false;
      return true;
	}
	
	/**
	 * A failure shows the stored message text and moves focus to the control, so validateMessage
	 * must be set before this is called.
	 */
	protected void doMessage(boolean isValid){
		if(isValid)
			this.getControl().clearErrorMessage();
		else{
			this.getControl().setErrorMessage(validateMessage.toString());
			this.getControl().focus();
		}
	}
}
