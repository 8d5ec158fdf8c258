/*
 * Reads dms.properties from the classpath, makes sure the vault folder exists, and publishes a
 * DocumentManagerWS bound to the configured database URL and vault at the configured address.
 */
package com.bririnex.dms.server.ws;

import com.bririnex.dms.server.ws.transferunit.VaultTU;

import java.io.File;
import java.io.InputStream;
import java.util.Properties;

import javax.xml.ws.Endpoint;

/**
 * Starts the DMS web service: reads dms.properties and publishes DocumentManagerWS at its address.
 */
public class DocumentManagerServer {

	public static void main(String[] args) throws Exception {
		Properties settings = new Properties();
		try (InputStream in = DocumentManagerServer.class.getResourceAsStream("/dms.properties")) {
			settings.load(in);
		}
		// The vault path is stored as absolute, so every vault file path built later does not
		// depend on the working directory; mkdirs also returns false for an existing folder, so
		// its result is not checked.
		File vaultFolder = new File(settings.getProperty("vault.path"));
		vaultFolder.mkdirs();
		VaultTU vault = new VaultTU();
		vault.setName(settings.getProperty("vault.name"));
		vault.setPath(vaultFolder.getAbsolutePath());
		String address = settings.getProperty("address");
		Endpoint.publish(address, new DocumentManagerWS(settings.getProperty("db.url"), vault));
		System.out.println("DocumentManagerWS listening at " + address);
	}

}
