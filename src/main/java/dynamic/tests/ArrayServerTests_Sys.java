/*
 * A JUnit-style test case that exercises an in-memory, array-backed record server: cursor
 * movement, row deletion, sorting, filtering, locating, bookmark keep and revert, null handling
 * and changing the structure. Every field name and assertion message is a fixed substring of the
 * single static `strings` text, which is built once when the class loads. Most tests get their
 * data from `sampleServer`, which fills rows whose values come from a day counter and a per-day
 * counter, so the expected counts and row numbers follow from that fill pattern. `setUp` calls
 * `DatabaseLocal_Small.initDynamic` after the parent setup, before each test. The static
 * `_useSqlDate` flag decides how dates are written, and it stays false once `test37_locate` has
 * run.
 */
package dynamic.tests;

import dynamic.sys.Constants;
import dynamic.sys.CurrentSession;
import dynamic.sys.DasDate;
import dynamic.sys.DasDateTime;
import dynamic.sys.DasError;
import dynamic.sys.dasSpecs.SpecCapital;
import dynamic.sys.dasSpecs.SpecDate;
import dynamic.sys.dasSpecs.SpecNumeric;
import dynamic.sys.fields.ArrayServerInterface;
import dynamic.sys.fields.DBStruct;
import dynamic.sys.fields.ServerFilterable;
import dynamic.sys.fields.ServerInterface;
import dynamic.sys.fieldsObjects.ArrayIO;
import dynamic.sys.fieldsObjects.ArrayServer;
import dynamic.sys.fieldsObjects.EditSpecs;
import dynamic.sys.fieldsObjects.SpecsArray;
import dynamic.sys.servers.ServerUtilities0;
import dynamic.tools.TestLog;
import dynamic.tools.TraceLog;
import dynamic.utilities.DictionarySum;
import dynamic.utilities.Str;

public class ArrayServerTests_Sys  extends dynamic.tools.DasTestCase {
  /**
   * When true, `sampleServer` writes its date field as `java.sql.Date`; otherwise it writes a
   * `DasDate`. It is static, so a test that changes it affects every later call to `sampleServer`.
   */
  static private boolean _useSqlDate = true;

  private static String strings;

  // encoded test texts, decoded once at class load
  static {
    // Each char is XORed with the same constant, and every name and message is read by its
    // hard-coded start and end offset, so any change to this literal moves all of those offsets.
    char[] chars = "tskrt~x22TSKRT^X{txqyzxiNiotszM|yyxy'=Ox~~rhsi=|{ixo=yxqxixsri=yxqxixyee~rhsi'=\\PRHSIRVO,/.)--,Y\\IXIO\\SY\\IXY|ixBY|ixqrzY|ixshqq=y|ix=NiotszRotzts|q=\\oo|dNxokxo\\PRHSI=YXN^=^rhsitskrt~x'=TSK0.oxkxoixy=ir=\u007fx{rox[toni54oxkxoixy=ir=/'=prkxy=ir=('=KTNTI^RHSIqr~|ixZxiOx~sr5433333=k|qhxqr~|ix=tsiIo|sy|ixTSK0*\u007f|yzrry,,,,-,Ox~~rhsi'=B\\prhsiBTskrt~xIO\\SITPX(QrzY|ix[BOX^SR--/!\u007fo#e^Q\u966e\u5155\u7502=/Y|ns|pxPo=^u|s=/--/==^QYXN^B^UT^QYXN^BXSZ\u966e\u5155\u7502=,Po=^u|s=,lh|sitidLIDLH\\SITIDOx~~rhsi=|yyn=,=|{ixo=|mmxsy_q|sv=|oo|d=tn=|{ixo=q|niyyyyBLid|\u007fnrqhix"
        .toCharArray();
    for (int i = 0; i < chars.length; i++) {
      chars[i] ^= 0x1d;
    }
    strings = String.copyValueOf(chars);
  }

  /**
   * Sorts the sample server after running through its records.
   * @throws DasError
   */
  public void testSort() throws DasError {
    ArrayServerInterface server = sampleServer();
    try {
      // The loop body is empty; it only moves the cursor past the last row, so `sort` is called
      // from the after-last position.
      while (server.next()) { //go through records
      }
      String[] fieldnames = new String[] {strings.substring(0, 7)};

      server.sort(fieldnames);

    }
    finally {

    }
  }

