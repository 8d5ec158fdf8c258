/*
 * Serializable name and root directory of the vault; the server stores the absolute path, and
 * every vault folder and file path is resolved beneath it.
 */
package com.bririnex.dms.server.ws.transferunit;

import java.io.Serializable;

public class VaultTU implements Serializable {

	private static final long serialVersionUID = -3379850731726451086L;

	private String name;
	private String path;

	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getPath() {
		return path;
	}
	public void setPath(String path) {
		this.path = path;
	}

	/**
	 * Renders both fields, for example VaultTU [name=test, path=/tmp/vault], with null shown as
	 * null.
	 */
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("VaultTU [name=");
		builder.append(name);
		builder.append(", path=");
		builder.append(path);
		builder.append("]");
		return builder.toString();
	}

}
