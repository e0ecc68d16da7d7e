package com.obbedor.validate;

import java.util.EventListener;

/**
 * 是否可以验证</p>
 */
public interface ValidateCondition extends EventListener {
	
	/**
	 * 根据验证条件，返回true或false</p>
	 * @return 返回true进行验证,返回false不验证
	 */
	public boolean needValidate();
}
