package samples;

import dynamic.sys.DasError;
import dynamic.tools.TraceLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.CipherOutputStream;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 *  <B>Enhance version of wEncryptFile
 * 
 *  Enhance feature:
 *  1. use CBC Mode
 *  2. use random Initialize Vector
 *   
 *  The ENHANCED version is NOT compatible with previous version 
 *  , since the Initialization Vector is added. It is saved inferencing the encrypted file.
 */
public class wEncryptFileSample {
    /**
     * Both ciphers are built once in the constructor and reused for every call; a cipher returns
     * to its initialized state after each stream completes it.
     */
    private Cipher encrypt;
    private Cipher decrypt;
    private boolean _isEnhance;
    private byte[] _iv;
    
    /**
     * 8 bytes is the DES block size; CBC needs an IV of exactly one block.
     */
    private static int IV_LENTH = 8 ;
    public static void main(String[] args) throws Exception {
        testEncryptFile();
    }

    private static void testEncryptFile() throws Exception { 
        String path = "C:\\tempdata\\testEncrypt\\";
        String encryptedFile = new File(path, "encrypt.xls").getAbsolutePath();
        String decryptedFile = new File(path, "decrypt.xls").getAbsolutePath();
        String password = "ABC123456";
        // Only this last value is used; 8 ASCII bytes make exactly one DES key.
        password = "22222222";
        // Non-enhanced mode, so the file is read without an IV prefix.
        wEncryptFileSample encryptor = new wEncryptFileSample(password, false);
        
        password = "22222222";
        encryptedFile = new File(new File(path, "champion"), "A2INCountSheetExport.XLS").getAbsolutePath();
        decryptedFile = new File(new File(path, "champion"), "decrypt.xls").getAbsolutePath();
 
        encryptor.decrypt(encryptedFile, decryptedFile);
        TraceLog.log("Compare completed");
    }
    /**
     * Constructor
     * @param password
     * @throws DasError
     */
    public wEncryptFileSample(String password) throws DasError {
        this(password, false);
    }

    /**
     * Constructor
     * @param password
     * @param enhance true if use the New version
     * @throws DasError
     */
    public wEncryptFileSample(String password, boolean enhance)
            throws DasError {
        try {
        	// A fresh random IV is made per instance; it is used only when enhance is true.
        	_iv = genRandomIV();
            _isEnhance = enhance;
            if (_isEnhance) {
                encrypt = getDESCipher(password, true, _iv);
                decrypt = getDESCipher(password, false, _iv);
            } else {
                encrypt = getDESCipher(password, true);
                decrypt = getDESCipher(password, false);
            }
        } catch (Exception e) { throw new DasError(e); }//TODO: Review error 
    }

    private static Cipher getDESCipher(String password, boolean isEncrypt, byte[] iv)
            throws Exception {
                
        // PKCS5 padding makes the output a multiple of 8 bytes.
        Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
        // DESKeySpec takes the first 8 bytes of the password in the platform charset and throws if
        // there are fewer.
        DESKeySpec desKeySpec = new DESKeySpec(password.getBytes());
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
        SecretKey secretKey = keyFactory.generateSecret(desKeySpec);

        // The encrypt and decrypt ciphers share the same IV, so one instance can decrypt what it
        // encrypted.
        IvParameterSpec ivSpec = new IvParameterSpec(iv);
        cipher.init(isEncrypt ? Cipher.ENCRYPT_MODE : Cipher.DECRYPT_MODE, secretKey,ivSpec);
        return cipher;
    }
    
    /** Original crypt method, to make it compatible with previous file
     * if parameter missing --> encrypt.enhance=false
     * @param password
     * @param isEncrypt
     * @return
     * @throws Exception
     */
    private Cipher getDESCipher(String password, boolean isEncrypt) throws Exception {
        // Plain "DES" takes the provider's default mode and padding and needs no IV.
        Cipher cipher = Cipher.getInstance("DES");
        DESKeySpec desKeySpec = new DESKeySpec(password.getBytes());
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
        SecretKey secretKey = keyFactory.generateSecret(desKeySpec);
        
        cipher.init(isEncrypt ? Cipher.ENCRYPT_MODE : Cipher.DECRYPT_MODE, secretKey);
        return cipher;
    }

    /**
     * Encrypt inputFile and saved to outputFile
     * @param inputFile
     * @param outputFile
     * @throws DasError
     */
    public void encrypt(String inputFile, String outputFile) throws DasError {
        // Only a file that cannot be opened is wrapped here; read and write errors are wrapped by
        // the stream overload.
        try (FileInputStream in = new FileInputStream(inputFile);
             FileOutputStream out = new FileOutputStream(outputFile)) {
            encrypt(in, out);
        } catch (IOException e) { throw new DasError(e); }
    }

    /**
     * Decrypt inputFile and saved to outputFile
     * @param inputFile
     * @param outputFile
     * @throws DasError
     */
    public void decrypt(String inputFile, String outputFile) throws DasError {
        try (FileInputStream in = new FileInputStream(inputFile);
             FileOutputStream out = new FileOutputStream(outputFile)) {
            decrypt(in, out);
        } catch (IOException e) { throw new DasError(e); }
    }
    
    /**
     * generate a random IV length IV_LENTH (8)
     * @return
     */
    private static byte[] genRandomIV() {
        SecureRandom random = new SecureRandom();
        byte[] iv = new byte[IV_LENTH];
        random.nextBytes(iv);
        return iv;
    }


    /**
     * Enencrypt InputStream to outputStream
     * @param streamToEncrypt
     * @param saveToStream
     * @throws DasError
     */
    public void encrypt(InputStream streamToEncrypt, OutputStream saveToStream) throws DasError {
        // From here saveToStream is the cipher stream, so the IV written below is encrypted as the
        // first plaintext block.
        saveToStream = new CipherOutputStream(saveToStream, encrypt);
        try {
        if (_isEnhance) {
            //save the IV
            saveToStream.write(_iv);
        }
        writeBytes(streamToEncrypt, saveToStream);
        } catch (IOException e) { throw new DasError(e); }
    } 

    /**
     * Decrypt InputStream to outputStream
     * @param streamToDecrypt
     * @param saveToStream
     * @throws DasError
     */
    public void decrypt(InputStream streamToDecrypt, OutputStream saveToStream) throws DasError {
        // Likewise, the input stream is replaced by its decrypting wrapper.
        streamToDecrypt = new CipherInputStream(streamToDecrypt, decrypt);
        try {
        // Takes the leading bytes that encrypt wrote ahead of the data into _iv instead of the
        // output.
        if (_isEnhance) { 
            //retieve the save IV
            streamToDecrypt.read(_iv);
        }
        writeBytes(streamToDecrypt, saveToStream);
        } catch (IOException e) { throw new DasError(e); }
    }
   
    /**
     * Copy InputStream to outputSTream
     * @param input encrypted/decrypted InputStream
     * @param output save the stream to
     * @throws IOException
     */
    private static void writeBytes(InputStream input, OutputStream output) throws IOException {

        // Data is copied in 512-byte chunks; the last chunk may be shorter.
        byte [] writeBuffer = new byte[512];
        int readBytes = 0;
        
        // read returns -1 only at end of stream; a 0-byte read writes nothing and loops.
        try {
            while ((readBytes = input.read(writeBuffer)) >= 0) {
                output.write(writeBuffer, 0, readBytes);
            }
        } finally {
            // Output is closed first, because closing a CipherOutputStream completes the cipher and
            // writes the final padded block. Both streams are closed here, so callers must not reuse
            // them.
            try {
                output.close();
            } finally {
                input.close();
            }
        }
    }
}
