/*
 * Exposes the Macau Pass serial port setting: comport() describes a profile value under section
 * MACAUPAX, key PORT, default "0", and optionsTab() adds a COM port chooser for it, passing an
 * extra true flag in testing mode.
 */
package dynamic.macauPass.data;

import dynamic.comm.COMUtilities;
import dynamic.guiLib.optionsDialog.OptVarsEditTab;
import dynamic.sys.SystemParameters;
import dynamic.sys.dasSpecs.SpecInteger;
import dynamic.sys.optVars.OptVarInternal;
import dynamic.sys.optVars.OptVarProfile;
import dynamic.tools.TraceLog;

public class MCPaxData {
  public static void main(String[] args) {
    TraceLog.log(comport().getInt());
  }


  public static OptVarsEditTab optionsTab() {
    OptVarsEditTab tab = new OptVarsEditTab("_Macau Pass");
    if (SystemParameters.isTestingMode()) {
      COMUtilities.appendComboCOMPort(tab, MCPaxData.comport(), true);
    } else {
      COMUtilities.appendComboCOMPort(tab, MCPaxData.comport());
    }
    return tab;
  }


  /**
   * Returns a new variable object on each call; negative values are allowed by its spec.
   */
  public static OptVarInternal comport() {
    SpecInteger spec = new SpecInteger("Comport", "_Comport", 4);
    spec._allowNegative = true;
    return new OptVarProfile("MACAUPAX", "PORT", "0", spec);
  }

}
