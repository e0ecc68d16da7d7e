/*
 * ZK Comboitem subtype that adds no behaviour of its own.
 */
package com.obbedor.zk.inp;

import org.zkoss.zul.Comboitem;

/**
 * 组合框列表</p>
 */
public class TisComboitem extends Comboitem {
	private static final long serialVersionUID = 1L;
}
