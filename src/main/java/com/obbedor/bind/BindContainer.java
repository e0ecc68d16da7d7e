/*
 * A bindable container that exposes its fellow ZK components as one collection.
 */
package com.obbedor.bind;

import java.util.Collection;

import org.zkoss.zk.ui.Component;

public interface BindContainer extends BindActionType{
	Collection<Component> getFellows();
}
