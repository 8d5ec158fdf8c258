/*
 * Integration tests that publish DocumentManagerWS on a free loopback port over an in-memory H2
 * database and a temporary vault folder, then call it through a SOAP client as a real client
 * would. All tests share one database and endpoint, so each test works under a new business object
 * from object() to keep its tree apart from the others. Helpers read and write the database
 * directly over JDBC to add a second user and to check rows the service does not expose.
 */
package com.bririnex.dms.server.ws;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.bririnex.dms.server.ws.client.WorxDMSWSClient;
import com.bririnex.dms.server.ws.exception.DMSWSException;
import com.bririnex.dms.server.ws.transferunit.CheckinTU;
import com.bririnex.dms.server.ws.transferunit.DocumentVersionTU;
import com.bririnex.dms.server.ws.transferunit.DownloadTU;
import com.bririnex.dms.server.ws.transferunit.InitialCheckinTU;
import com.bririnex.dms.server.ws.transferunit.NodeTU;
import com.bririnex.dms.server.ws.transferunit.ObjectTU;
import com.bririnex.dms.server.ws.transferunit.SearchCriteriaTU;
import com.bririnex.dms.server.ws.transferunit.VaultTU;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.util.Arrays;
import java.util.HashSet;
import java.util.concurrent.Callable;

