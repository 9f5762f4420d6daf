/*
 * Manual test window for launching on-screen handwriting programs next to a large text field. main
 * builds one launch button per executable path with getHandPutButton. That method wires
 * addCommandActionListener only when the file exists and otherwise disables the button. A click
 * runs excuteExe, which starts the process without waiting for it. In full-screen mode the
 * undecorated dialog is sized to the screen, and addHideTaskAdapter hides the taskbar while it is
 * open. The dialog is disposed once setVisible returns.
 */
package dynamic.guiLib.handInput;

import dynamic.guiInternal.tools.ComponentTester;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.IOException;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * technical test utilities
 */
public class TestHandPut{

    public static void main(String[] args){

        // prepare content
        JPanel panel = new JPanel(new BorderLayout());
        JPanel north = new JPanel();
        String handinputExePath_sogou = "C:\\Program Files\\SogouExtension\\handinput\\1.1.0.30\\handinput.exe";
        String handinputExePath_qqpy = "C:\\Program Files\\Tencent\\QQPinyin\\3.5.968.400\\QQPYHandInput.exe";
        String handinputWind7 = "C:\\Program Files\\Common Files\\Microsoft Shared\\Ink\\TabTip.exe";
        String killwin7Handinput = "taskkill /F /IM tabtip.exe /T";
        north.add(getHandPutButton("sogou handwrite", handinputExePath_sogou));
        north.add(getHandPutButton("qqpy handwrite", handinputExePath_qqpy));
        final JButton win7handputButton = getHandPutButton("Wind7 handinput", handinputWind7);
        north.add(win7handputButton);
        JButton win7handinputExit = new JButton("win7handinput Exit");
        addCommandActionListener(win7handinputExit, killwin7Handinput);
        // The exit button follows the Win7 launch button, so it is enabled only when TabTip.exe
        // exists at the path above.
        win7handinputExit.setEnabled(win7handputButton.isEnabled());
        north.add(win7handinputExit);
        JTextField field = new JTextField();
        field.setPreferredSize(new Dimension(50, 200));
        field.setFont(field.getFont().deriveFont(50f));
        panel.add(field, BorderLayout.NORTH);
        panel.add(north, BorderLayout.SOUTH);

        // prepare dialog
        ComponentTester dialog = new ComponentTester(null);
        boolean isFullscreen = true;
        // isFullscreen is fixed to true, so the dialog fills the screen without decorations and
        // gets the taskbar-hiding listener.
        if (isFullscreen){
            dialog.setUndecorated(true);
            Dimension dimension = Toolkit.getDefaultToolkit().getScreenSize();
            dialog.setPreferredSize(dimension);
            addHideTaskAdapter(dialog);
        }
        else {
            dialog.setLocationRelativeTo(null);;
        }

        // test
        dialog.init(panel);
        dialog.setVisible(true);

        // finish
        dialog.dispose();
    }
    public static void excuteExe(String exePath) throws IOException{
        // The whole string is handed over as a single command element, and the started process is
        // neither waited for nor read from.
        ProcessBuilder b = new ProcessBuilder(exePath);
        b.start();
    }
    /** button that starts the given executable, disabled when the file does not exist. */
    public static JButton getHandPutButton(String buttonText, final String handinputExePath){
        final JButton handputButton = new JButton(buttonText);
        // A null or missing path leaves the button disabled and without a listener, so a click can
        // never try to start a nonexistent file.
        if (handinputExePath != null && new File(handinputExePath).exists()){
            addCommandActionListener(handputButton, handinputExePath);
        }
        else {
            handputButton.setEnabled(false);
        }
        return handputButton;
    }
    /**
     * An IOException from starting the process is only printed, so the button stays enabled and
     * can be clicked again.
     */
    public static void addCommandActionListener(JButton button, final String cmd){
        button.addActionListener(new ActionListener(){
            @Override
            public void actionPerformed(ActionEvent e){
                try{
                    excuteExe(cmd);
                }catch (IOException ex){
                    ex.printStackTrace();
                }
            }
        });
    }
    public static void addHideTaskAdapter(final Window window){
        window.addWindowListener(new WindowAdapter(){
            // This flag belongs to each listener and makes hiding happen only on the first
            // activation. Restoring happens at most once per hide even though both closing and
            // closed fire. For example, activation hides the taskbar and sets the flag true;
            // windowClosing shows it and resets the flag; windowClosed then makes no native call.
            boolean isHidden = false;
            /** {@inheritDoc} */
            @Override
            public void windowActivated(WindowEvent e){
                if (!isHidden){
                    HideTaskBarUtil.showTaskBar(false);
                    isHidden = true;
                }
            }

            /** {@inheritDoc} */
            @Override
            public void windowClosing(WindowEvent e){
                if (isHidden){
                    HideTaskBarUtil.showTaskBar(true);
                    isHidden = false;
                }
            }
            /** {@inheritDoc} */
            @Override
            public void windowClosed(WindowEvent e){
                if (isHidden){
                    HideTaskBarUtil.showTaskBar(true);
                    isHidden = false;
                }
            }

        });
    }
}
