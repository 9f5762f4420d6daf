package dynamic.macauPass.data;

import dynamic.appLib.data.SQLiteDatabase;
import dynamic.macauPass.trxPackage.MCPaxRequest;
import dynamic.macauPass.trxPackage.MCPaxResponse;
import dynamic.sys.DasError;
import dynamic.sys.SystemParameters;
import dynamic.sys.fields.TableInternal;

import java.io.File;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Arrays;
import java.util.List;

/**
 * Log of the terminal's transactions and day totals, one row each, in paxlogs/paxlog.db under the
 * data path. The raw response is kept, so a logged response is read back as it came; a lookup that
 * finds nothing gives an empty response.
 */
public class MCPaxLogDB extends SQLiteDatabase {
	private static MCPaxLogDB _data;

	private MCPaxLogDB(File file) {
		super(file.getPath());
	}

	@Override
	protected List<TableInternal> listInitialTables() {
		TableInternal table = new TableInternal("PAXLOG");
		table.setIdentityField("ID");
		table.addFieldString("CMD", 10);
		table.addFieldString("INVOICENO", 20);
		table.addFieldString("TXNNO", 20);
		table.addFieldMemo("REQUEST");
		table.addFieldMemo("RESPONSE");
		return Arrays.asList(table);
	}

	public static void initLogDB() throws DasError {
		if (_data != null)
			return;
		MCPaxLogDB data = new MCPaxLogDB(new File(new File(SystemParameters.dataPath_(), "paxlogs"), "paxlog.db"));
		data.initConnection();
		_data = data;
	}

	public static void insertLog(MCPaxRequest request, MCPaxResponse response) throws DasError {
		initLogDB();
		try (PreparedStatement ps = _data.getConnection().prepareStatement("INSERT INTO PAXLOG (CMD,INVOICENO,TXNNO,REQUEST,RESPONSE) VALUES (?,?,?,?,?)")) {
			ps.setString(1, request.getValue("CMD"));
			ps.setString(2, response.getValue("INVOICENO"));
			ps.setString(3, request.getValue("TXNNO"));
			ps.setString(4, request.toString());
			ps.setString(5, response.toString());
			ps.executeUpdate();
		} catch (Exception e) {
			throw new DasError(e);
		}
	}

	/**
	 * The last logged response that carries an invoice number.
	 */
	public static MCPaxResponse getLastResponse() throws DasError {
		return select("SELECT RESPONSE FROM PAXLOG WHERE INVOICENO IS NOT NULL ORDER BY ID DESC LIMIT 1");
	}

	public static MCPaxResponse getPaxReference(String paxReference) throws DasError {
		return select("SELECT RESPONSE FROM PAXLOG WHERE INVOICENO=? ORDER BY ID DESC LIMIT 1", paxReference);
	}

	/**
	 * localtran is our trace number (TXNNO) of the request.
	 */
	public static MCPaxResponse getPaxReference(String paxReference, String localtran) throws DasError {
		return select("SELECT RESPONSE FROM PAXLOG WHERE INVOICENO=? AND TXNNO=? ORDER BY ID DESC LIMIT 1", paxReference, localtran);
	}

	private static MCPaxResponse select(String sql, String... values) throws DasError {
		initLogDB();
		try (PreparedStatement ps = _data.getConnection().prepareStatement(sql)) {
			for (int i = 0; i < values.length; i++)
				ps.setString(i + 1, values[i]);
			ResultSet rs = ps.executeQuery();
			return new MCPaxResponse(rs.next() ? rs.getString(1) : "");
		} catch (Exception e) {
			throw new DasError(e);
		}
	}
}
