package com.bririnex.dms.server.ws.transferunit;

import java.io.Serializable;

/**
 * Handed out by prepareCheckin and passed back to checkin. JAXB marshals it through the public
 * no-argument constructor and the getter/setter pairs, so keep both when adding fields.
 */
public class CheckinTU implements Serializable {

	/**
	 * Changing this value makes earlier Java-serialized instances fail to deserialize with
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = 167025317676256599L;
	
	/**
	 * Names the node that checkin acts on, because checkin gets the node only from this unit.
	 */
	private Integer nodeId;
	private VaultTU vault;
	private Integer vaultFolderId;
	private String uuid;
	private String uploadTo;
	private Integer parentNodeId;
	
	/**
	 * Folder and file UUIDs are kept for both the first and the latest version; DownloadTU carries
	 * only the first-version pair.
	 */
	private String firstVersionFolderUUID;  
	private String firstVersionFileUUID;
	private String lastVersionFolderUUID;
	private String lastVersionFileUUID;

	// Constructor
	public CheckinTU() {
		// Empty
	}
	
	// Constructor
	public CheckinTU( Integer nodeId, VaultTU vault, Integer vaultFolderId, String uuid, String uploadTo, 
			Integer parentNodeId,
			String firstVersionFolderUUID,
			String firstVersionFileUUID,
			String lastVersionFolderUUID,
			String lastVersionFileUUID ) {
		// Arguments map one-to-one onto fields in declaration order. The four trailing UUIDs are
		// all Strings, so swapping first and last, or folder and file, still compiles and silently
		// mixes them up.
		this.nodeId = nodeId;
		this.vault = vault;
		this.vaultFolderId = vaultFolderId;
		this.uuid = uuid;
		this.uploadTo = uploadTo;
		this.parentNodeId = parentNodeId;
		this.firstVersionFolderUUID = firstVersionFolderUUID;
		this.firstVersionFileUUID = firstVersionFileUUID;
		this.lastVersionFolderUUID = lastVersionFolderUUID;
		this.lastVersionFileUUID = lastVersionFileUUID;
	}
	
	/**
	 * @return the nodeId
	 */
	public Integer getNodeId() {
		return nodeId;
	}

	/**
	 * @param nodeId the nodeId to set
	 */
	public void setNodeId(Integer nodeId) {
		this.nodeId = nodeId;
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

	/**
	 * @return the parentNodeId
	 */
	public Integer getParentNodeId() {
		return parentNodeId;
	}

	/**
	 * @param parentNodeId the parentNodeId to set
	 */
	public void setParentNodeId(Integer parentNodeId) {
		this.parentNodeId = parentNodeId;
	}

	/**
	 * @return the firstVersionFolderUUID
	 */
	public String getFirstVersionFolderUUID() {
		return firstVersionFolderUUID;
	}

	/**
	 * @param firstVersionFolderUUID the firstVersionFolderUUID to set
	 */
	public void setFirstVersionFolderUUID(String firstVersionFolderUUID) {
		this.firstVersionFolderUUID = firstVersionFolderUUID;
	}

	/**
	 * @return the firstVersionFileUUID
	 */
	public String getFirstVersionFileUUID() {
		return firstVersionFileUUID;
	}

	/**
	 * @param firstVersionFileUUID the firstVersionFileUUID to set
	 */
	public void setFirstVersionFileUUID(String firstVersionFileUUID) {
		this.firstVersionFileUUID = firstVersionFileUUID;
	}

	/**
	 * @return the lastVersionFolderUUID
	 */
	public String getLastVersionFolderUUID() {
		return lastVersionFolderUUID;
	}

	/**
	 * @param lastVersionFolderUUID the lastVersionFolderUUID to set
	 */
	public void setLastVersionFolderUUID(String lastVersionFolderUUID) {
		this.lastVersionFolderUUID = lastVersionFolderUUID;
	}

	/**
	 * @return the lastVersionFileUUID
	 */
	public String getLastVersionFileUUID() {
		return lastVersionFileUUID;
	}

	/**
	 * @param lastVersionFileUUID the lastVersionFileUUID to set
	 */
	public void setLastVersionFileUUID(String lastVersionFileUUID) {
		this.lastVersionFileUUID = lastVersionFileUUID;
	}

	/**
	 * Prints every field in declaration order. Unset fields appear as null, and vault is shown
	 * through its own toString.
	 */
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("CheckinTU [nodeId=");
		builder.append(nodeId);
		builder.append(", vault=");
		builder.append(vault);
		builder.append(", vaultFolderId=");
		builder.append(vaultFolderId);
		builder.append(", uuid=");
		builder.append(uuid);
		builder.append(", uploadTo=");
		builder.append(uploadTo);
		builder.append(", parentNodeId=");
		builder.append(parentNodeId);
		builder.append(", firstVersionFolderUUID=");
		builder.append(firstVersionFolderUUID);
		builder.append(", firstVersionFileUUID=");
		builder.append(firstVersionFileUUID);
		builder.append(", lastVersionFolderUUID=");
		builder.append(lastVersionFolderUUID);
		builder.append(", lastVersionFileUUID=");
		builder.append(lastVersionFileUUID);
		builder.append("]");
		return builder.toString();
	}
	
}
