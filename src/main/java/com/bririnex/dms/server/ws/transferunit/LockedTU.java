/*
 * Serializable holder for a single Boolean lock flag, which as a Boolean may also be null.
 */
package com.bririnex.dms.server.ws.transferunit;

import java.io.Serializable;

public class LockedTU implements Serializable {

	private static final long serialVersionUID = 2318734160921757380L;

	private Boolean locked;

	public Boolean getLocked() {
		return locked;
	}
	public void setLocked(Boolean locked) {
		this.locked = locked;
	}

}
