/*
 * Describes an event entry: its name, caption and tooltip IDs, enabled flag and image path.
 */
package dynamic.gui.systemObjs;

public interface IEventObj {

public String getEventName();
	
	public CharSequence getToolTipID();

	public CharSequence getCapID();

	public boolean isEnabled();

	public String getImagePathFile();

}
