/*
 * Moves one file across a DasJSocket as data packets, with runSender on one side and runReceiver
 * on the other. The sender puts a four-byte package count at the front of the first packet and
 * waits for a TASK_OK reply after every packet. The receiver acknowledges each data packet with
 * writeOK and stops once it has counted that many. The two sides share only the path fixed by the
 * constructor and the socket passed in.
 */
package dynamic.socket.basic;

import dynamic.socket.SocketResult;
import dynamic.socket.settings.JSocketEnv;
import dynamic.sys.TimeTicker;
import dynamic.tools.TestLog;
import dynamic.utilities.Str;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;

public class SCTransferFileJob {
    String _file;
    DasJSocket _socket;

    public static boolean isTrueDir(String path) {
        return isTrueDir(new File(path));
    }

    /**
     * Walks up the parent chain and returns true as soon as any level is an existing directory; a
     * bare name such as "out.txt" that is not itself a directory reaches a null parent and yields
     * false.
     */
    public static boolean isTrueDir(File path) {
        if (path == null) {
            return false;
        }
        if (path.isDirectory()) {
            return true;
        }

        return isTrueDir(path.getParentFile());

    }

    public static void main(String[] args) {
        File file = new File("C:\\cavo25\\d_sql.exe");
        TestLog.log("AbsolutePath:" + file.getAbsolutePath());
        TestLog.log("GetName:" + file.getName());
        TestLog.log("ToString:" + file);
    }

    public SCTransferFileJob(String file, DasJSocket socket) {
        if (!SCTransferFileJob.isTrueDir(file)) {// no existing directory in the path, resolve it in the dynamic path

            _file = new File(JSocketEnv.getDynamicPath_(), file).getAbsolutePath();
        } else {
            _file = file;
        }
        TestLog.log("SCTransferFileJob:" + _file);
        _socket = socket;
    }

    /**
     * Blocks on the reply packet after sending; only a reply whose head is TASK_OK counts as
     * accepted, and any other head makes the caller abort.
     */
    private boolean sendDataAndGetOK(byte[] data) throws Exception {
        _socket.writePacket(DasJSocket.TASK_SEND_DATA, data);
        SCPackage2 trData = _socket.readPacket();
        return trData.getHead() == DasJSocket.TASK_OK;
    }

    public SocketResult runSender() throws Exception {
        File file = new File(_file);
        TestLog.log("RunSender:" + _file + " File Exist:" + file.exists());
        TimeTicker timeTicker = new TimeTicker();
        InputStream in = null;
        try {

            byte[] data = new byte[SCPackage2.DATA_LEN];
            int headerLen = 4;

            // The count includes the four header bytes and assumes full reads: a 10000-byte file
            // gives ceil(10004 / 8192) = 2 packets, the first with the header plus 8188 bytes, the
            // second with 1812.
            long noOfPackages = (long) Math.ceil(((double) file.length() + headerLen) / SCPackage2.DATA_LEN);

            // The count is written in base 128, most significant digit first, so 2 becomes 0, 0,
            // 0, 2; byte4ToLong reverses this on the receiving side.
            System.arraycopy(SCPackUtilities.longToByte4(noOfPackages), 0, data, 0, headerLen);
            TestLog.log("SCTransferFileJob Send File Total Pack:" + noOfPackages);
            in = new BufferedInputStream(new FileInputStream(file));

            int readLen;

            // The first read fills only the space after the header, so the first packet never
            // exceeds DATA_LEN.
            readLen = in.read(data, headerLen, SCPackage2.DATA_LEN - headerLen);
            // an empty file still sends the full package count header
            if (!sendDataAndGetOK(Arrays.copyOf(data, Math.max(readLen, 0) + headerLen))) {
                throw new Exception("SCTransferFileJob Send File not accepted:" + _file);
            }

            // Later packets carry file bytes only and may use the whole buffer.
            while ((readLen = in.read(data)) > 0) {
                if (!sendDataAndGetOK(Arrays.copyOf(data, readLen))) {
                    throw new Exception("SCTransferFileJob Send File not accepted:" + _file);
                }

            }

        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        } finally {
            if (in != null) {
                in.close();
            }
        }

        TestLog.log(SocketResult.createFileResult(_file).toResultString());
        System.out.println("SCTransferFileJob Send File:" + _file + ":" + timeTicker.getElapseTime());

        return SocketResult.createFileResult(_file);

    }

    /**
     * The output file is created only after the first packet proves not to be an error, so an
     * error sent up front leaves no file behind.
     */
    public SocketResult runReceiver() throws Exception {

        TimeTicker timeTicker = new TimeTicker();

        OutputStream out = null;

        try {
            SCPackage2 trdata;
            trdata = _socket.readPacket();
            if (trdata.getHead() == DasJSocket.TASK_ERROR) {
                return createSocketResult(trdata);
            }

            out = new BufferedOutputStream(new FileOutputStream(_file));
            _socket.writeOK();
            long totalPack = SCPackUtilities.byte4ToLong(trdata.getData());

            TestLog.log("New Receive File Total Pack:" + totalPack);

            out.write(Arrays.copyOfRange(trdata.getData(), 4, trdata.getData().length)); // 从四开始写.
            long readedPack = 1;
            while (readedPack < totalPack) {
                trdata = _socket.readPacket();
                if (trdata.getHead() == DasJSocket.TASK_ERROR) {
                    return createSocketResult(trdata);
                }

                // Packets with any other head are skipped without an acknowledgement and do not
                // count toward totalPack.
                if (trdata.getHead() != DasJSocket.TASK_SEND_DATA) {
                    continue;
                }

                readedPack++;
                _socket.writeOK();

                out.write(trdata.getData());

                // An empty data packet ends the loop early; it has already been acknowledged and
                // counted.
                if (Str.empty(trdata.getData()) || trdata.getData().length <= 0) {
                    break;
                }
            }
            TestLog.logFurther("receive New:" + _file + ":" + timeTicker.getElapseTime());
            return SocketResult.createFileResult(_file);

        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        } finally {
            if (out != null) {
                out.close();
            }
            TestLog.logFurther("Out closed");
        }
    }

    /**
     * The error packet's bytes are decoded with the platform default charset and parsed as a
     * result string.
     */
    private SocketResult createSocketResult(SCPackage2 trdata) {
        SocketResult result = SocketResult.createResultByString(new String(trdata.getData()));
        TestLog.log("Receive File Error:" + result.getLastErrorMSg());
        return result;
    }

}
