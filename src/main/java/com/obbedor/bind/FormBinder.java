/*
 * Binds a container's components to a model object by reflection. Each component id, minus its
 * first three characters, is paired with the model's getter or setter of that name. setModel
 * stores the model and pushes getter values into the controls. getModel pulls control values back
 * through setters before returning the model. Both recurse into nested containers for sub-models.
 * doActionType makes controls read-only by action type, and doPermission shows or hides components
 * by Shiro permission.
 */
package com.obbedor.bind;

import com.obbedor.permission.PermissionControl;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import org.apache.shiro.SecurityUtils;
import org.apache.shiro.subject.PrincipalCollection;
import org.apache.shiro.subject.SimplePrincipalCollection;
import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.Sessions;

public class FormBinder<C extends BindContainer, M extends Serializable> implements Serializable {
	private static final long serialVersionUID = 1L;
    private C container;
    private M model;
    
   public FormBinder(C container){
	    this.container = container;
   }
   
   public FormBinder(C container, M model){
	   this(container);
	   this.setModel(model);
   }
   
   /**
    * Binds the model before applying the action type, so controls already hold their values when
    * read-only flags are set.
    */
   public FormBinder(C container, M model, ActionType actionType){
	   this(container);
	   this.setModel(model);
	   this.doActionType(actionType);
   }	
   
   /**
    * A BindActionType fellow becomes read-only when its parsed action list lacks actionType. One
    * that includes it is left as it is and is not made writable. Every BindControl then gets
    * doRequiredMark, whether it matched or not.
    */
   public void doActionType(ActionType actionType){
	   Collection<Component> comps = this.container.getFellows();
	   for(Component comp : comps){
		   if(comp instanceof BindActionType){
			   BindActionType ctrl = (BindActionType)comp;
			   List<ActionType> actionTypes = ActionType.parses(ctrl.getActionType());
				
			   boolean editable = false;
			   for(ActionType item : actionTypes) {
				   if(actionType == item){
				         editable = true;
						 break;
				   }
			   }
			   if(!editable)
				   ctrl.setReadonly(!editable);
			   
			   if(ctrl instanceof BindControl) {
			       BindControl<?> bc = (BindControl<?>)ctrl;
			       bc.doRequiredMark();
			   }
		   }
	   }   
   }
   
  public void doPermission() {
	  String username = (String)Sessions.getCurrent().getAttribute("用户名称对象参数");
	  
	  // The principal comes from a user name kept in the current ZK session, under the realm name
	  // shiroDbRealm, rather than from the current Shiro subject.
	  PrincipalCollection principal = new SimplePrincipalCollection(username, "shiroDbRealm");
	  doPermission(this.container, principal);
   }
   
   private void doPermission(BindContainer container,
		PrincipalCollection principal) {
	    org.apache.shiro.mgt.SecurityManager securityManager = SecurityUtils.getSecurityManager();
	    Collection<Component> comps = container.getFellows();
	    for(Component comp : comps){
			   if(comp instanceof PermissionControl) {
				   PermissionControl pctrl = (PermissionControl)comp;
				   
				   String permission = pctrl.getPermission();
				   // Components with no permission string keep their current visibility. Otherwise
				   // visibility follows the security manager's isPermitted answer.
				   if(permission != null)
				   {
					   boolean hasPermission = securityManager.isPermitted(principal, permission);
					   
					   pctrl.setVisible(hasPermission);
				   }
			   }
	    }
   }

   public C getContainer(){
	   return container;
   }

/**
 * Copies the controls' values into the model before returning it, so each call overwrites model
 * fields with the current form state.
 */
public M getModel(){
    this.getModel(this.container, this.model);
	return model;
   }
   
    public void setModel(M model){
    	this.model = model;
    	this.setModel(this.container, this.model);
    }
    
    
    private void getModel(BindContainer c, Object m){
    	if(m == null) //子模型为空时不绑定
    		return;
    	Class<?> modelclass = m.getClass();
        // Maps the name after the three-letter prefix to each setter, e.g. setName gives Name. If
        // several overloads share a name, whichever getMethods yields last is kept.
        HashMap<String,Method> setters = new HashMap<String,Method>();
        for(Method method : modelclass.getMethods()){
        	String fieldName = method.getName().substring(3);
        	if(method.getName().startsWith("set"))
        		setters.put(fieldName, method);
        }
    	Collection<Component> comps = c.getFellows();
        for(Component comp : comps){
        	// Ids shorter than three characters are skipped. For example, id txtName maps to field
        	// Name.
        	if(comp.getId().length() < 3)
    			continue;
    		
    		String fieldName = comp.getId().substring(3); //去掉Id的三位前缀
    		// Even a nested container needs a setter for its field, though it is then reached
    		// through the getter.
    		if(!setters.containsKey(fieldName))
    			continue;
    		
    		try {
				Method setter = setters.get(fieldName);
				if(comp instanceof BindControl){
					BindControl<?> ctrl = (BindControl<?>) comp;
					// The raw value is passed unconverted, so its type must fit the setter's
					// parameter. Otherwise invoke throws IllegalArgumentException, which is
					// printed and the component skipped.
					setter.invoke(m, ctrl.getRawValue());
				}
				else if(comp instanceof BindContainer){
					BindContainer container = (BindContainer)comp;
					
					// A null sub-model leaves the nested container's controls unbound, because of
					// the null check at the top.
					Method getter = modelclass.getMethod("get" + fieldName);
					Object subModel = getter.invoke(m);
					getModel(container, subModel);
				}
			} catch (IllegalArgumentException e) {
				// Each reflection failure is printed and the loop goes on to the next component,
				// so one bad field does not stop the rest.
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			} catch (SecurityException e) {
				e.printStackTrace();
			} catch (NoSuchMethodException e) {
				e.printStackTrace();
			}
    	} 
    }
    
    private void setModel(BindContainer c, Object m){
    	if(m == null) //子模型为空时不绑定
    		return;
    	Class<?> modelclass = m.getClass();
        HashMap<String,Method> getters = new HashMap<String,Method>();
        for(Method method : modelclass.getMethods()){
        	String fieldName = method.getName().substring(3);
        	if(method.getName().startsWith("get"))
        		getters.put(fieldName, method);
        }
    	Collection<Component> comps = c.getFellows();
    	for(Component comp : comps){
    		if(comp.getId().length() < 3)
    			continue;
    		
    		String fieldName = comp.getId().substring(3); //去掉Id的三位前缀
    		if(!getters.containsKey(fieldName))
    			continue;
    		
    		try {
				Method getter = getters.get(fieldName);
				if(comp instanceof BindControl){
					BindControl<?> ctrl = (BindControl<?>) comp;
					Object val = getter.invoke(m);
					ctrl.setRawValue(val);
				}
				else if(comp instanceof BindContainer){
					BindContainer container = (BindContainer)comp;
					
					Object subModel = getter.invoke(m);
					// If the getter returns null, the nested controls keep whatever values they
					// had.
					setModel(container, subModel);
				}
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			}
    	}
    }
}
