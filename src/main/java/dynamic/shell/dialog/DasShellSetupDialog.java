/*
 * Shows an editable settings form for the RPC connection (URL, password and auth id) whose initial
 * values `createSpecs` reads from `ShopIni`. On OK the entered data is posted, a test connection
 * is made and, only if it succeeds, the values are written back to `ShopIni` and the shared RPC
 * client is rebuilt. A separate test button runs the same connection check without saving
 * anything. The static `invoke` methods build the specs and the dialog together, so callers do not
 * need to call `createSpecs` themselves.
 */
package dynamic.shell.dialog;

import dynamic.gui.tsDialog.dialog.TSDialogMaster;
import dynamic.guiInternal.DasAction;
import dynamic.guiInternal.tools.GUITestingTools;
import dynamic.guiLib.GUIUtilities3;
import dynamic.guiLib.editPanel.TSEditDialog;
import dynamic.shell.CapShell;
import dynamic.shell.DasShellIni;
import dynamic.shell.RPCDasShellClientInvoker;
import dynamic.shell.ShopIni;
import dynamic.sql.DasSQLError;
import dynamic.sys.DasError;
import dynamic.sys.captions.Cap00;
import dynamic.sys.captions.Captions;
import dynamic.sys.dasSpecs.SpecCapital;
import dynamic.sys.dasSpecs.SpecPassword;
import dynamic.sys.dasSpecs.SpecString;
import dynamic.sys.fieldsObjects.EditSpecs;
import dynamic.sys.fill.Fill;
import dynamic.utilities.Str;

import java.awt.Component;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;

public class DasShellSetupDialog extends TSEditDialog {
	
	private EditSpecs _specs;
	/**
	 * Dialog-owned variant: the window is staggered relative to its parent dialog before being
	 * packed.
	 */
	public DasShellSetupDialog(JDialog parentDialog, EditSpecs specs) {
		super(parentDialog, getTitleCap(),specs,false);
		_specs=specs;
		setLocationStaggeredToParent();
		pack();
	}
	/**
	 * `super` needs a dialog owner, so the frame is wrapped in a new non-modal `JDialog`; unlike
	 * the dialog constructor, no staggered placement is applied.
	 */
	public DasShellSetupDialog(JFrame parent, EditSpecs specs) {
		super(new JDialog(parent,false), getTitleCap(),specs,false);
		_specs=specs;
		pack();
	}
	private static CharSequence getTitleCap(){
		String title = DasShellIni.getInttallTitle( CapShell.SystemSettingTitle);
		return "_"+title;
	}
	/**
	 * Builds the form from stored settings: URL and password are non-blank fields, and a missing
	 * URL falls back to the `DasShellIni` default, while the stored password is used as is.
	 * Restaurant apps get a capitals-only auth id of length 3 plus the `RestAppData` extension
	 * specs; other apps get a plain string of length 10.
	 */
	public static EditSpecs createSpecs(){
		EditSpecs specs = new EditSpecs();
		specs.appendEdit(new SpecString("url", CapShell.Url, 80)).setAllowBlank(false);
		specs.appendEdit(new SpecPassword()).setAllowBlank(false);
		String url = ShopIni.getRPCUrl();
		String password = ShopIni.getRPCPassword();
		// Example: with no saved RPC URL, the default URL is shown so the user starts from a
		// usable value rather than a blank field.
		if(Str.empty(url)){
			url= DasShellIni.getDefaultRPCURL();
		}
		specs.fieldput("url", url);
		specs.fieldput("password", password);
		if(DasShellIni.isRestaurantApp()){
			specs.appendEdit(new SpecCapital("AuthId", CapShell.AuthID, 3)).setAllowBlank(false);
			String authId= ShopIni.getAuthID();
			specs.fieldput("AuthID", authId);
			specs.addAll(RestAppData.extSpecs());
		}else{
			specs.appendEdit(new SpecString("AuthId", CapShell.AuthID, 10)).setAllowBlank(false);
			String authId= ShopIni.getAuthID();
			specs.fieldput("AuthID", authId);
		}
		
		return specs;
		
	}
	public static Fill fillLanague(){
		Fill f = new Fill();
		f.addFillItem(Cap00.Chinese, '3');
		f.addFillItem(Cap00.English, '1');
		return f;
	}

