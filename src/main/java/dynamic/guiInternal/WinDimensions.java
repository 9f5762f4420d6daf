/*
 * Works out the desktop area and text metrics a window layout uses, then builds fonts from them.
 * The constructor calls initDesktop first, which takes the size from a station ini value or, if
 * that value matches none of the fixed labels, from the graphics environment's maximum window
 * bounds. The resulting width picks one initCharSize method to fill the metric fields, and
 * initFonts must run last because it reads _heightText and _heightCap. Callers then read the
 * public fields, the font getters or getPreferredSize.
 */
package dynamic.guiInternal;

import dynamic.sys.SystemParameters;
import dynamic.tools.LogObjs;
import dynamic.utilities.IniManager;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.GraphicsEnvironment;

/* **************************************************************************************************** */
public class WinDimensions
{

    //----------------------------------------------------------------------------------------------------
    
    private static boolean RELEASE_HIGH_RESOLUTION = true;

    /**
     * Scale codes for the font getters; getFontScaled and getFontCaption return the same font
     * whatever code is passed.
     */
    public static final int SCALE_NORMAL = 0;
    public static final int SMALL = 1;
    public static final int TINY = 2;
    
    /**
     * Character metrics set by the initCharSize method the constructor chooses from _widthDesktop;
     * initFonts later uses _heightText and _heightCap as font point sizes.
     */
    public int _widthText;
    public int _heightText;
    public int _heightCap;           // height for caption fonts
    public int _heightGrid;
    public int _heightEdit;
    public Font _fontStd;
    public Font _fontCap;
    public Font _fontStdTouchScreen;
    public Font _fontCapTouchScreen;
    /**
     * Set only by initDesktop, either to a fixed size for a recognised ini value or from the
     * screen bounds.
     */
    public int _widthDesktop;
    public int _heightDesktop;
    /**
     * Always set to 0 by initDesktop, so _heightDesktopCanvas ends up equal to _heightDesktop.
     */
    public int _heightTaskBar;
    public int _heightDesktopCanvas;        // desktop height minus task bar
    private boolean _touchScreen;

    /**
     * Shared text table that initDesktop and initFonts slice with fixed substring ranges for ini
     * arguments, match labels and log labels, so every range depends on the table's exact layout.
     */
    private static String _strings;

    // decode the string table
    static {
        // The loop XORs each character with 9 a fixed 107 times, which matches the highest
        // substring end index used in this class.
        char[] chars = "".toCharArray();
        int i = 0;
        do {
            chars[i] ^= 9;
            i++;
        } while (i < 107);
        _strings = String.copyValueOf(chars);
    }

    
    //----------------------------------------------------------------------------------------------------
    
    
    public boolean isTouchScreen(){
        return _touchScreen;
    }
    
    public int getRowHeight(boolean mode){
        // Doubles the grid row height in the larger mode; for example, the common 22 becomes 44.
        int h = _heightGrid;
        if(mode) h *= 2;
        return h;
    }
    
    /** Create area dimensions for standard or touch screen, also init font sizes
     * @param TOUCH boolean how to handle
     */
    public WinDimensions(boolean TOUCH)
    {
            _touchScreen = TOUCH;
            // initDesktop has to run before the branch because the metrics are chosen by
            // _widthDesktop. Only exact widths of 1280 and 1600 get their own method: 1366 falls
            // to initCharSize1024_Normal, and 900 falls to initCharSize800_Normal.
            initDesktop();            // Need desktop size
                                      // For text size calcs
        if(_widthDesktop == 1280){
            initCharSize1280();
        }else if(_widthDesktop == 1600){
            initCharSize1600();
        }else if(_widthDesktop >= 1024){
            initCharSize1024_Normal();
        }else{
            initCharSize800_Normal();
        }


        // Runs after the metrics are set because the font sizes come from _heightText and
        // _heightCap.
        initFonts();

    }


    //----------------------------------------------------------------------------------------------------

    public Font getFontStd(){
        return getFontScaled(SCALE_NORMAL);
    }

    public Font getFontTouchScreen(){
        // Returns the standard font, the same object getFontStd returns, not _fontStdTouchScreen.
        return getFontScaled(SCALE_NORMAL);
    }
    
    protected Font getFontScaled(int scale)
    {

        return _fontStd;
        
    }

    public Font getFontCaption(int scale)
    {

        return _fontCap;

    }
    
    public Font getFont(int scale)
    {
        // The scale argument is used directly as the point size, and a new Font is built on each
        // call.
        String family = SystemParameters.getSystemFont();
        return new Font(family, Font.PLAIN, scale);
        
    }

    
    //----------------------------------------------------------------------------------------------------



    //----------------------------------------------------------------------------------------------------
    
