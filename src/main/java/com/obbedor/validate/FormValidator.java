/*
 * Checks a form's bound controls and returns false at the first invalid one. A control fails if it
 * already has an error message or if any of its internal validators fails. Validators registered
 * through add run afterwards, grouped by control. validate() checks the container's fellows, while
 * validate(Tabpanel) walks the panel's whole child tree.
 */
package com.obbedor.validate;

import com.obbedor.bind.BindContainer;
import com.obbedor.bind.BindControl;
import com.obbedor.bind.FormBinder;

import java.io.Serializable;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import org.zkoss.zk.ui.Component;
import org.zkoss.zul.Tabpanel;

public class FormValidator implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Holds one holder per control, so repeated add calls for a control share one holder. HashMap
	 * order decides which holder is checked first.
	 */
	private HashMap<BindControl<?>, ControlValidatorHolder<Comparable<?>>> hsHolders = new HashMap<BindControl<?>, ControlValidatorHolder<Comparable<?>>>();
	private BindContainer container;
	
	public FormValidator() {
	}

	public FormValidator(FormBinder<?, ?> formBinder) {
		this.container = formBinder.getContainer();
	}
	
	public FormValidator(BindContainer container) {
	    this.container = container;
	}
	
	public ControlValidatorHolder<Comparable<?>> add(BindControl<?> control){
		ControlValidatorHolder<Comparable<?>> holder;
		if(this.hsHolders.containsKey(control))
			holder = this.hsHolders.get(control);
		else{
			holder = new ControlValidatorHolder<Comparable<?>>((BindControl<Comparable<?>>)control);
			this.hsHolders.put(control, holder);
		}
		
		return holder;
	}
	
	public boolean validate(){
		// Added validators run only after every built-in check has passed.
		if(!this.validateContainer(this.container, null))
			return false;
		if(!this.validateAdded())
			return false;
		
		return true;
	}
	
	
	public boolean validate(Tabpanel tabpanel){
		if(!this.validateContainer(tabpanel, null))
			return false;
		if(!this.validateAdded())
			return false;
		
		return true;
	}
	
	private boolean validateAdded(){
		boolean isValid = true;
		//验证已添加的验证信息
		for(ControlValidatorHolder<?> holder : this.hsHolders.values()){
			for(Validator validate : holder.validators){
				isValid &= validate.validate();
				// Once isValid is false it stays false, and both breaks stop at the first failure,
				// leaving later validators unrun.
				if(!isValid)
					break;
			}
			if(!isValid)
				break;
		}
		return isValid;
	}
	
	private boolean validateContainer(BindContainer c, BindContainer parent){
		if(c == null)
			return true;
		
		boolean isValid = true;
		// Only the fellows are checked; nested containers are not descended into here, unlike the
		// Tabpanel path.
		Collection<Component> comps = c.getFellows();
		for(Component comp : comps){
			if(comp instanceof BindControl){
				BindControl<?> ctrl = (BindControl<?>)comp;
				// A control that already has an error fails without its validators running.
				isValid = ctrl.getErrorMessage() == null;
				if(!isValid)
					break;
				
				for(Validator validator : ctrl.getInternalValidators()){
					isValid &= validator.validate();
					if(!isValid)
						break;
				}
				
			}
			if(!isValid)
				break;
		}
		
		return isValid;
	}
	
	private boolean validateContainer(Tabpanel c, BindContainer parent){
		if(c == null)
			return true;
		
		boolean isValid = true;
		List<Component> comps = c.getChildren();
		for(Component comp : comps){
			// Each direct child is checked itself, then its descendants through validateComponent.
			isValid = validateSingleComponent(comp) && validateComponent(comp);
			if(!isValid)
				break;
		}
		
		return isValid;
	}
	
	private boolean validateComponent(Component c){
		if(c == null)
			return true;
		
		boolean isValid = true;
		List<Component> comps = c.getChildren();
		for(Component comp : comps){
			if(comp instanceof BindControl){
				isValid = validateSingleComponent(comp);
				if(!isValid)
					break;
				// A control that passes is also descended into, so controls nested inside controls
				// are checked too.
				isValid = validateComponent(comp);
			}
			else
				isValid = validateComponent(comp);
			if(!isValid)
				break;
		}
		
		return isValid;
	}
	
	private boolean validateSingleComponent(Component comp){
		if(comp == null)
			return true;
		
		boolean isValid = true;
		if(comp instanceof BindControl){
			BindControl<?> ctrl = (BindControl<?>)comp;
			isValid = ctrl.getErrorMessage() == null;
			if(!isValid)
				return isValid;
			
			for(Validator validator : ctrl.getInternalValidators()){
				isValid &= validator.validate();
				if(!isValid)
					return isValid;
			}
		}
		
		return isValid;
	}
}
