/*
 * Lets a user create a missing master record while entering a key. createAddCheckBox renders an
 * optional checkbox and caption, and insertIfNotExists later reads that checkbox back from the
 * submitted fields and inserts the key into the lookup's server when it is absent.
 * getNameAddcheckbox gives both sides the same field name, so the rendered box and the value read
 * back always match.
 */
package dynamic.appLib.editModel;

import dynamic.appLib.LookupInterface;
import dynamic.appLib.data.LookupObj;
import dynamic.sys.DasError;
import dynamic.sys.captions.CapNew;
import dynamic.sys.dasSpecs.DasSpec;
import dynamic.sys.fields.FieldsInterface;
import dynamic.sys.fieldsObjects.DasDataServer;
import dynamic.utilities.Str;
import dynamic.web.HtmlCheckBox;
import dynamic.web.HtmlComponent;
import dynamic.web.HtmlSpan;

import java.util.ArrayList;
import java.util.List;

public class LookupObj_AddMaster
{
  // Encoded string table, decoded once at class load
  private static String _strings = "x}}zq|zr{vafx}}zq|zr{va`w";static {char[] ca=_strings.toCharArray();for(int l=0,lr=ca.length;l<lr;l++){ca[l]=(char)(ca[l]^'9');}_strings=String.copyValueOf(ca);}
  
  /**
   * Returns without change when the spec has no lookup, no client property or an empty key.
   * Otherwise it inserts only if the box was ticked and the key is not found, setting just the key
   * field before insertIOVoid. Because of the short-circuit, the lookup is not queried at all when
   * the box is unticked.
   */
  public static void insertIfNotExists(FieldsInterface fi, DasSpec spec)
    throws DasError
  {
    LookupInterface lookup = (LookupInterface)spec.getLookupObj();
    if (lookup == null) {
      return;
    }
    Object clientProperty = spec.getClientProperty(_strings.substring(0, 11));
    if (clientProperty == null) {
      return;
    }
    Object keyobj = fi.fieldget(spec.getName());
    if (Str.empty(keyobj)) {
      return;
    }
    String NA = spec.getName();
    if ((fi.fieldgetBoolean(getNameAddcheckbox(NA))) && 
      (!LookupObj.keyExists(lookup, keyobj)))
    {
      DasDataServer server = lookup.getServerObj();
      server.fieldput(server.keyField(), keyobj);
      server.insertIOVoid();
    }
  }
  
  private static String getNameAddcheckbox(String NA)
  {
    StringBuilder sb = new StringBuilder(String.valueOf(NA));
    sb.append(_strings.substring(11, 23));
    return sb.toString();
  }
  
  public static List<HtmlComponent> createAddCheckBox(DasSpec spec)
  {
    Object clientProperty = spec.getClientProperty(_strings.substring(0, 11));
    List<HtmlComponent> ca = new ArrayList();
    // Only two property values show the box, and the first of them also starts it ticked; any
    // other value, null included, gives an empty list.
    if ((!_strings.substring(23, 24).equals(clientProperty)) && 
      (!_strings.substring(24, 25).equals(clientProperty))) {
      return ca;
    }
    ca.add(new HtmlCheckBox(getNameAddcheckbox(spec.getName()), 
      _strings.substring(11, 12), 
      _strings.substring(23, 24).equals(clientProperty)));
    ca.add(HtmlSpan.formatCaption(CapNew.CreateMasterIfNotFound));
    return ca;
  }
}
