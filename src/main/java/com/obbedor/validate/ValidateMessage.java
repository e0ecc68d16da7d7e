/*
 * Turns a message ID plus arguments into error text. It looks the ID up in a UTF-8 properties file
 * next to this class, loaded once at class load, and formats the result with MessageFormat each
 * time toString is called.
 */
package com.obbedor.validate;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.text.MessageFormat;
import java.util.Properties;

/**
 * 验证消息</p>
 * 按消息ID从ValidateMessage.properties（UTF-8）取出文字，用参数填充后作为控件的错误信息。
 */
public class ValidateMessage implements Serializable {
	private static final long serialVersionUID = 1L;
	private static final Properties TEXTS = new Properties();
	static {
		try (Reader reader = new InputStreamReader(ValidateMessage.class.getResourceAsStream("ValidateMessage.properties"), StandardCharsets.UTF_8)) {
			TEXTS.load(reader);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}
	
	private String messageId;
	private Object[] args;
	
	/**
	 * @param validator 发出消息的验证器
	 * @param messageId 消息ID
	 * @param args 消息参数
	 */
	public ValidateMessage(Validator validator, String messageId, Object... args) {
		this.messageId = messageId;
		this.args = args;
	}
	
	/**
	 * Replaces the arguments, so the next toString formats with the new values.
	 */
	public void setArgs(Object... args) {
		this.args = args;
	}
	
	@Override
	public String toString() {
		// An unknown ID is used as the pattern itself. For example, text "{0} too long" with the
		// argument name gives "name too long".
		return MessageFormat.format(TEXTS.getProperty(messageId, messageId), args);
	}
}
