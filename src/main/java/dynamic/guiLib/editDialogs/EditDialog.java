/*
 * A Swing dialog for browsing and editing the records of an EditModelInterface, with an
 * EditController handling saves, deletes and entering edit mode. Its components fall into two
 * groups, and changeRegion swaps which group is enabled: browsing around the key field, or editing
 * the data fields built from the model's data specs. Navigation events read records from the model
 * and refresh the screen. Save and delete go to the controller, which reports back through the
 * notify methods. invokeEditDialog shows the needed order: setModel (which builds the components)
 * before setController and setVisible.
 */
package dynamic.guiLib.editDialogs;

import dynamic.app.AppSettings;
import dynamic.appLib.mvc.editMaster.EditController;
import dynamic.appLib.mvc.editMaster.EditModelInterface;
import dynamic.appLib.mvc.editMaster.EditViewInterface;
import dynamic.guiInternal.DasDialogMaster;
import dynamic.guiInternal.WindowObj;
import dynamic.guiInternal.panels.CapDataPanel;
import dynamic.guiInternal.utilities.W120925_GUIUtilities1;
import dynamic.guiInternal.utilities.WinUtilities;
import dynamic.sql.DasStatement;
import dynamic.sys.ConfirmRequests;
import dynamic.sys.DasError;
import dynamic.sys.ErrorItemProgrammer;
import dynamic.sys.captions.Captions;
import dynamic.sys.dasSpecs.DasSpec;
import dynamic.sys.fields.FieldsInterface;
import dynamic.sys.fields.ServerInterface;
import dynamic.sys.fieldsObjects.EditSpecs;
import dynamic.sys.getResults.GetResult;
import dynamic.tests.DatabaseLocal_Small;
import dynamic.tools.TestLog;

