/*
 * Subclasses ZK Panelchildren without adding state or behaviour; the constructor only calls the
 * parent's.
 */
package com.obbedor.zk.wnd;

import org.zkoss.zul.Panelchildren;

public class TisPanelchildren extends Panelchildren {
	
	private static final long serialVersionUID = 1L;
 
	public TisPanelchildren() {
        super();
    }
 
}
