/*
 * Builds a bordered title bar with the caption label on the left, an equal-width button row on the
 * right and an optional second text line below. All of it is colored by a yellow-background
 * display setting. The constructor assembles everything. Callers then set the text with
 * setTitleID, add buttons and place getViewComponent in their own layout. Subclasses can reshape
 * the bar by overriding createLabel, createButtons or useLine2, which the constructor calls.
 */
package dynamic.guiLib.components.titleObj;

import dynamic.gui.components.displaySettings.IPanelDisplaySettings;
import dynamic.gui.components.displaySettings.PanelDisplayStd;
import dynamic.gui.systemObjs.Colors;
import dynamic.guiInternal.tools.GUITestingTools;
import dynamic.sys.DasError;
import dynamic.sys.captions.Captions;
import dynamic.util.TSGUISettings;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;

public class TSTitleObj{

  private JLabel _label, _label2;
  private JPanel _buttons;
  /**
   * Field initializers run before the constructor body, so _display is already set when the
   * constructor reads its colors.
   */
  private IPanelDisplaySettings _display = displaySettings();
  private JComponent _viewComponent;

  /**
   * Appends to the right-hand grid, where each button gets an equal-width column.
   */
  public void addButton(JButton button){
    _buttons.add(button);
  }

  public JLabel getLabel(){
    return _label;
  }

  /**
   * Returns a new standard panel setting whose colors() yields background (224, 224, 0) with black
   * text.
   */
  public static IPanelDisplaySettings displaySettings(){
    return new PanelDisplayStd(){
      public Colors colors(){
        Colors colors = new Colors(Color.gray, Color.white);
        colors = new Colors(Color.blue, Color.white);
        colors = new Colors(Color.cyan, Color.black);
        colors = new Colors(new Color(224, 224, 0), Color.black);
        colors = new Colors(new Color(236, 236, 0), Color.black);
        colors = new Colors(new Color(224, 224, 0), Color.black);
        return colors;
      }
    };
  }

  public static void main(String[] args) throws DasError{
    
    boolean useLine2 = true;
    TSTitleObj titleObj = new TSTitleObj(){
      protected boolean useLine2(){
        return true;
      }
    };
    
    // This text shows only because useLine2 returns true; otherwise _label2 is created but never
    // added to the panel.
    titleObj.getLabel2().setText("Line 2....");
    titleObj.setTitleID("_Product", "DBM-FOX-PR2");
    titleObj.getViewComponent().setPreferredSize(new Dimension(400,40));
    
    JPanel panel = new JPanel(new BorderLayout());
    panel.add(titleObj.getViewComponent(), BorderLayout.NORTH);
    panel.add(new JLabel("Details....."), BorderLayout.CENTER);
    panel.setPreferredSize(new Dimension(300,600));
    GUITestingTools.test1Component(panel);
    

  }

  protected JLabel createLabel(){
    JLabel label = new JLabel("Untitled");
    label.setBorder(new EmptyBorder(2, 5, 2, 5));
    return label;
  }

  /**
   * The one-argument overload passes null as value.
   */
  public static TSTitleObj createTitleObj(CharSequence capID, Object value){
    TSTitleObj titleObj = new TSTitleObj();
    titleObj.setTitleID(capID, value);
    return titleObj;
  }

  public static TSTitleObj createTitleObj(CharSequence capID){
    return createTitleObj(capID, null);
  }

  /**
   * Called from the constructor, so an override decides the layout while the object is built. An
   * override must not read subclass fields, which are not yet initialized at that point.
   */
  protected boolean useLine2(){
    return true;
  }

  public TSTitleObj(){
    _label = createLabel();
    _buttons = createButtons();
    // applies the display colors to the label, the buttons and the panel
    Colors colors = _display.colors();
    _label.setForeground(colors.foreground());

    JPanel main = new JPanel(new BorderLayout()){};
    main.add(_label, BorderLayout.WEST);
    _buttons.setBackground(colors.background());
    main.setBackground(colors.background());
    main.add(_buttons, BorderLayout.EAST);
    _label2 = new JLabel("");
    // With the second line the preferred height is 55, otherwise 30. A width of 0 leaves the width
    // to the surrounding layout.
    if(useLine2()){
      _label2.setBackground(colors.background());
      _label2.setBorder(new EmptyBorder(2, 5, 2, 5));
      main.add(_label2, BorderLayout.SOUTH);
      main.setPreferredSize(new Dimension(0, 55));
    }else
      main.setPreferredSize(new Dimension(0, 30));
    
    _viewComponent = main;
    main.setBorder(new LineBorder(Color.LIGHT_GRAY, 1));
    _label.setFont(TSGUISettings.getDasFontStd().getFontMedium());
  }

  public JLabel getLabel2(){
    return _label2;
  }

  protected JPanel createButtons(){
    // One row with any number of columns, so every added button gets an equal cell with a 2-pixel
    // gap.
    GridLayout layout = new GridLayout(1, 0);
    layout.setHgap(2);
    JPanel buttons = new JPanel(layout);
    buttons.setBorder(new EmptyBorder(5, 5, 5, 5));
    return buttons;
  }

  /**
   * Replaces only the left label's text, while _label2 keeps its own.
   */
  public void setTitleID(CharSequence capID, Object value){
    _label.setText(Captions.getCaption(capID, value));
  }

  public JComponent getViewComponent(){
    return _viewComponent;
  }

}
