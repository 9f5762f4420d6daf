/*
 * Adds the script objects of a form and a tab view to one JScriptObjSys and checks the page
 * script, js and css lists it gathers, and the onload script it emits after the html.
 */
package dynamic.web;

import static org.junit.Assert.assertTrue;

import dynamic.jsComponents.tabView.HtmlTabView;
import dynamic.webApps.JScriptObjSys;

import org.junit.Test;

/** A page's scripts: those of a form and a tab view gathered by the page's JScriptObjSys. */
public class JScriptObjSysTest {

	@Test
	public void pageGathersScriptsOfItsComponents() {
		HtmlFormObj form = new HtmlFormObj("main", "right");
		// The combo spec may not be blank, which puts a verifyNotEmpty check for PAYTYPE into the
		// form's CheckData.
		form.addFormBody(HtmlAppFactory.createComponentData(HtmlFormTest.payType()));
		HtmlTabView tabs = new HtmlTabView("TABS", 400, 300);
		JScriptObjSys page = new JScriptObjSys();
		page.addJScriptObj(form.getJScriptObj());
		page.addJScriptObj(tabs.getJScriptObj());
		page.setUserID("CHAN");
		String head = page.getPageScript();
		assertTrue(head, head.contains("var _userID='CHAN';"));
		assertTrue(head, head.contains("new dynamic.widget.TabView("));
		// (?s) lets .* span lines; the head must end with CheckData's return true, its closing
		// brace and </script>.
		assertTrue(head, head.matches("(?s).*function CheckData\\(form\\)\\{\\s*if \\(form.name=='editForm'\\).*verifyNotEmpty\\(getElementByName\\('PAYTYPE'\\).*return true;\\s*\\}\\s*</script>\\s*"));
		assertTrue(page.getJSFiles().contains("js/widget/TabView.js"));
		// The "_L" argument selects the tab view's tabView_L.css stylesheet.
		assertTrue(page.getCSSScript("_L").contains("href=\"js/widget/TabView/tabView_L.css\""));
		String back = page.getPageScriptAfterHtml();
		assertTrue(back, back.startsWith("window.onload=function(){"));
		assertTrue(back, back.contains(".render();"));
	}
}
