/*
 * Holds the program's shared catalogue of error descriptors as interface constants, so any class
 * that implements or names this interface reaches the same instances. Each entry pairs a numeric
 * code with text. ErrorItem takes the text directly, mostly English first and Chinese second, and
 * either part may be empty. ErrorItemID takes a Cap00 caption constant or a literal string that
 * begins with an underscore. The constants are created once, when the interface is first
 * initialized, and implementers also get whatever CaptionsInterface declares.
 */
package dynamic.sys;

import dynamic.sys.captions.Cap00;
import dynamic.sys.captions.CapItem;
import dynamic.sys.captions.CaptionsInterface;

public interface ErrorsStd extends CaptionsInterface{
	/**
	 * Both standard codes are 0, the same value most entries below use, so a code of 0 alone
	 * cannot tell these cases apart.
	 */
	int STANDARD_FAILED_TEST=0;
	int STANDARD_RESULT_NOTEXPECTED=0;

	/**
	 * This is the only entry with a negative code; every other code here is zero or positive.
	 */
	ErrorItemInterface UserAbandoned=new ErrorItem(-1,"User abandoned","");
	/**
	 * Codes 101 to 104 form a small numbered group. Entries built with ErrorItemID get their text
	 * through a Cap00 caption rather than from a literal.
	 */
	ErrorItemInterface Record_Not_Found=new ErrorItemID(101, Cap00.Record_not_found);
	ErrorItemInterface Unhandled_Error=new ErrorItem(102,"Unhandled Error","遇到不能處理問題");
	ErrorItemInterface Unexpected_Result=new ErrorItem(103,"Unexpected Error","得到非預期結果");
	ErrorItemInterface Master_Not_Found=new ErrorItem(104,"Master not found","無此基本資料");
		
	/**
	 * From here most entries carry code 0, so callers must tell errors apart by comparing against
	 * the constant itself, not by its number.
	 */
	ErrorItemInterface BlankValueNotAccepted=new ErrorItemID(0, Cap00.Blank_value_not_accepted);
	ErrorItemInterface NegativeValueNotAccepted=new ErrorItemID(0, Cap00.Negative_value_not_accepted);
	ErrorItemInterface ChineseNotAllowed=new ErrorItem(0,"Chinese not allowed","");
	ErrorItemInterface SourceFileNotExists=new ErrorItemID(0, Cap00.File_not_found);
	ErrorItemInterface InvalidTime=new ErrorItem(0,"Invalid Time Format","時間格式不正確");
	ErrorItemInterface NullValue=new ErrorItem(0,"Null value encountered","");
	ErrorItemInterface InvalidFormat=new ErrorItem(0,"Invalid format","");
	ErrorItemInterface ValueNotTheSameAsExpected=new ErrorItem(0,"Value not the same as expected","數值與預期不相符");
	ErrorItemInterface StringExpected=new ErrorItem(0,"A string is expected","變量值應為字串");
	ErrorItemInterface ErrorWithNoMessage=new ErrorItem(0,"Error with no message","錯誤信息並無文字");
	ErrorItemInterface UnableToPassTest=new ErrorItem(0,"Incorrect result","");
	ErrorItemInterface A=new ErrorItem(0,"","");
	ErrorItemInterface MasterRecord_being_used=new ErrorItem(0,"Master record being used","基本資料在使用中");
	ErrorItemInterface AlreadyExists=new ErrorItem(0,"Record already exists","");
	ErrorItemInterface CodeMayNotBeBlank=new ErrorItem(0,"Code may not be blank","代碼不可為空");
	ErrorItemInterface CodeIsTooLong=new ErrorItem(0,"Code is too long","");
	ErrorItemInterface KeyContainsSpace=new ErrorItem(0,"Code contains space","代碼中含空字位");
	ErrorItemInterface KeyContainsUnacceptableChar=new ErrorItem(0,"Code contains unacceptable character","代碼含不接受字元");
	ErrorItemInterface MethodNotFound=new ErrorItem(0,"無此程式方法","無此程式方法");
	
