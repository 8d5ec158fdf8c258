package com.bririnex.dms.server.ws.transferunit;

import java.io.Serializable;

/**
 * Returned by download. It has only the default constructor, so every field is null until its
 * setter runs.
 */
public class DownloadTU implements Serializable {

	private static final long serialVersionUID = 9086938540419196257L;

	private VaultTU vault;
	/**
	 * Both locations are plain strings; no format is checked or enforced here.
	 */
	private String downloadFrom;
	private String downloadTo;
	
	/**
	 * Carries the first-version UUID pair only; there is no latest-version pair here.
	 */
	private String firstVersionFolderUUID;  
	private String firstVersionFileUUID;

	/**
	 * @return the downloadFrom
	 */
	public String getDownloadFrom() {
		return downloadFrom;
	}
	/**
	 * @param downloadFrom the downloadFrom to set
	 */
	public void setDownloadFrom(String downloadFrom) {
		this.downloadFrom = downloadFrom;
	}
	/**
	 * @return the downloadTo
	 */
	public String getDownloadTo() {
		return downloadTo;
	}
	/**
	 * @param downloadTo the downloadTo to set
	 */
	public void setDownloadTo(String downloadTo) {
		this.downloadTo = downloadTo;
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
	 * Prints fields in declaration order, vault through its own toString; unset fields show as
	 * null.
	 */
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("DownloadTU [vault=");
		builder.append(vault);
		builder.append(", downloadFrom=");
		builder.append(downloadFrom);
		builder.append(", downloadTo=");
		builder.append(downloadTo);
		builder.append(", firstVersionFolderUUID=");
		builder.append(firstVersionFolderUUID);
		builder.append(", firstVersionFileUUID=");
		builder.append(firstVersionFileUUID);
		builder.append("]");
		return builder.toString();
	}
	
	
	
}
