/*
 * Returns one colour-channel value per call, starting at the start value and rising by a fixed
 * integer step towards 255. Values are capped at 255.
 */
package dynamic.guiInternal.paint;

import dynamic.tools.TraceLog;

public class GradientMaker
{
	private int _start;
	private int _current = 0;
	private int _step;

	public GradientMaker(int start, int lines)
	{
		_start = start;
		int end = Math.max(start, 255);
		int fullStep = (end - start) / lines;

		_step = fullStep;

		TraceLog.nlog("start: " + start);
	}

	public int next()
	{
		int color = _start + _current * _step;
		color = Math.min(color, 255);
		_current++;
		return color;
	}
}
