/*
 * A font request whose constructor ignores both its name and its bold flag.
 */
package dynamic.guiLib.viewDialog;

public class PrnFileFont
{
	public PrnFileFont( String germanName, boolean bold )
	{
	}
}
