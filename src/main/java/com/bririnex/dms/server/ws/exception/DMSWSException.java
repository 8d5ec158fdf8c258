/*
 * Checked exception declared by every DocumentManager operation. It keeps the message it was built
 * with and carries a details string and a set of numeric codes.
 */
package com.bririnex.dms.server.ws.exception;

public class DMSWSException extends Exception {

	private static final long serialVersionUID = -2863790511071452618L;

	/**
	 * Each code is derived from this base: GENERIC is 1002001, and so on up to 1002008 for an
	 * unknown search operator.
	 */
	protected int DMS_WS_EXCEPTION_BASE = 1002000;  
	protected int DMS_WS_EXCEPTION_GENERIC = DMS_WS_EXCEPTION_BASE + 1;
	protected int DMS_WS_EXCEPTION_AUTHENTICATION_FAILED = DMS_WS_EXCEPTION_BASE + 2;
	protected int DMS_WS_EXCEPTION_VAULT_NOT_FOUND = DMS_WS_EXCEPTION_BASE + 3;
	protected int DMS_WS_EXCEPTION_DOCUMENT_LOCKED = DMS_WS_EXCEPTION_BASE + 4;
	protected int DMS_WS_EXCEPTION_DOCUMENT_CHECKED_OUT = DMS_WS_EXCEPTION_BASE + 5;
	protected int DMS_WS_EXCEPTION_DOCUMENT_NOT_CHECKED_OUT = DMS_WS_EXCEPTION_BASE + 6;
	protected int DMS_WS_EXCEPTION_UNKNOWN_SEARCH_CRITERIA_ATTRIBUTE = DMS_WS_EXCEPTION_BASE + 7;
	protected int DMS_WS_EXCEPTION_UNKNOWN_SEARCH_CRITERIA_OPERATOR = DMS_WS_EXCEPTION_BASE + 8;

	protected String exceptionMessage;
	protected String details;

	public DMSWSException(String message) {
		super(message);
		exceptionMessage = message;
	}
	
	/**
	 * @return the details
	 */
	public String getDetails() {
		// This class never assigns details, so this returns null unless a subclass sets the
		// protected field.
		return details;
	}
}