  public void setUp() throws DasError {
    super.setUp();
    DatabaseLocal_Small.initDynamic();
  }

  public void test61_Basic() throws DasError {
    ArrayServerInterface server = sampleServer();

    server.beforeFirst();
    try {
      while (server.next()) {
        // Prints one padded field value per row, starting from the before-first position set just
        // above.
        TestLog.log(strings.substring(16, 38) + server.fieldgetStringPaddedRight(strings.substring(9, 16)) + strings.substring(7, 9));
      }
    }
    finally {

    }

  }

  public void test32_DeleteRow() throws DasError {
    ArrayServerInterface server = sampleServer();
    try {
      // Row 1 is deleted first, so the count must drop by exactly one.
      int beforeCount = server.getReccount();
      server.absolute(1);
      server.deleteRow();
      assertEquals(strings.substring(38, 59), beforeCount - 1, server.getReccount());
      beforeCount--;
      // Position 0 is before the first row, where `deleteRow` must return false and leave the
      // count unchanged.
      server.absolute(0); //==before first
      boolean ok = server.deleteRow();
      assertTrue(strings.substring(59, 70), !ok);
      assertEquals(strings.substring(38, 59), beforeCount, server.getReccount());

    }
    finally {

    }
  }

  public void test54_previous() {
    ArrayServerInterface server = sampleServer();
    server.beforeFirst();
    try {
      while (server.next()) {
        TestLog.log(server.fieldget(strings.substring(9, 16)) + strings.substring(37, 38) + server.getRow());
      }
      // `next` after `last` moves past the end, so the first `relative(-1)` lands on the last row
      // and the walk back stops when it returns false.
      server.last();
      server.next();
      while (server.relative( -1)) {
        TestLog.log(server.fieldget(strings.substring(9, 16)) + strings.substring(37, 38) + server.getRow());
      }
    }
    finally {

    }
  }
  public void test34_size() throws DasError {
    ArrayServerInterface server = sampleServer();
    // Each pass prints the count and then appends one row. Starting from the 20 sample rows, this
    // takes 80 appends to reach 100.
    for (;;) {
      TestLog.log(strings.substring(72, 79) + server.getReccount());
      server.append();
      server.fieldput(strings.substring(9, 16), strings.substring(70, 72));
      if (server.getReccount() == 100) {
        break;
      }
    }
  }

  public void test33_DictSum() throws DasError {
    ArrayServerInterface server = sampleServer();
    // Builds a dictionary sum from the server, using the first argument as the key field and the
    // second as the summed field.
    DictionarySum dicSum = server.toDictSum(strings.substring(9, 16), strings.substring(79, 85));
    TestLog.logServer(server);
    TraceLog.log(new Object[] {dicSum});

  }

  public void test32_Sort() throws DasError {

    DBStruct struct = new DBStruct();
    struct.addFieldString(strings.substring(9, 16), 5);
    struct.addFieldNumeric(strings.substring(79, 85), 10, 2);
    struct.addFieldDate(strings.substring(95, 99));

    ArrayServer server = new ArrayServer(struct);

    server.append();
    server.fieldput(strings.substring(0, 7), strings.substring(92, 95));

    server.append();
    // A null value is stored on purpose, so the sort has to place a null among the non-null
    // values.
    server.fieldput(strings.substring(0, 7), null);

    server.append();
    server.fieldput(strings.substring(0, 7), strings.substring(87, 92));

    String fieldnames[] = {strings.substring(9, 16)};

    server.sort(fieldnames);

    TestLog.log(strings.substring(85, 87));
    TestLog.logServer(server);

  }
  public void test51_DasDateTime() {
    ArrayServerInterface server = sampleServer();
    server.first();
    TestLog.log(server.fieldgetDateTime(strings.substring(116, 123)));
    EditSpecs spcs = new EditSpecs();
    // The spec's date field gets its value from the server through `copyFieldsFromIfExist`, which
    // fills only fields whose names exist on both sides.
    spcs.appendEdit(new SpecDate(strings.substring(99, 107), strings.substring(111, 116)));
    spcs.copyFieldsFromIfExist(server);

    assertEquals(strings.substring(107, 111), server.fieldgetDate(strings.substring(99, 107)), spcs.fieldgetDate(strings.substring(99, 107)));

  }

