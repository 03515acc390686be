package hr.taltalix.common.utilities;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import javax.swing.filechooser.FileNameExtensionFilter;

/**
 * Pomoću ove klase šifrira se datoteka s vlastitim pravilima enkripcije te se također može šifrirana datoteka decryptati.
 * 
 */
public class FileEncrypterDecrypter {
	
	private static final String DELIMITER = File.separator;
	private static final String EXTENSION = ".pkk";
	/**
	 * Set only by a decrypt run; checkContentEquality needs it to be non-null.
	 */
	private static String sOriginalFile;
	
	/**
	 * Enkriptira datoteku čiji path se unese u metodu.
	 * @param path - path do datoteke koju treba enkriptirati
	 * @return enkriptirani string
	 * @throws IOException
	 */
	private static String encryptFileFromPath(final Path path) throws IOException {		
		// Bytes become text with the platform default charset, and the result is written back with
		// the same default.
		final String sContent = new String(Files.readAllBytes(path));
		return PostgresHashEncrypterDecrypter.encrypt(sContent);
	}
	
	/**
	 * Dekriptira šifrirani string datoteke
	 * @param sEncryptedContent - šifrirani string datoteke
	 * @return dekriptirani string datoteke
	 */
	private static String decryptFileContent(final String sEncryptedContent) {		
		return PostgresHashEncrypterDecrypter.decrypt(sEncryptedContent);
	}
	
	/**
	 * Odabere željenu pkk datoteku iz direktorija te je enkriptira ili dekriptira.
	 * Pri enkripciji vraća enkriptirani string, a pri dekripciji originalni (šifrirani) sadržaj datoteke.
	 * @param bEncrypt - true ako želiš šifrirati, false ako želiš decryptati
	 * @return šifrirani string
	 * @throws IOException
	 */
	public static String processFile(final boolean bEncrypt) throws IOException {
		final File selectedFile = UtilitiesFile.showOpenFileDialog(null, ".",new FileNameExtensionFilter(null, "pkk"));
		
		if (null != selectedFile) {
			
			final String sDirectory = selectedFile.getParent();
        	final String sPath = selectedFile.getPath();
        	final Path filePath = Paths.get(sPath);
			
			final String sContent;
			final Path outputFilePath;
			if (bEncrypt) {
				// dohvati ime datoteke bez ekstenzije .pkk
				final String sFileName = sPath.substring(sPath.lastIndexOf(DELIMITER), sPath.lastIndexOf(EXTENSION));
				
				// enkriptiraj datoteku
				outputFilePath = Paths.get(sDirectory + sFileName + "-Encrypted" + EXTENSION);
				sContent = encryptFileFromPath(filePath);
				Files.write(outputFilePath, sContent.getBytes());
			} else {
				// spremi sadržaj originala koji je potom potreban za usporedbu
				sOriginalFile = new String(Files.readAllBytes(filePath));
				
				// dohvati ime datoteke bez ekstenzije .pkk
				sContent = sOriginalFile;
				final String sFileName = sPath.substring(sPath.lastIndexOf(DELIMITER), sPath.lastIndexOf(EXTENSION));
				
				// decryptaj datoteku
				outputFilePath = Paths.get(sDirectory + sFileName +  "-Decrypted" + EXTENSION);
				Files.write(outputFilePath, decryptFileContent(sContent).getBytes());
			}
			
			System.out.println(new String(Files.readAllBytes(outputFilePath)));
			// When encrypting this is the ciphertext. When decrypting it is the file text as read,
			// not the decrypted output.
			return sContent;
		}
		return null;
	}
	
	/**
	 * Usporedi zadani string sa spremljenim sadržajem originalne datoteke.
	 * @param sEncrypted - enkriptirani string koji se usporeduje
	 * @return true ako je jednak sadržaju originalne datoteke, false ako je različit
	 */
	private static boolean checkContentEquality(final String sEncrypted) {
		return sOriginalFile.equals(sEncrypted);
	}
	
	public static void main(final String[] args) {
		try {
			System.out.println("Decrypting file...");
			// Decrypt runs first so that sOriginalFile is filled before the encrypt result is
			// compared with it.
			processFile(false);
			System.out.println("--------------------");
			System.out.println("Encrypting file...");
			if (checkContentEquality(processFile(true))) {
				System.out.println("\nContent before and after encryption is equal!");
			}
		} catch (Exception e) {
			System.out.println("Error processing file! " + e.getMessage());
		}
	}

}
