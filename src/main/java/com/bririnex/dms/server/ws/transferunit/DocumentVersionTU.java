/*
 * Serializable bean describing one version of a document. It holds a record id, the version
 * number, a description, the creation date and the creator as both a numeric id and a text value.
 * It also holds lock and checkout state as nested transfer units, plus favourite, watch and
 * published flags. NodeTU carries one of these per node.
 */
package com.bririnex.dms.server.ws.transferunit;

import java.io.Serializable;
import java.util.Date;

public class DocumentVersionTU implements Serializable {
	
	private static final long serialVersionUID = 1298982587756285582L;
	private Integer id;
	private Integer version;
	private String versionDescription;
	private Date createdOn;
	/**
	 * createdBy_Id and createdBy are set independently; nothing here keeps the two in step.
	 */
	private Integer createdBy_Id;
	private String createdBy;
	
	/**
	 * Both nested state objects start null, unlike the flags below, so readers must check them
	 * before use.
	 */
	private LockedTU  locked;
	private CheckedOutTU checkedOut;
	/**
	 * The three flags start as Boolean.FALSE, so a fresh instance reads as not favourite, watched
	 * or published; a setter called with null replaces that default.
	 */
	private Boolean favorite = Boolean.FALSE;
	private Boolean watch = Boolean.FALSE;
	private Boolean published = Boolean.FALSE;
	
	public Integer getId() {
		return id;
	}
	public void setId(Integer id) {
		this.id = id;
	}
	public Integer getVersion() {
		return version;
	}
	public void setVersion(Integer version) {
		this.version = version;
	}
	public String getVersionDescription() {
		return versionDescription;
	}
	public void setVersionDescription(String versionDescription) {
		this.versionDescription = versionDescription;
	}
	public Date getCreatedOn() {
		return createdOn;
	}
	public void setCreatedOn(Date createdOn) {
		this.createdOn = createdOn;
	}
	public LockedTU getLocked() {
		return locked;
	}
	public void setLocked(LockedTU locked) {
		this.locked = locked;
	}
	public CheckedOutTU getCheckedOut() {
		return checkedOut;
	}
	public void setCheckedOut(CheckedOutTU checkedOut) {
		this.checkedOut = checkedOut;
	}
	public Boolean getFavorite() {
		return favorite;
	}
	public void setFavorite(Boolean favorite) {
		this.favorite = favorite;
	}
	public Boolean getWatch() {
		return watch;
	}
	public void setWatch(Boolean watch) {
		this.watch = watch;
	}
	public Boolean getPublished() {
		return published;
	}
	public void setPublished(Boolean published) {
		this.published = published;
	}
	public Integer getCreatedBy_Id() {
		return createdBy_Id;
	}
	public void setCreatedBy_Id(Integer createdBy_Id) {
		this.createdBy_Id = createdBy_Id;
	}
	public String getCreatedBy() {
		return createdBy;
	}
	public void setCreatedBy(String createdBy) {
		this.createdBy = createdBy;
	}
	
}
