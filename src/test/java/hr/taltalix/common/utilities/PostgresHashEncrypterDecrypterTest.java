package hr.taltalix.common.utilities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class PostgresHashEncrypterDecrypterTest {

    @Test
    public void encryptThenDecryptGivesTheTextBack() {
        String text = "Čaša žute šljive, ćevapi i đuveč: dovoljno dug tekst da ga enkoder prelomi u više redaka.";
        String encrypted = PostgresHashEncrypterDecrypter.encrypt(text);
        assertTrue(encrypted.contains("\n"));
        assertEquals(text, PostgresHashEncrypterDecrypter.decrypt(encrypted));
    }

    @Test
    public void mainSampleDecodesAndBadInputGivesNull() {
        assertEquals("pos", PostgresHashEncrypterDecrypter.decrypt("WHAyM3RvaiVsa2RpOThyRixtX18/KjEyN3MrK0E=cG9z"));
        assertNull(PostgresHashEncrypterDecrypter.decrypt("WHAyM3RvaiVsa2RpOThyRixtX18/KjEyN3MrK0E="));
        assertNull(PostgresHashEncrypterDecrypter.decrypt("WHAyM3RvaiVsa2RpOThyRixtX18/KjEyN3MrK0E=!!!?"));
    }
}
