/*
 * Builds a launcher dialog for GUI samples: a split pane with a one-column fill control of group
 * names on the left and, on the right, the button panel of the selected group, swapped in through
 * the pane toggler. The constructor creates the toggler, builds the name-to-panel map in insertion
 * order, then hands the map to the left control, whose selection callback looks the panel up by
 * the item's trimmed text. Buttons either start another class's static main by reflection through
 * createTestButton or run a small inline demo in a DasAction. Buttons made through createButton
 * here get a bold 25-point font and left-offset text painting.
 */
package dynamic.guiLib.searchPanels;

import dynamic.gui.systemObjs.MouseClickListener;
import dynamic.gui.tsDialog.dialog.TSDialogMaster;
import dynamic.guiInternal.DasAction;
import dynamic.guiInternal.tools.GUITestingTools;
import dynamic.guiLib.GUIUtilities3;
import dynamic.guiLib.TSComponentFactory;
import dynamic.guiLib.components.fillPage.FillControlDisplayStd;
import dynamic.guiLib.components.fillPage.FillControlFromFill;
import dynamic.guiLib.components.fillPage.FillControlSamples;
import dynamic.guiLib.components.fillPage.FillPageSamples_inTabs;
import dynamic.guiLib.components.footerObj.TSFooterObj;
import dynamic.guiLib.components.leftRightPanel.LeftRightPanelAbstract;
import dynamic.guiLib.components.leftRightPanel.LeftRightPanelBothListViewsAbstract;
import dynamic.guiLib.components.linkLabel.LinkLabel;
import dynamic.guiLib.components.listView.DasListViewTests;
import dynamic.guiLib.components.numPad.CheckBoxPanel;
import dynamic.guiLib.components.numPad.TSNumPadPanel;
import dynamic.guiLib.components.numPad.TSNumPadPanelWithEditEmbedded;
import dynamic.guiLib.components.tabbedPane.JTabbedPaneTest;
import dynamic.guiLib.components.titleObj.TSTitleObj;
import dynamic.guiLib.components.tsListView.TSListView;
import dynamic.guiLib.components.tsListView.TSListViewSample1;
import dynamic.guiLib.dialogs.viewDialog.TSListViewDialog_ArrayServer;
import dynamic.guiLib.dialogs.viewDialog.TSListViewDialog_List;
import dynamic.guiLib.editPanel.TSEditDialog;
import dynamic.guiLib.editPanel.TSEditPanel;
import dynamic.guiLib.editPanel.TSEditPanelWithKeypad;
import dynamic.guiLib.guiField.GUIFieldsSamples1A_DataOnly;
import dynamic.guiLib.guiField.GUIFieldsSamples1C_DataOnly;
import dynamic.guiLib.guiField.GUIFieldsSamples2_WithCaptions;
import dynamic.guiLib.tests.TSColorsTests;
import dynamic.pos.itemChooser.ItemChooserPanel2D;
import dynamic.sys.DasError;
import dynamic.sys.ErrorItem;
import dynamic.sys.SysMethods;
import dynamic.sys.captions.Cap00;
import dynamic.sys.dasSpecs.SpecNumeric;
import dynamic.sys.dasSpecs.SpecString;
import dynamic.sys.fill.Fill;
import dynamic.sys.fill.FillItem;
import dynamic.sys.getResults.GetResult;
import dynamic.temp.GridBagPanelTest;
import dynamic.temp.GridBagTable;
import dynamic.touchScreen.dialogs.TSDialogMasterEx;
import dynamic.touchScreen.dialogs.fillDialog.FillPageDialog;
import dynamic.util.GUITestDataFactory;
import dynamic.util.TSGUIUtilities;
import dynamic.utilities.ArrayUtilities;
import dynamic.utilities.SysUtilities;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.JToggleButton;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;
import javax.swing.plaf.basic.BasicButtonUI;

