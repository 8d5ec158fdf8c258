package com.bririnex.dms.server.ws;

import com.bririnex.dms.server.ws.exception.DMSWSException;
import com.bririnex.dms.server.ws.transferunit.CheckinTU;
import com.bririnex.dms.server.ws.transferunit.DownloadTU;
import com.bririnex.dms.server.ws.transferunit.InitialCheckinTU;
import com.bririnex.dms.server.ws.transferunit.NodeTU;
import com.bririnex.dms.server.ws.transferunit.ObjectTU;
import com.bririnex.dms.server.ws.transferunit.SearchCriteriaTU;
import com.bririnex.dms.server.ws.transferunit.SearchResultTU;
import com.bririnex.dms.server.ws.transferunit.UserTU;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebService;

@WebService
public interface DocumentManager  {

	/**
	 * Interface constants are static final compile-time strings, so the Java compiler inlines them
	 * into calling classes; after changing a value, recompile the clients too, or they keep
	 * sending the old one.
	 */
	public static final String DOCUMENT_ATTR_NAME = "name";
	
	// Operators... for now only "equals" and "like"
	public static final String OPERATOR_EQUALS = "equals";
	/**
	 * Adding an operator means adding a constant here and, as with the one above, recompiling
	 * every client that uses it.
	 */
	public static final String OPERATOR_LIKE = "like";
	
	
	/**
	 * Authenticate a user
	 * @param username
	 * @param password
	 * @return the authenticated user
	 * @throws DMSWSException
	 */
	@WebMethod 
	public UserTU login( 
			@WebParam( name="username" ) String username,
			@WebParam( name="password" ) String password
			) throws DMSWSException;
	
		
	/**
	 * Find document tree based on an object
	 * 
	 * @param userId
	 * @param object
	 * @return nodeTU of the root document node down to the leave nodes. 
	 * @throws DMSWSException
	 */
	@WebMethod 
	NodeTU findTree(
			@WebParam( name="userId" ) Integer userId,
			@WebParam( name="object" ) ObjectTU object 
			) throws DMSWSException;

	/**
	 * Find document tree based on a document version node
	 * 
	 * @param userId
	 * @param nodeId
	 * @param version Version number of the document
	 * @return nodeTU of the root document node version down to the leave nodes.
	 * @throws DMSWSException
	 */
	@WebMethod 
	NodeTU findTreeByVersion(
			@WebParam( name="userId" ) Integer userId,
			@WebParam( name="nodeId" ) Integer nodeId,
			@WebParam( name="version" ) Integer version
			) throws DMSWSException;
	
	/**
	 * Downloads a document
	 * 
	 * @param userId
	 * @param nodeId of the document to be downloaded
	 * @param createHistoryEntry determines if the action will be recorded into the history
	 * @return DownloadTU
	 * @throws DMSWSException
	 */
	@WebMethod 
	DownloadTU download( @WebParam( name="userId" ) Integer userId,
			@WebParam( name="nodeId" ) Integer nodeId,
			@WebParam( name="createHistoryEntry" ) Boolean createHistoryEntry
			) throws DMSWSException;
	
	/**
	 * Checks out a document
	 * 
	 * @param userId
	 * @param nodeId
	 * @param path
	 * @throws DMSWSException
	 */
	@WebMethod 
	public void checkout( @WebParam( name="userId" ) Integer userId,
			@WebParam( name="nodeId" ) Integer nodeId,
			@WebParam( name="path" ) String path
			) throws DMSWSException;

	/**
	 * Cancels a checkout of a Document
	 * 
	 * @param userId
	 * @param nodeId
	 * @throws DMSWSException
	 */
	@WebMethod 
	public void cancelCheckout( @WebParam( name="userId" ) Integer userId,
			@WebParam( name="nodeId" ) Integer nodeId
			) throws DMSWSException;
	
	/**
	 * Prepares a checkin of a file or index information for 
	 * an update (new version of the document)
	 * 
	 * @param userId
	 * @param nodeId
	 * @return CheckinTU
	 * @throws DMSWSException
	 */
	@WebMethod 
	CheckinTU prepareCheckin( @WebParam( name="userId" ) Integer userId,
			@WebParam( name="nodeId" ) Integer nodeId 
			) throws DMSWSException;
	