	ErrorItemInterface BlankPrefixValue=new ErrorItem(0,"Blank Prefix Value","");
	ErrorItemInterface BlankKeyValue=new ErrorItem(0,"Blank key value","");
	ErrorItemInterface BlankTableName=new ErrorItem(0,"Blank table name","");
	ErrorItemInterface PrefixSpecNotDefined=new ErrorItem(0,"Prefix Spec. not defined","");
	ErrorItemInterface NotConfirmed =new ErrorItem(0,"Not confirmed","");
	ErrorItemInterface OutsideRange  =new ErrorItem(0,"Outside range","");
	ErrorItemInterface BlankClassName =new ErrorItem(0,"Blank Class name","");
	ErrorItemInterface ClassNotFound =new ErrorItem(0,"Class not found","");
	ErrorItemInterface ConstructorNotFound =new ErrorItem(0,"Constructor method not found","程式構造方法不存在");
	ErrorItemInterface IllegalArguments =new ErrorItem(0,"Arguments not correct","參數規格不正確");
	ErrorItemInterface UnableToCreateObject =new ErrorItem(0,"Unable to create an object","不能產生對象");
	ErrorItemInterface Illegal_Access=new ErrorItem(0,"Illegal Access","不正常程式調用");
	ErrorItemInterface InvocationError =new ErrorItem(0,"Invocation error","程式調用失敗");
	ErrorItemInterface ContructedObjectNotExpectedClass=new ErrorItem(0,"Contructed Object not of expected class","產生對象不屬預期程式類");
	ErrorItemInterface WrongOrder =new ErrorItem(0,"Wrong Order","");
	ErrorItemInterface UnknownError =new ErrorItem(0,"","Unknown error");
	/**
	 * Unlike most entries, this one is typed as the concrete ErrorItem rather than the interface.
	 * Its text contains the markers &&1 and %%2, and nothing in this file fills them in.
	 */
	ErrorItem ANotEqualsB=new ErrorItem(0,"&&1 has to be equal to %%2","");
	/**
	 * Starts the database connection and transaction group, mostly with codes 1 to 22. Several of
	 * its ErrorItemID entries pass a literal text starting with an underscore instead of a Cap00
	 * constant.
	 */
	ErrorItemInterface No_Connection_Details=new ErrorItemID(1,"_No connection details");
	ErrorItemInterface Unable_To_Connect=new ErrorItemID(2, Cap00.Cannot_connect_to_SQL_Server);
	ErrorItemInterface Invalid_SQL_Password=new ErrorItem(3,"Invalid SQL usser/password","不正確l數據庫使用者/密碼");
	ErrorItemInterface Database_Not_Found=new ErrorItemID(4, Cap00.Data_not_Exist);
	/**
	 * Connect_TimeOut (5) and Query_TimeOut (7) share the same English text, so only their codes
	 * distinguish them.
	 */
	ErrorItemInterface Connect_TimeOut=new ErrorItem(5,"SQL Query Time out","");
	ErrorItemInterface Query_TimeOut=new ErrorItem(7,"SQL Query Time out","");
	ErrorItemInterface More_Than_1_Records=new ErrorItemID(21,"_More than 1 Record");
	ErrorItemInterface No_begin_tran=new ErrorItemID(22,"_No begin tran registered for Commit to be applied");
	ErrorItemInterface No_Record_Updated=new ErrorItemID(0,"_No record udpated");
	ErrorItemInterface BeginTranAlreadyInvoked=new ErrorItemID(11,"_BEGIN TRAN already invoked by another");
	
	ErrorItemInterface InvalidCaptionID=new ErrorItem(0,"Invalid Caption ID","不正確文字號碼");
	
	ErrorItemInterface Invalid_Select_Statement=new ErrorItem(52,"Statement contains update keyword","語句含禁用關鍵字");
	
	ErrorItemInterface Socket_Task_Invoke_Error=new ErrorItem(0,"Invoke Remote Task Error","執行遠程服務錯誤");
	/**
	 * All three socket entries share code 70; only the checksum entry has a second-language text.
	 */
	ErrorItemInterface Socket_Update_Error=new ErrorItem(70,"Socket Update Error","");
	ErrorItemInterface Socket_Read_Error=new ErrorItem(70,"Socket Read Error","");
	ErrorItemInterface Socket_Checksum_Error=new ErrorItem(70,"Socket Checksum Error","校對數據錯誤");
	
	ErrorItemInterface PathNotFound=new ErrorItem(0,"Path not found","");
	ErrorItemInterface InputIsTooShort=new ErrorItem(0,"Input is too short","");
	ErrorItemInterface FileNotFound=new ErrorItemID(0, Cap00.File_not_found);
	ErrorItemInterface NoFilesInPath=new ErrorItem(0,"No files in path","");
	ErrorItemInterface EntryNotFound=new ErrorItem(0,"Entry not found","");
	ErrorItemInterface CreateDirFailed=new ErrorItem(205,"Create directory failed","不能產生目錄");
	ErrorItemInterface Unzip_CRC_Error=new ErrorItem(0,"","Unip CRC error");
	ErrorItemInterface Zip_Entry_Not_Found=new ErrorItem(0,"Zip Entry Not found","Zip entry not found");;
	
