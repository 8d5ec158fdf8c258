/*
 * Command-line run that builds the service client, logs in through its port proxy and prints the
 * returned user, printing the stack trace of any failure.
 */
package com.bririnex.dms.server.ws.test;

import com.bririnex.dms.server.ws.client.WorxDMSWSClient;
import com.bririnex.dms.server.ws.transferunit.UserTU;

public class Test {

	public static void main(String[] args) {
		
		WorxDMSWSClient testService = new WorxDMSWSClient();

		// Call Web Service Operation
		try {
			UserTU userTU = testService.getWorxServicePort().login("demo.user", "PASSWORD_PLACEHOLDER");
			System.out.println(userTU.toString());

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
