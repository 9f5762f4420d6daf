/*
 * Shows a modal dialog that edits option variables grouped into tabs. setModel passes each of the
 * model's tabs to addSpecs, which builds one CapDataPanel page per tab, or several pages when a
 * tab holds more specs than _rows, and adds them to the tabbed pane made in initDialog. setModel
 * then appends the OK panel and packs the dialog. On OK, eventOK verifies every spec of the model
 * against the window fields, then has the model save them and closes the dialog. A DasError goes
 * to handleError and leaves the dialog open.
 */
package dynamic.guiLib.optionsDialog;

import dynamic.guiInternal.DasDialogMaster;
import dynamic.guiInternal.WindowFields;
import dynamic.guiInternal.panels.CapDataInterface;
import dynamic.guiInternal.panels.CapDataPanel;
import dynamic.guiInternal.tools.GUITestingTools;
import dynamic.sys.DasError;
import dynamic.sys.EnvironmentData_Fonts;
import dynamic.sys.EnvironmentOptions;
import dynamic.sys.captions.Cap00;
import dynamic.sys.captions.Captions;
import dynamic.sys.dasSpecs.SpecFile;
import dynamic.sys.dasSpecs.SpecNumeric;
import dynamic.sys.dasSpecs.SpecPassword;
import dynamic.sys.dasSpecs.SpecString;
import dynamic.sys.fieldsObjects.EditSpecs;
import dynamic.sys.fill.Fill;
import dynamic.sys.optVars.OptVarInternal;
import dynamic.sys.optVars.OptVarProfile;

import java.awt.BorderLayout;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

/** Edit a hierarchical array of (grouped) options variables or CapData defined variables.
 * 
 *
 */
