/*
 * A modal tabbed dialog for editing option variables. Each tab of an `OptVarsEditModel` becomes a
 * caption/data panel built from that tab's edit specs. OK checks the specs of all tabs against the
 * dialog's fields and saves them together, and the dialog closes only if both steps succeed.
 */
package dynamic.temp;

import dynamic.guiInternal.DasDialogMaster;
import dynamic.guiInternal.panels.CapDataPanel;
import dynamic.guiInternal.tools.GUITestingTools;
import dynamic.guiLib.optionsDialog.OptVarsEditModel;
import dynamic.guiLib.optionsDialog.OptVarsEditTab;
import dynamic.sys.DasError;
import dynamic.sys.EnvironmentOptions;
import dynamic.sys.captions.Cap00;
import dynamic.sys.captions.Captions;
import dynamic.sys.dasSpecs.SpecPassword;
import dynamic.sys.optVars.OptVarInternal;
import dynamic.sys.optVars.OptVarProfile;
import dynamic.util.TSGUISettings;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

public class TSOptVarsEditDialog extends DasDialogMaster
{
	private OptVarsEditModel _model;

	public static void invokeOptionsDialog(JDialog dialogOwner, OptVarsEditModel model)
	{
		TSOptVarsEditDialog dialog = new TSOptVarsEditDialog(dialogOwner, model);
		dialog.setVisible(true);
	}

	public static void invokeOptionsDialogTab(JDialog dialogOwner, OptVarsEditTab tab)
	{
		// Wraps a single tab in a new model captioned `Cap00.Options`, so it can be shown like a
		// full options dialog.
		OptVarsEditModel model = new OptVarsEditModel(Cap00.Options);
		model.addTab(tab);
		invokeOptionsDialog(dialogOwner, model);
	}

	public static void invokeOptionsDialogTests(OptVarsEditModel model)
	{
		// Test entry point: it creates a throwaway owner and disposes it after the modal dialog
		// returns.
		JDialog dialogOwner = GUITestingTools.createDialogOwner();
		TSOptVarsEditDialog dialog = new TSOptVarsEditDialog(dialogOwner, model);
		dialog.setVisible(true);
		dialogOwner.dispose();
	}

	public static void main(String[] args)
	{
		OptVarsEditTab tab = new OptVarsEditTab("_Test options");
		// The test password option must be at least 2 wide and cannot be left blank, so OK with an
		// empty password reaches the error path.
		OptVarInternal varPassword = new OptVarProfile("DATA", "RPC-PASSWORD", "zh",
				new SpecPassword());
		varPassword.getSpec().setMinWidth(2);
		varPassword.getSpec().setAllowBlank(false);
		tab.appendEdit(EnvironmentOptions.standardFont());
		tab.appendEdit(varPassword);
		OptVarsEditModel model = new OptVarsEditModel(Cap00.Options);
		model.addTab(tab);
		invokeOptionsDialogTests(model);
	}

	public TSOptVarsEditDialog(JDialog owner, OptVarsEditModel model)
	{
		// The model caption gets a "_" prefix to form the dialog title's caption ID.
		super(owner, "_" + model.getCaption(), true);
		_model = model;
		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(createTabbedPane(), BorderLayout.CENTER);
		JPanel okPanel = createOKPanel();
		getContentPane().add(okPanel, BorderLayout.SOUTH);
		// The dialog is sized to 85% of the desktop in each dimension, for example 1632x918 on a
		// 1920x1080 desktop, before `pack`.
		setPreferredSize(new Dimension((int)(0.85 * TSGUISettings.getWidthDesktop()),
				(int)(0.85 * TSGUISettings.getHeightDesktop())));
		pack();
	}

	private JComponent createTabbedPane()
	{
		JTabbedPane panel = new JTabbedPane();
		// Tab indexes match model order, so `setTitleAt` and `setToolTipTextAt` target the tab
		// just added.
		for (int tab_i = 0; tab_i < _model.getArray().size(); tab_i++)
		{
			// Every model entry is an OptVarsEditTab.
			OptVarsEditTab tab = _model.getArray().get(tab_i);
			panel.add(createTabComponent(tab));
			panel.setTitleAt(tab_i, Captions.getCaption(tab.capID()));
			panel.setToolTipTextAt(tab_i, tab.getDescrip());
		}
		panel.setFont(winObj().getFontStd());
		return panel;
	}

	protected JComponent createTabComponent(OptVarsEditTab tab)
	{
		CapDataPanel panel = new CapDataPanel();
		// `fillBlankRows` runs after `initFromSpecs` has placed the tab's fields on the panel.
		initFromSpecs(tab.getEditSpecs(), true, panel);
		panel.fillBlankRows();
		return panel;
	}

	public void eventOK()
	{
		// Verify and save the variables of all tabs together.
		try
		{
			// Verification runs over every tab's specs before anything is saved; a `DasError` from
			// either step goes to `handleError` and leaves the dialog open.
			_model.getAllSpecs().verify(winFields());
			_model.dataSave(winFields());
			dispose();
		}
		catch (DasError e)
		{
			handleError(e);
		}
	}
}
