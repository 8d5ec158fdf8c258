package com.bririnex.dms.server.ws.transferunit;

import java.io.Serializable;
import java.util.Date;

/**
 * Checkout state of one document version, carried in DocumentVersionTU.checkedOut. Every field
 * starts null, including the Boolean flag, so test checkedOut against Boolean.TRUE rather than
 * unboxing it.
 */
public class CheckedOutTU implements Serializable {

	private static final long serialVersionUID = -7398122063423978834L;

	private Boolean checkedOut;
	private String checkedOutBy;
	private Date checkedOutOn;
	private String checkedOutBy_Username;
	/**
	 * The user id is a String here, unlike the Integer createdBy_Id in DocumentVersionTU, so
	 * compare ids as text.
	 */
	private String checkedOutBy_UserId;
	
	/**
	 * @return the checkedOut
	 */
	public Boolean getCheckedOut() {
		return checkedOut;
	}
	/**
	 * @param checkedOut the checkedOut to set
	 */
	public void setCheckedOut(Boolean checkedOut) {
		this.checkedOut = checkedOut;
	}
	/**
	 * @return the checkedOutBy
	 */
	public String getCheckedOutBy() {
		return checkedOutBy;
	}
	/**
	 * @param checkedOutBy the checkedOutBy to set
	 */
	public void setCheckedOutBy(String checkedOutBy) {
		this.checkedOutBy = checkedOutBy;
	}
	/**
	 * @return the checkedOutOn
	 */
	public Date getCheckedOutOn() {
		return checkedOutOn;
	}
	/**
	 * @param checkedOutOn the checkedOutOn to set
	 */
	public void setCheckedOutOn(Date checkedOutOn) {
		// The caller's Date object is stored as is, so later changes to it show up here.
		this.checkedOutOn = checkedOutOn;
	}
	/**
	 * @return the checkedOutBy_Username
	 */
	public String getCheckedOutBy_Username() {
		return checkedOutBy_Username;
	}
	/**
	 * @param checkedOutBy_Username the checkedOutBy_Username to set
	 */
	public void setCheckedOutBy_Username(String checkedOutBy_Username) {
		this.checkedOutBy_Username = checkedOutBy_Username;
	}
	/**
	 * @return the checkedOutBy_UserId
	 */
	public String getCheckedOutBy_UserId() {
		return checkedOutBy_UserId;
	}
	/**
	 * @param checkedOutBy_UserId the checkedOutBy_UserId to set
	 */
	public void setCheckedOutBy_UserId(String checkedOutBy_UserId) {
		this.checkedOutBy_UserId = checkedOutBy_UserId;
	}
}
