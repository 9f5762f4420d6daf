/*
 * Fetches an image from a local API with an HTTP POST, as a standalone main program rather than a
 * test case. It builds an XML job request, posts it, and parses the XML reply. It then writes the
 * base64 text of the first IMAGE element to a JPG file and opens that file in a viewer.
 */
package tests.web;

import dynamic.guiInternal.tools.GUITestingTools;
import dynamic.tools.TraceLog;
import dynamic.utilities.FileUtilities;
import dynamic.utilities.StringBufferEx;
import dynamic.web.HttpUtilities;
import dynamic.xml.XML;

import org.apache.tools.ant.filters.StringInputStream;
import org.jdom.Element;

/**********************************************************************************
 Test GetImage by HttpUtilities
 *********************************************************************************/
public class HttpUtilitiesTest_GetImage {

    /**
     * A fixed local endpoint, so the program only works while that server is running.
     */
    public static String getURL() {
        return "http://localhost:8080/C__Core/api201";
    }

    public static void main(String[] args) throws Exception {

        String requestStr = createRequest();
        TraceLog.log("RequestString: " + requestStr);
        // Logging the request as parsed XML as well as raw text shows whether the hand-built
        // request is well formed.
        TraceLog.log(XML.stringToXML(requestStr));

        // use HTTP Post
        String xmlStr = HttpUtilities.httpPostBody_GetString(getURL(), requestStr);
        TraceLog.log("Response string: " + xmlStr);

        // parse XML
        XML xml = new XML();
        // The reply string is wrapped as a stream because the XML reader takes input streams.
        xml.readFromInputStream(new StringInputStream(xmlStr));
        // Index 0 assumes the reply holds at least one IMAGE element, and any extra ones are
        // ignored.
        Element element = (xml.getElementByName("IMAGE"))[0];
        TraceLog.log("Base64: " + element.getText());
        String file = "C:/dynamic/logs/output.jpg";

        // save as JPG
        FileUtilities.bytes64ToFile( element.getText().getBytes(), file);
        // view the JPG
        GUITestingTools.testImage(file);

    }

    /**
     function createRequest()
     */
    public static String createRequest() {

        // The request is just a Dynamic root element whose JOBID attribute names the job, with an
        // empty body.
        StringBufferEx sb = new StringBufferEx();
        sb.append("<?xml version='1.0' encoding='utf-8'?>");
        sb.append("<Dynamic JOBID='TestGetImage'>");
        sb.append("</Dynamic>");

        return sb.toString();

    }

}
// end of HttpUtilitiesTest_GetImage