  public void test50_nullDate() {
    ArrayServerInterface server = sampleServer();
    server.append();
    // Writes null into a date field of a freshly appended row. The read-back must be
    // `DasDate.nullDate()`, and the string form must be its `toString`.
    server.fieldput(strings.substring(99, 107), null);

    assertEquals(strings.substring(123, 132), DasDate.nullDate(), server.fieldget(strings.substring(99, 107)));
    assertEquals(strings.substring(123, 139), DasDate.nullDate().toString(), server.fieldgetString(strings.substring(99, 107)));
  }
  public void test43_getSortedSet() {
    ArrayServerInterface server = sampleServer();
    TestLog.logServer(server);
    server.beforeFirst();
    // Sorts on two fields into a separate server. The source is logged again afterwards so the two
    // can be compared.
    ArrayServerInterface bs = server.getSortedSet(new String[] {strings.substring(159, 170), strings.substring(9, 16)});
    TestLog.logServer(bs);
    TestLog.log(strings.substring(139, 159));
    TestLog.logServer(server);
  }

  public void test41_getfilteredSet() {
    ArrayServerInterface server = sampleServer();

    TestLog.logServer(server);

    int size = server.getStruct().getField(strings.substring(9, 16)).getDataLength();
    // Pads the search value to the field's declared length, so it compares like a stored value.
    final String invoice = Str.padRight(strings.substring(185, 190), size);
    TestLog.log(strings.substring(176, 185) + invoice + strings.substring(7, 9));

    ArrayServerInterface subset2 = server.getFilteredSubset(new ServerFilterable() {
      // The anonymous filter derives its own field name with the same XOR scheme, once when its
      // class loads.
      private static String decoded;

      static {
        char[] chars = "mjrkmga".toCharArray();
        for (int i = 0; i < chars.length; i++) {
          chars[i] ^= 0x24;
        }
        decoded = String.copyValueOf(chars);
      }

      // A row matches when its trimmed field value equals the trimmed search value.
      public boolean match(ServerInterface serv) {
        return serv.fieldgetTrim(decoded.substring(0, 7)).equals(invoice.trim());
      }
    });
    TestLog.logServer(subset2);

    // Two matches are expected, because `sampleServer` writes the same value in that field for
    // both rows of each day.
    assertEquals(invoice + strings.substring(170, 176), 2, subset2.getReccount());

    subset2 = server.getFilteredSubset(strings.substring(9, 16), invoice);
    TestLog.logServer(subset2);
    assertEquals(invoice + strings.substring(170, 176), 2, subset2.getReccount());

    // The amount field is `d % 4 * 10`, so 30 comes only from days 3 and 7. That gives four rows,
    // since row 15, which is nulled, falls on day 8.
    subset2 = server.getFilteredSubset(strings.substring(79, 85), new Double(30.0));
    TestLog.logServer(subset2);
    assertEquals(invoice + strings.substring(170, 176), 4, subset2.getReccount());

    // Dates advance by one day per outer pass, so today plus 3 days matches only the two rows of
    // day 3.
    subset2 = server.getFilteredSubset(strings.substring(99, 107), new DasDate().addDays(3));
    TestLog.logServer(subset2);
    assertEquals(invoice + strings.substring(170, 176), 2, subset2.getReccount());

  }

  public void test42_recnoKeep_ArrayServer_Only(){
    ArrayServer server = (ArrayServer) sampleServer() ;
    server.absolute( 2 ) ;
    // Records the current row (row 2) so that `recnoRevert` can go back to it after the jump to
    // row 5.
    server.recnoKeep();

    server.absolute( 5 ) ;
    assertEquals(strings.substring(230,242), 5, server.getRow() ) ;

    server.recnoRevert();
    assertEquals(strings.substring(215,230),2, server.getRow() ) ;

    server.beforeFirst();
    // Keeping the before-first position and reverting must bring back before-first, not a row
    // number.
    server.recnoKeep();
    server.absolute( 5 ) ;
    server.recnoRevert();

    assertTrue(strings.substring(190,215),server.isBeforeFirst() );



  }

