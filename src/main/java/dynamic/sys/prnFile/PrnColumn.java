package dynamic.sys.prnFile;

import dynamic.sys.dasSpecs.DasSpec;
import dynamic.sys.dasSpecs.SpecNumeric;
import dynamic.sys.dasSpecs.SpecString;

/**
 * A column of a PRN file's column line: its value holds the spec's name, caption, print width,
 * decimals, whether it is numeric and whether it is hidden, so toSpec can rebuild the spec.
 */
public class PrnColumn extends PrnCell {
	private static final String SEPARATOR = "|";

	public PrnColumn() {
	}

	public PrnColumn(DasSpec spec) {
		_value = spec.getName() + SEPARATOR + spec.getCaption() + SEPARATOR + spec.getColLength() + SEPARATOR
				+ spec._decimals + SEPARATOR + spec.isNumeric() + SEPARATOR + spec.getViewHidden();
		if (spec.isNumeric()) _alignment = ALIGNMENT_RIGHT;
	}

	public DasSpec toSpec() {
		String[] parts = _value.split("\\" + SEPARATOR, -1);
		int width = Integer.parseInt(parts[2]);
		int decimals = Integer.parseInt(parts[3]);
		DasSpec spec;
		if (Boolean.parseBoolean(parts[4])) {
			spec = new SpecNumeric(parts[0], "_" + parts[1], width - (decimals == 0 ? 0 : decimals + 1), decimals);
		} else {
			spec = new SpecString(parts[0], "_" + parts[1], width);
		}
		spec.setViewHidden(Boolean.parseBoolean(parts[5]));
		return spec;
	}
}
