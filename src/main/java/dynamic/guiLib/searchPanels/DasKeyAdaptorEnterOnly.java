/*
 * Adaptor variant whose Escape hook is final and empty, so subclasses react only to Enter and F10.
 * main demos an Enter handler on a text field.
 */
package dynamic.guiLib.searchPanels;

import dynamic.guiInternal.tools.GUITestingTools;

import javax.swing.JTextField;

/**
 * Key adaptor that ignores Escape.
 */
public abstract class DasKeyAdaptorEnterOnly extends DasKeyAdaptor{
    public static void main(String[] args){
        JTextField textField = new JTextField("abc");
        textField.addKeyListener(new DasKeyAdaptorEnterOnly(){
            @Override
            protected void keyReleased_Enter(){
                GUITestingTools.testSayProc();
            }

        });

        GUITestingTools.test1Component(textField);
    }
    @Override
    protected final void keyReleased_Escape(){}
}
