/*
 * Wraps the XML job result returned by an RPC call. toJobResult parses a string into an XMLLight
 * document. The accessors then read root element attributes (error id and message, key value,
 * source number, job id) or the ITEM and TRAN elements. Success means ROOT_ERRORID is absent or
 * "0". The logging methods print a result through TestLog, and the two sample builders produce
 * fixed documents for testing.
 */
package dynamic.rpc.clientLib.rpcLib;

import dynamic.rpc.clientLib.utilities.XMLLight;
import dynamic.sys.DasError;
import dynamic.tools.TestLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.jdom.Attribute;
import org.jdom.Element;

public class A_RPCJobResult
	{		
		public static final String ROOT_SERVICE_REFERNCE    		= "JOB_ID";
		public static final String ROOT_ERROR_MESSAGE  				= "ROOT_ERRORMESSAGE";
		public static final String ROOT_ERROR_ID 	  				= "ROOT_ERRORID";
		/**
		 * ROOT_TRANNO is read by both zgetTranno and getKeyValue.
		 */
		public static final String ROOT_KEYVALUE    		 		= "ROOT_TRANNO";

		public static int ERRORID_GENERAL 			= 1;
		public static int ERRORID_SOURCENO_BLANK 	= 2;
		public static int ERRORID_SOURCENO_DUPLICATED = 3;

		/**
		 * Assigned only in setDocument, and every accessor dereferences it, so instances are
		 * expected to come from toJobResult.
		 */
		private XMLLight _xml;
	
		/**
		 * A parse failure is logged and thrown on as the DasError.
		 */
		public static A_RPCJobResult toJobResult(String resultStr) throws DasError
		{
			// On a parse failure the instance is discarded, and the caller gets the same DasError
			// after it is printed and logged.
			A_RPCJobResult result = new A_RPCJobResult();
			try 
			{
				result.setDocument(resultStr);
			} catch (DasError e) 
			{ 
				e.printStackTrace();
				TestLog.log("Unable to parse JobResult: " + resultStr);
				throw e;
			}
			return result;
		}

		public String getAttributeValue(String name) 
		{
			// The name is upper-cased first, so "root_tranno" finds ROOT_TRANNO; the other
			// accessors use names exactly as given.
			return this.getXML().getRoot().getAttributeValue(name.toUpperCase());
		}

		public Map<String, String> getResultsMap() 
		{
			// LinkedHashMap keeps the root attributes in the order the XML library returns them.
			Map<String, String> result = new LinkedHashMap<String, String>();
			for (Object obj : getXML().getRoot().getAttributes()) 
			{
				Attribute attribute = (Attribute) obj;

				result.put(attribute.getName(), attribute.getValue());
			}
			return result;
		}
		
		public Map<String, String> getResultsMap(String[] fields)
		{
			Map<String, String> result = new LinkedHashMap<String, String>();
			for (String field : fields) 
			{
				// A missing attribute still adds its key, with a null value.
				result.put(field, this.getXML().getRoot().getAttributeValue(field));
			}
			return result;
		}

		public XMLLight getXML() 
		{
			return _xml;
		}
		
		public String getSourceNo()
		{
			return this.getXML().getRoot().getAttributeValue("ROOT_SOURCENO"); 
		}

		public String getServiceReference() 
		{
			return this.getXML().getRoot().getAttributeValue(ROOT_SERVICE_REFERNCE);
		}
		
		public String zgetTranno() 
		{
			return this.getXML().getRoot().getAttributeValue(ROOT_KEYVALUE);
		}
		
		public String getKeyValue() 
		{
			return this.getXML().getRoot().getAttributeValue(ROOT_KEYVALUE);
		}

		public boolean isSuccess() 
		{
			String error = this.getXML().getRoot().getAttributeValue(ROOT_ERROR_ID);
			// Absent or "0" gives true and "1" gives false; the comparison is on strings, so "00"
			// also counts as failure.
			return (error==null) || (error.equals("0"));
		}

		public String getError() 
		{
			String error = this.getXML().getRoot().getAttributeValue(ROOT_ERROR_ID);
			// For sampleError this yields "1 Product not found"; a successful result yields "No
			// Error".
			if ((error) !=null && (!this.getXML().getRoot().getAttributeValue(ROOT_ERROR_ID).equals("0")))
			{
				error +=  " " + this.getXML().getRoot().getAttributeValue(ROOT_ERROR_MESSAGE);
			} else
			{
				error = "No Error";
			}
			return error;
		}

		public String getErrorMessage()
		{
			return this.getXML().getRoot().getAttributeValue(ROOT_ERROR_MESSAGE);
		}
		
		public List<Map<String, String>> getItems() 
		{
			Element[] items = this.getXML().getElementByName("ITEM");
			// A null from the lookup returns null, while an empty array returns an empty list.
			if (items == null) { return null;}
			List<Map<String, String>> entries = new ArrayList<Map<String, String>>();

			if (items.length > 0) 
			{
				for (Element element : getXML().getElementByName("ITEM")) 
				{
					// HashMap does not keep attribute order, unlike getResultsMap.
					Map<String, String> entry = new HashMap<String, String>();
					for (Object obj : element.getAttributes()) 
					{
						Attribute attribute = (Attribute) obj;

						entry.put(attribute.getName(), attribute.getValue());
					}
					entries.add(entry);
				}
			}

			return entries;
		}
		
		public Element[] getEntries()
		{
			return this.getXML().getElementByName("ITEM");
		}
		
		public Element[] getTransactions()
		{
			return this.getXML().getElementByName("TRAN");
		}

		public void log() 
		{
			TestLog.log("***** RPC Result *****");

			// A failure prints the error; a success prints every root attribute and then the TRAN
			// elements.
			if (!isSuccess()) 
			{
				TestLog.log("Error ID " + this.getError());
				TestLog.log("Message  " + this.getErrorMessage());
				TestLog.log("");
			} 
			else 
			{
				if (this.getKeyValue() != null);
				TestLog.log("Result Map");
				for (Map.Entry<String, String> entry : getResultsMap().entrySet()) 
				{
					TestLog.log(" >> " + entry.getKey() + ": " + entry.getValue());
				}
				
				logTransactions(this.getTransactions());

			}
		}
		
		public static void logTransaction(Element transaction)
		{
			TestLog.log("----------------------------------");
			TestLog.log("TRAN: ");
			
			for (Object tranFieldObj: transaction.getAttributes())
			{
				Attribute tranField = (Attribute)tranFieldObj;
				TestLog.log("  " +tranField.getName() + ": " + tranField.getValue());
			}
			
			// Every child element is counted and printed as an item, whatever its name.
			List<Element> items = transaction.getChildren();
			TestLog.log("  Items count=" + items.size());
			for (Element item : items)
			{
				TestLog.log("    Item:");
				for (Object tranFieldObj: item.getAttributes())
				{
					Attribute itemField = (Attribute)tranFieldObj;
					TestLog.log("      " +itemField.getName() + ": " + itemField.getValue());
				}
			}
		}
		
		public static void logTransactions(Element[] transactions)
		{
			// A null or empty array prints only the blank separator line.
			if (transactions != null)
			{
				if (transactions.length != 0)
			{
				TestLog.log("Transactions Count: " + transactions.length);
				for (Element transaction : transactions)
				{
					logTransaction(transaction);
				}
			}
			}
			TestLog.log("");
		}
		

		private void setDocument(String str) throws DasError 
		{
		
			// If parsing throws, _xml keeps the new unparsed object, but toJobResult rethrows and
			// never returns that instance.
			_xml = new XMLLight();
			_xml.setDocument(str);
		}

		/**
		 * The result has isSuccess false and ROOT_ERRORID "1".
		 */
		public static A_RPCJobResult sampleError() throws DasError
		{
			StringBuffer sb = new StringBuffer();
			sb.append("<?xml version='1.0' encoding='UTF-8'?>");
			
			sb.append("<RPC_JOBRESULT");
			sb.append(" ROOT_ERRORID='" + 1 + "'");
			sb.append(" ROOT_ERRORMESSAGE='Product not found'");
			sb.append(" />");
			
			return toJobResult(sb.toString());
		}
		
		/**
		 * There is no ROOT_ERRORID, so isSuccess is true; getKeyValue gives "OR0123" and
		 * getSourceNo gives "123456".
		 */
		public static A_RPCJobResult sampleResult_POSOrdersInsert() throws DasError
		{
			StringBuffer sb = new StringBuffer();
			sb.append("<?xml version='1.0' encoding='UTF-8'?>");
			
			sb.append("<RPC_JOBRESULT");
			sb.append(" JOB_REFERENCE='" + "000001" + "'");
			sb.append(" ROOT_SOURCENO='" + "123456" + "'");
			sb.append(" ROOT_TRANNO='OR0123'");
			sb.append(">");
			
			sb.append("</RPC_JOBRESULT>");
			
			return toJobResult(sb.toString());
		}
	}
