/*
 * Enumerates character-class categories for validation.
 */
package com.obbedor.validate;

public enum CharType {
	英文,
	数字,
	英文数字,
	英文数字符号,
	中文,
	中文英文,
	中英数特殊符号;
}
