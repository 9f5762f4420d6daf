package dynamic.PaxECR.data;

import dynamic.PaxECR.Package.PaxEcrRequest;
import dynamic.PaxECR.PaxEPS.PaxASCRequest;
import dynamic.PaxECR.PaxEPS.PaxASCResponse;
import dynamic.PaxECR.PaxEcrRequest.PaxEDCResponse;
import dynamic.PaxECR.dispatcher.IPaxECRResponse;
import dynamic.appLib.data.SQLiteDatabase;
import dynamic.sys.DasError;
import dynamic.sys.fields.TableInternal;

import java.io.File;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Arrays;
import java.util.List;

/**
 * Log of the terminal's successful responses, one row each, in ecrpaxlogs/ecrpaxlog.db under the
 * data path. The raw response is kept, so a logged response is read back as it came.
 */
public class PaxECRLogDB extends SQLiteDatabase {
	private static PaxECRLogDB _data;

	private PaxECRLogDB(File file) {
		super(file.getPath());
	}

	@Override
	protected List<TableInternal> listInitialTables() {
		TableInternal table = new TableInternal("ECRLOG");
		table.setIdentityField("ID");
		table.addFieldString("CARDTYPE", 3);
		table.addFieldString("TRACENO", 16);
		table.addFieldMemo("REQUEST");
		table.addFieldMemo("RESPONSE");
		return Arrays.asList(table);
	}

	public static void initLogDB() throws DasError {
		if (_data != null)
			return;
		PaxECRLogDB data = new PaxECRLogDB(new File(new File(dynamic.sys.SystemParameters.dataPath_(), "ecrpaxlogs"), "ecrpaxlog.db"));
		data.initConnection();
		_data = data;
	}

	/**
	 * The card type is EPS or CUP by the command for ASC requests, CUP by FUNC for CSV requests,
	 * and EDC otherwise.
	 */
	public static void insertLog(PaxEcrRequest request, IPaxECRResponse response) throws DasError {
		String cmd = String.valueOf(request.getValue("CMD"));
		String cardType = PaxEcrConstants.FUNC_EDCCARD;
		if (request instanceof PaxASCRequest && PaxEcrConstants.TYPE_HASEEPSTRANSACTION.contains(cmd))
			cardType = PaxEcrConstants.FUNC_EPSCARD;
		else if (request instanceof PaxASCRequest ? ((PaxASCRequest) request).isCUPTransaction() : PaxEcrConstants.FUNC_CUPCARD.equals(request.getValue("FUNC")))
			cardType = PaxEcrConstants.FUNC_CUPCARD;
		try (PreparedStatement ps = _data.getConnection().prepareStatement("INSERT INTO ECRLOG (CARDTYPE,TRACENO,REQUEST,RESPONSE) VALUES (?,?,?,?)")) {
			ps.setString(1, cardType);
			ps.setString(2, response.getEquipmentTraceNo());
			ps.setString(3, request.toLogString());
			ps.setString(4, response.getString());
			ps.executeUpdate();
		} catch (Exception e) {
			throw new DasError(e);
		}
	}

	/**
	 * The last logged response of the card type (EDC, EPS or CUP), or null if there is none.
	 */
	public static IPaxECRResponse getLastResponse(String cardType) throws DasError {
		try (PreparedStatement ps = _data.getConnection().prepareStatement("SELECT RESPONSE FROM ECRLOG WHERE CARDTYPE=? ORDER BY ID DESC LIMIT 1")) {
			ps.setString(1, cardType);
			ResultSet rs = ps.executeQuery();
			if (!rs.next())
				return null;
			String raw = rs.getString(1);
			// As in PaxDeviceComEmu: a quoted reply is an EDC (CSV) response, anything else ASC.
			return raw.startsWith("\"") ? new PaxEDCResponse(raw) : new PaxASCResponse(raw);
		} catch (Exception e) {
			throw new DasError(e);
		}
	}
}
