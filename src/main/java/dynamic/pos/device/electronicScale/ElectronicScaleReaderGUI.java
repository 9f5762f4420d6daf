/*
 * Non-modal dialog that shows a live scale reading beside a table of sample products and lets the
 * user pick one. A Swing timer refreshes the weight and unit pane from the reader twice a second.
 * A row's ">>" button works only if the last read succeeded: it records the selected row, clears
 * the cancelled flag and closes the dialog. Once the dialog is gone, isCancelled and
 * getElectricScaleResult give the outcome, the latter pairing the chosen product code with the
 * weight and unit text left in the pane. The reader must already be open, and the dialog never
 * opens or closes it.
 */
package dynamic.pos.device.electronicScale;

import dynamic.captions.CapIN;
import dynamic.guiTemp.GUIUtils;
import dynamic.guiTemp.TableModelGeneral;
import dynamic.sys.DasError;
import dynamic.sys.SystemParameters;
import dynamic.sys.captions.Cap00;
import dynamic.sys.dasSpecs.SpecNumeric;
import dynamic.sys.dasSpecs.SpecString;
import dynamic.sys.fieldsObjects.ArrayServer;
import dynamic.sys.fieldsObjects.EditSpecs;
import dynamic.sys.fieldsObjects.SpecsArray;
import dynamic.tools.TestLog;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.Timer;
import javax.swing.table.TableColumn;

public class ElectronicScaleReaderGUI extends JDialog
{
	/**
	 * Field names in the scale pane, used both to write readings and to read them back.
	 */
	protected static final String V_UNIT = "unit";
	protected static final String V_WEIGHT = "Weight";
	ArrayServer _products;
	SpecsPane _scalePane;
	/**
	 * Stays -1 until a row's button is pressed.
	 */
	int _selectedRowIndex = -1;
	
	/**
	 * Only the row button clears this, so closing through the Close button or the window frame
	 * counts as cancelled.
	 */
	boolean _cancelled = true;
	
	ElectronicScaleReader _reader;
	
	/**
	 * Written by the timer and read by the row button, both on the event dispatch thread.
	 */
	boolean _scaleReadFailed = false;
	
	public ElectronicScaleReaderGUI(ElectronicScaleReader reader)
	{
		_reader = reader;
	}
	
	/**
	 * invoke returns at once because the dialog is non-modal, so main polls isVisible every 100 ms
	 * until the dialog is disposed, then exits the JVM.
	 */
	public static void main(String[] args)
	{
		ElectronicScaleReader reader = ElectronicScaleReader.createEmulator();
		
		try {
			reader.openDevice();
			ElectronicScaleReaderGUI dialog = invoke(reader);
			
			for(;dialog.isVisible();){
				Thread.sleep(100);
			}
			
			if(dialog.isCancelled())
			{
				TestLog.log("Cancelled");
			}else
			{
				ElectronicScaleResult result = dialog.getElectricScaleResult();
				TestLog.log("result:");
				TestLog.logFurther("Product:" +result.getProduct());
				TestLog.logFurther("Unit:" +result.getUnit());
				TestLog.logFurther("Weight:" +result.getWeight());
			}
			
			reader.closeDevice();
			System.exit(0);
			
		} catch (DasError e) {
			e.printStackTrace();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}		
	}
	
	/**
	 * Returns while the dialog is still showing; callers learn the outcome only after it stops
	 * being visible.
	 */
	public static ElectronicScaleReaderGUI invoke(ElectronicScaleReader reader)
	{
		ElectronicScaleReaderGUI dialog = new ElectronicScaleReaderGUI(reader);
		dialog.initGUI();		
		dialog.setModal(false);
		dialog.pack();
		dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		dialog.setVisible(true);
		
		return dialog;
	}

