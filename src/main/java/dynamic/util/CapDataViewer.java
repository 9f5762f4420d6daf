/*
 * Lays out caption and value pairs in side-by-side columns. toList cuts the spec list into
 * consecutive slices with SplitObj. createViewer builds one CapDataPanel per slice, fills every
 * pair from the same field values, and adds the panels left to right in a flow-layout panel. Every
 * column but the last gets a vertical rule and 10 pixels of right padding. main shows a two-column
 * sample built through GUIUtilities3.createViewer.
 */
package dynamic.util;

import dynamic.guiInternal.panels.CapDataPanel;
import dynamic.guiInternal.tools.GUITestingTools;
import dynamic.guiLib.GUIUtilities3;
import dynamic.guiLib.TSComponentFactory;
import dynamic.guiLib.components.capData.ICapDataPair;
import dynamic.sys.dasSpecs.DasSpec;
import dynamic.sys.dasSpecs.SpecInteger;
import dynamic.sys.fields.FieldsInterface;
import dynamic.sys.fields.MapFields;
import dynamic.sys.fieldsObjects.SpecsArray;

import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

public class CapDataViewer {

	
	public static void main(String[] args) {
				
		SpecsArray specs = SpecsArray.sampleSpecs();
		specs.add(new SpecInteger("SERIAL", "_Serial", 3));
		FieldsInterface values = new MapFields();
		
		values.fieldput("SERIAL", "123");		
		values.fieldput("INVOICE", "12345");
		values.fieldput("PRODUCT", "DBM-FOX-PR2");
		values.fieldput("LOTNUMBER", "abcde");

		JPanel panel = GUIUtilities3.createViewer(specs, values, 2);
		
		GUITestingTools.test1Component(panel);
		
	}
	
	/**
	 * Slice i starts at i times getCountPerPart(). This holds because SplitObj fills each slice
	 * before the last to that count until the specs run out, which leaves any later slices empty.
	 * Example: 5 specs in 2 parts gives indexes 0 to 2 and 3 to 4. A parts of zero throws
	 * ArithmeticException in SplitObj.
	 */
	public static List<SpecsArray> toList(SpecsArray specs, int parts){
		
		List<SpecsArray> specsList = new ArrayList<SpecsArray>();
		
		SpecsArray partSpecs = new SpecsArray();
		SplitObj splitObj = new SplitObj(specs.size(), parts);
		for(int split_i = 0; split_i < parts; ++ split_i){

			partSpecs = new SpecsArray();
			specsList.add(partSpecs);
			for(int spec_i = 0; spec_i < splitObj.getPartsCount()[split_i]; ++ spec_i)
				partSpecs.add(specs.getSpec(spec_i + split_i * splitObj.getCountPerPart()));
		}
		return specsList;
	}
	
	public static JPanel createViewer(SpecsArray specs, FieldsInterface values, int cols){
		
		List<SpecsArray> specsList = toList(specs, cols);
		return createViewer(specsList, values); 
	}
		
	private static JPanel createViewer(List<SpecsArray> specsList, FieldsInterface values){

		// The first slice is never smaller than the others, so its size is the tallest column.
		int maxRows = specsList.get(0).size();
		
		JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEADING));
		for(int specs_i = 0; specs_i < specsList.size(); ++ specs_i){
		
			SpecsArray specs = specsList.get(specs_i);
			
			final boolean isLast = specs_i == specsList.size() - 1;
			CapDataPanel capDataPanel = new CapDataPanel(){
				
				@Override
				public void paint(Graphics g) {
					
					super.paint(g);
					
					// The rule is drawn after super.paint, so it lies over the content at the
					// right inner edge, running from 5 pixels below the top inset to 5 pixels
					// above the bottom one.
					if(! isLast){
						
						int x = getWidth() - getInsets().right;
						int yInset = getInsets().top + 5;
						g.drawLine(x, yInset, x, getHeight() - yInset);
					}					
				}
			};
			
			capDataPanel._maxRows = maxRows + 1;

			for(DasSpec spec: specs){
				
				ICapDataPair dataPair = TSComponentFactory.createCapDataPair(spec, values);				
				// With attached specs, the value label and each attached caption and value share
				// one flow panel beside the main caption.
				if(spec.getAttachedSpecs() != null){
					
					JPanel pairPanel = TSComponentFactory.createFlowLayoutPanel(5);
					pairPanel.add(dataPair.getDataLabel());
					
					for(DasSpec attachedSpec: spec.getAttachedSpecs()){
						
						ICapDataPair attachedPair = TSComponentFactory.createCapDataPair(attachedSpec, values);
						pairPanel.add(attachedPair.getCapLabel());
						pairPanel.add(attachedPair.getDataLabel());
					}
					
					capDataPanel.addPair(dataPair.getCapLabel(), pairPanel);
				}
				else
					capDataPanel.addPair(dataPair.getCapLabel(), dataPair.getDataLabel());
			}
			
			// Columns shorter than the first get a blank label across the panel.
			if(specs.size() < maxRows)
				capDataPanel.addAcross(new JLabel(" "));
			
			if(! isLast)
				capDataPanel.setBorder(new EmptyBorder(0, 0, 0, 10));
			
			// Only the panel's direct children receive the standard font.
			if(TSGUISettings.fixScale_151208()){
				
				for(Component comp: capDataPanel.getComponents())	// Propagating font size
					comp.setFont(TSGUISettings.getFontStd());
			}
			
			panel.add(capDataPanel);
		}
		
		return panel;
	}
}
