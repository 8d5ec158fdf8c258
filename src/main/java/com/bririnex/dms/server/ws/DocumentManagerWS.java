/*
 * Implements the document manager web service over a JDBC database and a vault directory whose
 * files are named by UUIDs. Each public operation goes through run, which opens one connection per
 * call, so the only state shared between calls is the database URL and the vault. Nodes form a
 * tree under a root per business object; document versions hang off nodes and each points to a
 * vault folder and file UUID. Editing takes two steps: a prepare call hands out a vault path for
 * the client to write the file to, and the matching checkin or initialCheckin call then records
 * the version row.
 */
package com.bririnex.dms.server.ws;

import com.bririnex.dms.server.ws.exception.DMSWSException;
import com.bririnex.dms.server.ws.transferunit.CheckedOutTU;
import com.bririnex.dms.server.ws.transferunit.CheckinTU;
import com.bririnex.dms.server.ws.transferunit.DocumentTU;
import com.bririnex.dms.server.ws.transferunit.DocumentVersionTU;
import com.bririnex.dms.server.ws.transferunit.DownloadTU;
import com.bririnex.dms.server.ws.transferunit.InitialCheckinTU;
import com.bririnex.dms.server.ws.transferunit.NodeTU;
import com.bririnex.dms.server.ws.transferunit.ObjectTU;
import com.bririnex.dms.server.ws.transferunit.SearchCriteriaTU;
import com.bririnex.dms.server.ws.transferunit.SearchResultTU;
import com.bririnex.dms.server.ws.transferunit.UserTU;
import com.bririnex.dms.server.ws.transferunit.VaultTU;

import java.io.File;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.UUID;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.jws.WebService;

/**
 * DocumentManager on an embedded H2 database (schema.sql) and a vault folder on disk.
 */
@WebService(serviceName = "DocumentManagerWS", portName = "DocumentManagerWSPort", endpointInterface = "com.bririnex.dms.server.ws.DocumentManager")
public class DocumentManagerWS implements DocumentManager {

	/**
	 * JDBC URL handed to DriverManager for each call.
	 */
	private final String dbUrl;
	/**
	 * Vault whose path is the root directory; vault folders are created beneath it as
	 * subdirectories named by UUID.
	 */
	private final VaultTU vault;

	/** Work done on one connection. */
	private interface Work<T> {
		T run(Connection connection) throws SQLException, DMSWSException;
	}

	/**
	 * Runs schema.sql from the classpath during construction, so the database is set up before the
	 * endpoint serves any call; a SQL failure surfaces as DMSWSException from the constructor.
	 */
	public DocumentManagerWS(String dbUrl, VaultTU vault) throws DMSWSException {
		this.dbUrl = dbUrl;
		this.vault = vault;
		run(c -> prepare(c, "RUNSCRIPT FROM 'classpath:/schema.sql'").execute());
	}

	/**
	 * Unknown username, null password and wrong password all give the same "Authentication failed"
	 * message; the stored password column is read for checking but never copied into the returned
	 * UserTU.
	 */
	@Override
	public UserTU login(String username, String password) throws DMSWSException {
		return run(c -> {
			ResultSet rs = query(c, "SELECT id, username, name, password FROM dms_user WHERE username = ?", username);
			// rs.next() must come first so the row is positioned before the password column is
			// read; the null check keeps matches from calling toCharArray on null.
			if (!rs.next() || password == null || !matches(password, rs.getString("password"))) {
				throw new DMSWSException("Authentication failed");
			}
			UserTU user = new UserTU();
			user.setId(rs.getInt("id"));
			user.setUsername(rs.getString("username"));
			user.setName(rs.getString("name"));
			return user;
		});
	}

