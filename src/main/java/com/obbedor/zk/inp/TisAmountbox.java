/*
 * A ZK decimal box for money amounts. It is right-aligned, formatted as "#,##0.00", limited to 20
 * characters and 120px wide. Its validators always enforce fixed lower and upper bounds. They add
 * a required check when that flag is set, and add >= or > checks against another amount box named
 * by id. That box is found by searching the parent's subtree and then moving outward, the same way
 * as for the date box. The string and Comparable setters both end in the BigDecimal setValue.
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
 * 金额框</p>
 */
public class TisAmountbox extends Decimalbox implements BindControl,PermissionControl{
	private static final long serialVersionUID = 1L;

	public TisAmountbox() {
		// Calls super.setStyle directly; the overridden setStyle would add the alignment prefix a
		// second time.
		super.setStyle(Text_Align);
		this.setFormat("#,##0.00");
		this.setMaxlength(20);
		this.setWidth("120px");
	}

	/**
	 * 动作类型
	 */
	private String _actionType = "新建,编辑"; 
	/**
	 * 动作类型
	 * @return String
	 */
	public String getActionType() {
		return this._actionType;
	}
	/**
	 * 动作类型
	 * @param String
	 */
	public void setActionType(String args) {
		if(!_actionType.equals(args)){
			_actionType = args;
			smartUpdate("actionType",_actionType);
		}
	}
	
	protected void renderProperties(ContentRenderer renderer) throws IOException {
		super.renderProperties(renderer);
		render(renderer,"actionType",_actionType);
	}
	
	/**
	 * Bounds of 12 integer digits and 2 decimals. Formatted, the extreme value
	 * "-999,999,999,999.99" is 19 characters, which fits the 20-character limit.
	 */
	public static final BigDecimal MIN_VALUE = new BigDecimal("-999999999999.99");
	public static final BigDecimal  MAX_VALUE = new BigDecimal("999999999999.99");

	public List<Validator> getInternalValidators() {
		// The two bound checks are always added, whether or not the field is required.
		List<Validator> vs = new ArrayList<Validator>(5);
		vs.add(new CompareValidator(CompareType.大于等于,this,MIN_VALUE));
		vs.add(new CompareValidator(CompareType.小于等于,this,MAX_VALUE));
		if (required) {
			vs.add(new RequiredValidator(this));
		}
		
		if(comparevalidate != null && !"".equals(comparevalidate)) {
			// dest is null when no leaf component has that id.
			TisAmountbox dest = getCompareStart(this, comparevalidate);
			vs.add(new CompareValidator(CompareType.大于等于,this,dest));
		}
		
		if(comparevalidategt != null && !"".equals(comparevalidategt)) {
			TisAmountbox dest = getCompareStart(this, comparevalidategt);
			vs.add(new CompareValidator(CompareType.大于,this,dest));
		}
		return vs;
	}
	
	/**
	 * Looks through the parent's subtree, then the grandparent's, and so on outward. It returns
	 * the first match, or null once it passes the root.
	 */
	private TisAmountbox getCompareStart(Component self, String startControlId) {
		if (self == null)	return null;
        Component parent = self.getParent();
        
        TisAmountbox dest = getDest(parent,startControlId);
        
        if (dest == null)
        	dest = getCompareStart(parent,startControlId);
        else
        	return dest;
        
        return dest;
	}

	private TisAmountbox getDest(Component parent, String startControlId) {
		TisAmountbox dest = null;
		if (parent == null)	return null;
		
    	for(Component comp : parent.getChildren()) {
    		// Only components without children are compared by id; containers are only searched. A
    		// leaf with a matching id is cast to TisAmountbox.
    		if (comp.getChildren().size() != 0) {
    			dest = getDest(comp,startControlId);
    			if (dest != null)
    				return dest;
    			continue;
    		}
    		if(startControlId.equals(comp.getId())) {
    			return (TisAmountbox)comp;
    		}
    	}
    	
    	return dest;
	}
	
	public Format getFormatter() {
		// Builds a DecimalFormat from the current format on each call, "#,##0.00" by default.
		return new DecimalFormat(this.getFormat());
	}
	
	private String permission;
	/**
	 * 许可ID
	 * @return String
	 */
	public String getPermission() {
		return this.permission;
	}
	/**
	 * 权限ID
	 * @param String
	 */
	public void setPermission(String permission) {
		this.permission = permission;
	}
	
	private static final String Text_Align = "text-align: right;";
	//右对齐
	public void setStyle(String style){
		// Every style gets right alignment put in front of it, so "color:red" becomes "text-align:
		// right;color:red".
		super.setStyle(Text_Align + style);
	}
	
	//必输
	private boolean required = false;
	/**
	 * 是否必输
	 */
	public boolean getRequired(){
		return this.required;
	}
	/**
	 * 是否必输
	 * @param String
	 */
	public void setRequired(boolean required) {
		this.required = required;
	}
	
	public void doRequiredMark(){};

	public void setValue(String str){
		// coerceFromString parses the text in the Decimalbox way; the result is passed to the
		// BigDecimal setter.
		BigDecimal num = (BigDecimal)coerceFromString(str);
		setValue(num);
	}
	
	private String comparevalidate;
	public String getComparevalidate() {
		return this.comparevalidate;
	}

	public void setComparevalidate(String comparevalidate) {
		this.comparevalidate = comparevalidate;
	}
	
	private String comparevalidategt;
	public String getComparevalidategt() {
		return this.comparevalidategt;
	}

	public void setComparevalidategt(String comparevalidategt) {
		this.comparevalidategt = comparevalidategt;
	}

	@Override
	public void setValue(Comparable comparable) {
		// Expects a BigDecimal; any other Comparable fails the cast.
		this.setValue((BigDecimal) comparable);
	}
}