public class   TSGUISamples   extends   TSDialogMasterEx
{
	public void setX()
	{
	}
	public void setX2()
	{
	}
	public void setX3()
	{
	}
	/**
	 * Holds the right-hand view. It is assigned in the constructor before the left panel is built,
	 * because both left-panel builders call setContent on it while building.
	 */
	private IPaneToggler _rightPaneToggler;
	
	
	/**
	 * A LinkedHashMap keeps insertion order, which becomes the order of the entries on the left;
	 * the first key, "Components", is the panel shown at start. A repeated key would replace the
	 * earlier panel but keep its position.
	 */
	private Map<String, JComponent> _createPanelsMap() 
	{
		Map<String, JComponent> result = new LinkedHashMap<>();
		
		JComponent  initial = createPanel_Components(); 
		result.put("Components", initial);
		result.put("Advanced", createPanel_Advanced());
		result.put("ListViews", createPanel_ListView());
		result.put("FillControl", createPanel_FillControls());
		// Calls createPanel_Advanced a second time, so this key gets its own panel instance
		// holding the same set of buttons.
		result.put("Modelled Components", createPanel_Advanced());
		result.put("Alignment", createPanel_Alignment());
		result.put("Dialogs", createPanel_Dialogs());
		result.put("Utilities", createPanel_Utilities());
		result.put("Window Methods", createPanel_Methods());
		result.put("ComponentFactory", createPanel_Factory());
		
		return result;
	}


	/**
	 * The caption is "_" plus the simple class name plus ".class", so TSListView gives
	 * "_TSListView.class". On click it calls the class's static main(String[]) with an empty
	 * array, so each class listed this way needs such a method.
	 */
	protected JButton  createTestButton(final Class a_class)
	{
		return  createButton("_" + SysUtilities.getClassNameOnly(a_class) + ".class",  new DasAction()
		{
			public void  execute(TSDialogMaster dialogOwner, JComponent source) throws DasError
			{
				SysMethods.sendStatic(a_class, "main", new Class<?>[] { String[].class }, new Object[] {new String[0]});
			}
		});
	}
	
	
	public static void main(String[] args) 
	{
		GUITestingTools.testInvokeDialog(TSGUISamples.class);
	}

	@SuppressWarnings({ "unchecked" })
	public TSGUISamples(JDialog owner)
	{
		super(owner, "_TSDialogTests",  true);
		
		setTouchScreenMode(false);
		setPreferredSize(new Dimension(1000, 700));
		
		// Must come before createLeftPanels_FillControl, which calls setContent on the toggler.
		_rightPaneToggler = new PaneToggler();
		
		JSplitPane splitPane = new JSplitPane();
		
		// Gives the group list 300 of the 1000 preferred pixels of width.
		splitPane.setDividerLocation(300);
		Map<String, JComponent>  panelsMap = _createPanelsMap();
		
		JComponent leftPanel  = createLeftPanels_FillControl(panelsMap);
		splitPane.setLeftComponent(leftPanel);
		splitPane.setRightComponent(_rightPaneToggler.getViewComponent());
		
		getContentPane().add(splitPane, BorderLayout.CENTER);
		
		getContentPane().add(createOKPanel(), BorderLayout.SOUTH);
	}
	

	/**
	 * Adds one fill item per map key in map order, so the item texts are exactly the keys. The
	 * display is sized from the item count. At least one entry is expected, since fill.get(0) is
	 * read.
	 */
	private JPanel createLeftPanels_FillControl(Map<String, JComponent> panelsMap)
	{
		Fill fill = new Fill();
		for(String s: panelsMap.keySet())
		{
			fill.addFillItem(s);
		}
		final FillControlFromFill result = 
			new FillControlFromFill(new FillControlDisplayStd(fill.size(), 1), true)
		{
			@Override
			protected void itemSelectedInternal(int index,	FillItem selectedItem) 
			{
				// The lookup uses the trimmed item text as the map key, so a key with leading or
				// trailing spaces would not be found.
				JComponent comp = panelsMap.get(selectedItem.getTrim());
				_rightPaneToggler.setContent(comp);
			}

		};
		result.setCells(fill);
		// Highlights the first cell, and the next line shows that first key's panel directly, so
		// the right pane starts on the highlighted entry.
		result.selectCell(0);
		_rightPaneToggler.setContent(panelsMap.get(fill.get(0).getTrim()));
		return result;
	}
	
