/*
 * Empty abstract base that marks its subclasses as ISMSEngine implementations.
 */
package dynamic.sms.globalCall;

import dynamic.sms.ISMSEngine;

public abstract class SMSAbstract implements ISMSEngine
{

}
