/*
 * Prints a formatted rendering of three fixed SQL query strings so a developer can inspect the
 * layout by eye. main gathers the strings from the three sample methods, then for each one logs a
 * dashed separator followed by the result of SQLStrBuilder.toFormatString. Nothing is compared
 * against an expected value, so bad formatting never fails this class; only an exception from the
 * formatter or logger would stop the run. The third sample is far more deeply nested than the
 * other two.
 */
package tests.sql;

import dynamic.sqlstr.SQLStrBuilder;
import dynamic.tools.TestLog;

/**
 * test format string output. don't assert, it's just output. 
 */
public class SQLStrBuilderTestFormatString {
	/**
	 * Entry point run as a plain Java application rather than through JUnit; the arguments are
	 * ignored.
	 */
	public static void main(String[] args) {
		// The array is filled by calling sample01, sample02 and sample03 in that order, so output
		// follows that order even though the methods are declared in reverse; adding a sample
		// means writing a method and also listing it here.
		String[] samples = new String[] { sample01(), sample02(), sample03() };
		
		for (String sample : samples) {
			// The separator is logged before each sample, including the first, so every formatted
			// block is preceded by a dashed line and consecutive outputs stay distinguishable in
			// the log.
			TestLog.log("----------------------------");
			// Each sample is passed raw, with its leading space and, for the first and third,
			// trailing spaces, so the formatter's handling of surrounding whitespace is exercised
			// as well.
			TestLog.log(SQLStrBuilder.toFormatString(sample));
		}
	}
	

