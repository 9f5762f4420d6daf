/*
 * Lays out caption/data pairs on a GridBagLayout in column pairs, caption on the left and data on
 * the right, starting a new pair of columns when a column fills up. nextConstraints is the single
 * place where grid positions are handed out, using _lastGridY and _lastGridX as shared cursors, so
 * every add method must go through it. Pairs built from a DasSpec are also recorded by field name,
 * which lets getDataComponent, getDataLabel and getCapLabel find their caption and data later.
 * Optional colours and a right-hand line are applied at add time and at paint time.
 */
package dynamic.guiInternal.panels;

import dynamic.gui.systemObjs.Colors;
import dynamic.guiInternal.dasEdit.DasEdit;
import dynamic.guiInternal.tools.GUITestingTools;
import dynamic.guiInternal.utilities.ComUtilities;
import dynamic.sys.captions.Captions;
import dynamic.sys.dasSpecs.DasSpec;
import dynamic.sys.fields.FieldsInterface;
import dynamic.sys.fieldsObjects.SpecsArray;
import dynamic.utilities.HashMapUpper;
import dynamic.utilities.MapUpper;
import dynamic.utilities.MathUtilities;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.LineBorder;

public class CapDataPanel extends DasPanel implements CapDataInterface {
	private static final boolean RElEASE_COLORS= true;

    /**
     * Row limit per column; nextConstraints wraps once the next position plus its span reaches
     * this value.
     */
    public int _maxRows= 16;
    /**
     * Cursors for the last grid row used and the caption column of the current column pair; each
     * wrap moves x on by 2.
     */
    protected int _lastGridY= -1, _lastGridX= 0;
    private Colors _capColor, _dataColor;
    private LineBorder _lineBorderRight;
    /**
     * Filled only by the DasSpec form of addPair; pairs added any other way cannot be looked up by
     * name.
     */
    private MapUpper<JComponent[]> _map= new HashMapUpper();
    private boolean _isEnableLabelsBorder= false;

    /**
     * @param wholeWidth
     * @param rowSplits
     */
	public void setMaxSplits(int wholeWidth, int rowSplits) {_maxRows= 2+ MathUtilities.roundUp(wholeWidth / rowSplits);}

    // decoded string table, read by fixed offsets
    private static String _strings; static {
		char[] c= "".toCharArray();
		int i= 0;
		while (true) {
			c[i]^= 0x1d;
			i++;
			if (i >= 23)
				break;
			}
		_strings= String.copyValueOf(c);
		}

    /**
     * Builds a two-pair demo panel with a right-hand line and shows it through the GUI testing
     * helper.
     */
    public static void main(String[] args) {
        CapDataPanel panel= new CapDataPanel();
        panel.addPair(_strings.substring(18,23), _strings.substring(13,18));
        panel.addPair(_strings.substring(8,13), _strings.substring(0,8));
		panel.setRightBorder(new LineBorder(Color.darkGray, 2));
        GUITestingTools.test2Components(panel, panel);
        }

	/* start CapDataInterface implement */            	
	public void setDescrip(JLabel l) {
		addAcross(l);
		}

	public CapDataPanel() {this.setLayout(new GridBagLayout());}

    public void addAcross(Container c) {
		// Only the caption constraints are used, widened to two cells so the component spans both
		// caption and data columns of its row.
		GridBagConstraints[] constraints= nextConstraints(1);
        constraints[0].gridwidth= 2;
        ((Container)this).add(c, constraints[0]);
		}
    
    public void addPair(JComponent label, Container data) {addPair(label, data, 1);}
    
    
    /**
     * Colours are read when the pair is added, so setColors affects only pairs added after it; the
     * data side is made opaque so its background shows, which needs right to be a JComponent.
     */
    public void addPair(JComponent left, Container right, int span) {
    	GridBagConstraints[] constraints= nextConstraints(span);
    	if (RElEASE_COLORS &&  _capColor != null)
    		left.setForeground(_capColor.foreground());
    	if (RElEASE_COLORS && _dataColor != null)  {
    		((JComponent)right).setOpaque(true);
			right.setForeground(_dataColor.foreground());
			right.setBackground(_dataColor.background());
    		}
        this.add(left, constraints[0]);
        this.add(right, constraints[1]);
        }
    
