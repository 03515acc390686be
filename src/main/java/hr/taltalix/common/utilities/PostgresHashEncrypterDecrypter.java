package hr.taltalix.common.utilities;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

import sun.misc.BASE64Decoder;
import sun.misc.BASE64Encoder;

public class PostgresHashEncrypterDecrypter {

	public static String decrypt(String encstr) {
		if (encstr.length() > 40) {
			// skip the 40-character Base64 prefix added by encrypt
			encstr = encstr.substring(40);			
			BASE64Decoder decoder = new BASE64Decoder();
			try {
				return new String(decoder.decodeBuffer(encstr), StandardCharsets.UTF_8);
			} catch (IOException e) {
				return null;
			} 
		} else {
			return null;
		}
	}

	public static String encrypt(String str) {
		BASE64Encoder encoder = new BASE64Encoder();
		return encoder.encode("Xp23toj%lkdi98rF,m__?*127s++A".getBytes())
				+ encoder.encode(str.getBytes(StandardCharsets.UTF_8));
	}

	public static void main(String[] args) {
		System.out.println(encrypt("pos"));
		System.out.println(decrypt("WHAyM3RvaiVsa2RpOThyRixtX18/KjEyN3MrK0E=cG9z"));
	}
}
