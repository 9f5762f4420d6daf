/*
 * Shows a DasEdit text field built from the given spec, with a button on its right that opens a
 * file dialog. The button is created with the method name eventGetFile. That method shows a
 * JFileChooser with one filter per suffix registered through addOpenFileType, in the order they
 * were added. It writes the absolute path of an approved choice into the text field.
 */
package dynamic.guiLib.components.filePanel;

import dynamic.guiInternal.dasEdit.DasEdit;
import dynamic.guiInternal.tools.GUITestingTools;
import dynamic.sys.dasSpecs.DasSpec;
import dynamic.sys.dasSpecs.SpecCapital;
import dynamic.util.TSGUIUtilities;
import dynamic.utilities.Str;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.filechooser.FileFilter;

public class FilePanel extends JPanel
{
    private JTextField _textField;
    /**
     * Maps each dotted suffix to its filter description; LinkedHashMap keeps insertion order, so
     * filters appear in the order registered, and registering a suffix again replaces its
     * description without moving it.
     */
    private Map<String, String> _openFileTypeMap = new LinkedHashMap<String, String>();

    public static void main(String[] args)
    {
        FilePanel panel = new FilePanel(new SpecCapital("FILE", "_File(filter)", 100));
        panel.addOpenFileType("gif", "Image(Gif)");
        panel.addOpenFileType("pdf", "Adobe Reader");
        panel.addOpenFileType(".java", "Java File");
        {
            JPanel panelGrid = new JPanel();
            panelGrid.setLayout(new GridLayout(0, 1));
            panelGrid.add(panel);
            panelGrid.add(new FilePanel(new SpecCapital("FILE1", "_File", 100)));
            GUITestingTools.test1Component(panelGrid);
        }
    }

    private void addOpenFileType(String suffix, String suffixDesc)
    {
        // Normalizes to a leading dot: "gif" becomes ".gif", while ".java" is stored as given, so
        // both spellings produce the same key.
        if (!suffix.startsWith(".")) {
            suffix = "." + suffix;
        }
        _openFileTypeMap.put(suffix, suffixDesc);
    }

    public FilePanel(DasSpec spec)
    {
        super(new BorderLayout());
        spec.putValue(Str.space(60));
        _textField = new DasEdit(spec);
        add(_textField, BorderLayout.CENTER);

        // The handler is named by the string "eventGetFile", so renaming that public method must
        // be matched here.
        add(TSGUIUtilities.createButton(this, "eventGetFile", spec.getCapID()), BorderLayout.EAST);
    }

    public void eventGetFile()
    {
        JFileChooser chooser = new JFileChooser();
        // Each call builds a fresh chooser opened at the working directory, so the folder of a
        // previous choice is not remembered.
        chooser.setCurrentDirectory(new File("."));
        for (Map.Entry<String, String> fileTypeMap : _openFileTypeMap.entrySet()) {
            final String suffix = fileTypeMap.getKey();
            final String suffixDesc = fileTypeMap.getValue();
            FileFilter filter = new FileFilter() {
                @Override
                public boolean accept(File file)
                {
                    // The file name is lower-cased before the suffix test, and directories always
                    // pass so the user can browse into them.
                    return file.getName().toLowerCase().endsWith(suffix) || file.isDirectory();
                }

                @Override
                public String getDescription()
                {
                    return suffixDesc;
                }
            };
            chooser.addChoosableFileFilter(filter);
        }
        // A throwaway frame parents the dialog; the finally block disposes it even if
        // showOpenDialog throws.
        JFrame owner = new JFrame();
        int sure;
        try {
            sure = chooser.showOpenDialog(owner);
        } finally {
            owner.dispose();
        }
        // Cancel, close or error leave the text field unchanged.
        if (sure == JFileChooser.APPROVE_OPTION) {
            String name = chooser.getSelectedFile().getAbsolutePath();
            _textField.setText(name);
        }
    }
}
