/*
 * Serializable view of a user as returned by login, carrying id, username and display name but no
 * password field.
 */
package com.bririnex.dms.server.ws.transferunit;

import java.io.Serializable;

public class UserTU implements Serializable {

	private static final long serialVersionUID = 4105327618920456931L;

	private Integer id;
	private String username;
	private String name;

	public Integer getId() {
		return id;
	}
	public void setId(Integer id) {
		this.id = id;
	}
	public String getUsername() {
		return username;
	}
	public void setUsername(String username) {
		this.username = username;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Prints all three fields, for example UserTU [id=1, username=demo.user, name=Demo User], with
	 * null fields printed as null.
	 */
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("UserTU [id=");
		builder.append(id);
		builder.append(", username=");
		builder.append(username);
		builder.append(", name=");
		builder.append(name);
		builder.append("]");
		return builder.toString();
	}

}
