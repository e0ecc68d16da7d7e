package com.obbedor.validate;

import com.obbedor.bind.BindControl;

import java.io.Serializable;

/**
 * 验证器</p>
 * 验证器验证逻辑。validate方法返回true则通过验证。返回false则验证不通过。</p>
 */
public interface Validator extends Serializable {
	/**
	 * 验证逻辑。validate方法返回true则通过验证。返回false则验证不通过。 </p>
	 * @return 返回true通过,返回false不通过
	 */
	public boolean validate();

	/**
	 * 获取控制
	 * @return 控制对应的BindControl
	 */
	public BindControl<?> getControl();
	
	/**
	 * 设置验证条件
	 * @param conditions 验证条件数组
	 * @return 本身
	 */
	public Validator condition(ValidateCondition... conditions);

	/**
	 * 获取验证消息
	 * @param key 消息key
	 * @param args 验证参数
	 * @return 消息对象
	 */
	public ValidateMessage message(String key, Object... args);

	/**
	 * 获取验证信息
	 * @return 验证消息对象
	 */
	public ValidateMessage message();
}
