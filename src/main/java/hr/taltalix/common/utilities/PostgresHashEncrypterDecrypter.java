/*
 * Wraps a string in Base64 after a fixed Base64 prefix, and unwraps it by cutting that prefix off.
 * decrypt returns null when the input is too short or is not valid Base64.
 */
package hr.taltalix.common.utilities;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

public class PostgresHashEncrypterDecrypter {

	public static String decrypt(String encstr) {
		if (encstr.length() > 40) {
			// skip the 40-character Base64 prefix added by encrypt
			encstr = encstr.substring(40);			
			Base64.Decoder decoder = Base64.getDecoder();
			try {
				// Whitespace is stripped because the MIME encoder in encrypt breaks long output
				// with '\n'.
				return new String(decoder.decode(encstr.replaceAll("\\s", "")), StandardCharsets.UTF_8);
			} catch (IllegalArgumentException e) {
				return null;
			} 
		} else {
			return null;
		}
	}

	public static String encrypt(String str) {
		// The 29-byte constant encodes to exactly 40 characters, which matches the cut that
		// decrypt makes.
		Base64.Encoder encoder = Base64.getMimeEncoder(76, new byte[] { '\n' });
		return encoder.encodeToString("Xp23toj%lkdi98rF,m__?*127s++A".getBytes())
				+ encoder.encodeToString(str.getBytes(StandardCharsets.UTF_8));
	}

	public static void main(String[] args) {
		System.out.println(encrypt("pos"));
		System.out.println(decrypt("WHAyM3RvaiVsa2RpOThyRixtX18/KjEyN3MrK0E=cG9z"));
	}
}
