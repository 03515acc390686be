/*
 * Defines the Artikl service on top of AbstractCodableService. It supplies the HQL that selects
 * every Artikl, which the base class's getNextCode works from. It adds a naziv uniqueness check
 * that passes the entity's own id, so the entity is not compared with itself.
 */
package hr.taltalix.common.model.data.persistence;

import java.sql.Connection;
import java.sql.SQLException;

/**
 * The caller's service.
 */
public class ArtiklService extends AbstractCodableService<Artikl> {

    @Override
    protected String getSelectAllHql() {
        return "from Artikl";
    }

    public boolean isUniqueNaziv(Artikl artikl) {
        return isUnique("naziv", artikl.getNaziv(), artikl.getId());
    }

    /**
     * Re-declared as public. The behaviour stays the base class's, and EntityServicesTest calls it
     * directly and as a method reference.
     */
    @Override
    public Connection getConnection() throws SQLException {
        return super.getConnection();
    }
}
