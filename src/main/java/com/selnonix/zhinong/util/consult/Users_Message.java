/*
 * Holds a message name and a message number, both kept as strings, which stay null until their
 * setters run.
 */
package com.selnonix.zhinong.util.consult;

public class Users_Message {
	private String message_name;
	private String message_number;
	
	public String getMessage_name() {
		return message_name;
	}
	public void setMessage_name(String message_name) {
		this.message_name = message_name;
	}
	public String getMessage_number() {
		return message_number;
	}
	public void setMessage_number(String message_number) {
		this.message_number = message_number;
	}
}
