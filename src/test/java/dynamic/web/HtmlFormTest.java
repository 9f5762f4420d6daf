package dynamic.web;

import static org.junit.Assert.assertTrue;

import dynamic.sys.dasSpecs.DasSpec;
import dynamic.sys.dasSpecs.SpecChar;
import dynamic.sys.dasSpecs.SpecString;
import dynamic.sys.fill.Fill;

import org.junit.Test;

/** An HTML form whose fields HtmlAppFactory makes from specs, by their edit types. */
public class HtmlFormTest {

	@Test
	public void formOfSpecFields() {
		HtmlFormObj form = new HtmlFormObj("http://127.0.0.1/main?APP=x", "right");
		form.setPostPositionNone();
		form.addFormBody(HtmlAppFactory.createComponentData(payType()));
		SpecString note = new SpecString("NOTE", "_Note", 10);
		note._editType = DasSpec.EDIT_HIDDEN;
		note.putValue("x1");
		form.addFormBody(HtmlAppFactory.createComponentData(note));
		String html = form.toString();
		assertTrue(html, html.contains("action=\"http://127.0.0.1/main?APP=x\" onSubmit=\"return CheckData(editForm);\""));
		assertTrue(html, html.contains("<select name=PAYTYPE"));
		assertTrue(html, html.contains("<option value='D' selected>Card</option>"));
		assertTrue(html, html.contains("<input type='hidden' name=\"NOTE\" value='x1'>"));
	}

	/** A combo spec of cash 'C' and card 'D', card chosen, that may not be blank. */
	static SpecChar payType() {
		SpecChar pay = new SpecChar("PAYTYPE", "_Pay type");
		pay._editType = DasSpec.EDIT_COMBO;
		Fill fill = new Fill();
		fill.addFillItem("_Cash", 'C');
		fill.addFillItem("_Card", 'D');
		pay.setFill(fill);
		pay.putValue('D');
		pay._allowBlank = false;
		return pay;
	}
}
