/*
 * Right-aligned integer input for the binding and permission layers, with no range limits or
 * display format of its own. getInternalValidators builds a required check and up to two
 * cross-field comparisons on each call. It resolves the partner control by id through
 * getCompareStart and getDest over the live component tree.
 */
package com.obbedor.zk.inp;

import com.obbedor.bind.BindControl;
import com.obbedor.permission.PermissionControl;
import com.obbedor.validate.CompareType;
import com.obbedor.validate.CompareValidator;
import com.obbedor.validate.RequiredValidator;
import com.obbedor.validate.Validator;

import java.io.IOException;
import java.text.Format;
import java.util.ArrayList;
import java.util.List;

import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.sys.ContentRenderer;
import org.zkoss.zul.Intbox;

public class TisIntbox extends Intbox implements BindControl<Integer>,PermissionControl
{
	private static final long serialVersionUID = 1L;
	
	private static final String Text_Align = "text-align: right;";
	
	public TisIntbox()
	{
		super();

		// Goes to super so the overriding setStyle does not add the alignment twice; any later
		// style is appended after it, so its own text-align wins.
		super.setStyle(Text_Align);
	}
	
	@Override
	public void setStyle(String style)
	{
		super.setStyle(Text_Align + style);
	}

	private String _actionType = "新建,编辑";
	
	// 比较主控件的id，如果是开始值，就指向其结束值的id，如果是结束值，就指向其开始值的id
	private String comparevalidate;
	private String comparevalidategt;

	public String getActionType() { 
		return _actionType;
	}
	
	public void setActionType(String args){
		// Only a changed value triggers a smartUpdate; renderProperties covers the initial render.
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
        // Capacity 3 matches the most this method can add: required plus two comparisons.
        List<Validator> vs = new ArrayList<Validator>(3);
        
        if(required)
        {
	    	vs.add(new RequiredValidator(this)); // 增加必填验证器
        }
        
        // The partner is looked up at this moment, so it must already be attached to the tree.
        if(comparevalidate != null && !"".equals(comparevalidate)){
        	TisIntbox dest = getCompareStart(this, comparevalidate);
        	
        	// This value must be at least the partner's; the next block uses strictly greater.
        	vs.add(new CompareValidator(CompareType.大于等于, this, dest));
        	
        }
        if(comparevalidategt != null && !"".equals(comparevalidategt)){
        	TisIntbox dest = getCompareStart(this, comparevalidategt);
        	
        	vs.add(new CompareValidator(CompareType.大于, this, dest));
        	
        }
        return vs;
    }
  
	
	// 从self的父控件开始逐层向上查找id为startControlId的比较控件
	private TisIntbox getCompareStart(Component self,String startControlId)
	{
		if(self == null)
			return null;
		
		Component parent = self.getParent();
		TisIntbox dest = getDest(parent, startControlId);
		// Ancestors are tried from the nearest outward, each searched over its whole subtree,
		// until one holds a match; once the root is passed the result is null.
		if(dest == null){
			dest = getCompareStart(parent, startControlId);
		}else
			return dest;
		return dest;
	}
	
	private TisIntbox getDest(Component parent,String startControlId)
	{
		TisIntbox dest = null;
		if(parent == null)
			return null;
		List<Component> comps = parent.getChildren();
		for(Component comp : comps){
			// Only childless components are compared by id; a matching leaf that is not a
			// TisIntbox throws ClassCastException at the cast.
			if(comp.getChildren().size()!=0){
				dest = getDest(comp,startControlId);
				if(dest != null){
					return dest;
				}
			}else{
				if(startControlId.equals(comp.getId()))
					return (TisIntbox)comp;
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

		return null;
	}

	private String permission;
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

}