public class OptVarsEditDialog extends DasDialogMaster
	{
	/**
	 * Set by setModel and read by eventOK to verify and save, so it is null until setModel runs.
	 */
	private OptVarsEditModel _model;
	/**
	 * Maximum specs on one tab page before addSpecs splits a tab; it only affects tabs added after
	 * setRows is called.
	 */
	protected int _rows = 10;
	/**
	 * Created in initDialog, so initDialog must run before setModel; every page added by addTab or
	 * addSpecs is a CapDataPanel.
	 */
	JTabbedPane _tp;

	public OptVarsEditDialog(JFrame frame)
		{
		super(frame, Cap00.Captions,true);
		}

	@Override
	public void initDialog()
		{
		// The base setup runs first, then the content pane gets a BorderLayout, and the tabbed
		// pane is placed with a constraint cut from the shared string.
		super.initDialog();
		this.getContentPane().setLayout(new BorderLayout());
		_tp = new JTabbedPane();
		_tp.setFont(winObj().getFontStd());
		this.getContentPane().add(_tp,_strings.substring(96, 101));
		}

	public OptVarsEditDialog(JDialog d,CharSequence title)
		{
		super(d,title,true);
		}

	public void setRows(int rows)
		{_rows = rows;}

	/**
	 * Builds one page for a chunk of specs by filling a panel from them and padding it with blank
	 * rows. The page is added as the last tab, which is then titled at index getComponentCount() -
	 * 1, the tab just added.
	 */
	protected void addTab(EditSpecs setSpecs,CharSequence title)
		{
		CapDataInterface capDataInterface = new CapDataPanel();
		initFromSpecs(setSpecs,true,capDataInterface);
		capDataInterface.fillBlankRows();
		_tp.add((JPanel)capDataInterface);
		_tp.setTitleAt(_tp.getComponentCount() - 1,Captions.getCaption(title));
		}

		/**Add specs to tabs, breaking into several tabs if there are more than the row limit.
		 * @param ovEditTab Tab whose specs are added.
		 */
	public void addSpecs(OptVarsEditTab ovEditTab) 
		{
		// break into chunks if necessary
		if (ovEditTab.getEditSpecs().size() > _rows)
			{
			// Only the first chunk is titled with the tab's caption ID, and later chunks get a
			// fixed prefix followed by their 1-based number, so the third chunk's title ends in 3.
			EditSpecs setSpecs [] = ovEditTab.getEditSpecs().split(_rows);
			int tabNum = 1;
			for (EditSpecs spec : setSpecs)
				{
				CharSequence title = null;
				if (tabNum == 1)
					title = ovEditTab.capID();
				else 
					title = _strings.substring(0, 1) + tabNum;
				addTab(spec,title);
				tabNum++;
				}
			}
		else
			{
			// A tab within the row limit becomes a single page. Its description label, when set,
			// is added before the fields; the split branch above adds no description.
			CapDataInterface capDataInterface = new CapDataPanel();
			if (ovEditTab.getDescrip() != null)
				capDataInterface.addAcross(winObj().createLabel(_strings.substring(0, 1) + ovEditTab.getDescrip()));
			initFromSpecs(ovEditTab.getEditSpecs(),true,capDataInterface);
			capDataInterface.fillBlankRows();
			_tp.add((JPanel)capDataInterface);
			_tp.setTitleAt(_tp.getComponentCount() - 1,Captions.getCaption(ovEditTab.capID()));
			}
		}

	/**
	 * Builds a sample tab with a font edit, a non-blank password, a text block, a string, a file
	 * field and a signed numeric field, then shows it. Afterwards it passes the variables' values
	 * to the testing tools to check what OK wrote back.
	 */
	public static void main(String [] args)
		{
		OptVarsEditTab ta1 = new OptVarsEditTab(_strings.substring(83, 96));
		OptVarInternal ov = new OptVarProfile(_strings.substring(79, 83),_strings.substring(67, 79),_strings.substring(65, 67),new SpecPassword());
		ov.getSpec().setMinWidth(2);
		ov.getSpec().setAllowBlank(false);
		ta1.appendEdit(EnvironmentOptions.standardFont()).setFill(EnvironmentData_Fonts.listFonts(true));
		ta1.appendEdit(ov);
		ta1.appendTextBlock(new OptVarProfile(_strings.substring(18, 25), _strings.substring(60, 65), ""),5,50);
		// trim a string
		SpecString ss = new SpecString("", _strings.substring(50, 60), 30);
		ss.setFill(Fill.sampleStringType());
		ss._checkExists = false;
		OptVarProfile ovs = new OptVarProfile(_strings.substring(18, 25), _strings.substring(41, 50), "", ss);
		dynamic.guiInternal.tools.GUITestingTools.ntestSay(ovs.getTrim());
		ta1.appendEdit(ovs);
		// special caption for file editor
		OptVarInternal ovi = new OptVarProfile(_strings.substring(18, 25),_strings.substring(32, 41),"",new SpecFile("",Cap00.File));
		ta1.appendEditFile(ovi);
		
		SpecNumeric sn = new SpecNumeric("",_strings.substring(25, 32),4,2);
		sn._allowNegative = true;
		OptVarInternal ovn = new OptVarProfile(_strings.substring(18, 25),_strings.substring(7, 18),"",sn);
		ta1.appendEdit(ovn);
		invokeOptionsDialog(ta1);
		dynamic.guiInternal.tools.GUITestingTools.ntestSay(ovs.getTrim());
		dynamic.guiInternal.tools.GUITestingTools.ntestSay(ovi.getTrim());
		dynamic.guiInternal.tools.GUITestingTools.testSay(ovn.getDouble());
		}

	
	/**
	 * Wraps a single tab in a new model captioned Cap00.Options. The model keeps the tab only if
	 * it has specs.
	 */
	public static void invokeOptionsDialog(OptVarsEditTab tab)
		{
		OptVarsEditModel oem = new OptVarsEditModel(Cap00.Options);
		oem.addTab(tab);
		invokeOptionsDialog(oem);
		}

	/**
	 * The dialog is modal, so setVisible returns only after the editor closes, and the temporary
	 * owner is disposed then.
	 */
	public static void invokeOptionsDialog(OptVarsEditModel modelOvem)
		{
		JDialog frmDialog = GUITestingTools.createDialogOwner();
		OptVarsEditDialog editDialog = new OptVarsEditDialog(frmDialog, _strings.substring(0, 7));
		editDialog.setModel(modelOvem);
		editDialog.setVisible(true);
		frmDialog.dispose();
		}
	
	public void setModel(OptVarsEditModel model)
		{
		_model = model;
		for (OptVarsEditTab tab : model.getArray())
			addSpecs(tab);
		getContentPane().add(createOKPanel());
		pack();
		}


	/**
	 * All specs from every tab are verified before anything is saved, so a verify failure leaves
	 * every variable unwritten. A failure inside dataSave also goes to handleError, but tabs saved
	 * earlier in the model's loop have already written.
	 */
	@Override public void eventOK()
		{
		try	{
			WindowFields fields = this.winFields();
			_model.getAllSpecs().verify(fields);
			_model.dataSave(fields);
			dispose();
			}
		catch (DasError e) {handleError(e);}
		}


	/**
	 * Closes the dialog without verifying or saving anything.
	 */
	public void notifySaved()
		{
		dispose();
		}

	/**
	 * Shared text that the fixed strings of this class are cut from by substring ranges; it is
	 * built once when the class loads.
	 */
	private static String _strings;
	static
		{
		char[] chars = "".toCharArray();
		for (int i = 0; i < 101; i++)
			chars[i] ^= 0x33;
		_strings = String.copyValueOf(chars);
		}

	}
