/*
 * Supplies the built-in Chinese caption table that Captions.caps() creates on first use. Keys are
 * a caption code followed by English text with real spaces, and getCaption reaches them through
 * its spaced lookup try.
 */
package dynamic.sys.captions;

import java.util.Hashtable;

/**
 * Hashtable rejects null keys and values, so every entry here must be non-null.
 */
public class CaptionsTemp extends Hashtable<String, String> {

    /**
     * Fills the table during construction, so caps() sees the built-in entries as soon as it
     * creates the map.
     */
    public CaptionsTemp() {
        super();
        updateCaptions();
    }

    /**
     * Calling this again after construction puts these values back over any changes made through
     * Captions.addFurtherCap or setCaps for the same IDs.
     */
    public void updateCaptions() {
        this.put("000Yes", "是");
        this.put("000No", "否");
        this.put("000Reference", "備考");
        this.put("000Remarks", "備註");
        this.put("000Telephone", "電話");
        this.put("000Shop", "商舖");
        this.put("000Address", "地址");
        this.put("000Invoice", "發票");
        this.put("000Actual", "實際");
        this.put("000Scheduled", "預計時間");
        this.put("000Date/Time", "日期/時間");
        this.put("000Result", "結果");

        this.put("DY000Instruction", "指示");
        this.put("DY000Job Sheet", "工作紙");
        this.put("DY000Technician", "技術員");
        this.put("DY000Sales Manager", "銷售經理");
        this.put("DY000Consultant", "顧問");
        this.put("DY000Service Type", "服務類別");
        this.put("DY000Network Type", "網絡類別");
        this.put("DY000Hardware Type", "硬件類別");
        this.put("DY000Site Type", "地點類別");
        this.put("DY000Payment Type", "付款類別");
        this.put("DY000Arival Time", "到達時間");

        this.put("DY000Hardware Checklist", "硬件清單");
        this.put("DY000Dynamic Software Development Limited", "範例企業");
        // This key was already put above; Hashtable keeps only the later value, so this text is
        // the one getCaption returns.
        this.put("DY000Job Sheet", "出差工作紙");
        this.put("000Company", "公司");
        this.put("000Contact", "聯絡人");
        this.put("DY000Manager", "經理");
        this.put("DY000Stand Alone Version", "獨立版");
        this.put("DY000Single User", "單機版");
        this.put("DY000DBF Network", "DBF 網絡");
        this.put("DY000SQL Standard", "SQL 網絡");
        this.put("DY000SQL Express", "SQL Express");
        this.put("DY000Unknown", "未知");
        this.put("DY000Not required", "不需要");
        this.put("DY000Cheque Received", "已收");
        this.put("DY000Cheque Ready", "已備妥");
        this.put("DY000Pay Later", "後付");
        this.put("DY000Installation", "安裝");
        this.put("DY000Add Module", "加模組");
        this.put("DY000Maintenance", "維護");
        this.put("DY000From DOS", "轉自 DOS");
        this.put("DY000From 1.x", "轉自 1.x");
        this.put("DY000From 2.x", "轉自 2.x");
        this.put("DY000Hardware", "硬件");
        this.put("DY000Training", "訓練");
        this.put("DY000Training and Installation", "訓練及安裝");
        this.put("000Other", "其它");
        this.put("DY000POS Office", "辦公室");
        this.put("DY000POS Shop", "商舖");
        this.put("DY000Standard Office", "標準辦公室");
        this.put("DY000Remote Office", "遠端辦公室");
        this.put("DY000Remote Station", "遠端工作站");

    }

}