	public String getAuthID(){
		return _specs.fieldgetTrim("AuthID");
	}

	public String getURL(){
		return _specs.fieldgetTrim("url");
	}
	public String getUser(){
		return _specs.fieldgetTrim("user");
	}
	public String getPassword(){
		return _specs.fieldgetTrim("PASSWORD");
	}
	
	public char getLanague(){
		return _specs.fieldgetChar("lanaguage");
	}
	
	//adds a test connection button to the OK panel
	@Override
	public JPanel createOKPanel(boolean cancel){
		// Keeps the standard OK/Cancel panel from `super` and appends the test-connection button
		// after it.
		JPanel p = super. createOKPanel(cancel);
		p.add(createTestConnection());
		return p;
	}
	private Component createTestConnection() {
		JPanel p = new JPanel();
		JButton c=createButton(CapShell.TestConnection, new DasAction <TSDialogMaster,JComponent>(){

			@Override
			public void execute(TSDialogMaster dialogOwner, JComponent source) throws DasError {
				// A failed test has already shown its error inside `testConnectRPC`, so only
				// success needs a message here.
				if(testConnectRPC()){
					sayMessage(Captions.getCaption( CapShell.ConnectionSuccess));
				};
			}
			
		});
		// Uses the shared shell button size (100 wide) so this button lines up with other shell
		// buttons.
		c.setPreferredSize(ShellGuiSetting.buttonSize());
		p.add(c);
		return p;
	}
	/**
	 * `postData` must run first so `getURL` and `getPassword` read what the user typed, not the
	 * values loaded at open. A separate test instance is created, so the shared client and
	 * `ShopIni` stay unchanged until `save`; any `DasError` is shown and turned into false.
	 */
	private boolean testConnectRPC() {
		try {
			postData();
			RPCDasShellClientInvoker rpc = RPCDasShellClientInvoker.createTestInstance(getURL(),getPassword());
			rpc.verifyConnection();
			return true;
		} catch (DasError ex) {
			sayError("_"+ex);
			return false;
		}
	}
	
	public static void handleRPCExcetion(Throwable ex) {
	}
	@Override
	public void eventOK(){
		try {
			postData();
			if(Str.empty(getURL())){
				GUIUtilities3.sayError(this, Cap00.Blank_string_not_accepted);
			}
			if(!testConnectRPC()){
				return;
			}
			save();
		} catch (DasError ex) {
			handleError(ex);
			return;
		}
		super.eventOK();
	}
	/**
	 * Restaurant-specific hooks run before the common settings are written. The auth id is stored
	 * both as the auth id and as the shop number, and the shared RPC client is re-created last so
	 * it picks up the values just written.
	 */
	protected void save()throws DasSQLError{
		if(DasShellIni.isRestaurantApp()){
			RestAppData.changeAppIniFileName(_specs);
			RestAppData.saveExtSpecs(_specs);
		}
		ShopIni.setRPCUrl(getURL());
		ShopIni.setRPCPassword(getPassword());
		ShopIni.setAuthID(getAuthID());
		ShopIni.setShopNo(getAuthID());
		//init new instance
		RPCDasShellClientInvoker.initInstanceFromShopIni();
	}

	/**
	 * Both `invoke` overloads build fresh specs from the current stored settings on each call.
	 */
	public static DasShellSetupDialog invoke(JDialog parentDialog)throws DasError{
		return new DasShellSetupDialog(parentDialog,createSpecs());
	}
	public static DasShellSetupDialog invoke(JFrame parent)throws DasError{
		return new DasShellSetupDialog(parent,createSpecs());
	}
	
	/**
	 * Opens the dialog standalone through the GUI testing tool, passing freshly built specs as the
	 * constructor argument.
	 */
	public static void main(String[] args) {
		GUITestingTools.testInvokeDialog(DasShellSetupDialog.class,new Object[]{createSpecs()});
	}

}