	/**
	 * Finds the root node of the business object, a node with no parent and matching type and id,
	 * creating it on the first call, then returns the whole subtree with latest versions.
	 */
	@Override
	public NodeTU findTree(Integer userId, ObjectTU object) throws DMSWSException {
		return run(c -> {
			ResultSet rs = query(c, "SELECT id FROM node WHERE parent_id IS NULL AND object_type = ? AND object_id = ?", object.getType(), object.getId());
			// For type "order" and id "ORD-1" with no root yet, a node named "ORD-1" is inserted
			// and its generated id becomes rootId.
			Integer rootId = rs.next() ? rs.getInt("id")
					: insert(c, "INSERT INTO node (object_type, object_id, name) VALUES (?, ?, ?)", object.getType(), object.getId(), object.getId());
			return tree(c, userId, rootId, null);
		});
	}

	/**
	 * Builds the node's subtree with the requested version for the node itself; children still get
	 * their latest versions, and a version the node lacks fails with "Version not found".
	 */
	@Override
	public NodeTU findTreeByVersion(Integer userId, Integer nodeId, Integer version) throws DMSWSException {
		return run(c -> tree(c, userId, nodeId, version));
	}

	/**
	 * Returns the vault path of the latest version's file and the node name as the target file
	 * name, plus the first version's folder and file UUIDs. A history row is written only when
	 * createHistoryEntry is TRUE, so null counts as false.
	 */
	@Override
	public DownloadTU download(Integer userId, Integer nodeId, Boolean createHistoryEntry) throws DMSWSException {
		return run(c -> {
			// node() runs first so a missing id fails with "Node not found" instead of the
			// no-version message from versions(); a folder or root without versions still fails
			// there.
			String name = node(c, nodeId).getString("name");
			ResultSet versions = versions(c, nodeId);
			DownloadTU download = new DownloadTU();
			download.setVault(vault);
			download.setDownloadFrom(file(versions.getString("last_folder"), versions.getString("last_file")));
			download.setDownloadTo(name);
			download.setFirstVersionFolderUUID(versions.getString("first_folder"));
			download.setFirstVersionFileUUID(versions.getString("first_file"));
			if (Boolean.TRUE.equals(createHistoryEntry)) {
				prepare(c, "INSERT INTO history (user_id, node_id, action, created_on) VALUES (?, ?, 'download', CURRENT_TIMESTAMP)", userId, nodeId).executeUpdate();
			}
			return download;
		});
	}

	/**
	 * Refuses a node checked out by anyone, the same user included; otherwise records the user,
	 * the current time and the client's local path.
	 */
	@Override
	public void checkout(Integer userId, Integer nodeId, String path) throws DMSWSException {
		run(c -> {
			if (node(c, nodeId).getObject("checked_out_by") != null) {
				throw new DMSWSException("Document is already checked out");
			}
			return setCheckedOut(c, nodeId, userId, new Timestamp(System.currentTimeMillis()), path);
		});
	}

	/**
	 * Only the user holding the checkout may cancel it; clearing sets all three checkout columns
	 * to null.
	 */
	@Override
	public void cancelCheckout(Integer userId, Integer nodeId) throws DMSWSException {
		run(c -> {
			checkedOutNode(c, userId, nodeId);
			return setCheckedOut(c, nodeId, null, null, null);
		});
	}

	/**
	 * Requires the caller to hold the checkout. The new file gets a fresh UUID inside the latest
	 * version's vault folder, so versions added this way stay in the folder made at the initial
	 * checkin; nothing is written to the database until checkin.
	 */
	@Override
	public CheckinTU prepareCheckin(Integer userId, Integer nodeId) throws DMSWSException {
		return run(c -> {
			Integer parentNodeId = (Integer) checkedOutNode(c, userId, nodeId).getObject("parent_id");
			ResultSet versions = versions(c, nodeId);
			String uuid = UUID.randomUUID().toString();
			return new CheckinTU(nodeId, vault, versions.getInt("last_folder_id"), uuid, file(versions.getString("last_folder"), uuid),
					parentNodeId, versions.getString("first_folder"), versions.getString("first_file"),
					versions.getString("last_folder"), versions.getString("last_file"));
		});
	}

