/*
 * Scrambles text with a shift cipher keyed by the sum of a private key's character codes. Each
 * character's shift depends on that sum and on the character's index. encrypt shifts backwards and
 * decrypt runs the same loop with the opposite sign, so decrypting with the same key restores the
 * input. main round-trips sample user names through both directions and checks the result.
 */
package dynamic.sys;

import dynamic.utilities.EncryptorInterface;

public class DataEncryptor implements EncryptorInterface {
  public static void main(String[] args) throws DasError {
    String[] ramdomLines =
      new String[]{
    strings.substring(45, 52)
    };
    String[] keys =
      new String[]{
      strings.substring(59, 85),
      strings.substring(52, 59),
      strings.substring(45, 52),
      strings.substring(33, 45),
      };
    String[] userNameList =
      new String[]{
      strings.substring(27, 33)
      };
    for (String userName : userNameList) {
      // Each name gets a fresh encryptor, prints the plain and encrypted forms, then decrypts and
      // checks the round trip.
      DataEncryptor de = new DataEncryptor(strings.substring(22, 27));
      String encryptedName = de.encrypt(userName);
      System.out.println(strings.substring(11, 22) + userName);
      System.out.println(strings.substring(0, 11) + encryptedName);
      String s = de.decrypt(encryptedName);
      DeveloperVerifier.verifyEquals(userName, userName, s);
    }
  }
  /**
   * Can be replaced through setPrivateKey; text encrypted under one key decrypts correctly only
   * under a key with the same character-code sum.
   */
  private String _privateKey;
  public DataEncryptor(String privateKey) {
    _privateKey = privateKey;
  }
  // Sum of the key's character codes
  private int getHash() {
    int r = 0;
    for (char c : _privateKey.toCharArray()) {
      r += c;
    }
    return r;
  }
  public String encrypt(String src) {
    return encrypt(src, true);
  }
  private String encrypt(String src, boolean encrypt) {
    int hash = getHash();
    String r = strings.substring(0, 0);
    for (int i = 0; i < src.length(); i++) {
      // The shift size is (hash*i)%26+1, negative when encrypting; e.g. key "ab" gives hash 195,
      // so index 0 shifts by 1 and index 1 by 195%26+1 = 14.
      int j = (encrypt ? -1 : 1) * ((hash * i) % 26 + 1);
      char c = src.charAt(i);
      // Trace: 'c' at index 0 encrypts to ('c'-'a'+104-1)%26 = 1, giving 'b'; decrypting adds 1,
      // giving (1+104+1)%26 = 2, which is 'c' again.
      c = shiftChar(c, j);
      r += c;
    }
    return r;
  }
  private static char shiftChar(char c, int j) {
    // Letters and digits rotate within their range; other characters move by one
    if (c >= 'A' && c <= 'Z') {
      // Adding 104 (4*26) keeps the sum non-negative for shifts down to -26 without changing the
      // result mod 26.
      c = (char)('A' + ((c - 'A' + 104) + j) % 26);
    } else
    if (c >= 'a' && c <= 'z') {
      c = (char)('a' + ((c - 'a' + 104) + j) % 26);
    } else
    if (c >= '0' && c <= '9') {
      // Adding 100, a multiple of 10, keeps the sum non-negative for shifts down to -26 before the
      // mod 10.
      c = (char)('0' + ((c - '0' + 100) + j) % 10);
    } else {
      // Only the sign of j matters here, so decrypting moves the character back by exactly one.
      c += j > 0 ? 1 : -1;
    }
    return c;
  }
  public String decrypt(String dst) {
    return encrypt(dst, false);
  }
  public void setPrivateKey(String privateKey) {
    _privateKey = privateKey;
  }
  private static String strings;
  static {
    char[] chars =
  ""
  .toCharArray();
    // The string table is built once at class load by XORing each character with 0x18.
    for(int i = 0; i < chars.length; i++) chars[i] ^= 0x18; strings = String.copyValueOf(chars); }
}
