/*
 * Listens for ZK change events, casts the event target to BindControl and tells it to refresh its
 * required mark.
 */
package com.obbedor.zk;

import com.obbedor.bind.BindControl;

import java.io.Serializable;

import org.zkoss.zk.ui.event.Event;
import org.zkoss.zk.ui.event.EventListener;

/**
 * onChange事件逻辑 </p>
 * 当值改变时 显示红色必输心
 */
public class OnChangeEventListener implements EventListener<Event>,Serializable {
	private static final long serialVersionUID = 1L;
	public OnChangeEventListener(){
		
	}
	public void onEvent(Event e) throws Exception {
		BindControl<?> ctrl = (BindControl<?>)(e.getTarget());
		ctrl.doRequiredMark();
	}
}