	/**
	 * Checks the caller still holds the checkout, records the uploaded file as the next version
	 * with the comment, then releases the checkout.
	 */
	@Override
	public void checkin(Integer userId, CheckinTU checkinTU, String comment) throws DMSWSException {
		run(c -> {
			checkedOutNode(c, userId, checkinTU.getNodeId());
			addVersion(c, userId, checkinTU.getNodeId(), comment, checkinTU.getVaultFolderId(), checkinTU.getUuid());
			return setCheckedOut(c, checkinTU.getNodeId(), null, null, null);
		});
	}

	/**
	 * Inserts a vault_folder row, creates its directory under the vault path and picks a file UUID
	 * inside it; the document's node is created only later by initialCheckin.
	 */
	@Override
	public InitialCheckinTU prepareInitialCheckin(Integer userId, String documentName) throws DMSWSException {
		return run(c -> {
			String folderUuid = UUID.randomUUID().toString();
			Integer vaultFolderId = insert(c, "INSERT INTO vault_folder (uuid) VALUES (?)", folderUuid);
			File folder = new File(vault.getPath(), folderUuid);
			// mkdirs also returns false when the directory already exists, so a folder UUID
			// matching an existing directory fails here rather than sharing it.
			if (!folder.mkdirs()) {
				throw new DMSWSException("Cannot create vault folder: " + folder);
			}
			String uuid = UUID.randomUUID().toString();
			return new InitialCheckinTU(documentName, vault, vaultFolderId, uuid, file(folderUuid, uuid));
		});
	}

	/**
	 * Checks the parent exists, creates a node named after the document under it, and records
	 * version 1 with the folder and file UUIDs handed out by prepareInitialCheckin.
	 */
	@Override
	public void initialCheckin(Integer userId, InitialCheckinTU initialCheckinTU, Integer parentNodeId) throws DMSWSException {
		run(c -> {
			node(c, parentNodeId);
			Integer nodeId = insert(c, "INSERT INTO node (parent_id, name) VALUES (?, ?)", parentNodeId, initialCheckinTU.getDocumentName());
			return addVersion(c, userId, nodeId, null, initialCheckinTU.getVaultFolderId(), initialCheckinTU.getUuid());
		});
	}

	/**
	 * A folder is a node with no document_version row, so tree leaves its documentVersion unset
	 * and download rejects it.
	 */
	@Override
	public void addFolder(Integer userId, String folderName, Integer parentNodeId) throws DMSWSException {
		run(c -> {
			node(c, parentNodeId);
			return insert(c, "INSERT INTO node (parent_id, name) VALUES (?, ?)", parentNodeId, folderName);
		});
	}

	/**
	 * Builds one AND-ed name condition per criterion with values bound as parameters; an empty
	 * array leaves only WHERE TRUE and matches every node. Each match comes back with its whole
	 * subtree, in node id order.
	 */
	@Override
	public SearchResultTU search(Integer userId, SearchCriteriaTU[] searchCriteria) throws DMSWSException {
		return run(c -> {
			// WHERE TRUE lets every criterion be appended the same way with a leading AND.
			StringBuilder sql = new StringBuilder("SELECT id FROM node WHERE TRUE");
			List<Object> values = new ArrayList<>();
			for (SearchCriteriaTU criteria : searchCriteria) {
				if (!DOCUMENT_ATTR_NAME.equals(criteria.getAttribute())) {
					throw new DMSWSException("Unknown search criteria attribute: " + criteria.getAttribute());
				}
				// Criteria equals "a.txt" then like "a%" give WHERE TRUE AND name = ? AND name
				// LIKE ? ORDER BY id with values ["a.txt", "a%"].
				if (OPERATOR_EQUALS.equals(criteria.getOperator())) {
					sql.append(" AND name = ?");
				} else if (OPERATOR_LIKE.equals(criteria.getOperator())) {
					sql.append(" AND name LIKE ?");
				} else {
					throw new DMSWSException("Unknown search criteria operator: " + criteria.getOperator());
				}
				values.add(criteria.getValue());
			}
			ResultSet rs = query(c, sql.append(" ORDER BY id").toString(), values.toArray());
			List<NodeTU> nodes = new ArrayList<>();
			while (rs.next()) {
				nodes.add(tree(c, userId, rs.getInt("id"), null));
			}
			SearchResultTU result = new SearchResultTU();
			result.setNodes(nodes.toArray(new NodeTU[0]));
			return result;
		});
	}

