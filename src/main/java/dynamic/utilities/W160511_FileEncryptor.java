/*
 * Encrypts and decrypts files or streams with DES, using a key made from the password's bytes. The
 * constructor builds one encrypt cipher and one decrypt cipher in one of two modes. The plain mode
 * uses "DES" with the provider's default mode and padding. The enhance mode uses
 * DES/CBC/PKCS5Padding with a random 8-byte IV created for each instance. The file methods open
 * streams and pass them to the stream methods, which copy through CipherOutputStream or
 * CipherInputStream in 512-byte chunks and then close both streams.
 */
package dynamic.utilities;

import dynamic.sys.DasError;
import dynamic.sys.SystemParameters;
import dynamic.tools.ConsoleOnlyLog;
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

 public class W160511_FileEncryptor implements IFileEncryptor  {
     private Cipher encrypt;
     private Cipher decrypt;
    private boolean _isEnhance;
    /**
     * One IV serves both ciphers of an instance, so data encrypted by one instance in enhance mode
     * is decrypted with that same IV.
     */
    private byte[] _iv;
    /**
     * Also the password length in testChan, where eight 'A' characters give exactly the eight key
     * bytes DESKeySpec reads.
     */
    private static int IV_LENTH = 8;
    
    public static void main(String[] args) throws Exception {
        if (SystemParameters.isChan()) {
            testChan();
        } else { 
            testEncryptFile();
        }
    }
    
    private static void testChan() throws Exception {
        W160511_FileEncryptor encryptor = new W160511_FileEncryptor(Str.replicate("A", IV_LENTH));
        String source = "C:/dynamic/dynamic.j01";
        
        String encrypted = "C:/dynamic/logs/encrypted.j01";
        String decrypted = "C:/dynamic/logs/decrypted.j01";
        encryptor.encrypt(source, encrypted);
        encryptor.decrypt(encrypted, decrypted);
        FileUtilities.fileCompare(source, decrypted);
        ConsoleOnlyLog.log(FileUtilities.fileToString(decrypted));
        
    }
    
    private static void testEncryptFile() throws Exception{
        String path = "C:\\tempdata\\testEncrypt\\";
        String encryptedFile = new File(path, "encrypt.xls").getAbsolutePath();
        String decryptedFile = new File(path, "decrypt.xls").getAbsolutePath();
        String password = "<PASSWORD>";
        password = "<PASSWORD>";
        // Enhance is off, so the plain DES cipher is used and no IV bytes are read from the file.
        W160511_FileEncryptor encryptor = new W160511_FileEncryptor(password, false);

        password = "<PASSWORD>";
            encryptedFile = new File(new File(path, "sample"), "A2INCountSheetExport.XLS").getAbsolutePath();
            decryptedFile = new File(new File(path, "sample"), "decrypt.xls").getAbsolutePath();
        encryptor.decrypt(encryptedFile, decryptedFile);
        TraceLog.log("Compare completed");
    }
    
    public W160511_FileEncryptor(String password) throws DasError {
        this(password, false);
    }
    
    /**
     * Any failure while building the ciphers, such as a password shorter than eight bytes for
     * DESKeySpec, comes out as a DasError.
     */
    public W160511_FileEncryptor(String password, boolean enhance) throws DasError {
      try {
        _iv = genRandomIV();
        _isEnhance = enhance;
        if (_isEnhance) {
            this.encrypt = getDESCipher(password, true, _iv);
            this.decrypt = getDESCipher(password, false, _iv);
        } else {            
            this.encrypt = getDESCipher(password, true);
            this.decrypt = getDESCipher(password, false);
        }        
        } catch (Exception e) {
            throw new DasError(e);
        }
    }
    
  /**
   * Both ciphers get the same key and IV, so bytes encrypted by this instance's encrypt cipher
   * come back unchanged through its decrypt cipher.
   */
  private static Cipher getDESCipher(String password, boolean isEncrypt, byte[] iv) throws Exception {
    Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");

    // create the keyspec based on our password
    DESKeySpec desKeySpec = new DESKeySpec(password.getBytes());
    
    // create the secret key with DES
    SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
    SecretKey secretKey = keyFactory.generateSecret(desKeySpec);    
    IvParameterSpec ivSpec = new IvParameterSpec(iv);

    cipher.init(isEncrypt ? Cipher.ENCRYPT_MODE: Cipher .DECRYPT_MODE, secretKey, ivSpec);
    
    return (cipher);
  }
  
  private Cipher getDESCipher(String password, boolean isEncrypt) throws Exception {
    // With "DES" alone, the provider chooses the mode and padding, which in the standard JDK is
    // ECB with PKCS5 padding and uses no IV.
    Cipher cipher = Cipher.getInstance("DES");

    // create the keyspec based on our password
    DESKeySpec desKeySpec = new DESKeySpec(password.getBytes());
    
    // create the secret key with DES
    SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
    SecretKey secretKey = keyFactory.generateSecret(desKeySpec);    

    cipher.init(isEncrypt ? Cipher.ENCRYPT_MODE
                   : Cipher .DECRYPT_MODE, secretKey);
    
    return (cipher);
  }  
   
  @Override
  public void encrypt(String inputFile, String outputFile) throws DasError {
      
      // try-with-resources closes both file streams even after an error; writeBytes has normally
      // closed the cipher streams wrapping them already.
      try (FileInputStream in = new FileInputStream(inputFile);
           FileOutputStream out = new FileOutputStream(outputFile)) {          
          encrypt(in, out);   
          
      } catch (IOException e) {
          throw new DasError(e);
      }
  }

  @Override
  public void decrypt(String inputFile, String outputFile) throws DasError {
      try (FileInputStream in = new FileInputStream(inputFile);
           FileOutputStream out = new FileOutputStream(outputFile)) {          
          decrypt(in, out); 
  
      } catch (IOException e) {
          throw new DasError(e);
      }
  }
  
  private static byte[] genRandomIV() {
       //SecureRandom object to generate random bits
       SecureRandom rng = new SecureRandom();
       // Eight bytes is the DES block size, the length a CBC IV must have.
       byte[] iv = new byte[IV_LENTH];
       //generate next IV_LENTH amount of bytes
       rng.nextBytes(iv);
       return iv;
  }
  
  public void encrypt(InputStream input, OutputStream output)
      throws DasError {
      output = new CipherOutputStream(output, this.encrypt);
      
      try {
          if (_isEnhance) {
              // The IV is written through the cipher stream, so it is stored encrypted as the
              // first block of the output.
              output.write(_iv);
          }
          writeBytes(input, output);
      } catch (IOException e) {
          throw new DasError(e);
      }
  }

  public void decrypt(InputStream input, OutputStream output)
      throws DasError {
    input = new CipherInputStream(input, this.decrypt);
    try {
        if (_isEnhance) {
            // The first decrypted bytes, up to IV_LENTH of them, are read into _iv and so left out
            // of the output; the ciphers keep the IV they were built with.
            input.read(_iv);
        }
        writeBytes(input, output);
    } catch (IOException e) {
        throw new DasError(e);
    }
    
  }

  private static void writeBytes(InputStream input, OutputStream output)
      throws IOException {
    byte[] writeBuffer = new byte[512];
    int readBytes = 0;

    // read returns -1 at end of stream; a zero-length read writes nothing and the loop goes on.
    while ((readBytes = input.read(writeBuffer)) >= 0) {
      output.write(writeBuffer, 0, readBytes);
    }
    // Closing a CipherOutputStream writes the final padded block, so output that is never closed
    // would lose its last bytes.
    output.close();
    input.close();
  }
    
}
