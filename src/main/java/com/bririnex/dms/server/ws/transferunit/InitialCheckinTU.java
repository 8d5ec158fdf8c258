package com.bririnex.dms.server.ws.transferunit;

import java.io.Serializable;

/**
 * Handed out by prepareInitialCheckin and passed back to initialCheckin. It carries no node or
 * parent id; initialCheckin takes the parent as a separate parameter.
 */
public class InitialCheckinTU implements Serializable {
	
	/**
	 * Changing this value breaks deserialization of earlier serialized instances.
	 */
	private static final long serialVersionUID = 167025317676256599L;
	
	private String documentName;
	private VaultTU vault;
	private Integer vaultFolderId;
	private String uuid;
	private String uploadTo;

	// Constructor
	public InitialCheckinTU() {
		// Empty
	}
	
	// Constructor
	public InitialCheckinTU( String documentName, VaultTU vault, Integer vaultFolderId, String uuid, String uploadTo ) {
		// Arguments map one-to-one onto fields. uuid and uploadTo are both Strings, so swapping
		// them still compiles.
		this.documentName = documentName;
		this.vault = vault;
		this.vaultFolderId = vaultFolderId;
		this.uuid = uuid;
		this.uploadTo = uploadTo;
	}
	
	/**
	 * @return the documentName
	 */
	public String getDocumentName() {
		return documentName;
	}

	/**
	 * @param documentName the documentName to set
	 */
	public void setDocumentName(String documentName) {
		this.documentName = documentName;
	}

	/**
	 * @return the vault
	 */
	public VaultTU getVault() {
		return vault;
	}

	/**
	 * @param vault the vault to set
	 */
	public void setVault(VaultTU vault) {
		this.vault = vault;
	}

	/**
	 * @return the vaultFolderId
	 */
	public Integer getVaultFolderId() {
		return vaultFolderId;
	}

	/**
	 * @param vaultFolderId the vaultFolderId to set
	 */
	public void setVaultFolderId(Integer vaultFolderId) {
		this.vaultFolderId = vaultFolderId;
	}

	/**
	 * @return the uuid
	 */
	public String getUuid() {
		return uuid;
	}

	/**
	 * @param uuid the uuid to set
	 */
	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	/**
	 * @return the uploadTo
	 */
	public String getUploadTo() {
		return uploadTo;
	}

	/**
	 * @param uploadTo the uploadTo to set
	 */
	public void setUploadTo(String uploadTo) {
		this.uploadTo = uploadTo;
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("ImportTU [documentName=");
		builder.append(documentName);
		builder.append(", vault=");
		builder.append(vault);
		builder.append(", vaultFolderId=");
		builder.append(vaultFolderId);
		builder.append(", uuid=");
		builder.append(uuid);
		builder.append(", uploadTo=");
		builder.append(uploadTo);
		builder.append("]");
		return builder.toString();
	}

}