import javax.xml.namespace.QName;
import javax.xml.ws.Endpoint;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class DocumentManagerWSTest {

	/**
	 * DB_CLOSE_DELAY=-1 keeps the in-memory database alive between connections; without it the
	 * schema and data would vanish whenever the service's per-call connection closed.
	 */
	private static final String DB_URL = "jdbc:h2:mem:dms-test;DB_CLOSE_DELAY=-1";

	/**
	 * The ClassRule creates the folder before publish runs and deletes it after all tests.
	 */
	@ClassRule
	public static TemporaryFolder vaultFolder = new TemporaryFolder();

	private static Endpoint endpoint;
	private static DocumentManager dms;
	private static Integer user;
	private static Integer otherUser;
	/**
	 * Counter behind object(); after object() it holds the current test's object number, so
	 * object(objects) refers back to the same object.
	 */
	private static int objects;

	@BeforeClass
	public static void publish() throws Exception {
		// Binding port 0 lets the system pick a free port; the socket is closed again so the
		// endpoint can take that port.
		int port;
		try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			port = socket.getLocalPort();
		}
		VaultTU vault = new VaultTU();
		vault.setName("test");
		vault.setPath(vaultFolder.getRoot().getAbsolutePath());
		String address = "http://127.0.0.1:" + port + "/DMS_Server/DocumentManagerWS/DocumentManagerWS";
		endpoint = Endpoint.publish(address, new DocumentManagerWS(DB_URL, vault));
		// The QName must match the service name and the namespace JAX-WS derives from the package
		// com.bririnex.dms.server.ws.
		dms = new WorxDMSWSClient(new URL(address + "?wsdl"), new QName("http://ws.server.dms.bririnex.com/", "DocumentManagerWS")).getWorxServicePort();
		user = dms.login("demo.user", "PASSWORD_PLACEHOLDER").getId();
		// The second user copies demo.user's stored salt and hash, so the same password logs both
		// in while they keep distinct ids.
		sql("INSERT INTO dms_user (username, password, name) SELECT 'other.user', password, 'Other User' FROM dms_user WHERE username = 'demo.user'");
		otherUser = dms.login("other.user", "PASSWORD_PLACEHOLDER").getId();
	}

	@AfterClass
	public static void stop() {
		endpoint.stop();
	}

	@Test
	public void login() throws Exception {
		assertEquals("Demo User", dms.login("demo.user", "PASSWORD_PLACEHOLDER").getName());
		assertFails("Authentication failed", () -> dms.login("demo.user", "wrong"));
		// No stored password may contain the plain password text, showing the column holds only
		// the salted hash.
		assertEquals(0, count("SELECT COUNT(*) FROM dms_user WHERE password LIKE '%PASSWORD_PLACEHOLDER%'"));
	}

	@Test
	public void treeAndFolders() throws Exception {
		ObjectTU object = object();
		NodeTU root = dms.findTree(user, object);
		assertEquals(object.getId(), root.getDocument().getName());
		dms.addFolder(user, "Drawings", root.getId());
		NodeTU again = dms.findTree(user, object);
		assertEquals(root.getId(), again.getId());
		assertTrue(new HashSet<>(Arrays.asList(root)).contains(again));
		assertEquals("Drawings", again.getChildren()[0].getDocument().getName());
		assertEquals(root.getId(), again.getChildren()[0].getParentId());
		// A folder has no version, so its documentVersion stays null.
		assertNull(again.getChildren()[0].getDocumentVersion());
		assertFails("Node not found: 999999", () -> {
			dms.addFolder(user, "Lost", 999999);
			return null;
		});
	}

	@Test
	public void initialCheckinAndDownload() throws Exception {
		NodeTU root = dms.findTree(user, object());
		Integer nodeId = checkinDocument(root.getId(), "spec.txt", "first");
		// object(objects) rebuilds the same business object, so findTree returns the existing root
		// rather than creating a new one.
		DocumentVersionTU version = dms.findTree(user, object(objects)).getChildren()[0].getDocumentVersion();
		assertEquals(Integer.valueOf(1), version.getVersion());
		assertEquals("Demo User", version.getCreatedBy());
		assertEquals(user, version.getCreatedBy_Id());
		DownloadTU download = dms.download(user, nodeId, false);
		assertEquals("spec.txt", download.getDownloadTo());
		assertEquals("first", new String(Files.readAllBytes(Paths.get(download.getDownloadFrom()))));
		// download with false must write no history row; the following call with true writes
		// exactly one.
		assertEquals(0, count("SELECT COUNT(*) FROM history WHERE node_id = " + nodeId));
		dms.download(user, nodeId, true);
		assertEquals(1, count("SELECT COUNT(*) FROM history WHERE action = 'download' AND node_id = " + nodeId));
		// The root itself has no versions, so download fails in the version lookup.
		assertFails("Node " + root.getId() + " has no document version", () -> dms.download(user, root.getId(), false));
	}

	@Test
	public void checkoutAndCancel() throws Exception {
		Integer nodeId = checkinDocument(dms.findTree(user, object()).getId(), "plan.txt", "plan");
		dms.checkout(user, nodeId, "/home/demo/plan.txt");
		DocumentVersionTU version = dms.findTree(user, object(objects)).getChildren()[0].getDocumentVersion();
		assertTrue(version.getCheckedOut().getCheckedOut());
		assertEquals("Demo User", version.getCheckedOut().getCheckedOutBy());
		assertEquals("demo.user", version.getCheckedOut().getCheckedOutBy_Username());
		// Any second checkout fails, here by another user, and a cancel by someone other than the
		// holder fails with the not-checked-out message.
		assertFails("Document is already checked out", () -> {
			dms.checkout(otherUser, nodeId, "/tmp");
			return null;
		});
		assertFails("Document is not checked out", () -> {
			dms.cancelCheckout(otherUser, nodeId);
			return null;
		});
		dms.cancelCheckout(user, nodeId);
		assertFalse(dms.findTree(user, object(objects)).getChildren()[0].getDocumentVersion().getCheckedOut().getCheckedOut());
	}

	@Test
	public void checkinNewVersionAndFindTreeByVersion() throws Exception {
		Integer nodeId = checkinDocument(dms.findTree(user, object()).getId(), "report.txt", "v1");
		assertFails("Document is not checked out", () -> dms.prepareCheckin(user, nodeId));
		dms.checkout(user, nodeId, "/home/demo/report.txt");
		CheckinTU checkin = dms.prepareCheckin(user, nodeId);
		// Writes the new content to the upload path directly, as a client would before calling
		// checkin.
		Files.write(Paths.get(checkin.getUploadTo()), "v2".getBytes());
		dms.checkin(user, checkin, "second draft");
		NodeTU latest = dms.findTree(user, object(objects)).getChildren()[0];
		assertEquals(Integer.valueOf(2), latest.getDocumentVersion().getVersion());
		assertEquals("second draft", latest.getDocumentVersion().getVersionDescription());
		assertFalse(latest.getDocumentVersion().getCheckedOut().getCheckedOut());
		// Version 1 stays reachable by number after version 2 exists.
		assertEquals(Integer.valueOf(1), dms.findTreeByVersion(user, nodeId, 1).getDocumentVersion().getVersion());
		DownloadTU download = dms.download(user, nodeId, false);
		assertEquals("v2", new String(Files.readAllBytes(Paths.get(download.getDownloadFrom()))));
		// The first version's file UUID is reported unchanged once a new version exists.
		assertEquals(checkin.getFirstVersionFileUUID(), download.getFirstVersionFileUUID());
		assertFails("Version not found: 9", () -> dms.findTreeByVersion(user, nodeId, 9));
	}

	@Test
	public void search() throws Exception {
		Integer rootId = dms.findTree(user, object()).getId();
		String name = "needle-" + objects;
		Integer nodeId = checkinDocument(rootId, name + ".txt", "x");
		dms.addFolder(user, name, rootId);
		assertEquals(nodeId, dms.search(user, new SearchCriteriaTU[] { criteria("name", "equals", name + ".txt") }).getNodes()[0].getId());
		// The like pattern needle-N% also matches the folder named needle-N, giving two nodes,
		// while the exact match above finds only the document.
		assertEquals(2, dms.search(user, new SearchCriteriaTU[] { criteria("name", "like", name + "%") }).getNodes().length);
		assertFails("Unknown search criteria attribute: size", () -> dms.search(user, new SearchCriteriaTU[] { criteria("size", "equals", "1") }));
		assertFails("Unknown search criteria operator: gt", () -> dms.search(user, new SearchCriteriaTU[] { criteria("name", "gt", "a") }));
	}

	@Test
	public void favoritesWatchAndPublish() throws Exception {
		checkinDocument(dms.findTree(user, object()).getId(), "memo.txt", "memo");
		Integer versionId = dms.findTree(user, object(objects)).getChildren()[0].getDocumentVersion().getId();
		dms.addFavorite(user, versionId);
		// Adding the same favorite twice must not fail, since the service merges on the user and
		// version pair.
		dms.addFavorite(user, versionId);
		dms.addWatch(user, versionId);
		dms.publish(user, versionId);
		DocumentVersionTU mine = dms.findTree(user, object(objects)).getChildren()[0].getDocumentVersion();
		assertTrue(mine.getFavorite() && mine.getWatch() && mine.getPublished());
		// Favorite and watch marks are per user, so the other user sees neither on the same
		// version.
		DocumentVersionTU others = dms.findTree(otherUser, object(objects)).getChildren()[0].getDocumentVersion();
		assertFalse(others.getFavorite() || others.getWatch());
		dms.removeFavorite(user, versionId);
		dms.removeWatch(user, versionId);
		mine = dms.findTree(user, object(objects)).getChildren()[0].getDocumentVersion();
		assertFalse(mine.getFavorite() || mine.getWatch());
	}

	@Test
	public void removeWithSubtree() throws Exception {
		NodeTU root = dms.findTree(user, object());
		dms.addFolder(user, "Old", root.getId());
		Integer folderId = dms.findTree(user, object(objects)).getChildren()[0].getId();
		Integer nodeId = checkinDocument(folderId, "old.txt", "old");
		dms.remove(user, folderId);
		NodeTU after = dms.findTree(user, object(objects));
		// Accepts null or an empty array as no children.
		assertTrue(after.getChildren() == null || after.getChildren().length == 0);
		assertFails("Node not found: " + nodeId, () -> dms.download(user, nodeId, false));
		// The removed folder's document loses its version rows as well, checked directly in the
		// database.
		assertEquals(0, count("SELECT COUNT(*) FROM document_version WHERE node_id = " + nodeId));
	}

	/** Checks in a new document under the parent as a client does; returns its node id. */
	private static Integer checkinDocument(Integer parentNodeId, String name, String content) throws Exception {
		InitialCheckinTU initialCheckin = dms.prepareInitialCheckin(user, name);
		Files.write(Paths.get(initialCheckin.getUploadTo()), content.getBytes());
		dms.initialCheckin(user, initialCheckin, parentNodeId);
		// The new node id is read back as the highest id with that name; count returns the first
		// column, here an id rather than a count.
		return count("SELECT MAX(id) FROM node WHERE name = '" + name + "'");
	}

	/** A business object of its own for each test. */
	private static ObjectTU object() {
		// Pre-increments, so each call yields a new object: the first call gives ORD-1, the next
		// ORD-2.
		return object(++objects);
	}

	private static ObjectTU object(int number) {
		ObjectTU object = new ObjectTU();
		object.setType("order");
		object.setId("ORD-" + number);
		return object;
	}

	private static SearchCriteriaTU criteria(String attribute, String operator, String value) {
		SearchCriteriaTU criteria = new SearchCriteriaTU();
		criteria.setAttribute(attribute);
		criteria.setOperator(operator);
		criteria.setValue(value);
		return criteria;
	}

	/**
	 * Passes only when the call throws DMSWSException with exactly this message; fail throws
	 * AssertionError, which the catch does not trap, so a call that succeeds fails the test.
	 */
	private static void assertFails(String message, Callable<?> call) throws Exception {
		try {
			call.call();
			fail("Expected: " + message);
		} catch (DMSWSException e) {
			assertEquals(message, e.getMessage());
		}
	}

	private static void sql(String sql) throws Exception {
		// Opens its own connection to the same named in-memory database the service uses,
		// bypassing the web service.
		try (Connection c = DriverManager.getConnection(DB_URL)) {
			c.createStatement().executeUpdate(sql);
		}
	}

	private static int count(String sql) throws Exception {
		// Returns the first column of the first row as an int; used both for counts and for
		// MAX(id).
		try (Connection c = DriverManager.getConnection(DB_URL)) {
			ResultSet rs = c.createStatement().executeQuery(sql);
			rs.next();
			return rs.getInt(1);
		}
	}

}