	/**
	 * Returns one unbroken literal holding a report query with subqueries nested several levels
	 * deep, UNION ALL branches, a correlated SELECT top 1 inside the column list, CASE expressions
	 * inside convert calls, mixed keyword casing such as UnIon and INvoice, and runs of extra
	 * spaces, which together stress indentation and keyword detection.
	 */
	private static String sample03() {
		// The literal contains single-quoted values and LIKE patterns ending in %, so the output
		// shows whether quoted text is kept intact while the clauses around it are split.
		return
			" SELECT tb1.*,tb.* ,(CASE  WHEN pur.company IS null  THEN 'F' ELSE 'T' END) purge  FROM  (SELECT cl.company,cl.currency clCurrency, cl.company AS groupkey ,ar.orgOpen,ar.curOpen,ar.orgBal,ar.curBal,cl.desc_chi as cldesc_chi, cl.desc_eng as cldesc_eng FROM ( SELECT cl.company ,sum(ISnull(opn.orgBal,0)) orgOpen ,sum(ISnull(opn.curBal,0)) curOpen ,sum(ISnull(cut.orgBal,0)) orgBal  ,sum(ISnull(cut.curBal,0)) curBal   FROM clients as cl LEFT JOIN ( SELECT company,sum(orgbal) orgbal,sum(curbal) curbal  FROM ( SELECT ar.Company,ar.Currency, 0 AS orgBal,0 as CurBal  FROM artran as ar WHERE 1=2 ) ay  GROUP BY company ) opn  ON cl.Company=opn.Company  LEFT JOIN ( SELECT company,sum(orgbal) orgbal,sum(curbal) curbal  FROM ( SELECT ar.company,ar.currency ,sum(ar.orgbal) orgBal,sum(ar.curBal) curBal  FROM ( SELECT ar.company,ar.currency ,sum(ar.Amount-isnull(ay.amount,0)) orgBal,sum(convert(numeric(16,2),(ar.Amount-isnull(ay.amount,0)) * (CASE  WHEN  ar.currate =0 THEN 1 ELSE  ar.currate  END))) curBal  FROM artran as ar LEFT JOIN ( SELECT ay.Company,ay.invoice  ,sum(ay.Amount) Amount ,sum(ay.Amount) org_Amount ,sum(convert(numeric(16,2),ay.amount * ay.Currate)) CurAmount  FROM arpay as ay WHERE Editstatus<>'V'  AND 1=1 AND NOT (ay.Invoice LIKE 'ADV%'            AND ay.Amount>0  )  GROUP BY company,invoice  )ay ON ar.company=ay.company AND ar.invoice=ay.invoice  WHERE  ar.editstatus<>'V'  AND ar.delivered<>'N' AND 1=1 GROUP BY ar.company,ar.currency  UNION ALL  SELECT ay.company,ay.currency,sum(-ay.org_Amount) Amount ,sum(-(CASE  WHEN ar.invoice is null  THEN ay.CurAmount ELSE convert(numeric(16,2), ay.org_amount  * (CASE  WHEN ar.currate =0 THEN 1 ELSE ar.currate  END)) END)) CurAmount  FROM ( SELECT ay.*,(CASE  WHEN ar.invoice is null  THEN 'T' ELSE 'F' END) NoArtran  FROM ( SELECT ay.Company,ay.invoice ,ay.Currency,sum(ay.Amount) Amount ,sum(ay.Amount) org_Amount ,sum(convert(numeric(16,2),ay.amount * ay.Currate)) CurAmount  FROM arpay as ay WHERE Editstatus<>'V'  AND 1=1 AND NOT (ay.Invoice LIKE 'ADV%'            AND ay.Amount>0  )  GROUP BY company,invoice ,ay.Currency)ay LEFT JOIN artran as ar ON ay.company=ar.company  AND ay.invoice=ar.invoice  AND ar.editstatus<>'V'  AND 1=1 AND ar.delivered<>'N') ay  LEFT JOIN artran as ar ON ay.company=ar.company  AND ay.invoice=ar.invoice  WHERE ay.NoArtran='T'  GROUP BY ay.company,ay.Currency ) ar  GROUP BY ar.company,ar.currency ) ay  GROUP BY company ) cut  ON cl.Company=cut.company  GROUP BY cl.Company ) ar  LEFT JOIN clients cl ON cl.company=ar.company WHERE  1=1 AND ar.curBal<>0 ) tb1   LEFT JOIN ( Select 'I' as TYPE,ar.Company as COMPANY,ar.Invoice as INVOICE,ar.trandate as TRANDATE,'' as GLTRAN,ar.amount as AMOUNT,ar.currency as CURRENCY,ar.currate as CURRATE,convert(numeric(16,2),ar.amount * (CASE  WHEN ar.currate=0 THEN 1 ELSE ar.currate END)) as CURAMOUNT,0 as DIFFAMOUNT,ar.projcode as PROJCODE,0 as DISCOUNT,0 as CURDISCOUNT,ar.ourref as OURREF,ar.yourref as YOURREF,ar.delivered as DELIVERED,ar.salesman as SALESMAN,ar.invtype as INVTYPE,ar.duedate as DUEDATE,ar.posted as POSTED,  (SELECT top 1 tranno FROM ardata as ad WHERE  ar.company=ad.company AND ar.invoice=ad.invoice) as tranno  FROM artran as ar WHERE  ar.editstatus<>'V'  AND ar.delivered<>'N' AND ar.INvoice not like 'ADV%' AND 1=1 UNION ALL SELECT distinct 'R' as TYPE,ay.company as COMPANY,ay.tranno as INVOICE,ay.trandate as TRANDATE,ay.gltran as GLTRAN,ap.amount as AMOUNT,ay.currency as CURRENCY,ay.currate as CURRATE,ap.curamount as CURAMOUNT,convert(numeric(16,2),ap.amount * (CASE  WHEN ap.aycurrate=0 THEN 1 ELSE ap.aycurrate END))-ap.curamount+ap.curdiscount as DIFFAMOUNT,'' as PROJCODE,ap.discount as DISCOUNT,ap.curdiscount as CURDISCOUNT,ay.checkno as OURREF,ay.f_ref as YOURREF,ap.delivered as DELIVERED,'' as SALESMAN,'' as INVTYPE,'' as DUEDATE,ay.posted as POSTED,ay.tranno AS tranno FROM arpay as ay INNER JOIN  (SELECT ay.company,ay.tranno,max(ay.ckamt) Amount ,sum(convert(numeric(16,2),ay.amount * (CASE  WHEN IsNull(ar.currate,ay.currate)=0 THEN 1 ELSE IsNull(ar.currate,ay.currate) END))) AS curAmount ,Max(ay.Currate ) AS ayCurrate ,min(ar.delivered) as delivered ,SUM(ay.Amount2) discount ,SUM(convert(numeric(16,2),ay.amount2  * (CASE  WHEN  IsNull(ar.currate,ay.currate)=0 THEN 1 ELSE  IsNull(ar.currate,ay.currate) END))) curdiscount  FROM arpay as ay INNER JOIN ( SELECT ay.company,ay.tranno,ay.currency,ay.currate ,ay.ckamt,ay.org_amount,ay.cur_amount ,(CASE  WHEN ay.ckamt=ay.org_amount THEN 'F' ELSE 'T' END)  Purge  FROM ( SELECT ay.Company,ay.tranno,max(ay.ckamt) ckamt ,Max(ay.currency) currency ,Max(ay.currate) currate ,sum(ay.Amount - ay.Amount2) org_Amount ,sum(convert(numeric(16,2),ay.amount * ay.Currate) - convert(numeric(16,2),ay.amount2 * ay.Currate)) cur_amount  FROM arpay as ay WHERE ay.Editstatus<>'V'  AND 1=1 AND ay.tranno<>'IN'  GROUP BY ay.company,ay.tranno ) ay ) ay1  ON ay.company=ay1.company  AND ay.tranno=ay1.tranno   AND ay1.purge='F'  LEFT JOIN artran as ar ON ay.company=ar.company  AND ay.invoice=ar.invoice  AND ar.editstatus<>'V'  WHERE  ay.Editstatus<>'V'  AND 1=1 AND ar.delivered<>'N' AND ay.tranno<>'IN'        Group by ay.company,ay.tranno ) ap ON ap.company=ay.company  AND ap.tranno=ay.tranno    UnIon ALL  Select 'R' as TYPE,ay.company as COMPANY,ay.tranno as INVOICE,ay.trandate as TRANDATE,ay.gltran as GLTRAN,ay.amount as AMOUNT,ay.currency as CURRENCY,ay.currate as CURRATE,convert(numeric(16,2),ay.amount * (CASE  WHEN isnull(ar.currate,ay.currate)=0 THEN 1 ELSE isnull(ar.currate,ay.currate) END)) as CURAMOUNT,(convert(numeric(16,2), ay.amount  * (CASE  WHEN ay.currate=0 THEN 1 ELSE ay.currate END)) - convert(numeric(16,2), ay.amount  * (CASE  WHEN isnull(ar.currate,ay.currate)=0 THEN 1 ELSE isnull(ar.currate,ay.currate) END))) as DIFFAMOUNT,'' as PROJCODE,0 as DISCOUNT,0 as CURDISCOUNT,ay.checkno as OURREF,ay.f_ref as YOURREF,ar.delivered as DELIVERED,'' as SALESMAN,'' as INVTYPE,'' as DUEDATE,ay.posted as POSTED,ay.tranno AS tranno  FROM arpay as ay LEFT JOIN artran as ar ON ay.company=ar.company  AND ay.Invoice=ar.invoice  AND ar.editstatus<>'V'  WHERE  ay.editstatus<>'V'  AND ay.amount<>0           AND ar.delivered<>'N' AND 1=1 AND ay.tranno='IN'      ) tb  ON tb1.company=tb.company  LEFT JOIN ( SELECT distinct ay.company    FROM ( SELECT ay.company,ay.tranno,ay.currency,ay.currate ,ay.ckamt,ay.org_amount,ay.cur_amount ,(CASE  WHEN ay.ckamt=ay.org_amount THEN 'F' ELSE 'T' END)  Purge  FROM ( SELECT ay.Company,ay.tranno,max(ay.ckamt) ckamt ,Max(ay.currency) currency ,Max(ay.currate) currate ,sum(ay.Amount - ay.Amount2) org_Amount ,sum(convert(numeric(16,2),ay.amount * ay.Currate) - convert(numeric(16,2),ay.amount2 * ay.Currate)) cur_amount  FROM arpay as ay WHERE ay.Editstatus<>'V'  AND 1=1 AND ay.tranno<>'IN'  GROUP BY ay.company,ay.tranno ) ay ) ay  WHERE ay.purge='T'  ) pur  ON tb1.company=pur.company  ORDER BY tb1.company,trandate,type,INvoice          ";
	}

