/*
 * Unchecked exception thrown when text names no ActionType constant.
 */
package com.obbedor.exception;

public class ActionTypeParseException extends RuntimeException{
	private static final long serialVersionUID = 1L;

	public ActionTypeParseException(String arg) {
		super(arg);
	}
}
