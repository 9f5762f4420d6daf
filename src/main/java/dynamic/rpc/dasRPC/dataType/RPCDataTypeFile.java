/*
 * Transfers a file's bytes inside the XML. addContent reads the transfer file, Base64-encodes it
 * into a CDATA section and records existence, modification time and path as attributes. getValue
 * writes the bytes to a new temp file and hands that path to a DasRPCFile. The FileExists flag
 * lets the sender send no file.
 */
package dynamic.rpc.dasRPC.dataType;

import dynamic.rpc.dasRPC.DasRPCFile;
import dynamic.sys.DasError;
import dynamic.sys.SystemParameters;
import dynamic.tools.TraceLog;
import dynamic.utilities.FileUtilities;
import dynamic.utilities.Str;

import java.io.File;
import java.io.IOException;

import org.apache.commons.codec.binary.Base64;
import org.jdom.CDATA;
import org.jdom.Element;

public class RPCDataTypeFile extends RPCDataType {

    private final static String ATTR_FILE_EXISTS = "FileExists";
    private final static String ATTR_LAST_MODIFIED = "LastUpdate";
    private final static String ATTR_ORIGINAL_FILE_NAME = "OrginalFileName";

    @Override
    public Class<?> getDataClass() {
        return DasRPCFile.class;
    }

    @Override
    public char getDataType() {
        return RPCDataTypeFactory.TYPE_DASRPCFILE;
    }

    @Override
    public Object getValue(Element element, Class<?> returnType) throws DasError {
        // A new temp name is generated on every call, even when no file is written.
        String tagFile = SystemParameters.getTempFileName("RPCFILE", "RPC");
        DasRPCFile result = new DasRPCFile();
        // Only a value starting with "N" means no file; a missing attribute falls through, and the
        // text is decoded.
        if (element.getAttributeValue(ATTR_FILE_EXISTS) != null && element.getAttributeValue(ATTR_FILE_EXISTS).startsWith("N")) {
            result.invokerSetStoredFile(null);
            return result;
        }
        try {
            FileUtilities.bytesToFile(Base64.decodeBase64(element.getText().getBytes()), tagFile);
            String lastModified = element.getAttributeValue(ATTR_LAST_MODIFIED);
            if (Str.empty(lastModified)) {
                TraceLog.log("Last Modified Blank", tagFile);
            } else {
                // LastUpdate holds the sender's File.lastModified milliseconds; a non-numeric
                // value throws NumberFormatException, which the IOException catch does not handle.
                new File(tagFile).setLastModified(Long.parseLong(lastModified));
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw new DasError(e);
        }
        result.invokerSetStoredFile(tagFile);
        result.setOriginalFile(element.getAttributeValue(ATTR_ORIGINAL_FILE_NAME));
        return result;
    }

    @Override
    void addContent(Element element, Object value) throws DasError {
        DasRPCFile rpcFile = (DasRPCFile) value;
        try {
            // An empty transfer path and a file that no longer exists both send FileExists "N"
            // with no content.
            if (Str.empty(rpcFile.invokerGetTranferFile())) {
                element.setAttribute(ATTR_FILE_EXISTS, "N");
            } else {
                File transferFile = new File(rpcFile.invokerGetTranferFile());
                if (transferFile.exists()) {
                    element.setAttribute(ATTR_FILE_EXISTS, "Y");
                    // The whole file is read into memory and encoded in one step.
                    element.addContent(new CDATA(new String(Base64.encodeBase64(FileUtilities.fileToBytes(transferFile.getAbsolutePath())))));
                    element.setAttribute(ATTR_LAST_MODIFIED, "" + transferFile.lastModified());
                    // The sender's absolute path becomes the original name that getValue restores
                    // with setOriginalFile.
                    element.setAttribute(ATTR_ORIGINAL_FILE_NAME, transferFile.getAbsolutePath());
                } else {
                    element.setAttribute(ATTR_FILE_EXISTS, "N");
                }
            }
        } catch (DasError e) {
            e.printStackTrace();
            throw new DasError(e);
        }
    }
}
