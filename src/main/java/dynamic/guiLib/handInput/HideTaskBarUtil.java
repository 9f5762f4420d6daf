/*
 * Shows or hides the Windows taskbar through native user32 calls made with JNative. The taskbar
 * handle is looked up once, by findWindow, when the class initializes, and it is cached in
 * FindWindowA_INT. showTaskBar then passes that cached handle to ShowWindow with 1 to show or 0 to
 * hide. Errors in either native call are printed and swallowed, and a failed lookup leaves the
 * handle at 0.
 */
package dynamic.guiLib.handInput;

import dynamic.tools.TraceLog;
import dynamic.utilities.SysUtilities;

import org.xvolks.jnative.JNative;
import org.xvolks.jnative.Type;

public class HideTaskBarUtil{
    public static void main(String[] args){
        TraceLog.log("Is32Bit: " + SysUtilities.is32BitJVN());

        if(JNative.isWindows()){
            showTaskBar(true);
        }
    }
    /**
     * 查找窗口句柄
     *
     * @return 任务栏的handle, 失败时为 0
     */
    public static int findWindow(){
        int funRet = 0;
        try{
            JNative jn = new JNative("user32.dll", "FindWindowA");
            jn.setRetVal(Type.INT);//返回int
            jn.setParameter(0, "Shell_TrayWnd");//任务栏的窗口类名
            jn.setParameter(1, "");//窗口标题
            jn.invoke();
            funRet = jn.getRetValAsInt();

        } catch(Throwable ex){
            ex.printStackTrace();
        }
        return funRet;

    }
    /**
     * Set once during class initialization. If the lookup threw, it stays 0, and every later
     * showTaskBar call passes that 0 as the window handle.
     */
    private static int FindWindowA_INT = findWindow();
    /**
     * 显示或隐藏任务栏
     *
     * @param show true 显示任务栏 false 隐藏任务栏
     */
    public static void showTaskBar(boolean show){//调用SDK
        JNative jn;
        try{
            // Windows exposes ShowWindow from user32.dll for both 32-bit and 64-bit processes.
            if (SysUtilities.is32BitJVN()){
                jn = new JNative("user32.dll", "ShowWindow");
            }
            else {
                jn = new JNative("user32.dll", "ShowWindow");
            }
            jn.setParameter(0, FindWindowA_INT);//任务栏的handle
            jn.setParameter(1, show ? 1 : 0);//1显示 0隐藏
            jn.invoke();

        } catch(Exception e){
            e.printStackTrace();
        }

    }
}