    /** Initialise the fonts based on the character sizes initialised so far, via constant calls.
     */
    public void initFonts()
    {
        _strings.substring(8, 14);
        
        _strings.substring(0, 8);
        
        {
            String fontType = SystemParameters.getSystemFont();
            
            // The touch-screen fonts use the same sizes as the standard ones; with the 1024
            // metrics, both standard fonts are 18 and both caption fonts are 16.
            _fontStd = new Font(fontType, Font.PLAIN, _heightText);
            _fontCap = new Font(fontType, Font.PLAIN, _heightCap);
            _fontStdTouchScreen = new Font(fontType, Font.PLAIN, _heightText);
            _fontCapTouchScreen = new Font(fontType, Font.PLAIN, _heightCap);
        }
        
    }
    
    /** Initialise the desktop size, check screen-desktop start string
     */
    public void initDesktop()
    {
        
        Dimension desktop;
        
        String res = "";
        
        // Reads a station setting, passing three slices of the string table as arguments; the
        // value is then compared against four fixed labels.
        res = IniManager.getStringStation(_strings.substring(100, 107), _strings.substring(20, 27), _strings.substring(96, 100));
        
        
        
        // Each recognised value forces a fixed size: 800x560, 1024x728, 1280x728 or 1600x728. The
        // "+ 0" leaves the heights unchanged.
        if(res.equals(_strings.substring(93, 96)))
        {
            _widthDesktop = 800;
            _heightDesktop = 560 + 0;
        }
        else if(res.equals(_strings.substring(89, 93)))
        {
            _widthDesktop = 1024;
            _heightDesktop = 728 + 0;
        }
        else if(res.equals(_strings.substring(85, 89)))
        {
            _widthDesktop = 1280;
            _heightDesktop = 728 + 0;
        }
        else if(res.equals(_strings.substring(81, 85)))
        {
            _widthDesktop = 1600;
            _heightDesktop = 728 + 0;
        }
        else
        {
            // With no match, the usable screen bounds decide. A 1920x1040 screen is kept as it is
            // while the high-resolution flag is on, and 800x600 is kept as it is. An exact width
            // of 1024, or any wider one with the flag off, becomes 1024x728.
            desktop = GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds().getSize();

                                               // width
            if(desktop.width > 1024 && WinDimensions.RELEASE_HIGH_RESOLUTION)
            {
                _widthDesktop = desktop.width;
                _heightDesktop = desktop.height;
            }
            else
            {
                if(desktop.width <  1024)
                {
                    _widthDesktop = desktop.width;
                    _heightDesktop = desktop.height;
                }
                else
                {
                    _widthDesktop = 1024;
                    _heightDesktop = 728;
                }


            }

        }
        
        _heightTaskBar = 0;
        // With the task bar fixed at 0, the canvas height equals the desktop height, for example
        // 728.
        _heightDesktopCanvas = _heightDesktop - _heightTaskBar;
        
        
        // Writes a header line and then the desktop, task bar and canvas heights to the channel
        // log.
        LogObjs.chanOnlyLog().nlog(new Object[]{_strings.substring(65, 81)});        
        LogObjs.chanOnlyLog().nlogFurther(new Object[]{_strings.substring(50, 65) + _heightDesktop});
        LogObjs.chanOnlyLog().nlogFurther(new Object[]{_strings.substring(35, 50) + _heightTaskBar});
        LogObjs.chanOnlyLog().nlogFurther(new Object[]{_strings.substring(14, 35) + _heightDesktopCanvas});
        
    }

    public void initCharSize1280()
    {
            // The 1280, 1600 and 1024 methods all assign the same values; only the 800 method uses
            // smaller ones.
            _widthText = 9;
            _heightText = 18;

            _heightCap = 16;

            _heightGrid = 22;

            _heightEdit = 9;

    }
    
    protected void initCharSize1600(){ 
        _widthText = 9;
        _heightText = 18;

        _heightCap = 16;

        _heightGrid = 22;

        _heightEdit = 9;
    }

    protected void initCharSize1024_Normal(){
            _widthText = 9;
            _heightText = 18;

            _heightCap = 16;

            _heightGrid = 22;

            _heightEdit = 9;        
    }

    public void initCharSize1024_Normal_Old()
    {
            _widthText = 10;

            _heightText = 20;

            _heightCap = 20;

            _heightGrid = 24;

            _heightEdit = 10;             
    }

    
    protected void initCharSize800_Normal(){
            _widthText = 8;

            _heightText = 16;

            _heightCap = 16;

            _heightGrid = 20;

            _heightEdit = 8;
            
    }    
    
    //-------------------------------------------------------------------------------------
    
    /**
     * @return static int tray height, 28
     */
    static public int heightTray()
    {
        // This fixed 28 is separate from _heightTaskBar, which initDesktop sets to 0.
        return 28;
    }
    
    /** height of working desktop, less allowance
     * @return int after desktop size known
     */
    public int heightDesktopNet()
    {
        // For example, a 728 desktop gives 728 - 28 = 700.
        return _heightDesktop - heightTray();    
    }

    
    /**
     * @return dimension of the desktop width and net desktop height
     */
    public Dimension getPreferredSize()
    {
        // For example, a 1024x728 desktop gives a preferred size of 1024x700.
        return new Dimension(_widthDesktop, heightDesktopNet());
    }

}
/* **************************************************************************************************** */