    /**
     * Only direct children are checked, so a DasEdit wrapped in another panel is not returned.
     */
    public List<DasEdit> getTextFields() {
    	List list= new ArrayList();
    	for (Component component :getComponents()) {
    		if (component instanceof DasEdit)
    			list.add((DasEdit)component);
    		}
    	return list;
    	}

    public JComponent getDataComponent(String fieldName) {
    	JComponent[] row;
    	synchronized (_map) {
    		row= _map.get(fieldName);
			}
    	if (row == null || row.length <= 1) return null;
    	return row[1];
    	}

    /**
     * Works only for the structure built by the DasSpec form of addPair, where the data cell is a
     * panel whose first child is the label; any other data cell gives null.
     */
    public JLabel getDataLabel(String fieldName) {
    	JComponent[] row;
    	synchronized (_map) {
    		row= _map.get(fieldName);
			}
    	if (row == null || row.length <= 1) return null;
    	JComponent cntrLabeldata= row[1];
    	if (!(cntrLabeldata instanceof JPanel) || !(cntrLabeldata.getComponent(0) instanceof JLabel))
    			return null; //assume it is label with data; otherwise it is probably a specialised paint object and has no data
    	Component label= cntrLabeldata.getComponent(0);
    	return (JLabel)label;
    	}
    
    public JLabel getCapLabel(String fieldName) {
    	JComponent[] row;
    	synchronized (_map) {
    		row= _map.get(fieldName);
			}
    	if (row == null || row.length <= 0) return null;
    	JComponent cap= row[0];
    	if (!(cap instanceof JLabel)) return null; //no caption
    	return (JLabel)cap;
    	}

    
    /**Enable labels and data labels with borders.
     */
	public void setEnableLabelsBorder(boolean b) {_isEnableLabelsBorder= b; 
		}    
    
	public void addPairs(SpecsArray specs, FieldsInterface record) {
		for (DasSpec spec :specs)
			addPair(spec, record);
		}
	
	/**
	 * The data label sits in a left-aligned FlowLayout panel, so it keeps its own width instead of
	 * being stretched by the horizontal fill on the data cell.
	 */
	public void addPair(DasSpec spec, FieldsInterface record) {
		JLabel cap= new JLabel(spec.getCaption());
		JLabel data= new JLabel(spec.fieldgetAndFormatValue(record));
		if (_isEnableLabelsBorder) {
	 		cap.setBorder(new LineBorder(Color.blue, 1));
			data.setBorder(new LineBorder(Color.blue, 1));
			}
		JPanel dataWrap= new JPanel(new FlowLayout(FlowLayout.LEADING));
		//TODO for other flow alignments
		dataWrap.add(data);
		addPair(cap, dataWrap);
		// Registering after adding means a field name used twice keeps only the newest row for
		// lookups, while both rows stay on the panel.
		_map.put(spec.getName(), new JComponent[]{cap, dataWrap});
		}
   
	public void addPair(CharSequence cap, String data) {
		addPair(new JLabel(Captions.getCaption(cap.toString())), new JLabel(data));
		}

	/**
	 * Adds full-width empty rows until the cursor reaches _maxRows - 2, the last row a span-1 add
	 * can use before wrapping; with 16 rows that is row 14.
	 */
	public void fillBlankRows() {
    	while (_lastGridY <= _maxRows- 3) {
			addAcross(new JLabel(_strings.substring(0,0)));
    		}
        }
        