import java.awt.FlowLayout;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.sql.SQLException;
import java.util.Iterator;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class EditDialog
	extends DasDialogMaster
	implements EditViewInterface
{
	/**
	 * One-character substrings of _strings, used as the client-property values that changeRegion
	 * compares with equals.
	 */
	protected static String		REGION_KEY;
	protected static String		REGION_DATA;
	private static String		_strings;
	/**
	 * Builds _strings by XORing each of the first 297 characters of the literal with 2. Every
	 * substring offset in the class indexes into it, so the literal needs at least 297 characters,
	 * and changing its length shifts every caption and name.
	 */
	static
	{
		char[]		chars = "FC222GfkvPGEKML130301]C`clfmlD]PGALMnclewcegEcklgf\"dmawq8\"Nmqv\"dmawq8\"gtglv301Aglvgp]AjklgqggtglvNclewceg]SwkvgtglvSwkv]GlvgpgtglvGfkv]301]<gtglvDmpucpf]>gtglv@caiucpfQmwvj]Amr{gtglvAmr{]FgngvggtglvFgngvggtglvC`clfml]QctggtglvQctg]Fgngvgf8\"Gfkv\"]amldkpocvkml\"lmv\"korngoglvgf,\"Cqqwogf\"lmv\"amldkpogf".toCharArray();
	
		for( int i = 0; i < 297; i++ )
			chars[i] ^= 2;

		_strings = String.copyValueOf( chars );
		
		
		REGION_KEY = _strings.substring( 1, 2 );
		REGION_DATA = _strings.substring( 0, 1 );
	}
	
	/**
	 * The throwaway frame only serves as the dialog's owner and is disposed once setVisible
	 * returns.
	 */
	public static void	invokeEditDialog(
		EditModelInterface		model
	)
	{
		JFrame			parHidden = new JFrame();
		EditDialog		dialog = new EditDialog( parHidden );

		dialog.setModel( model );
		dialog.setController( new EditController( model, dialog ) );

		dialog.setVisible( true );
		parHidden.dispose();
	}
	/**
	 * Starts the local test database before opening the dialog on the test model.
	 */
	public static void main( String[] args ) throws DasError
	{
		DatabaseLocal_Small.initDynamicSmall();
		
		invokeEditDialog( new EditModelForTesting_SYS() );
	}
	protected EditController	_controller;
	protected boolean			_naturalOrder = true;
	/**
	 * True while a record is being edited; getF_Recno returns -1 whenever it is false.
	 */
	protected boolean			_inDataRegion = false;
	protected JTextField		_keyEdit;
	protected EditModelInterface		_model;
	/**
	 * Fields handed over when editing starts; save and delete read their record number from here,
	 * so they need dataStart or notifyDataStarted to have run first.
	 */
	protected FieldsInterface	_orgValues;
	protected JPanel			_processButtons;
	public EditDialog()
	{
		this( AppSettings.getSysFrame() );
	}
	public EditDialog(
		JFrame			parHidden
	)
	{
		super( parHidden, _strings.substring( 2, 9 ), true );
	}
	protected void	addComponent(
		JPanel					panel,
		JComponent				component,
		boolean					inKeyRegion
	)
	{
		// The property key is the same substring that changeRegion reads back with
		// getClientProperty.
		WinUtilities.addComponent( panel, component,
			_strings.substring( 9, 15 ),
			( inKeyRegion ? REGION_KEY : REGION_DATA )
		);
	}
	/**
	 * Switches between the two modes. Data components are enabled only in data mode, except the
	 * key edit, which is enabled only outside it. Other components are switched by their region
	 * tag: REGION_KEY-tagged ones are enabled in data mode and REGION_DATA-tagged ones outside it.
	 */
	protected void		changeRegion(
		boolean				inDataRegion
	)
	{
		_inDataRegion = inDataRegion;

		Iterator		it = winObj().getComponents().iterator();		
		
		while( it.hasNext() )
		{
		
			JComponent		comp = (JComponent) it.next();
			if( W120925_GUIUtilities1.isDataComponent( comp ) )
			{
				if( comp == keyEdit() )
				{
					comp.setEnabled( !inDataRegion );						
					continue;
				}
				comp.setEnabled( inDataRegion );
				continue;
			}

			// other components follow the region they were added to
			Object		obj = comp.getClientProperty( _strings.substring( 9, 15 ) );
			// Components with no region tag keep their current state.
			if( obj != null )
			{
				if( inDataRegion )
					comp.setEnabled( REGION_KEY.equals( obj ) );
				else
					comp.setEnabled( REGION_DATA.equals( obj ) );
			}
		}
	
	}
	public void	zzdataIO(
		boolean				dataToScreen
	)
	{
	}
	public void	zzdataIOFields(
		FieldsInterface		fields,
		boolean				dataToScreen
	)
	{
		// The key is only ever written to the screen, never copied back into fields.
		if( dataToScreen )
			winFields().fieldput( _model.keyField(),  fields.fieldget( _model.keyField() ) );
	
		EditSpecs				editSpecs = _model.dataSpecs();
		Iterator			it = editSpecs.iterator();
		
		while( it.hasNext() )
		{
			DasSpec			spec = (DasSpec) it.next();
			String			nextName = spec.getName();
		
			// Specs without a matching data component are skipped in both directions.
			if( !W120925_GUIUtilities1.isDataComponent( getComponent( nextName ) ) )
				continue;
		
			if( dataToScreen )
				winFields().fieldput(
					nextName,
					fields.fieldget( nextName )
				);
			else
				fields.fieldput(
					nextName,
					winFields().fieldget( nextName )
				);
		}
	}
	public void		dataStart(
		FieldsInterface		fields
	)
	{
		_orgValues = fields;
		changeRegion( true );

		refreshScreen( fields );
	}
	public void		dispose()
	{
		super.dispose();

	}
	/**
	 * The button label doubles as the sort-order state read by naturalOrder. If it shows substring
	 * 15..18, naturalOrder is true, and this sets it to 18..21, making naturalOrder false.
	 */
	public void		event123()
	{
		if( naturalOrder() )
			getComponent123().setText( _strings.substring( 18, 21 ) );
		else
			getComponent123().setText( _strings.substring( 15, 18 ) );
	}
	public void	eventAbandon()
	{
		WindowObj	window = winObj();
		
		// Answering no leaves data mode unchanged and only returns focus to the key edit.
		if( window.getYesNo( _strings.substring( 21, 29 ) ) )
			changeRegion( false );
		else
			restoreLastFocus();
	}
	public void		eventBackward()
	{
		try
		{
			// Reads the record before the typed key, not before the displayed record; failures are
			// shown, not thrown.
			_model.dataReadPreviousByKey( keyEdit().getText(), naturalOrder() );

			refreshScreen();
		}
		catch( Exception e )
		{
			handleException( e );
		}
	}
	public void		eventDelete()
	{
		_controller.eventDataDelete( _orgValues.fieldgetInt( _strings.substring( 29, 36 )) );
	}
	public void		eventEdit()
	{
		_controller.eventEnter( getCurrentKey() );
	}
	public void		eventForward()
	{
		try
		{
			_model.dataReadNextByKey( keyEdit().getText(), naturalOrder() );

			refreshScreen();
		}
		catch( Exception e )
		{
			handleException( e );
		}
	}
	public void		eventLanguage()
	{
		setTitle( _strings.substring( 36, 44 ) );
	}
	public void	eventQuit()
	{
		dispose();
	}
	public void		eventSave()
	{
		EditSpecs		specs = _model.dataSpecs();
		
		// Screen values are copied into the model's data specs before they go to the controller.
		specs.copyFieldsFrom( winFields() );
		_controller.eventDataSave( specs, _orgValues.fieldgetInt( _strings.substring( 29, 36 ) ) );
	}
	public void	fieldIOWrite(
		FieldsInterface		fields,
		String				fieldName
	)
	{
	}
	public void	focusGained(
		FocusEvent			e
	)
	{
		setTitle( new StringBuilder( _strings.substring( 44, 58 ) ).append( ( (JComponent)e.getSource() ).getName() ).toString() );
	}
	public void	focusLost(
		FocusEvent			e
	)
	{
		setTitle( new StringBuilder( _strings.substring( 58, 70 ) ).append( ( (JComponent)e.getSource() ).getName() ).toString() );
	}
	protected JButton		getComponent123()
	{
		// Looks the toggle up by component name, substring 70..78, which initComponents gives to
		// one of the buttons beside the key edit.
		return (JButton) getComponent( _strings.substring( 70, 78 ) );
	}

	public int		getF_Recno()
	{
		if( !_inDataRegion )
			return -1;
		return _orgValues.fieldgetInt( _strings.substring( 29, 36 ) );
	}
	public boolean		getRightOrPassword(
		int					mode
	)
	{
		return true;
	}
	public void		handleError(
		String				errorText
	)
	{
		// Messages get the one-character prefix at substring 21..22, as in handleException and
		// handleDasError.
		winObj().sayError( _strings.substring( 21, 22 ) + Captions.getCaption( errorText ) );
	}
	public void		handleException(
		Exception			excObj
	)
	{
		winObj().sayError( _strings.substring( 21, 22 ) + excObj );
	}
	public void	handleSQLError(
		SQLException		sqlExc
	)
	{
	}
	public void	handleSQLError(
		DasStatement		statementObj
	)
	{
	}
	public void		handleSQLError(
		ServerInterface		dataIO
	)
	{
		TestLog.nlog( true );
	}

	/**
	 * Four buttons tagged REGION_KEY go into a left-aligned top panel. The key edit panel gets six
	 * buttons tagged REGION_DATA and is paired with the key label. The data fields from the specs
	 * follow, and the dialog then starts in browse mode.
	 */
	protected void	initComponents()
	{

		
		FlowLayout			lay = new FlowLayout();
		lay.setAlignment( FlowLayout.LEFT );
		JPanel				panel = new JPanel();
		panel.setLayout( lay );

		addComponent( panel, createButton( _strings.substring( 221, 230 ), _strings.substring( 216, 221 ) ), true );
		addComponent( panel, createButton( _strings.substring( 204, 216 ), _strings.substring( 21, 29 )), true );
		addComponent( panel, createButton( _strings.substring( 193, 204 ), _strings.substring( 186, 193 )), true );
		addComponent( panel, createButton( _strings.substring( 177, 186 ), _strings.substring( 172, 177 )), true );
	
		getContentPane().add( panel, _strings.substring( 167, 172 ) );



		panel = new JPanel();

		panel = createEditEx( _model.keySpec() );
		// Relies on createEditEx putting the text field first in its panel; addKeyListeners needs
		// this field already set.
		_keyEdit = (JTextField) panel.getComponent( 0 );
		addComponent( panel, createButton( _strings.substring( 154, 167 ), _strings.substring( 152, 154 ) ), false );
		addComponent( panel, createButton( _strings.substring( 140, 152), _strings.substring( 138, 140) ), false );
		// Uses the name that getComponent123 looks up, so this button is the sort-order toggle.
		addComponent( panel, createButton( _strings.substring( 70, 78), _strings.substring( 134, 138) ), false );
		addComponent( panel, createButton( _strings.substring( 125, 134), _strings.substring( 119, 125) ), false );
		addComponent( panel, createButton( _strings.substring( 110, 119), _strings.substring( 105, 110) ), false );
		addComponent( panel, createButton( _strings.substring( 92, 105), _strings.substring( 84, 92) ), false );
	
		CapDataPanel		dataPanel = new CapDataPanel();
		
		dataPanel.addPair(
				winObj().createLabel( _model.keySpec() ),
			panel
		);
	
		
		initFromSpecs( _model.dataSpecs(), true, dataPanel );
		getContentPane().add( dataPanel, _strings.substring( 78, 84 ) );

		addKeyListeners();
		changeRegion( false );
		pack();
	}
	protected void	addKeyListeners()
	{
		// Escape closes the dialog and Enter asks the controller to edit the typed key.
		_keyEdit.addKeyListener(
			new KeyAdapter()
			{
				public void		keyReleased(
					KeyEvent 		keyObj
				)
				{
					super.keyReleased( keyObj );
					
					if( keyObj.getKeyCode() == KeyEvent.VK_ESCAPE )
					{
						eventQuit();
						return;
					}
					if( keyObj.getKeyCode() == KeyEvent.VK_ENTER )
					{
						eventEdit();
						return;
					}
				}
			}
		);

	}
	protected void		initDialog()
	{
		super.initDialog();
	}
	protected void		initEditSpecs()
	{
	}
	protected void		initFurther()
	{
	}
	public JTextField	keyEdit()
	{
		return _keyEdit;
	}
	public String	keyValue()
	{
		return keyEdit().getText();
	}
	public void		lookup(
		JTextField			fieldToLookup
	)
	{
		logObj().testSay( fieldToLookup.getName() + _strings.substring( 50, 51 ) + fieldToLookup.getText() );
	}
	
	public boolean	naturalOrder()
	{
		// Any label other than substring 18..21 counts as natural order.
		String		actionCommand = getComponent123().getText();
	
		return ! actionCommand.equals( _strings.substring( 18, 21 ) );
	}
	public void	notifyDataCopied(
		FieldsInterface		fields
	)
	{
		// A null result means nothing was copied, so focus returns to the key edit.
		if( fields != null )
			winFields().copyFieldsFrom( fields );
		else
			restoreLastFocus();
	}
	public void		notifyDataStarted(
		FieldsInterface		fields,
		String				capID
	)
	{
		_orgValues = fields;
		changeRegion( true );
		
		getF_Recno();
	}
	public void	notifyDeleted(
		int					recno
	)
	{
		WindowObj		window = winObj();
		window.sayMessage( _strings.substring( 230, 240 ) + recno );
		changeRegion( false );
		try
		{
			// Moves to the record after the deleted record number, following the current sort
			// order.
			_model.dataReadNextByRecno( recno,  naturalOrder() );
			refreshScreen();
		}
		catch( Exception e )
		{
			handleException( e );
		}
	}
	public void	notifyError(
		String				errorText
	)
	{
		winObj().sayMessage( Captions.getCaption( errorText ) );
	}
	public void		notifyException(
		Exception			excObj
	)
	{
		winObj().sayMessage( "" + excObj );
	}
	protected String	getCurrentKey()
	{
		return _keyEdit.getText();
	}
	
	public void		notifySaved(
		int						recno
	)
	{
		try
		{
			// The read happens before changeRegion, so if it throws, the dialog stays in data
			// mode.
			_model.dataReadNextByKey( getCurrentKey(), naturalOrder() );
			
			changeRegion( false );
			refreshScreen();
		}
		catch( Exception e )
		{
			handleException( e );
		}
	}
	protected void		processKeyEvent(
		KeyEvent			keyObj
	)
	{
	
		// The title shows the numeric key code. Enter is logged and swallowed here rather than
		// passed to the superclass.
		setTitle( new StringBuilder().append( keyObj.getKeyCode()).toString() );
		if( keyObj.getKeyCode() == KeyEvent.VK_ENTER )
		{
			logObj().testSay( _strings.substring( 120, 125 ) );
			return;
		}
		super.processKeyEvent( keyObj );
	}
	public void	refreshScreen(
		FieldsInterface		fields
	)
	{
		// In data mode with record number 0, the typed key and a 0 record number are written into
		// the caller's fields before display. For a new key typed as "A7", fields gets key "A7"
		// and record number 0.
		if( ( getF_Recno() == 0 ) && _inDataRegion  )
		{
			fields.fieldput( _model.keyField(), getCurrentKey() );
			fields.fieldput( _strings.substring( 29, 36 ), new Integer( 0 ) );
		}
		winFields().copyFieldsFrom( fields, fields.fieldNames() );
	}
	public void	refreshScreen()
	{
			refreshScreen( _model.getDataIO() );
	}

	public void		restoreLastFocus()
	{
		keyEdit().requestFocus();
	}
	
	public void	setController(
		EditController		controller
	)
	{
		_controller = controller;
	}
	public void	setModel(
		EditModelInterface		model
	)
	{
		_model = model;
		// Each call also runs initComponents, which builds the dialog's components again.
		setTitle( _strings.substring( 240, 245 ) + Captions.getCaption( _model.getCapID().toString() ) );
		initComponents();
	}
	public void		writeMessage(
		String				s
	)
	{

	}
	public void		eventCopy()
	{
		// Works only in data mode. The chosen record's values are shown, but _orgValues stays
		// unchanged, so a later save still targets the record being edited.
		if( !_inDataRegion )
			return;
		
		GetResult		result = winObj().getValue( _model.keySpec(), false );
									
		if( result.wasCancelled() )
		{
			return;
		}
		logObj().testSay( result.getString() );	
		try
		{
			FieldsInterface		fields = _model.getDataValues( result.getString() );
			refreshScreen( fields );
		}
		catch( Exception e )
		{
			handleException( e );
		}
	}


	public void handleDasError( DasError dasError )
	{
		winObj().sayError( _strings.substring( 21, 22 ) + dasError );
	}

	public void handleConfirmRequests( ConfirmRequests confirmRequests )
			throws DasError
	{
		// Always refuses confirm requests by throwing a programmer error with the text at
		// substring 245..297.
		throw new DasError( new ErrorItemProgrammer( _strings.substring( 245, 297 ) ) );
	}
}
