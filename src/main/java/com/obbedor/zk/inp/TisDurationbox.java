/*
 * Right-aligned decimal input for durations with four decimal places, bounded to plus or minus
 * 9999.9999 and tied into the binding and permission layers. getInternalValidators builds range,
 * required and cross-field comparison validators on each call. It finds the comparison partner by
 * id through getCompareStart and getDest, searching the live component tree.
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
import java.text.DecimalFormat;
import java.text.Format;
import java.util.ArrayList;
import java.util.List;

import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.sys.ContentRenderer;
import org.zkoss.zul.Decimalbox;

/**
 * 时长组件
 */
public class TisDurationbox extends Decimalbox implements BindControl,PermissionControl
{

	private static final long serialVersionUID = 1L;
	
	private String _actionType = "新建,编辑";
	
	/**
	 * With the constructor's maxlength of 10, "-9999.9999" fills the field exactly.
	 */
	public static final BigDecimal MIN_VALUE = new BigDecimal("-9999.9999");
	
	public static final BigDecimal MAX_VALUE = new BigDecimal("9999.9999");
	
	// 比较主控件的id，如果是开始值，就指向其结束值的id，如果是结束值，就指向其开始值的id
	private String comparevalidate;
	private String comparevalidategt;
		
	private static final String Text_Align = "text-align: right;";
	
	private String permission;
	
	public TisDurationbox()
	{
		super();
		
		// Calls super so the overriding setStyle does not prepend the alignment a second time.
		super.setStyle(Text_Align);
		
		setFormat("#,##0.0000");
		
		setMaxlength(10);
		
		setWidth("80px");
	}
	
	@Override
	public void setValue(String str)
	{
		// Parses the text with the box's own coercion, then stores the result through
		// setValue(BigDecimal).
		BigDecimal num = (BigDecimal) coerceFromString(str);
		
		setValue(num);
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
		// Unchanged values send nothing to the client.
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
        // Capacity 5 matches the most this method can add: two range checks, required and two
        // comparisons.
        List<Validator> vs = new ArrayList<Validator>(5);
        
        vs.add(new CompareValidator(CompareType.大于等于, this, MIN_VALUE));
        
        vs.add(new CompareValidator(CompareType.小于等于, this, MAX_VALUE));
        
        if(required)
        {
	    	vs.add(new RequiredValidator(this)); // 增加必填验证器
        }
        // Null or empty skips the check; otherwise the partner is resolved now, so it must already
        // be attached when validators are requested.
        if(comparevalidate != null && !"".equals(comparevalidate)){
        	TisDurationbox dest = getCompareStart(this, comparevalidate);
        	
        	vs.add(new CompareValidator(CompareType.大于等于, this, dest));        	
        }
        if(comparevalidategt != null && !"".equals(comparevalidategt)){
        	TisDurationbox dest = getCompareStart(this, comparevalidategt);
        	
        	vs.add(new CompareValidator(CompareType.大于, this, dest));        	
        }
        return vs;
    }
    
    /**
     * 从self的父控件开始逐层向上查找id为startControlId的比较控件
     */
	private TisDurationbox getCompareStart(Component self,String startControlId)
	{
		if(self == null)
			return null;
		
		Component parent = self.getParent();
		TisDurationbox dest = getDest(parent, startControlId);
		// Each step up searches the whole subtree of the next ancestor, so a match under the
		// nearest container wins; with no match up to the root the result is null.
		if(dest == null){
			dest = getCompareStart(parent, startControlId);
		}else
			return dest;
		return dest;
	}
	
	/**
     * 在parent的子孙控件中查找id为startControlId的无子控件的控件
     */
	private TisDurationbox getDest(Component parent,String startControlId)
	{
		TisDurationbox dest = null;
		if(parent == null)
			return null;
		List<Component> comps = parent.getChildren();
		for(Component comp : comps){
			// Containers are descended into but never matched by id. The first matching leaf in
			// child order is returned, and it must be a TisDurationbox or the cast throws
			// ClassCastException.
			if(comp.getChildren().size()!=0){
				dest = getDest(comp,startControlId);
				if(dest != null){
					return dest;
				}
			}else{
				if(startControlId.equals(comp.getId()))
					return (TisDurationbox)comp;
			}
		}
		return dest;
	}
	
	public String getComparevalidate() {
		return comparevalidate;
	}

	public void setComparevalidate(String comparevalidate) {
		this.comparevalidate = comparevalidate;
	}
	
	public String getComparevalidategt() {
		return comparevalidategt;
	}

	public void setComparevalidategt(String comparevalidategt) {
		this.comparevalidategt = comparevalidategt;
	}
	

	public Format getFormatter() {
		// A new formatter is built from the current pattern on each call, so later setFormat calls
		// show up.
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

	public void setValue(Comparable value)
	{
		setValue((BigDecimal)value);
	}

}