	/**
	 * Alternative left side: one bordered label per map entry in a single-column grid. Clicking a
	 * label shows that entry's panel. The first entry's panel is shown at start; with an empty map
	 * initialComp stays null and setContent receives null.
	 */
	private JPanel createLeftPanels_Labels(Map<String, JComponent> panelsMap)
	{
		JPanel leftPanel = new JPanel(new GridLayout(0, 1));
		JComponent initialComp = null;
		// The entry variable is final per iteration, so each label's listener keeps its own entry.
		for (final Map.Entry<String, JComponent> entry: panelsMap.entrySet())
		{
			if(initialComp == null)
				initialComp = entry.getValue();
			JLabel label = new JLabel(entry.getKey());
			label.addMouseListener(new MouseClickListener()
			{

				@Override
				protected void mouseClicked() 
				{
					_rightPaneToggler.setContent(entry.getValue());
				}
				
			});
			// Gray outline with 5 pixels of padding on the left and right only.
			label.setBorder(new CompoundBorder(new LineBorder(Color.gray), new EmptyBorder(0, 5, 0, 5)));
			leftPanel.add(label);
		}
		_rightPaneToggler.setContent(initialComp);
		return leftPanel;
	}
	
	/**
	 * Window-placement tests: staggered nested dialogs, top-left, centre, plus a launcher class.
	 */
	private JComponent createPanel_Methods() 
	{
		JPanel panel = createTestPanel();
		panel.add(createMethod_topRight());
		panel.add(createMethod_topLeft());
		panel.add(createMethod_center());
		panel.add(createTestButton(WindowOpenedCallback_Test.class));
		return panel;
	}

	void test1Component(JComponent comp, String message)
	{
		GUITestingTools.test1Component(comp, message);
	}
	/**
	 * Puts a short and a long button in one panel, passes it with 10 to reconfigButtonsInPanel,
	 * then fixes it at 500 by 40 before showing it. Different text lengths make the equal-size
	 * result visible.
	 */
	private Component createUtility_reconfigButtonsInPanel()
	{
		CharSequence capID = "_wrapButtonsInPanel";
		return createButton(capID, new DasAction()
		{
			public void  execute(TSDialogMaster dialogOwner, JComponent source) throws DasError
			{
				JPanel panel = new JPanel();
				panel.add(new JButton("1"));
				panel.add(new JButton("Button 2"));
				
				TSGUIUtilities.reconfigButtonsInPanel(panel, 10);
				panel.setPreferredSize(new Dimension(500, 40));
				test1Component(panel, "A panel is wrapped in a way to give equal size buttons");
			}
		});

	}
	private JComponent createPanel_Factory() 
	{
		JPanel panel = createTestPanel();
		
		panel.add(createTestButton(JTabbedPaneTest.class));
		return panel;
	}
	private Component createMethod_center() 
	{
		return createButton("_center", new DasAction()
		{
			public void  execute(TSDialogMaster dialogOwner, JComponent source) throws DasError
			{
				// Acts on dialogOwner, the dialog that holds the clicked button.
				dialogOwner.center();
			}
		});
	}

	/**
	 * Creates a dialog placed staggered to its parent; its button opens a further nested dialog.
	 */
	protected TSDialogMasterEx createTestStaggeredDialog(final TSDialogMasterEx dialogOwner)
	{
		// Each click of "_Dialog 2" calls this method again with the new dialog as parent, so
		// dialogs can be nested to any depth, each placed staggered from the one before.
		TSDialogMasterEx dialog = new TSDialogMasterEx(dialogOwner, "_Test align", true);
		
		dialog.getContentPane().add(createButton("_Dialog 2", new DasAction()
		{
			public void  execute(TSDialogMaster dialogOwner2, JComponent source2) throws DasError
			{
				// Uses the enclosing dialog, not dialogOwner2, as the parent of the next level.
				TSDialogMasterEx dialog3 = createTestStaggeredDialog(dialog);
				dialog3.setVisible(true);
				
			}
		}
		), BorderLayout.CENTER);
		dialog.getContentPane().add(dialog.createOKPanel(), BorderLayout.SOUTH);
		// Preferred size is set before pack so pack gives 200 by 200, and positioning comes after
		// pack so the final size is known when the location is computed.
		dialog.setPreferredSize(new Dimension(200, 200));	
		dialog.pack();
		dialog.setLocationStaggeredToParent();
		return dialog;
	}
	