  public void test38_locateGetRecno(){
    ArrayServerInterface server = sampleServer() ;

    TestLog.logServer( server ) ;
    // Row 5 is the first row written for day 3 (two rows per day). Adding the second field with
    // 1007 selects row 6, whose second pass stored 1000 + 7.
    assertEquals(strings.substring(252,268),5,
       server.locateGetRow( new String[]{ strings.substring(9,16) }, new Object[]{strings.substring(185,190)}));

    assertEquals(strings.substring(252,268),6,
       server.locateGetRow( new String[]{ strings.substring(9,16),  strings.substring(242,252)}, new Object[]{strings.substring(185,190),new Integer(1007)}));

  }
  public void test37_locate(){
    // Runs the same checks once with `java.sql.Date` values and once with `DasDate` values. After
    // the second pass the flag is left false.
    for (int x = 1; x <= 2; x++) {
      _useSqlDate = x == 1;
      ArrayServerInterface server = sampleServer() ;
      DasDate aDate = new DasDate();
      // Seven added days match the rows of day 7, which also hold amount 30 because 7 % 4 * 10 =
      // 30.
      aDate.addDays(7);
      TestLog.logServer(server);
      int size = server.getStruct().getField(strings.substring(9, 16)).getDataLength();
      String invoice = Str.padRight(strings.substring(297, 302), size);
      assertTrue(strings.substring(252,258), server.locate(
          new String[] {strings.substring(99, 107),
          strings.substring(9, 16)}, new Object[] {aDate, invoice}));
      assertEquals(strings.substring(289,297), aDate, server.fieldgetDate(strings.substring(99, 107)));

      assertTrue(strings.substring(252,258), server.locate(new String[] {strings.substring(99, 107),
                  strings.substring(79, 85)}, new Object[] {aDate, new Double(30)}));
      assertEquals(strings.substring(289,297), aDate, server.fieldgetDate(strings.substring(99, 107)));
      // The first row with 7 in that field is any first-of-day row, so after locating, the current
      // row must read 7.
      assertTrue(strings.substring(279,289),server.locate(strings.substring(242, 252), Integer.valueOf(7)));
      assertEquals(strings.substring(268,279), 7, server.fieldgetInt(strings.substring(242, 252)));
    }
  }

  public void test32_FieldPutByValue(){

    DBStruct struct = new DBStruct();
    struct.addFieldString(strings.substring(9, 16), 5);
    struct.addFieldDate(strings.substring(99, 107));

    ArrayServer server = new ArrayServer( struct );
    StringBuffer sb = new StringBuffer();
    DasDate today = new DasDate(2008,10,10);
    sb.append(strings.substring(305, 309));
    server.append();
    // The same `StringBuffer` and `DasDate` instances are modified between the two appends, so the
    // stored rows show whether `fieldput` keeps the instance or its value at the time of the call.
    server.fieldput(0,sb);
    server.fieldput( 1, today);
    sb.append(strings.substring(302, 305));

    today.addDays(10);
    server.append();
    server.fieldput(0,sb);
    server.fieldput( 1, today);

    server.first();

  }

  public void test31_DeleteRow() throws DasError {

    DBStruct struct = new DBStruct();
    struct.addFieldString(strings.substring(9, 16), 5);
    struct.addFieldNumeric(strings.substring(79, 85), 10, 2);

    ArrayIO io = new ArrayIO(struct);

    // Calls `fieldput` and `deleteRow` on the `ArrayIO` before any append, then appends and writes
    // one row.
    TestLog.log(strings.substring(315, 325) + io.getReccount());

    io.fieldput(strings.substring(9, 16), strings.substring(312, 315));

    io.deleteRow();
    io.append();

    io.fieldput(strings.substring(9, 16), strings.substring(309, 312));
    io.write();

  }

  /**
   * Builds a spec list with a capitalised text field, a default date spec and a numeric spec of
   * width 5 with 2 decimals.
   */
  public static SpecsArray sampleSpecs() {
    SpecsArray specsarr = new SpecsArray();
    specsarr.add( new SpecCapital(strings.substring(9, 16), strings.substring(332, 340), 15) );
    specsarr.add( new SpecDate() );

    specsarr.add( new SpecNumeric(strings.substring(79, 85), strings.substring(325, 332), 5, 2) );
    return specsarr;
  }

