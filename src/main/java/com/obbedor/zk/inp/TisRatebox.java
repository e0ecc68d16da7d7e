/*
 * Decimal input that shows a percentage but hands fractions to code. getRawValue multiplies the
 * shown number by 0.01, and setRawValue divides by 0.01, rounding to the pattern's decimal places.
 * Range bounds come from the settable minvalue and maxvalue strings, parsed each time
 * getInternalValidators builds the range, required and cross-field comparison validators. The
 * comparison partner is found by id through getCompareStart and getDest over the live component
 * tree.
 */
package com.obbedor.zk.inp;

import com.obbedor.bind.BindControl;
import com.obbedor.permission.PermissionControl;
import com.obbedor.validate.CompareType;
import com.obbedor.validate.CompareValidator;
import com.obbedor.validate.RequiredValidator;
import com.obbedor.validate.Validator;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.Format;
import java.util.ArrayList;
import java.util.List;

import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.sys.ContentRenderer;
import org.zkoss.zul.Decimalbox;

/**
 * 百分比组件
 */
public class TisRatebox extends Decimalbox implements BindControl<BigDecimal>,PermissionControl
{

	private static final long serialVersionUID = 1L;
	
	private String _actionType = "新建,编辑";
	
	/**
	 * valueOf goes through the double's string form, giving exactly 0.01 with scale 2.
	 */
	private static final BigDecimal Percent = BigDecimal.valueOf(0.01);
	
	/**
	 * Parsed with new BigDecimal in getInternalValidators, so a non-numeric string throws
	 * NumberFormatException there.
	 */
	private String minvalue = "-100.00000";
	private String maxvalue = "100.00000";

	// 比较主控件的id，如果是开始值，就指向其结束值的id，如果是结束值，就指向其开始值的id
	private String comparevalidate;
	private String comparevalidategt;
	
	private static final String Text_Align = "text-align: right;";

	private String permission;
	
	@Override
	public BigDecimal getValue()
	{
		// Returns the fraction, for example 0.125 when the box shows 12.5.
		return getRawValue();
	}
	
	@Override
	public void setValue(BigDecimal value)
	{
		super.setValue(value);
	}
	
	@Override
	public void setValue(String str)
	{
		// A null string is ignored, leaving the current value in place.
		if(str == null)
			return;
		super.setValue(str);
	}
	
	// 界面显示百分数，取值时换算为小数
	@Override
	public BigDecimal getRawValue()
	{
		Object text = super.getRawValue();
		
		// An empty string from super counts as no value, so null is returned.
		if("".equals(text))
			text = null;
		
		BigDecimal v = null;
		
		if(text != null)
			v = ((BigDecimal)text).multiply(Percent);
		
		return v;
	}
	
	// 存值时由小数换算为百分数，按格式的小数位数四舍五入
	@Override
	public void setRawValue(Object value)
	{
		BigDecimal v = null;
		
		if(value != null)
			v = ((BigDecimal)value).divide(Percent,getFormat().length()-getFormat().indexOf(".")-1,RoundingMode.HALF_UP);
		
		super.setRawValue(v);
	}
	
	public TisRatebox()
	{
		super();
		
		// Uses super so the overriding setStyle does not add the alignment twice.
		super.setStyle(Text_Align);
		
		// Five decimals; changing the format also changes the rounding scale in setRawValue.
		this.setFormat("#,##0.00000");
		
		this.setMaxlength(12);
	}
    
	@Override
	public void setStyle(String style)
	{
		super.setStyle(Text_Align + style);
	}

	public String getActionType() { 
		return _actionType;
	}
	
	public void setActionType(String args){
		if(!_actionType.equals(args)){
			_actionType = args;
			smartUpdate("actionType", _actionType);
		}
	}

	@Override
	protected void renderProperties(ContentRenderer renderer)
	throws IOException {
    	super.renderProperties(renderer);
    	render(renderer, "actionType", _actionType);
    }
	
    public List<Validator> getInternalValidators(){
        // Capacity 5 is the most this method can add: two range checks, required and two
        // comparisons.
        List<Validator> vs = new ArrayList<Validator>(5);
        
        vs.add(new CompareValidator(CompareType.大于等于, this, new BigDecimal(minvalue)));
        
        vs.add(new CompareValidator(CompareType.小于等于, this, new BigDecimal(maxvalue)));
        
        if(required)
        {
	    	vs.add(new RequiredValidator(this)); // 增加必填验证器
        }
        
        // The partner is resolved at call time, so it must already be attached; null or empty
        // skips the check.
        if(comparevalidate != null && !"".equals(comparevalidate)){
        	TisRatebox dest = getCompareStart(this, comparevalidate);
        	
        	vs.add(new CompareValidator(CompareType.大于等于, this, dest));        	
        }
        if(comparevalidategt != null && !"".equals(comparevalidategt)){
        	TisRatebox dest = getCompareStart(this, comparevalidategt);
        	
        	vs.add(new CompareValidator(CompareType.大于, this, dest));        	
        }
        return vs;
    }
    
    /**
     * 从self的父控件开始逐层向上查找id为startControlId的比较控件
     */
	private TisRatebox getCompareStart(Component self,String startControlId)
	{
		if(self == null)
			return null;
		
		Component parent = self.getParent();
		TisRatebox dest = getDest(parent, startControlId);
		// Ancestors are tried nearest first, each subtree searched fully; passing the root without
		// a match yields null.
		if(dest == null){
			dest = getCompareStart(parent, startControlId);
		}else
			return dest;
		return dest;
	}
	
	/**
     * 在parent的子孙控件中查找id为startControlId的无子控件的控件
     */
	private TisRatebox getDest(Component parent,String startControlId)
	{
		TisRatebox dest = null;
		if(parent == null)
			return null;
		List<Component> comps = parent.getChildren();
		for(Component comp : comps){
			// Only childless components are matched by id; a match that is not a TisRatebox throws
			// ClassCastException at the cast.
			if(comp.getChildren().size()!=0){
				dest = getDest(comp,startControlId);
				if(dest != null){
					return dest;
				}
			}else{
				if(startControlId.equals(comp.getId()))
					return (TisRatebox)comp;
			}
		}
		return dest;
	}
	
	public Format getFormatter() {
		return new DecimalFormat(this.getFormat());
	}

	public String getPermission()
	{
		return permission;
	}

	public void setPermission(String permission)
	{
		this.permission = permission;
	}
	
	private boolean required = false;

	public boolean getRequired()
	{
		return required;
	}

	public void setRequired(boolean required)
	{
		this.required = required;
	}
	
	public void doRequiredMark()
	{
	
	}

	public String getComparevalidate()
	{
		return comparevalidate;
	}

	public void setComparevalidate(String comparevalidate)
	{
		this.comparevalidate = comparevalidate;
	}

	public String getComparevalidategt()
	{
		return comparevalidategt;
	}

	public void setComparevalidategt(String comparevalidategt)
	{
		this.comparevalidategt = comparevalidategt;
	}

	public String getMinvalue()
	{
		return minvalue;
	}

	public void setMinvalue(String minvalue)
	{
		this.minvalue = minvalue;
	}

	public String getMaxvalue()
	{
		return maxvalue;
	}

	public void setMaxvalue(String maxvalue)
	{
		this.maxvalue = maxvalue;
	}

}
