package dynamic;

/**
 * Release flags of the system module. Each is a fixed value, so a branch on it always resolves
 * the same way.
 */
public class Versions_A_Sys {
	/** Options read by OptionsInternal are built from their type and length instead of a spec. */
	public static final boolean RELEASE140528_NoSpecOptvar = true;

	/** WindowObj wires further events to the check boxes it creates. */
	public static final boolean RELEASE_FURTHEREVENTS = true;
}