  public static ArrayServerInterface sampleServer() {
    // Twenty rows is exactly ten days times two rows, so the fill loop finishes without the early
    // return.
    return sampleServer( 20);
  }

  /**
   * Up to ten days with two rows each. The limit is checked before each append, so `maxRecs` rows
   * are returned. On the early return, `beforeFirst` is not called.
   */
  public static ArrayServerInterface sampleServer( int maxRecs ) {
    /**@comment this is a good place to set a break point while testing   */
    
    DBStruct struct = new DBStruct();
    struct.addFieldString(strings.substring(9, 16), 15);
    struct.addFieldNumeric(strings.substring(79, 85), 10, 2);
    struct.addFieldDate(strings.substring(99, 107));

    struct.addFieldNumeric(strings.substring(340, 349), 7, 0);
    struct.addFieldNumeric(strings.substring(242, 252), 7, 0);
    struct.addFieldDate(strings.substring(349, 356));
    
    struct.addFieldNumeric(strings.substring(356, 363), 3, 0);

    ArrayServerInterface server = ServerUtilities0.createArrayServer(struct);
    DasDate aDate = new DasDate();
    try {
      for (int d = 1; d <= 10; d++) {
        // `aDate` is shared across passes, so the rows of day d hold today plus d days.
        aDate.addDays(1);

        for (int j = 1; j <= 2; j++) {
          if (server.getReccount() == maxRecs) {
            return server;
          }
          server.append();
          // Uses the count after the append, so row 3 gets 33.
          server.fieldput( strings.substring(356, 363), 11 * server.getReccount() );
          server.fieldput(strings.substring(349, 356), new DasDateTime());
          server.fieldput(strings.substring(9, 16), strings.substring(185, 189) + d);

          server.fieldput(strings.substring(79, 85), d % 4 * 10);

          // Row 15 is day 8, first pass. Its text and amount are cleared so null fields exist in
          // the sample.
          if (server.getReccount() == 15) { //test fill NUll fileds.
            server.fieldput(strings.substring(9, 16), null);
            server.fieldput(strings.substring(79, 85), null);
          }

          // The first row of each day stores 7 and the second stores 1007, which lets the locate
          // tests tell the pair apart.
          server.fieldput(strings.substring(242, 252), (j == 1? 0 : 1000) + 7);
          if (_useSqlDate) {
            // `java.sql.Date` takes the year minus 1900 and a zero-based month, hence the two
            // adjustments.
            server.fieldput(strings.substring(99, 107),
                            new java.sql.Date(aDate.year() - 1900, aDate.month() - 1, aDate.day()));
          } else {
            server.fieldput(strings.substring(99, 107), aDate);
          }
          server.fieldput(strings.substring(340, 349), d * 10);
        }
      }
    }
    finally {

    }
    server.beforeFirst();
    return server;
  }

  /**
   * It takes a parameter, so JUnit does not run it as a test. It prints the starting row and
   * count, then each row number reached by `next`.
   */
  public void test_NotBeforeLast(ArrayServer server) {

    TestLog.log(strings.substring(88, 89));
    server.beforeFirst();
    TestLog.log(strings.substring(227, 230) + server.getRow() + strings.substring(7, 8) + server.getReccount());

    for (; ; ) {
      if (server.next()) {
        TestLog.logFurther(server.getRow() + "");
        continue;
      }
      break;
    }
    TestLog.log(strings.substring(91, 92));
  }