	/**
	 * Checks in a document
	 * 
	 * @param userId
	 * @param checkinTU
	 * @param comment
	 * @throws DMSWSException
	 */
	@WebMethod 
	public void checkin( @WebParam( name="userId" ) Integer userId,
			@WebParam( name="checkinTU" ) CheckinTU checkinTU,
			@WebParam( name="comment" ) String comment
			) throws DMSWSException;

	/**
	 * Prepares a checkin of a new file
	 * 
	 * @param userId
	 * @param documentName
	 * @return InitialCheckinTU representing the 'new' initial document index entry
	 * @throws DMSWSException
	 */
	@WebMethod 
	InitialCheckinTU prepareInitialCheckin( @WebParam( name="userId" ) Integer userId,
			@WebParam( name="documentName" ) String documentName 
			) throws DMSWSException;
	
	/**
	 * Checks in a new document
	 * 
	 * @param userId
	 * @param initialCheckinTU information of the DMS index entry
	 * @param parentNodeId in which this document should be placed in
	 * @throws DMSWSException
	 */
	@WebMethod 
	public void initialCheckin( @WebParam( name="userId" ) Integer userId,
			@WebParam( name="initialCheckinTU" ) InitialCheckinTU initialCheckinTU,
			@WebParam( name="parentNodeId" ) Integer parentNodeId 
			) throws DMSWSException;
	
	/**
	 * Adds a folder
	 * 
	 * @param userId
	 * @param folderName
	 * @param parentNodeId
	 * @throws DMSWSException
	 */
	@WebMethod 
	public void addFolder(@WebParam( name="userId" ) Integer userId,
			@WebParam( name="folderName" ) String folderName,
			@WebParam( name="parentNodeId" ) Integer parentNodeId 
			) throws DMSWSException;
	
	/**
	 * Search by criteria
	 * 
	 * @param userId
	 * @param searchCriteria
	 * @return SearchResultTU
	 * @throws DMSWSException
	 */
	@WebMethod 
	SearchResultTU search( @WebParam( name="userId" ) Integer userId,
			@WebParam( name="searchCriteria" ) SearchCriteriaTU[] searchCriteria 
			) throws DMSWSException;
	
	/**
	 * Adds a document to the favorites
	 * 
	 * @param userId
	 * @param documentVersionId
	 * @throws DMSWSException
	 */
	@WebMethod 
	public void addFavorite(
			@WebParam( name="userId" ) Integer userId,	
			@WebParam( name="documentVersionId" ) Integer documentVersionId
			) throws DMSWSException;

	/**
	 * Removes document from the favorites
	 * 
	 * @param userId
	 * @param documentVersionId
	 * @throws DMSWSException
	 */
	@WebMethod 
	public void removeFavorite(
			@WebParam( name="userId" ) Integer userId, 
			@WebParam( name="documentVersionId" ) Integer documentVersionId
			) throws DMSWSException;
	
	/**
	 * Adds a document to the watch list.
	 * 
	 * @param userId
	 * @param documentVersionId
	 * @throws DMSWSException
	 */
	@WebMethod 
	public void addWatch(
			@WebParam( name="userId" ) Integer userId, 
			@WebParam( name="documentVersionId" ) Integer documentVersionId
			) throws DMSWSException;
	
	/**
	 * Removes document from the watch list
	 * 
	 * @param userId
	 * @param documentVersionId
	 * @throws DMSWSException
	 */
	@WebMethod 
	public void removeWatch(
			@WebParam( name="userId" ) Integer userId, 
			@WebParam( name="documentVersionId" ) Integer documentVersionId
			) throws DMSWSException;
	
	/**
	 * Publishes a document.
	 *  
	 * @param userId
	 * @param documentVersionId
	 * @throws DMSWSException
	 */
	@WebMethod 
	public void publish(
			@WebParam( name="userId" ) Integer userId, 
			@WebParam( name="documentVersionId" ) Integer documentVersionId
			) throws DMSWSException;
	
	/**
	 * Removes a node
	 * 
	 * @param userId
	 * @param nodeId
	 * @throws DMSWSException
	 */
	@WebMethod 
	public void remove(
			@WebParam( name="userId" ) Integer userId, 
			@WebParam( name="nodeId" ) Integer nodeId
			) throws DMSWSException;
}
