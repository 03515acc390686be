/*
 * Defines the entity used by the persistence tests: the id from PersistentData plus a code (sifra)
 * and a name (naziv). getSifra fulfils Codable, and the code lookups in EntityServicesTest match
 * on this value.
 */
package hr.taltalix.common.model.data.persistence;

import hr.taltalix.common.model.data.Codable;
import hr.taltalix.common.model.data.PersistentData;

/**
 * The caller's entity.
 */
public class Artikl extends PersistentData implements Codable {

    private String sifra;
    private String naziv;

    /**
     * Hibernate creates entities through a no-argument constructor when it loads rows.
     */
    public Artikl() {
    }

    /**
     * A null id marks the entity as not yet stored, which the uniqueness checks treat differently
     * from an existing id.
     */
    public Artikl(Long id, String sifra, String naziv) {
        setId(id);
        this.sifra = sifra;
        this.naziv = naziv;
    }

    @Override
    public String getSifra() {
        return sifra;
    }

    public void setSifra(String sifra) {
        this.sifra = sifra;
    }

    public String getNaziv() {
        return naziv;
    }

    public void setNaziv(String naziv) {
        this.naziv = naziv;
    }
}