	@Override
	public void addFavorite(Integer userId, Integer documentVersionId) throws DMSWSException {
		mark("favorite", true, userId, documentVersionId);
	}

	@Override
	public void removeFavorite(Integer userId, Integer documentVersionId) throws DMSWSException {
		mark("favorite", false, userId, documentVersionId);
	}

	@Override
	public void addWatch(Integer userId, Integer documentVersionId) throws DMSWSException {
		mark("watch", true, userId, documentVersionId);
	}

	@Override
	public void removeWatch(Integer userId, Integer documentVersionId) throws DMSWSException {
		mark("watch", false, userId, documentVersionId);
	}

	/**
	 * Sets published on one version; an unknown id updates no row and raises no error.
	 */
	@Override
	public void publish(Integer userId, Integer documentVersionId) throws DMSWSException {
		run(c -> prepare(c, "UPDATE document_version SET published = TRUE WHERE id = ?", documentVersionId).executeUpdate());
	}

	@Override
	public void remove(Integer userId, Integer nodeId) throws DMSWSException {
		// Checking the node first makes an unknown id fail with "Node not found" instead of
		// silently deleting nothing.
		run(c -> {
			node(c, nodeId);
			return prepare(c, "DELETE FROM node WHERE id = ?", nodeId).executeUpdate();
		});
	}

	/** Opens a connection for the work; an SQLException reaches the caller as DMSWSException. */
	private <T> T run(Work<T> work) throws DMSWSException {
		// try-with-resources closes the connection once the work returns, so each Work returns
		// plain values or transfer objects built from its result sets; only the SQL message is
		// kept in the DMSWSException.
		try (Connection connection = DriverManager.getConnection(dbUrl)) {
			return work.run(connection);
		} catch (SQLException e) {
			throw new DMSWSException(e.getMessage());
		}
	}

	/**
	 * Binds values[i] to placeholder i + 1 in order, so the values must match the placeholders one
	 * for one; every statement asks for generated keys so insert can read them.
	 */
	private static PreparedStatement prepare(Connection c, String sql, Object... values) throws SQLException {
		PreparedStatement statement = c.prepareStatement(sql, Statement.RETURN_GENERATED_KEYS);
		for (int i = 0; i < values.length; i++) {
			statement.setObject(i + 1, values[i]);
		}
		return statement;
	}

	private static ResultSet query(Connection c, String sql, Object... values) throws SQLException {
		return prepare(c, sql, values).executeQuery();
	}

	/**
	 * Returns the first column of the first generated-key row, used as the new row's id.
	 */
	private static Integer insert(Connection c, String sql, Object... values) throws SQLException {
		PreparedStatement statement = prepare(c, sql, values);
		statement.executeUpdate();
		ResultSet keys = statement.getGeneratedKeys();
		keys.next();
		return keys.getInt(1);
	}

	/** The node's row with the name of the user who has it checked out; "Node not found" when there is none. */
	private static ResultSet node(Connection c, Integer nodeId) throws SQLException, DMSWSException {
		// The LEFT JOIN keeps nodes nobody has checked out, with username and user_name null; the
		// user's name is aliased user_name so it does not clash with the node's own name column
		// from n.*.
		ResultSet rs = query(c, "SELECT n.*, u.username, u.name AS user_name FROM node n LEFT JOIN dms_user u ON u.id = n.checked_out_by WHERE n.id = ?", nodeId);
		if (!rs.next()) {
			throw new DMSWSException("Node not found: " + nodeId);
		}
		return rs;
	}

