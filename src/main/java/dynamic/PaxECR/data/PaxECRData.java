/*
 * Defines the options for the Pax terminal link, the COM port and the device model, kept in the
 * _ECR Pax profile section, and builds the settings tab that edits them. Each accessor returns a
 * new OptVarProfile bound to the same section and key, so the values live in the profile rather
 * than in fields of this class.
 */
package dynamic.PaxECR.data;

import dynamic.comm.COMUtilities;
import dynamic.guiLib.optionsDialog.OptVarsEditTab;
import dynamic.sys.SystemParameters;
import dynamic.sys.dasSpecs.SpecChar;
import dynamic.sys.dasSpecs.SpecInteger;
import dynamic.sys.fill.Fill;
import dynamic.sys.optVars.OptVarInternal;
import dynamic.sys.optVars.OptVarProfile;
import dynamic.tools.TraceLog;

public class PaxECRData {

    /**
     * Stored values of the device model option; the combo in optionsTab maps _Normal to '1' and
     * _HASE to '2'.
     */
    public static final char ECR_DEVICE_COMMON = '1';
    public static final char ECR_DEVICE_HASE = '2';

    public static void main(String[] args) {
        optionsTab();
        TraceLog.log(PaxECRData.comport().getInt());
        TraceLog.log(PaxECRData.deviceModel().getChar());
    }

    public static OptVarsEditTab optionsTab() {

        OptVarsEditTab editTab = new OptVarsEditTab("_ECR Pax");
        editTab.appendCombo(deviceModel(), new Fill(new String[][]{{"_Normal", "1"}, {"_HASE", "2"}}));

        if (SystemParameters.isDeveloperMode()) {
            COMUtilities.appendComboCOMPort(editTab, PaxECRData.comport(), true);
        } else {
            COMUtilities.appendComboCOMPort(editTab, PaxECRData.comport());
        }

        return editTab;
    }

    //region option varible define
    public static OptVarInternal comport() {
        // The PORT key defaults to port 1.
        return new OptVarProfile("_ECR Pax", "PORT", 1, new SpecInteger("Comport", "_Comport", 2));
    }

    public static OptVarInternal deviceModel() {
        // Defaults to ECR_DEVICE_HASE, so a profile with no stored value selects the HASE model.
        return new OptVarProfile("_ECR Pax", "DEVICE MODEL", ECR_DEVICE_HASE, new SpecChar("DeviceModel", "_Device Model"));
    }

}
