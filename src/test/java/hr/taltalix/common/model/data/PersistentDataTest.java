/*
 * Checks PersistentData's Gson mapping with a default Gson instance: the id is read under "id",
 * "property_id" or "unit_id", but is always written back as "id". Any renaming therefore comes
 * from PersistentData itself, not from Gson settings.
 */
package hr.taltalix.common.model.data;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import com.google.gson.Gson;

public class PersistentDataTest {

    private final Gson gson = new Gson();

    @Test
    public void idIsReadUnderEachNameAndWrittenAsId() {
        assertEquals(Long.valueOf(7), gson.fromJson("{\"id\":7}", PersistentData.class).getId());
        assertEquals(Long.valueOf(8), gson.fromJson("{\"property_id\":8}", PersistentData.class).getId());
        assertEquals(Long.valueOf(9), gson.fromJson("{\"unit_id\":9}", PersistentData.class).getId());

        PersistentData data = new PersistentData();
        data.setId(10L);
        // Gson leaves out null fields by default, so with only the id set the output has just that
        // key.
        assertEquals("{\"id\":10}", gson.toJson(data));
    }
}
