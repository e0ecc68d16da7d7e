/*
 * Lets a bound component report its action-type string and be made read-only or disabled.
 */
package com.obbedor.bind;

import java.io.Serializable;

public interface BindActionType extends Serializable{
	void setReadonly(boolean readonly);
	void setDisabled(boolean disabled);
	
	String getActionType();
    void setActionType(String actionType);
}
