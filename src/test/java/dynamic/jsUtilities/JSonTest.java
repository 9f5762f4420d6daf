package dynamic.jsUtilities;

import static org.junit.Assert.assertEquals;

import dynamic.sys.fill.Fill;
import dynamic.sys.fill.Fill2D;
import dynamic.sys.fill.Fill2DInterface;

import org.junit.Test;

/** JSON text of fills, written by the project's classes and read back through org.json. */
public class JSonTest {

	/** JSon2D keeps the groups, their order and each group's sub fill. */
	@Test
	public void fill2DRoundTrip() {
		Fill fruit = new Fill();
		fruit.addFillItem("_Apple", "A1");
		fruit.addFillItem("_Pear", "P1");
		Fill drink = new Fill();
		drink.addFillItem("_Tea", "T1");
		Fill2D fill2D = new Fill2D();
		fill2D.addFill("_Fruit", "F", fruit);
		fill2D.addFill("_Drink", "D", drink);
		Fill2DInterface back = JSon2D.parseFill2D(JSon2D.toJSonStr(fill2D));
		assertEquals("D", back.getGroupsFill().getFillItem(1).getTrim());
		assertEquals("P1", back.getFill("F").getFillItem(1).getTrim());
		assertEquals(1, back.getFill("D").size());
	}

	/** JsJSon writes value:caption pairs, quotes and non-ASCII text included, that parseJSonToFill reads. */
	@Test
	public void fillRoundTrip() {
		Fill fill = new Fill();
		fill.addFillItem("_O'Neil \u4e2d", "ONEIL");
		Fill back = JsJSon.parseJSonToFill(JsJSon.createFromFill(fill).toString());
		assertEquals("ONEIL", back.getFillItem(0).getTrim());
		assertEquals("O'Neil \u4e2d", back.getFillItem(0).getCaption());
	}

	/** JsJsonArray reads back the [] that it writes for an empty fill. */
	@Test
	public void emptyFillArrayRoundTrip() {
		assertEquals(0, JsJsonArray.parseJsJsonArray(JsJsonArray.fillToJSonArray(new Fill()).toString()).size());
	}
}