	/** The node's row, when it is checked out by this user. */
	private static ResultSet checkedOutNode(Connection c, Integer userId, Integer nodeId) throws SQLException, DMSWSException {
		ResultSet rs = node(c, nodeId);
		// A null userId is rejected before equals; the comparison relies on getObject returning an
		// Integer for checked_out_by.
		if (userId == null || !userId.equals(rs.getObject("checked_out_by"))) {
			throw new DMSWSException("Document is not checked out");
		}
		return rs;
	}

	/**
	 * Writes the checkout columns or, with three nulls, clears them; the row count is returned so
	 * it can serve as a Work result.
	 */
	private static int setCheckedOut(Connection c, Integer nodeId, Integer userId, Timestamp on, String path) throws SQLException {
		return prepare(c, "UPDATE node SET checked_out_by = ?, checked_out_on = ?, checked_out_path = ? WHERE id = ?", userId, on, path, nodeId).executeUpdate();
	}

	/** Vault folder and file of the node's first and latest version. */
	private static ResultSet versions(Connection c, Integer nodeId) throws SQLException, DMSWSException {
		// Pairs the version 1 row with the highest-version row of the same node: with versions 1
		// and 3, f is version 1 and l is version 3, and with a single version both are the same
		// row. A node lacking version 1 yields no row.
		ResultSet rs = query(c, "SELECT ff.uuid AS first_folder, f.file_uuid AS first_file, lf.id AS last_folder_id, lf.uuid AS last_folder, l.file_uuid AS last_file"
				+ " FROM document_version f JOIN vault_folder ff ON ff.id = f.vault_folder_id, document_version l JOIN vault_folder lf ON lf.id = l.vault_folder_id"
				+ " WHERE f.node_id = ? AND f.version = 1 AND l.node_id = f.node_id AND l.version = (SELECT MAX(version) FROM document_version WHERE node_id = f.node_id)", nodeId);
		if (!rs.next()) {
			throw new DMSWSException("Node " + nodeId + " has no document version");
		}
		return rs;
	}

	/** Adds the node's next version (1 for a new document). */
	private static int addVersion(Connection c, Integer userId, Integer nodeId, String comment, Integer vaultFolderId, String uuid) throws SQLException {
		// The next number comes from MAX(version) inside the INSERT ... SELECT: with no rows the
		// aggregate still yields one row, so COALESCE turns null into 0 and the version is 1; with
		// versions 1 and 2 it is 3. nodeId is bound twice, as a value and in the WHERE.
		return prepare(c, "INSERT INTO document_version (node_id, version, version_description, created_on, created_by, vault_folder_id, file_uuid)"
				+ " SELECT ?, COALESCE(MAX(version), 0) + 1, ?, CURRENT_TIMESTAMP, ?, ?, ? FROM document_version WHERE node_id = ?",
				nodeId, comment, userId, vaultFolderId, uuid, nodeId).executeUpdate();
	}

	/** Whether the password hashes to the stored "salt:hash" (PBKDF2 with HMAC-SHA512, both in Base64). */
	private static boolean matches(String password, String stored) throws DMSWSException {
		String[] saltAndHash = stored.split(":");
		try {
			// The salt is the Base64 text before the colon and the expected hash the text after
			// it; 210000 iterations and a 256-bit key must match how the stored value was made.
			PBEKeySpec spec = new PBEKeySpec(password.toCharArray(), Base64.getDecoder().decode(saltAndHash[0]), 210000, 256);
			byte[] hash = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA512").generateSecret(spec).getEncoded();
			// MessageDigest.isEqual compares the whole arrays rather than stopping at the first
			// differing byte.
			return MessageDigest.isEqual(hash, Base64.getDecoder().decode(saltAndHash[1]));
		} catch (GeneralSecurityException e) {
			throw new DMSWSException(e.getMessage());
		}
	}

	/**
	 * Builds the absolute path vault/folderUuid/fileUuid without touching the disk.
	 */
	private String file(String folderUuid, String fileUuid) {
		return new File(new File(vault.getPath(), folderUuid), fileUuid).getAbsolutePath();
	}

