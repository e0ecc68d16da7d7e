package com.obbedor.validate;

/**
 * 验证规则类型</p>
 */
public enum RuleType {

	/**
	 * 正规表达式
	 */
	regex,
	/**
	 *  绑定文本框必输
	 */
	required,
	/**
	 *  电子邮箱验证
	 */
	email,
	/**
	 *  绑定文本框要求输入合法的 URL 验证
	 */
	url,
	/**
	 *  绑定文本框要求输入合法的日期  u.date 其中 u 表示 utility (实用工具) 验证
	 */
	date,
	/**
	 *  绑定文本框要求输入合法的 ISO 日期 （ISO）例如：2001-12-31  u.dateISO 其中 u 表示 utility (实用工具) 验证
	 */
	dateISO,
	/**
	 *  绑定文本框必须输入数字 u.number 其中  u 表示 utility (实用工具)
	 */
	number,
	/**
	 *  绑定文本框只接受整数 u.digits 其中 u 表示 utility (实用工具)
	 */
	digits,
	/**
	 *  绑定文本框接受 id 属性有效后缀名的后缀后缀名(比如上传文件)
	 */
	accept,
	/**
	 *  长度控制
	 */
	maxlength,
	/**
	 *  绑定文本框最少字数 u.number 其中  u 表示 utility (实用工具) 验证
	 */
	minlength,
	/**
	 *  文字长度介于某个区间
	 */
	rangelength,
	/**
	 *  大小介于某个区间
	 */
	range,
	/**
	 *  小于等于
	 */
	max,
	/**
	 *  大于等于
	 */
	min
}
