/*
 * Encrypts the UTF-8 bytes of a text with DES in ECB mode with PKCS5 padding under one built-in
 * key and returns them as Base64. decrypt reverses this, so decrypt(encrypt(s)) gives s back.
 */
package hr.taltalix.common.utilities;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * DES encryption of short texts (the stored database password) as Base64 text.
 */
public class DesEncrypter {

    /**
     * A DES key is eight bytes; both methods use this one constant, so changing it makes earlier
     * stored values unreadable.
     */
    private static final byte[] KEY = { 0x11, 0x76, 0x27, 0x74, 0x06, 0x31, 0x47, 0x0C };

    private final SecretKeySpec key = new SecretKeySpec(KEY, "DES");

    public String encrypt(String text) {
        try {
            // A new Cipher on each call, so calls share no cipher state.
            Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key);
            return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * @return the plain text, or null when the text can't be decrypted
     */
    public String decrypt(String text) {
        try {
            Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, key);
            return new String(cipher.doFinal(Base64.getDecoder().decode(text)), StandardCharsets.UTF_8);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            return null;
        }
    }
}
