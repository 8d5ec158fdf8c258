/*
 * Serializable search criterion of attribute, operator and value; search accepts only
 * DOCUMENT_ATTR_NAME with OPERATOR_EQUALS or OPERATOR_LIKE and binds the value as a query
 * parameter.
 */
package com.bririnex.dms.server.ws.transferunit;

import java.io.Serializable;

public class SearchCriteriaTU implements Serializable {

	private static final long serialVersionUID = -1554627804739283561L;

	private String attribute;
	private String operator;
	private String value;

	public String getAttribute() {
		return attribute;
	}
	public void setAttribute(String attribute) {
		this.attribute = attribute;
	}
	public String getOperator() {
		return operator;
	}
	public void setOperator(String operator) {
		this.operator = operator;
	}
	public String getValue() {
		return value;
	}
	public void setValue(String value) {
		this.value = value;
	}

}