	public JButton createButton(CharSequence capID, DasAction event) 
	{
		// Overrides the inherited factory, so createTestButton and every inline test button here
		// get this styling.
		JButton button = super.createButton(capID, event);
		button.setFont(new Font("Arial", Font.BOLD, 25));
		// Replaces the button's look-and-feel delegate with a BasicButtonUI subclass for these
		// buttons.
		button.setUI(new BasicButtonUI()
		{
			// draw the text from a fixed left offset instead of centered
			protected void paintText(Graphics g, AbstractButton b, Rectangle textRect, String text) 
			{
				// Keeps y and height, moves x to 10 and widens by 10; a text box at x 60, width 80
				// becomes x 10, width 90, pinning the text near the left edge.
				Rectangle newRect = new Rectangle(10, textRect.y, textRect.width + 10, textRect.height);
				super.paintText(g, b, newRect, text);
			}
		});
		
		return button;
	}
	private Component createMethod_topRight() 
	{
		return createButton("_Top Right",new DasAction()
		{
			public void  execute(TSDialogMaster dialogOwner, JComponent source) throws DasError
			{
				// Staggers relative to this sample dialog, which also starts the chain that
				// "_Dialog 2" extends.
				TSDialogMasterEx dialog = createTestStaggeredDialog(TSGUISamples.this);
				dialog.setVisible(true);
			}
		});
	}
	private Component createMethod_topLeft() 
	{
		return createButton("_Top Left",new DasAction()
		{
			public void  execute(TSDialogMaster dialogOwner, JComponent source) throws DasError
			{
				dialogOwner.topLeft();
			}
		});
	}

	
	public JButton createTestGetNumpadValue() 
	{
		return createButton("getNumpadValue",new DasAction()
		{
			public void  execute(TSDialogMaster dialogOwner, JComponent source) throws DasError
			{
				// Prompts for a PRICE value starting at 0.0, then shows either "Cancelled" or the
				// entered value as a double.
				GetResult getResult = TSGUIUtilities.getNumpadValue(dialogOwner, new SpecNumeric("PRICE", Cap00.Price, 6, 2), 0.0);	
				if(getResult.wasCancelled())
				{
					GUITestingTools.testSay("Cancelled");
				}
				else
					GUITestingTools.testSay(getResult.getDouble());
				
			}
		});
	}

	/**
	 * Button order here is the top-to-bottom order in the grid.
	 */
	private JPanel createPanel_Utilities()
	{
		JPanel  panel = createTestPanel();
		panel.add(createTestGetKeypadValue());
		panel.add(createTestGetNumpadValue());
		panel.add(createTestGetListValue());
		panel.add(createTestGetFillPageValue());
		panel.add(createTestGetFillPageValueMultiSelect());
		panel.add(createTestBigCheckbox());
		panel.add(createTestInvokeDialog());
		panel.add(createTestError());
		panel.add(createTestYesNo());
		panel.add(createTestButton(TSColorsTests.class));
		panel.add(createUtility_reconfigButtonsInPanel());
		return panel;
	}
	private Component createTestGetKeypadValue()
	{
		return createButton("_Keypad value", new DasAction()
		{
			public void  execute(TSDialogMaster dialogOwner, JComponent source) throws DasError
			{
				// Starts from an empty string; on cancel it shows "Cancelled", else the entered
				// string.
				GetResult getResult = TSGUIUtilities.getKeypadValue(dialogOwner, new SpecString("COMPANY", Cap00.Company, 9), "");
				if(getResult.wasCancelled())
				{
					GUITestingTools.testSay("Cancelled");
				}
				else
				{
					GUITestingTools.testSay(getResult.getString());
				}				
			}
		});
	}
	public JButton createTestInvokeDialog()
	{
		return createButton("invokeDialog", new DasAction()
		{
			public void  execute(TSDialogMaster dialogOwner, JComponent source) throws DasError
			{
				// A 200 by 200 label is passed to showComponent under the Daily_Transaction
				// caption.
				JComponent panelReport = new JLabel("Hello text");
				panelReport.setPreferredSize(new Dimension(200, 200));
				TSGUIUtilities.showComponent(dialogOwner, Cap00.Daily_Transaction, panelReport);
			}
		});
	}

