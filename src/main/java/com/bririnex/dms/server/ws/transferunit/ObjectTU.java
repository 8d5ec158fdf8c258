/*
 * Serializable pair of a type and an id naming the business object whose root node findTree looks
 * up or creates.
 */
package com.bririnex.dms.server.ws.transferunit;

import java.io.Serializable;

public class ObjectTU implements Serializable {

	private static final long serialVersionUID = 7728190350274519804L;

	private String type;
	private String id;

	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}

}
