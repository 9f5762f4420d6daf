/*
 * Holds the top-level menus and converts the whole tree into a Swing JMenuBar. toJMenuBar makes
 * each DasMenu a JMenu, renders its items and separators, and expands submenus one level deep into
 * nested JMenus. Top-level items get an action command, a W_DasActionListener for the target
 * window and an optional accelerator. Items inside submenus get only the listeners added in
 * createMenuItem.
 */
package dynamic.guiInternal.dasMenus;

import dynamic.app.AppSettings;
import dynamic.guiInternal.adaptors.W_DasActionListener;
import dynamic.guiInternal.events.HotKey;

import java.awt.Font;
import java.awt.Window;
import java.util.ArrayList;

import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

public class DasMenuBar extends DasMenuItemBasic {

    public ArrayList<DasMenu> _menus = new ArrayList<DasMenu>();

    public DasMenuBar() {
        _type = TYPE_MENUBAR;
    }

    public DasMenu addMenu(String capID) {
        DasMenu menu = new DasMenu(capID);
        _menus.add(menu);
        return menu;
    }
    
    /**
     * Caption comes from getCaption, so it goes through the Captions lookup; every menu shares the
     * bold font.
     */
    JMenu createMenu(DasMenuItemBasic item) {
        JMenu menu = new JMenu(item.getCaption());
        menu.setFont(getFont());
        return menu;
    }
    
    /**
     * Stores the source DasMenuItemBasic as a client property under a fixed key, so a listener can
     * get back from the Swing item to the model item. The frame is read from AppSettings each time
     * an item is created.
     */
    JMenuItem createMenuItem(DasMenuItemBasic item) {
        JMenuItem menuItem = new JMenuItem();
        menuItem.addActionListener(new SysFrameActionListener(AppSettings.getSysFrame()));
        menuItem.setFont(getFont());
        menuItem.setText(item.getCaption());
        menuItem.putClientProperty(_texts.substring(0,4), item);
        return menuItem; 
    }
    
    /**
     * Builds a new Font on each call, plain at size 20 and then derived to bold at the same size.
     */
    Font getFont() {
        Font menuFont = new Font(AppSettings.getSystemFont(), Font.PLAIN, 20);
        menuFont = menuFont.deriveFont(Font.BOLD);
        return menuFont;
    }
    
    public JMenuBar toJMenuBar() {
        return toJMenuBar(AppSettings.getSysFrame());
    }
    
    /**
     * Rebuilds the Swing components on every call, so the model can be changed and rendered again.
     */
    public JMenuBar toJMenuBar(Window w) {

        JMenuBar menuBar = new JMenuBar();

        for(DasMenu menu : _menus) {

            JMenu SubMenu = createMenu(menu);

            for (DasMenuItemBasic item : menu._items) {
                // Only separators and items inside a submenu are rendered; a submenu nested inside
                // it matches neither check and produces nothing.
                if (item.isSubMenu()) {
                    JMenu subMenu = createMenu(item);
                    for (DasMenuItemBasic innerItem : ((DasMenu)item)._items) {
                        if (innerItem.isSeparator()) {
                            subMenu.addSeparator();
                            continue;
                        }
                        if (innerItem.isDetail()) {
                            JMenuItem menuItem = createMenuItem(innerItem);
                            subMenu.add(menuItem);
                        }
                    }
                    SubMenu.add(subMenu);
                    continue;
                }
                if (item.isSeparator()) {
                    SubMenu.addSeparator();
                    continue;
                }
                if (item.isDetail()) {
                    JMenuItem menuItem = createMenuItem(item);
                    // eventName() returns null for Class events, so such items get a null action
                    // command.
                    menuItem.setActionCommand(((DasMenuItem)item).eventName());
                    menuItem.addActionListener(new W_DasActionListener(w));
                    HotKey hotKey = ((DasMenuItem)item).getHotKey();
                    // A hot key exists only if setHotKey was called with a String event, e.g. the
                    // cancel item maps to Escape.
                    if (hotKey != null) {
                        KeyStroke hotKeyStroke = KeyStroke.getKeyStroke(hotKey.getKeyCode(), hotKey.getModifier());
                        menuItem.setAccelerator(hotKeyStroke);
                    }
                    SubMenu.add(menuItem);
                }
            }

            menuBar.add(SubMenu);
        }
        return menuBar;
    }
    
    private static String _texts = "";


}
