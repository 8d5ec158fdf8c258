/*
 * Serializable holder for a document's name, which tree fills from the node row.
 */
package com.bririnex.dms.server.ws.transferunit;

import java.io.Serializable;

public class DocumentTU implements Serializable {

	private static final long serialVersionUID = -5213489910245436174L;

	private String name;

	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}

}