	private void initGUI()
	{
		// Must run first, because createProductsPanel's model and image renderer read _products.
		initDatas();
		JPanel contentPane = new JPanel();
		setContentPane(contentPane);
		contentPane.setLayout(new BorderLayout());
		contentPane.add(createProductsPanel(),BorderLayout.WEST);
		
		JPanel rightPanel = new JPanel(new BorderLayout());
		rightPanel.add(createScalePanel(),BorderLayout.CENTER);
		rightPanel.add(createOKPanel(),BorderLayout.SOUTH);
		rightPanel.setBorder(GUIUtils.createEmptyBorder(20, 20, 20, 20));
		contentPane.add(rightPanel,BorderLayout.CENTER);
		
		// Reads every 500 ms on the event dispatch thread, and each read blocks the UI until it
		// returns. On a DasError the error is printed, the pane keeps its last values and no row
		// can be recorded until a later read succeeds.
		Timer timer =new Timer(500, new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				try {
					ElectronicScaleResult result = _reader.readScale();
					_scalePane.setValue(V_UNIT, result.getUnit());
					_scalePane.setValue(V_WEIGHT, result.getWeight());
					_scaleReadFailed = false;
					
				} catch (DasError e1) {
					_scaleReadFailed = true;
					e1.printStackTrace();
				}
			}
		});
		
		timer.start();
		// Both Close and the row button call dispose, which with DISPOSE_ON_CLOSE fires
		// windowClosed; stopping the timer there keeps it from reading the scale after the dialog
		// is gone.
		this.addWindowListener(new WindowAdapter(){
			@Override
			public void windowClosed(WindowEvent e)
			{
				super.windowClosed(e);				
				timer.stop();
				TestLog.log("Window Closed");
			}
		});
		
		
		
	}

	private Component createOKPanel() 
	{
		// Despite the variable name this is a Close button, and it leaves _cancelled true.
		JButton okButton = new JButton("Close");
		okButton.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				dispose();
			}
		});
		
		return okButton;
	}

	private void initDatas()
	{
		// Four sample products with code, English description, price and image file.
		SpecsArray specs = new SpecsArray();
		specs.add(new SpecString("Product","_Product",14));
		specs.add(new SpecString("DESC_ENG","_Deescrip English",25));
		specs.add(new SpecNumeric("PriceA","_Price A",12,2));
		specs.add(new SpecString("ImageFile","_ImageFile",30));				
		
		// The field is only assigned at the end.
		ArrayServer products  = new ArrayServer(specs.toDBStruct());		
		products.append();
		products.fieldput("PRODUCT", "CHEESE_CAKE_N");
		products.fieldput("DESC_ENG", "Cheese Cake");
		products.fieldput("PRICEA",100D);
		products.fieldput("ImageFile", "Image4.jpeg");
		
		products.append();
		products.fieldput("PRODUCT", "CHEESE_CAKE_B");
		products.fieldput("DESC_ENG", "Cheese Cake");
		products.fieldput("PRICEA",120D);
		products.fieldput("ImageFile", "Image2.jpeg");
		
		products.append();
		products.fieldput("PRODUCT", "CHEESE_CAKE_C");
		products.fieldput("DESC_ENG", "Cheese Cake");
		products.fieldput("PRICEA",120D);
		products.fieldput("ImageFile", "Image2.jpeg");
		
		products.append();
		products.fieldput("PRODUCT", "CHEESE_CAKE_D");
		products.fieldput("DESC_ENG", "Cheese Cake");
		products.fieldput("PRICEA",120D);
		products.fieldput("ImageFile", "Image2.jpeg");
		
		this._products = products;		
	}

	private Component createScalePanel()
	{
		EditSpecs specs = new EditSpecs();
		specs.add(new SpecNumeric(V_WEIGHT, CapIN.Weight, 12,5));
		specs.add(new SpecString(V_UNIT, Cap00.Unit,10));
		
		_scalePane = new SpecsPane(specs,true);		
		JPanel panel = _scalePane.getPanel();
		panel.setBorder(GUIUtils.createEmptyBorder(20, 20, 20, 20));
		return panel;
	}

	private Component createProductsPanel()
	{
		SpecsArray specs = new SpecsArray();
		specs.add(new SpecString("ImageFile","_Image",60));
		specs.add(new SpecString("Action","_",12));

		// Row count follows _products. getValueAt returns null because the renderers draw each
		// cell from _products. Every cell is editable so that a click reaches the button editor.
		TableModelGeneral model = new TableModelGeneral(specs)
		{
			public int getRowCount()
			{
				return _products.getReccount();
			}

			public Object getValueAt(int rowIndex, int columnIndex)
			{
				return null;
			}

			public boolean isCellEditable(int rowIndex, int columnIndex)
			{
				return true;
			}

		};


		
		final JTable table = new JTable();
		GUIUtils.setTableModel(table, model);
		// Rows are 120 pixels tall to make room for the product images.
		table.setRowHeight(120);

		TableColumn tableColumn = table.getColumnModel().getColumn(0);
		tableColumn.setCellRenderer(new ImageRenderer(_products));
	
		tableColumn = table.getColumnModel().getColumn(1);
		tableColumn.setCellRenderer(new JTableButtonRenderer(">>"));


		ActionListener action = new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				// Keeps the dialog open when the last timer read failed, so no row can be paired
				// with a stale weight.
				if(_scaleReadFailed)
				{
					JOptionPane.showMessageDialog(ElectronicScaleReaderGUI.this, "The scale reading is not available.");
					return;
				}
				_selectedRowIndex = table.getSelectedRow();
				_cancelled = false;
				dispose();
			}				
		};

		JTableButtonEditor tableButtonEditor = new JTableButtonEditor(">>",action);
		tableColumn.setCellEditor(tableButtonEditor);
		
		
		JScrollPane pane = new JScrollPane(table);
		
		// When this system flag is set, both scroll bars are made 50 pixels thick;
		// Integer.MAX_VALUE leaves the other dimension to the layout.
		if(SystemParameters.isChung())
		{
			int width =50;
			pane.getVerticalScrollBar().setPreferredSize(new Dimension(width,Integer.MAX_VALUE));
		    pane.getHorizontalScrollBar().setPreferredSize(new Dimension(Integer.MAX_VALUE,width));
		}
		return pane;
	}
	
	public boolean isCancelled()
	{
		return _cancelled;		
	}

	public ElectronicScaleResult getElectricScaleResult()
	{
		// Table rows count from 0 while absolute takes 1 for the first record, so row 0 maps to
		// record 1. Call this only when isCancelled is false.
		_products.absolute(_selectedRowIndex + 1); 
		return new ElectronicScaleResult(_products.fieldgetTrim("product"),getUnit(),getWeight());
	}
	
	private String getUnit()
	{
		return _scalePane.getText(V_UNIT);
	}

	private double getWeight()
	{
		// Parses the pane's text, so a weight that is not a number throws NumberFormatException.
		return Double.parseDouble(_scalePane.getText(V_WEIGHT).trim());
	}
}