	/**
	 * Builds a query by concatenating fragments that each end with a space, so tokens stay
	 * separated once joined; it mixes INNER and LEFT joins, CASE expressions in the select list,
	 * arithmetic over a CASE inside the WHERE clause, NOT LIKE and BETWEEN.
	 */
	private static String sample02() {
		return
			" SELECT ar.* "+
			",(CASE  WHEN cl.desc_chi='' THEN cl.desc_eng ELSE cl.desc_chi END) AS cldasname "+
			",(CASE  WHEN pr.desc_chi='' THEN pr.desc_eng ELSE pr.desc_chi END) AS prdasname "+
			",(CASE  WHEN pr.chunitl='' THEN pr.unitl ELSE pr.chunitl END) AS dasunit "+
			",iv.product,iv.item_Id,iv.quantity,iv.price,iv.discount ,iv.amount,sn.id_ref1 AS ActualQty "+
			"FROM artran ar "+
			"INNER JOIN clients cl ON cl.company=ar.company "+
			"INNER JOIN invdata iv ON iv.delivered=ar.delivered AND ar.invoice=iv.invoice "+
			"INNER JOIN products pr ON pr.product=iv.product "+
			"LEFT JOIN snids sn ON sn.product=iv.product AND sn.item_id=iv.item_id "+
			"WHERE ar.editstatus<>'V' AND ar.delivered='Y' AND ar.trandate>='1900-07-01' AND ar.trandate<'2011-08-01' "+
			"AND NOT iv.product LIKE '*%' AND ar.INVOICE BETWEEN '0' AND 'Z' "+
			"AND isnumeric(isnull(sn.id_ref1,''))=1 AND iv.quantity-(CASE  WHEN isnumeric(isnull(sn.id_ref1,''))=0 THEN 0 ELSE convert(float,sn.id_ref1) END)<>0 "+
			"ORDER BY ar.INVOICE";
	}

