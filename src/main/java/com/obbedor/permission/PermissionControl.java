/*
 * Contract for controls whose visibility and disabled state are driven by a permission string.
 */
package com.obbedor.permission;

public interface PermissionControl {
     String getPermission();
     void setPermission(String value);
     
     boolean setVisible(boolean v);
     void setDisabled(boolean d);
}