	public JButton createTestError() 
	{
		// Built once when the button is made and captured by the action, so every click throws a
		// DasError for the same error item. What the user then sees is up to whoever runs execute.
		final ErrorItem TIME_BLANK    = new ErrorItem( 9, "Time Can't Blank", "時間不允許空值");
		return createButton("_TestError",new DasAction()
		{
			public void  execute(TSDialogMaster dialogOwner, JComponent source) throws DasError
			{
				throw new DasError(TIME_BLANK);
			}
		});
	}

	public JButton createTestYesNo() 
	{
		return createButton("_getYesNo", new DasAction()
		{
			public void  execute(TSDialogMaster dialogOwner, JComponent source) throws DasError
			{
				// Concatenating with "" turns whatever getYesNo returns into text for the message.
				sayMessage("" + getYesNo(Cap00.Confirm_Delete, "tran 1234"));
			}
		});
	}
	
	public JButton createTestBigCheckbox() 
	{
		return createButton("_big Checkbox",new DasAction()
		{
			public void  execute(TSDialogMaster dialogOwner, JComponent source) throws DasError
			{
				JCheckBox checkBox = TSGUIUtilities.createBigCheckBox("Use big CheckBox");
				GUITestingTools.test1Component(checkBox);
				// Reads the checkbox state after test1Component returns.
				GUITestingTools.testSay("IsChecked: " + checkBox.isSelected());
			}
		});
	}
	
	public JButton createTestGetListValue() 
	{
		return createButton("_getListValue",new DasAction()
		{
			public void  execute(TSDialogMaster dialogOwner, JComponent source) throws DasError
			{
				// Lists five sample strings; on cancel it shows "Abandoned", else the trimmed
				// choice.
				GetResult result = TSGUIUtilities.getListValue(dialogOwner, "_Select an item", Fill.sampleString(5), null);
				if(result.wasCancelled())
					GUITestingTools.testSay("Abandoned");
				else
					GUITestingTools.testSay(result.getTrim());
			}
		});
	}
	
	public JButton createTestGetFillPageValue() 
	{
		return createButton("_getFillPageValue",new DasAction()
		{
			public void  execute(TSDialogMaster dialogOwner, JComponent source) throws DasError
			{
				// Starts FillPageDialog through its own main, passing null as the arguments
				// instead of an array, and without using dialogOwner.
				FillPageDialog.main(null);
			}
		});
	}
	
	
	
	public JButton createTestGetFillPageValueMultiSelect() 
	{
		return createButton("_getFillPageValueMultiSelect",new DasAction()
		{
			public void  execute(TSDialogMaster dialogOwner, JComponent source) throws DasError
			{
				// The result holds a List of the selected strings, shown joined with commas; on
				// cancel it shows "Abandoned".
				GetResult<List<String>> result = TSGUIUtilities.getFillPageValueMultiSelect(dialogOwner, "_Select an item", Fill.sampleString(5), null);
				if(result.wasCancelled())
					GUITestingTools.testSay("Abandoned");
				else
					GUITestingTools.testSay(ArrayUtilities.arrayToString(result.getObject(), ","));
			}
		});
	}
	
	private JComponent createPanel_Dialogs()
	{
		JPanel panel = createTestPanel();
		panel.add(createTestButton(TSListViewDialog_ArrayServer.class));
		panel.add(createTestButton(TSListViewDialog_List.class));
		panel.add(createTestButton(TSSearchDialogFlatSample1.class));
		panel.add(createTestButton(TSSearchDialogLeftRightSample1.class));
		panel.add(createTestButton(TSEditDialog.class));
		return panel;
		
	}
	
	/**
	 * The same keypad prompt as createTestGetKeypadValue, under another caption.
	 */
	public JButton createTestTSKeyPadDialog() 
	{
		return createButton("_testTSKeypadDialog",new DasAction()
		{
			public void  execute(TSDialogMaster dialogOwner, JComponent source) throws DasError
			{
				GetResult getResult = TSGUIUtilities.getKeypadValue(dialogOwner, new SpecString("COMPANY", Cap00.Company, 9), "");
				if(getResult.wasCancelled())
				{
					GUITestingTools.testSay("Cancelled");
				}
				else
				{
					GUITestingTools.testSay(getResult.getString());
				}				
			}
		});
	}

