/*
 * Collects the validators for one bound control. Each factory method builds a validator aimed at
 * that control, adds it to the list and returns it, so the caller can chain condition or message
 * calls onto it.
 */
package com.obbedor.validate;

import com.obbedor.bind.BindControl;
import com.obbedor.zk.db.TisDatebox;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class ControlValidatorHolder<T extends Comparable<?>> implements Serializable{
	private static final long serialVersionUID = 1L;
	protected BindControl<T> control;
	protected List<Validator> validators = new ArrayList<Validator>();
	
    public ControlValidatorHolder(BindControl<T> control){
    	this.control = control;
    }
    
	protected Validator add(Validator v){
		this.validators.add(v);
		return v;
	}
	
	/**
	 * A null collection is ignored instead of raising an error.
	 */
	protected void addAll(Collection<Validator> vs){
		if(vs != null)
		this.validators.addAll(vs);
	}
	
	public Validator required(){
		return this.add(new RequiredValidator(this.control));
	}
	
	public Validator compareTo(CompareType compareType, BindControl<T> targetControl){
		CompareValidator<T> v = new CompareValidator<T>(compareType, this.control, targetControl);
		return this.add(v);
	}
	
	/**
	 * The cast is unchecked, so the value's type is not verified here. It must be comparable with
	 * the control's value when validation runs.
	 */
	@SuppressWarnings("unchecked")
	public Validator compareTo(CompareType compareType, Object targetValue){
		CompareValidator<T> v = new CompareValidator<T>(compareType, this.control, (T)targetValue);
		return this.add(v);
	}
	
	/**
	 * Delegates to the BindControl overload, so the validator is still added to the list, but it
	 * is not returned.
	 */
	public void compareTo(CompareType compareType, TisDatebox targetControl){
		this.compareTo(compareType, (BindControl<T>)targetControl);
	}
}
