/*
 * Tree node used by findTree and search results. Each node holds its own id, its parent's id, the
 * document, the selected version, and an array of children, which nests the tree recursively.
 * Equality and hashing look only at id, so two nodes with the same id are equal whatever else they
 * contain.
 */
package com.bririnex.dms.server.ws.transferunit;

import java.io.Serializable;

public class NodeTU implements Serializable {

	private static final long serialVersionUID = -7016424070497423690L;

	private Integer id;
	private Integer parentId;
	private DocumentTU document;
	private DocumentVersionTU documentVersion;
	/**
	 * Starts null, so a node whose children were never set has null here rather than an empty
	 * array.
	 */
	private NodeTU[] children;
	
	public DocumentTU getDocument() {
		return document;
	}
	public void setDocument(DocumentTU document) {
		this.document = document;
	}
	public DocumentVersionTU getDocumentVersion() {
		return documentVersion;
	}
	public void setDocumentVersion(DocumentVersionTU documentVersion) {
		this.documentVersion = documentVersion;
	}
	public NodeTU[] getChildren() {
		return children;
	}
	public void setChildren(NodeTU[] children) {
		this.children = children;
	}
	/**
	 * @return the id
	 */
	public Integer getId() {
		return id;
	}
	/**
	 * @param id the id to set
	 */
	public void setId(Integer id) {
		this.id = id;
	}
	/**
	 * @return the parentId
	 */
	public Integer getParentId() {
		return parentId;
	}
	/**
	 * @param parentId the parentId to set
	 */
	public void setParentId(Integer parentId) {
		this.parentId = parentId;
	}

	@Override
	public boolean equals(Object object) {
		boolean result = false;
		if (object instanceof NodeTU) {
			NodeTU nodeTU = (NodeTU)object;
			// Both ids are unboxed, so a null id on either side throws NullPointerException
			// instead of returning false.
			if (nodeTU.getId().intValue() == this.getId().intValue()) {
				result = true;
			}
		}
		return result;
	}

	@Override
	public int hashCode() {
		// Consistent with equals: nodes with equal ids share a hash; for example, id 42 hashes to
		// 42.
		return getId().intValue();
	}

}