	/**
	 * Builds a query whose CASE expression appears both in the select list and in ORDER BY, with
	 * isnull fallbacks, an IN list whose literals carry trailing spaces inside the quotes,
	 * repeated 1=1 conditions, and trailing whitespace after the last column.
	 */
	private static String sample01() {
		// Here the separating space sits at the start of each later fragment, or a comma ends the
		// previous one, the reverse of the convention in sample02.
		return
			" SELECT (CASE  WHEN ar.invoice IS not null OR iv.source_no='' THEN iv.invoice ELSE iv.source_no END) AS invoice," +
			"iv.*, ar.invtype, ar.ourref, ar.yourref," +
			" isnull(ar.trandate,iv.trandate) AS artrandate," +
			" isnull(ar.delivdate,iv.trandate) AS ARDEL_DATE," +
			" isnull(ar.duedate,iv.trandate) AS duedate,ar.remarks, ar.currency, ar.currate, ar.salesman, cl.desc_chi as cldesc_chi, cl.desc_eng as cldesc_eng" +
			" FROM invdataview2union AS iv" +
			" LEFT JOIN clients cl ON cl.company=iv.company" +
			" LEFT JOIN artran as ar ON iv.invoice=ar.invoice AND iv.delivered=ar.delivered" +
			" WHERE iv.delivered IN ('Y ','R ') AND iv.editstatus<>'V' AND 1=1 AND 1=1" +
			" ORDER BY (CASE  WHEN ar.invoice IS not null OR iv.source_no='' THEN iv.invoice ELSE iv.source_no END),iv.f_recno         ";
	}

}
