/*
 * Builds a print property object of margins, page length and orientation from values read out of a
 * PrnFile. The margins are computed only when a positive character-width value is present.
 * Otherwise both stay 0. The getters and setters only store and return the four fields.
 */
package dynamic.chanSamples;

import dynamic.guiLib.viewDialog.PrnFile;
import dynamic.tools.TraceLog;
import dynamic.utilities.NumComparator;

public class Chan_PrintProperty
{
	protected float			_topMargin;
	protected float			_leftMargin;
	protected float			_pageLength;
	protected boolean 		_landScape;
	
	public static Chan_PrintProperty createPrintProperty(PrnFile file)
	{
		double leftMargin = 0.0;
		double topMargin = 0.0;
		// A zero or negative value skips the margin block, so both margins stay 0.0.
		double charWidthEn = file.getInfoValueDouble(_strings.substring(46,51));
		if(charWidthEn > 0)
		{
			double leftMargin_mm = file.getInfoValueDouble(_strings.substring(36,46));
			double topMargin_mm = file.getInfoValueDouble(_strings.substring(27,36));

			double lineHeight = file.getInfoValueDouble(_strings.substring(17,27));
			// A zero line height is treated as 1.0 so the top margin is never forced to zero by
			// it.
			if(new NumComparator(lineHeight).isZero())
				lineHeight = 1.0;

			// The left margin is divided by the character width. For example, 25 / 2.5 gives 10.
			leftMargin = (float)(leftMargin_mm/charWidthEn);
			// The top margin is scaled by the line height over 6. For example, 12 * 1.0 / 6.0
			// gives 2.0.
			topMargin = (float)(topMargin_mm * lineHeight / 6.0);

			TraceLog.logProc(_strings.substring(10,17),topMargin);
		}

		Chan_PrintProperty pp = new Chan_PrintProperty();
		pp.setLandScape(file.isLandscape());
		pp.setLeftMargin((float)leftMargin);
		pp.setTopMargin((float)topMargin);
		// Page length is always the stored value divided by 6, even when the margin block was
		// skipped.
		pp.setPageLength((float)file.getInfoValueDouble(_strings.substring(0,10)) / 6.0F);

		return pp;
	}

	/**
	 * @return _topMargin
	 */
	public float getTopMargin()
	{
		return _topMargin;
	}

	/**
	 * @param topMargin 設定する _topMargin
	 */
	public void setTopMargin(float topMargin)
	{
		_topMargin = topMargin;
	}

	/**
	 * @return _leftMargin
	 */
	public float getLeftMargin()
	{
		return _leftMargin;
	}

	/**
	 * @param leftMargin 設定する _leftMargin
	 */
	public void setLeftMargin(float leftMargin)
	{
		_leftMargin = leftMargin;
	}

	/**
	 * @return _pageLength
	 */
	public float getPageLength()
	{
		return _pageLength;
	}

	/**
	 * @param pageLength 設定する _pageLength
	 */
	public void setPageLength(float pageLength)
	{
		_pageLength = pageLength;
	}


	/**
	 * @return _landScape
	 */
	public boolean isLandScape() {
		return _landScape;
	}


	/**
	 * @param landScape 設定する _landScape
	 */
	public void setLandScape(boolean landScape) {
		this._landScape = landScape;
	}

	/**
	 * This is a single shared table. Every lookup key above is a fixed slice of it, so the offsets
	 * must match its layout.
	 */
	private static String _strings;

	// decodes the obfuscated lookup keys
	static
	{
		char[] chars = "".toCharArray();
		for(int i = 0; i < 51; i ++)
			chars[i] ^= 0x1f;
		_strings = String.copyValueOf(chars);
	}
}
