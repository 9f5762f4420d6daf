/*
 * Asks the GCSMS engine for the status of one SMS transaction, using fixed credentials and a fixed
 * transaction ID, and logs the numeric status. It asserts nothing, so it passes whenever no
 * exception is thrown.
 */
package test.sms;

import dynamic.sms.ISMSEngine;
import dynamic.sms.globalCall.GCSMS;
import dynamic.sms.globalCall.params.SMSGetStatusParams;
import dynamic.tools.TestLog;

import junit.framework.TestCase;

public class GCSMSTests extends TestCase {  
  
    private static final String USER_NAME = "tester@company.example";  
  
    private static final String PASSWORD = "PASSWORD_PLACEHOLDER";  
  
    public void test_get_status() throws Exception {  
        ISMSEngine sms = new GCSMS();
        String tranID = "21453763";
        SMSGetStatusParams getParams = new SMSGetStatusParams();
        getParams.setUserName(USER_NAME);
        getParams.setPassword(PASSWORD);
        getParams.setTranID(tranID);
        long status = sms.getStatus(getParams);
        TestLog.log(status);
        // The same numeric code is turned into readable text by GCSMS.getStatusMsgFromCode for the
        // log.
        TestLog.log(GCSMS.getStatusMsgFromCode(status));
    }  
  
}