	private JComponent createPanel_Alignment() 
	{
		JPanel panel = createTestPanel();
		panel.add(createTestCapDataPanel());
		panel.add(createTestButton(GridBagPanelTest.class));
		panel.add(createTestButton(GridBagTable.class));
		return panel;
	}

	private JComponent createPanel_FillControls() 
	{
		JPanel panel = createTestPanel();
		panel.add(createTestButton(FillControlSamples.class));
		panel.add(createTestButton(FillControlFromFill.class));

		panel.add(createTestButton(FillPageSamples_inTabs.class));
		return panel;
	}


	private JComponent createPanel_Advanced() 
	{
		JPanel panel = createTestPanel();
		panel.add(createTestButton(LeftRightPanelAbstract.class));
		panel.add(createTestButton(LeftRightPanelBothListViewsAbstract.class));
		
		panel.add(createTestButton(ItemChooserPanel2D.class));
		
		panel.add(createTestButton(GUIFieldsSamples1A_DataOnly.class));
		panel.add(createTestButton(GUIFieldsSamples1C_DataOnly.class));
		panel.add(createTestButton(GUIFieldsSamples2_WithCaptions.class));
		return panel;
	}


	private JComponent createPanel_Components() 
	{
		JPanel panel = createTestPanel();
		panel.add(createTest_DasToggleButton());
		
		panel.add(createTestButton(TSNumPadPanel.class));
		panel.add(createTestButton(TSNumPadPanelWithEditEmbedded.class));
		panel.add(createTest_password());

		panel.add(createTestButton(LinkLabel.class));
		panel.add(createTestButton(JToggleButtonsGroupTest.class));
		panel.add(createTestButton(TSEditPanel.class));
		panel.add(createTestButton(TSEditPanelWithKeypad.class));
		panel.add(createTestButton(CheckBoxPanel.class));
		
		panel.add(createTestButton(TSTitleObj.class));
		panel.add(createTestButton(TSFooterObj.class));
		
		
		return panel;
	}
	
	JComponent createPanel_ListView() 
	{
		JPanel panel = createTestPanel();
		panel.add(createTestButton(DasListViewTests.class));
		panel.add(createTestButton(TSListView.class));
		panel.add(createTestButton(TSListViewSample1.class));
		return panel;
	}

	private JButton  createTest_DasToggleButton() 
	{
		return createButton("_Test toggle", new DasAction()
		{
			public void  execute(TSDialogMaster dialogOwner, JComponent source) throws DasError
			{
				// The listener does nothing, so the demo shows only the toggle's look: magenta at
				// 200 by 200.
				JToggleButton toggle = TSComponentFactory.createToggleButton("_Test toggle", new ActionListener()
				{
					
					@Override
					public void actionPerformed(ActionEvent e) 
					{
					}
				});
				toggle.setBackground(Color.magenta);
				toggle.setPreferredSize(new Dimension(200, 200));
				GUITestingTools.test1Component(toggle);
				
			}
		});
	}
	
	private Component createTest_password() 
	{
		return createButton("_Password", new DasAction()
		{
			public void  execute(TSDialogMaster dialogOwner, JComponent source) throws DasError
			{
				TSNumPadPanelWithEditEmbedded.testPasswordField();
				
			}
		});
	}
	
	public JButton  createTestCapDataPanel()
	{
		return  createButton("_capDataPanel", new DasAction()
		{
			public void  execute(TSDialogMaster dialogOwner, JComponent source) throws DasError
			{
				// Each argument is a separate call to sampleSpecsWithValues.
				JPanel panel = GUIUtilities3.createViewer(GUITestDataFactory.sampleSpecsWithValues(), GUITestDataFactory.sampleSpecsWithValues());
				GUITestingTools.test1Component(panel);
			}
		});		
	}
	/**
	 * With a nonzero row count GridLayout fixes 14 rows and derives the columns as (n + 13) / 14.
	 * So the 11 utility buttons fill one column, each one-fourteenth of the panel's height, and a
	 * 15th button would open a second column.
	 */
	private JPanel  createTestPanel() 
	{
		GridLayout  buttonPanelLayout = new GridLayout(14, 2);
		return new JPanel(buttonPanelLayout);
	}
}
