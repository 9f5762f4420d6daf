/*
 * Manual HTTP tests against local API endpoints and public pages. Most tests only log what comes
 * back, and the image tests write the bytes to a file and open it in a viewer for a visual check.
 * doTest_getImage_FromBytes is shared by the base64 and raw variants, and a boolean selects both
 * the request flag and the decoding step.
 */
package tests.web;

import dynamic.guiInternal.tools.GUITestingTools;
import dynamic.tools.DasTestCase;
import dynamic.tools.TraceLog;
import dynamic.utilities.FileUtilities;
import dynamic.web.HtmlStr;
import dynamic.web.HttpUtilities;

/**********************************************************************************
 * test HttpUtilities
 *********************************************************************************/
public class HttpUtilitiesTests extends DasTestCase {

    /**
     * The second assignment replaces the first, so only the second URL is ever returned.
     */
    private String getAPIURL () {
        String url = "http://localhost:8080/D_All/apiTests";
        url = "http://localhost:8080/C__Core/apiTests";
        return url;
    }

    /**
     function test (Connection Error)
     */
    public void test_Error () throws Exception {

        // The path is meant not to exist, so this shows what httpGetContent returns or throws on a
        // failed request, with BIG5 as the charset.
        String str = HttpUtilities.httpGetContent("http://localhost:8080/D_ALL/xxx", "BIG5");
        log(str);

    }

    /**
     function test_getImage_FromDirectPage()
     */
    public void test_getImage_FromDirectPage() throws Exception {

        String image = "DasLOGO.jpg";
        String url = "http://localhost:8080/C__Core/images/" + image;
        log(url);
        // The image is fetched straight from a static path as raw bytes, so no decoding is needed
        // before it is saved.
        byte[] bytes = HttpUtilities.httpGetContentBytes(url);

        // save and test image
        log("bytes length: " + bytes.length);
        String file = "C:/dynamic/logs/output.jpg";
        FileUtilities.bytesToFile( bytes, file);

        // view the JPG
        GUITestingTools.testImage(file);

    }

    /**
     function test getImage (BASE64, Raw Bytes)
     */
    public void test_getImage_FromBytes64() throws Exception {

        boolean base64Bytes = true;
        doTest_getImage_FromBytes(base64Bytes);

    }

    /**
     function test_getImage_FromBytesRaw ()
     */
    public void test_getImage_FromBytesRaw () throws Exception {

        boolean base64Bytes = false;
        doTest_getImage_FromBytes(base64Bytes);

    }

    /**
     function doTest_getImage_FromBytes (boolean base64Bytes)
     */
    private void doTest_getImage_FromBytes (boolean base64Bytes) throws Exception {

        // get encoded image string
        String params = "?JOBID=testGetImageBytesRaw"
                + HtmlStr.paramEq("PASSWORD", "PASSWORD_PLACEHOLDER")
                // test "BASE64" = 'N' or 'Y'
                + HtmlStr.paramEq("BASE64", base64Bytes?"Y":"N");

        byte[] bytes64 = HttpUtilities.httpGetContentBytes(getAPIURL() + params);

        // save as JPG
        log("InputStream: " + bytes64.length);
        String file = "C:/dynamic/logs/output.jpg";

        // save as image
        if ( base64Bytes ) {
            FileUtilities.bytes64ToFile( bytes64, file);
        } else {
            FileUtilities.bytesToFile( bytes64, file);
        }

        // view jpg
        GUITestingTools.testImage(file);

    }

    /**
     function test_Https_Yahoo()
     */
    public void test_Https_Yahoo () throws Exception {

        // An external HTTPS page read as UTF-8 exercises a secure connection rather than the local
        // server.
        String str = HttpUtilities.httpGetContent("https://hk.news.yahoo.com/world/", "UTF-8");
        log(str);

    }

    /**
     function test.basic ()
     */
    public void test_basic () throws Exception {

        // The plain API URL with no job parameters, read as BIG5.
        String str = HttpUtilities.httpGetContent(getAPIURL(), "BIG5");
        TraceLog.log(str);

    }

}
// end of HttpUtilitiesTests
