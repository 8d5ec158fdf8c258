/*
 * Builds JAX-WS client proxies for the DocumentManager web service. The WSDL location is fixed
 * once when the class loads, and the default constructor hands it to Service together with the
 * service's qualified name. getWorxServicePort then asks Service for a typed proxy, and each of
 * its calls goes to the remote endpoint.
 */
package com.bririnex.dms.server.ws.client;

import com.bririnex.dms.server.ws.DocumentManager;

import java.net.MalformedURLException;
import java.net.URL;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;
import javax.xml.ws.WebEndpoint;

public class WorxDMSWSClient extends Service
{

    private final static URL WORXSERVICESERVICE_WSDL_LOCATION;

    static {
        URL url = null;
        try {
            URL baseUrl;
            baseUrl = DocumentManager.class.getResource(".");
            // The spec is an absolute address, so it overrides the package resource URL used as
            // the base.
            url = new URL(baseUrl, "http://localhost:8081/DMS_Server/DocumentManagerWS/DocumentManagerWS?wsdl");
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        // If the address cannot be parsed, the stack trace is printed and the location stays null,
        // which the default constructor then passes on.
        WORXSERVICESERVICE_WSDL_LOCATION = url;
    }

    public WorxDMSWSClient(URL wsdlLocation, QName serviceName) {
        super(wsdlLocation, serviceName);
    }

    public WorxDMSWSClient() {
        super(WORXSERVICESERVICE_WSDL_LOCATION, new QName("http://ws.server.dms.bririnex.com/", "DocumentManagerWS"));
    }

    /**
     * 
     * @return
     *     returns DocumentManager
     */
    @WebEndpoint(name = "WorxServicePort")
    public DocumentManager getWorxServicePort() {
        return super.getPort(new QName("http://ws.server.dms.bririnex.com/", "DocumentManagerWSPort"), DocumentManager.class);
    }

}