    /**
     * Advances the row cursor and returns caption and data constraints for the next free position.
     * With _maxRows 16 and span 1, rows 0 to 14 fill one column; when the cursor reaches 15 the
     * item goes to row 0 of the next column pair. With span 4 and the cursor at 3 the data cell
     * covers rows 3 to 6 and the cursor ends at 6.
     */
    protected GridBagConstraints[] nextConstraints(int span) {
    	_lastGridY++;
        int nextGridY;
    	if (_lastGridY +span >= _maxRows) {
    		nextGridY= 0;
    		_lastGridY= span-1;
            _lastGridX+= 2;
    		}
    	else {
    		nextGridY= _lastGridY;
    		_lastGridY+= span-1;
    		}
        GridBagConstraints[] constraints= new GridBagConstraints[2];
        for (int i= 0; i < 2; i++) {
        	constraints[i]= new GridBagConstraints();
            constraints[i].insets= new Insets(2, 2, 2, 2);
            constraints[i].weighty= 100.0;
            constraints[i].gridx= _lastGridX +i;
            constraints[i].gridy= nextGridY;
            constraints[i].anchor= GridBagConstraints.NORTHWEST;
            constraints[i].fill= GridBagConstraints.NONE;
            constraints[i].gridwidth= 1;
            // The caption takes no extra width and sits on the baseline; the data cell takes all
            // spare width, fills it horizontally and spans the requested rows.
            if (i == 0) {
                constraints[i].weightx= 00.0;
                constraints[i].gridheight= 1;
                constraints[i].anchor= GridBagConstraints.BASELINE_LEADING;
                }
            else {
                constraints[i].gridheight= span;
                constraints[i].weightx= 100.0;
                constraints[i].fill= GridBagConstraints.HORIZONTAL;
                }
            }
        return constraints;
		}

	public void addListBox(JLabel cap, JList list) {
		// The list takes four rows, matching its visible row count, and is wrapped in a scroll
		// pane so longer lists still fit.
		GridBagConstraints[] constraints= nextConstraints(4);
		this.add(cap, constraints[0]);
		list.setVisibleRowCount(4);
		list.setAutoscrolls(true);
		JScrollPane sp= new JScrollPane(list); sp.setAutoscrolls(true);
		list.setBorder(null);
        this.add(sp, constraints[1]);
		}
	
	/**
	 * Uses only the data-side constraints, leaving that row's caption cell empty.
	 */
	public void addRight(JComponent c) {
		GridBagConstraints[] constraints= nextConstraints(1);
        this.add(c, constraints[1]);
		}
	
	public JComponent getLastComponent() {
    	JComponent component= (JComponent)this.getComponent(getComponentCount()-1);
    	if ((component instanceof JPanel) ) {
    		return component;
    		}
    	return component;
		}
	
	/* end CapDataInterface implement */  

    public Object getComponentValue(String componentName) {
		for (Component component :getComponents()) {
			if (componentName.equals(component.getName())) {
				return ComUtilities.getComponentValue(component);
			}
		}
		return null;
	}


	/**
     * The method enables opaque
     * @param dataColors 
     * @param capColors 
	 */
	public void setColors(Color panelColor, Colors capColors, Colors dataColors) {
				this.setOpaque(true);
				_capColor= capColors;
				_dataColor= dataColors;
				this.setBackground(panelColor);
		}
        
    /**
     * Draws a one-pixel vertical line in the Graphics' current colour at the panel width minus the
     * border thickness, e.g. x 198 for width 200 and thickness 2, running the full height.
     */
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        if (_lineBorderRight != null) {
        	int x= this.getWidth()-_lineBorderRight.getThickness();
        	Color color= _lineBorderRight.getLineColor();
        	int wid= _lineBorderRight.getThickness();
        	int ht= this.getHeight();
        	g.drawLine(x, 0, x, ht);
        	}
        }

	public void setRightBorder(LineBorder lineBorder) {
		_lineBorderRight= lineBorder;
		}
	
}