	/**
	 * table is "favorite" or "watch" from the four callers. Adding uses MERGE keyed on the user
	 * and version pair, so adding twice leaves one row; removing a mark that is absent deletes
	 * nothing.
	 */
	private int mark(String table, boolean on, Integer userId, Integer documentVersionId) throws DMSWSException {
		return run(c -> prepare(c, on ? "MERGE INTO " + table + " (user_id, document_version_id) KEY (user_id, document_version_id) VALUES (?, ?)"
				: "DELETE FROM " + table + " WHERE user_id = ? AND document_version_id = ?", userId, documentVersionId).executeUpdate());
	}

	/** The node with its latest version (or the given one) and its children with their latest versions. */
	private static NodeTU tree(Connection c, Integer userId, Integer nodeId, Integer version) throws SQLException, DMSWSException {
		ResultSet node = node(c, nodeId);
		NodeTU nodeTU = new NodeTU();
		nodeTU.setId(nodeId);
		nodeTU.setParentId((Integer) node.getObject("parent_id"));
		DocumentTU document = new DocumentTU();
		document.setName(node.getString("name"));
		nodeTU.setDocument(document);
		// COALESCE(?, v.version) makes a null version match every row, so ORDER BY version DESC
		// LIMIT 1 picks the latest; a given version matches only itself. favorite and watch are
		// true only for marks by this userId.
		ResultSet rs = query(c, "SELECT v.*, u.name AS user_name,"
				+ " EXISTS (SELECT 1 FROM favorite f WHERE f.user_id = ? AND f.document_version_id = v.id) AS favorite,"
				+ " EXISTS (SELECT 1 FROM watch w WHERE w.user_id = ? AND w.document_version_id = v.id) AS watch"
				+ " FROM document_version v LEFT JOIN dms_user u ON u.id = v.created_by"
				+ " WHERE v.node_id = ? AND v.version = COALESCE(?, v.version) ORDER BY v.version DESC LIMIT 1", userId, userId, nodeId, version);
		if (rs.next()) {
			DocumentVersionTU documentVersion = new DocumentVersionTU();
			documentVersion.setId(rs.getInt("id"));
			documentVersion.setVersion(rs.getInt("version"));
			documentVersion.setVersionDescription(rs.getString("version_description"));
			documentVersion.setCreatedOn(rs.getTimestamp("created_on"));
			documentVersion.setCreatedBy_Id((Integer) rs.getObject("created_by"));
			documentVersion.setCreatedBy(rs.getString("user_name"));
			documentVersion.setPublished(rs.getBoolean("published"));
			documentVersion.setFavorite(rs.getBoolean("favorite"));
			documentVersion.setWatch(rs.getBoolean("watch"));
			// Checkout details come from the node row, not the version, so every version of a node
			// reports the same checkout; they are filled in only when a version was found.
			CheckedOutTU checkedOut = new CheckedOutTU();
			checkedOut.setCheckedOut(node.getObject("checked_out_by") != null);
			checkedOut.setCheckedOutBy(node.getString("user_name"));
			checkedOut.setCheckedOutOn(node.getTimestamp("checked_out_on"));
			checkedOut.setCheckedOutBy_Username(node.getString("username"));
			checkedOut.setCheckedOutBy_UserId(node.getString("checked_out_by"));
			documentVersion.setCheckedOut(checkedOut);
			nodeTU.setDocumentVersion(documentVersion);
		} else if (version != null) {
			throw new DMSWSException("Version not found: " + version);
		}
		List<NodeTU> children = new ArrayList<>();
		// Recurses with one query per descendant on the same connection; children are ordered by
		// id and always shown at their latest version.
		ResultSet rsChildren = query(c, "SELECT id FROM node WHERE parent_id = ? ORDER BY id", nodeId);
		while (rsChildren.next()) {
			children.add(tree(c, userId, rsChildren.getInt("id"), null));
		}
		nodeTU.setChildren(children.toArray(new NodeTU[0]));
		return nodeTU;
	}

}
