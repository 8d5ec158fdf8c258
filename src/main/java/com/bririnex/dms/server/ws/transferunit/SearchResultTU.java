/*
 * Serializable wrapper for the result of a search call, holding the matching nodes as an array.
 */
package com.bririnex.dms.server.ws.transferunit;

import java.io.Serializable;
import java.util.Arrays;

public class SearchResultTU implements Serializable {

	private static final long serialVersionUID = 6227497656447626167L;

	private NodeTU[] nodes;

	/**
	 * @return the nodes
	 */
	public NodeTU[] getNodes() {
		return nodes;
	}

	/**
	 * @param nodes the nodes to set
	 */
	public void setNodes(NodeTU[] nodes) {
		this.nodes = nodes;
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("SearchResultTU [nodes=");
		// Arrays.toString gives "null" when no array is set; otherwise it lists each node's own
		// toString in brackets.
		builder.append(Arrays.toString(nodes));
		builder.append("]");
		return builder.toString();
	}
	
}