	ErrorItemInterface SQL_Connection_is_Closed=new ErrorItem(0,"SQL Connection is Closed","SQL 連接已經斷開");
	
	ErrorItemInterface AtLeastOneBeNonEmpty=new ErrorItem(0,"At least one component be non-empty","至少一項需為非空");
	
	ErrorItemInterface ZeroValueNotAccepted=new ErrorItem(0,"0 not accepted","");
	
	ErrorItemInterface Field_Not_Exist=new ErrorItemID(0,Cap00.Field_not_exist);
	
	ErrorItemInterface Invalid_value=new ErrorItem(0,"Invalid value","");
	
	ErrorItemInterface Data_Exists=new ErrorItemID(0,Cap00.Data_exists);

	ErrorItemInterface StringTooLong=new ErrorItem(0,"String too long","");

	ErrorItemInterface ValueTooBig=new ErrorItem(0,"Value is too big","");
////////HTTP//////////
	ErrorItemInterface HttpServerReturnUnexpectedCode=new ErrorItem(701,"HTTP server returned unexpected status","");
	ErrorItemInterface IOException=new ErrorItem(702,"IO Exception","");
	ErrorItemInterface IOException_UnknownHost=new ErrorItem(714,"Unknow host","");
	ErrorItemInterface IOException_ConnectException=new ErrorItem(703,"Connect Exception","");
	ErrorItemInterface IOException_ConnectTimeout=new ErrorItem(713,"Connect Timeout","連接超時接不上");
	ErrorItemInterface RPCServerTaskTimeout=new ErrorItem(715,"RPC Task Timeout","RPC 工作超時超時");
	ErrorItemInterface RPCTimeout=new ErrorItem(700,"Read Timeout","RPC 服務器超時未回應");
	ErrorItemInterface RPCServerNotFound=new ErrorItem(704,"Server not found","找不到服務器");
	ErrorItemInterface RPCTimeDifferenceNotAccepted =new ErrorItem(708,"MD5 time difference too big","");
	ErrorItemInterface wRPCFailedToInvokeMethod =new ErrorItem(704,"","");
	/**
	 * Like ANotEqualsB, this is declared as ErrorItem. It repeats the texts of NotAuthorized
	 * further down but carries code 705 instead of 0.
	 */
	ErrorItem RPCNotAuthorized= new ErrorItem(705,"Not Authorized","用戶驗證失敗");
	ErrorItemInterface RPCNoSuchHandler =new ErrorItem(706,"No such handler","無此處理方法");
	ErrorItemInterface RPCNoMethodMatchingArgu =new ErrorItem(707,"No method matching arguments","");
	ErrorItemInterface RPCDataIDNotPassed=new ErrorItem(709,"Data ID not passed to server","");
	ErrorItemInterface wRPCDataIDNotAllowed=new ErrorItem(710,"Data ID not allowed","多了數據代碼參數");
	ErrorItemInterface RPCDataIDNotRegistered=new ErrorItem(711,"Data ID not registered","數據並無登記");
	ErrorItemInterface RPC_SERVER_REJECT=new ErrorItem(712,"Rejected by Server","");
	ErrorItemInterface UserHasNoRight=new ErrorItem(0,"User has no right","使用者無權限");	
	ErrorItemInterface StartDateIsAfterEndDate=new ErrorItem(0,"Start date is after end date","開始日期為結束日期之後");	
	ErrorItemInterface NoItemSelected=new ErrorItem(0,"No Item selected","無項目在選中");
	
	/**
	 * This is not an error entry but a CapItem caption held as a CharSequence, so CapItem must
	 * implement CharSequence.
	 */
	CharSequence wServer_Side_Info=new CapItem("Server Side Info.","");
	/**
	 * This is a separate object from No_Record_Updated above, which is built with ErrorItemID, so
	 * a comparison by reference matches only one of them.
	 */
	ErrorItemInterface NoRecordUpdated=new ErrorItem(0,"No record updated","");
	
	ErrorItemInterface timeOut=new ErrorItem(778,"Time out","");

	ErrorItemInterface NotAuthorized=new ErrorItem(0,"Not Authorized","用戶驗證失敗");	
	
	/**
	 * The three stock-shortage entries share code 0 and identical text, so they differ only as
	 * separate object references.
	 */
	ErrorItemInterface SHORT_QTY1=new ErrorItem(0,"Insufficient stock","");
	ErrorItemInterface SHORT_EXCESS1=new ErrorItem(0,"Insufficient stock","");
	ErrorItemInterface SHORT_EXCESS2=new ErrorItem(0,"Insufficient stock","");	
}