  /**
   * The leading underscore keeps JUnit from running this method as a test; it is not called from
   * anywhere in this class.
   */
  public void _test01_General() throws DasError {

    DBStruct Dstruct = new DBStruct();
    Dstruct.addFieldString(strings.substring(9, 16), 5);
    Dstruct.addFieldNumeric(strings.substring(79, 85), 10, 2);
    Dstruct.addFieldString(strings.substring(409, 419), 25);
    Dstruct.addFieldString(strings.substring(399, 409), 25);

    ArrayServer Darr = new ArrayServer(Dstruct);

    Darr.append();
    Darr.fieldput(strings.substring(9, 16), strings.substring(92, 95));
    Darr.fieldput(strings.substring(79, 85), 5.);
    Darr.fieldput(strings.substring(409, 419), strings.substring(424, 433));
    Darr.fieldput(strings.substring(399, 409), strings.substring(419, 424));
    Darr.append();
    Darr.fieldput(strings.substring(9, 16), strings.substring(363, 366));
    Darr.fieldput(strings.substring(79, 85), 10.);
    Darr.fieldput(strings.substring(409, 419), strings.substring(385, 394));
    Darr.fieldput(strings.substring(399, 409), strings.substring(373, 378));

    assertEquals(strings.substring(9, 16), strings.substring(394, 399), Darr.fieldgetString(strings.substring(9, 16)));
    CurrentSession.getCurrentSession().setEnglish(true);
    // `dasName` depends on the session language, so the same call is checked with English on and
    // then off.
    assertEquals(strings.substring(378, 385), strings.substring(385, 394), Darr.dasName(strings.substring(371, 373)).trim());
    CurrentSession.getCurrentSession().setEnglish(false);
    assertEquals(strings.substring(378, 385), strings.substring(373, 378), Darr.dasName(strings.substring(371, 373)).trim());

    test_NotBeforeLast(Darr);

    Darr.first();
    assertEquals(strings.substring(9, 16), strings.substring(92, 95), Darr.fieldgetTrim(strings.substring(0, 7)));
    // After `clear`, the field must read back empty.
    Darr.clear();
    assertEmpty(strings.substring(9, 16), Darr.fieldgetTrim(strings.substring(0, 7)));

    // A value with an embedded `Constants.LINEFEED` is stored, to check how `fieldgetHtml` renders
    // the line break.
    Darr.fieldput(strings.substring(9, 16), strings.substring(363, 366) + Constants.LINEFEED + strings.substring(70, 71));
    assertEquals(strings.substring(9, 16), strings.substring(363, 371), Darr.fieldgetHtml(strings.substring(0, 7)));

  }

  public void test03_SetStruct() {
    DBStruct Dstruct = new DBStruct();
    Dstruct.addFieldString(strings.substring(9, 16), 5);
    Dstruct.addFieldNumeric(strings.substring(79, 85), 10, 2);
    ArrayServer Darr = new ArrayServer(Dstruct);
    // The struct is taken back from the server, extended with a numeric field built from a
    // `SpecNumeric`, and set again.
    Dstruct = Darr.getStruct();
    Dstruct.add(new SpecNumeric(strings.substring(444, 452), strings.substring(509, 513), 5, 2).getLightWeightFieldType());
    Darr.setStruct(Dstruct);
    TestLog.log(strings.substring(505, 509));
    // A server with no rows is expected to report after-last.
    assertTrue(strings.substring(480, 505), Darr.isAfterLast());

    Darr.append();
    assertEquals(strings.substring(452, 480), 1, Darr.getReccount());

    Darr.fieldput(strings.substring(444, 452), 10.);
    assertEquals(strings.substring(441, 444), 10., Darr.fieldgetDouble(strings.substring(444, 452)));
    // The value is read through a second field name as well, and must also be 10.
    assertEquals(strings.substring(441, 444), 10., Darr.fieldgetDouble(strings.substring(433, 441)));
  }

  public void test31_Absolute() {

    ArrayServerInterface server = sampleServer();
    server.first();
    server.next();
    server.next();
    Object someUntrimmed = server.fieldget(strings.substring(9, 16));

    // Two `next` calls after `first` land on the third row, so `absolute(3)` must return the same
    // untrimmed value. This shows that `absolute` counts from 1.
    server.absolute(3);

    assertEquals(strings.substring(513, 521), someUntrimmed, server.fieldget(strings.substring(9, 16)));
  }

  public void zrunTest_First(ArrayServer server) {
    server.first();
    for (; ; ) {
      // Advances until `notAfterLast` turns false, which leaves the cursor after the last row.
      if (server.notAfterLast()) {
        server.next();
        continue;
      }
      break;
    }
  }

  public void test55_DistinctServer() {
    ArrayServerInterface bs = sampleServer();
    // Builds a subset with distinct values of one field.
    ArrayServerInterface dist = bs.createDistinctSubset(new String[] {strings.substring(9, 16)}, 0);
    TestLog.logServer(dist);
  }

}
