package hr.taltalix.common.model.data;

/**
 * Entity that also carries a code (sifra).
 */
public interface Codable extends Idable {

    public String getSifra();
}
