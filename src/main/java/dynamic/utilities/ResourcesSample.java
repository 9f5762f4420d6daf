/*
 * Returns fixed sample image locations: one as a classpath URL, the others as absolute file paths
 * built on a hardcoded workspace root.
 */
package dynamic.utilities;

import java.net.URL;

public class ResourcesSample {

	public static URL sample_DasLogo(){
		String path = "/resource/A_SysImages/DasLOGO.jpg";
		return ImageUtilities.class.getResource(path);
	}
	public static String getWorkspacePath_(){
		return "C:/eclipse/workspace4/";
	}
	public static String sample_DasLogoFile(){
		String path = getWorkspacePath_()
				+"A___Utilities/res/resource/A_SysImages/DasLOGO.jpg";
		return path;
	}
	public static String sample_ViewSaveFile(){
		String path = getWorkspacePath_()
				+"A___Utilities/res/resource/A_SysImages/ViewSave.jpg";
		return path;
	}
}
