/*
 * Holds an entity's numeric id plus a version number and who created and last changed it and when,
 * as a serializable base for persistent records. Only the id carries @Expose, so Gson set to
 * serialize exposed fields only writes just the id.
 */
package hr.taltalix.common.model.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Date;

public class PersistentData implements Serializable, Idable {

    private static final String ID_SERIALIZED_NAME = "id";
    private static final String SO_ID_SERIALIZED_NAME = "property_id";
    private static final String SJ_ID_SERIALIZED_NAME = "unit_id";

    /**
     * Reading accepts "id", "property_id" or "unit_id" for this one field, while writing always
     * uses "id".
     */
    @Expose
    @SerializedName(value = ID_SERIALIZED_NAME, alternate = {SO_ID_SERIALIZED_NAME, SJ_ID_SERIALIZED_NAME})
    private Long id;

    /**
     * Starts as null, so a new object has no version until one is set.
     */
    private Integer verzija = null;
    private String unosKorisnik;
    private Date unosDatum;
    private String izmjenaKorisnik;
    private Date izmjenaDatum;

    @Override
    public Long getId() {
        return id;
    }

    @Override
    public void setId(Long id) {
        this.id = id;
    }


    public Integer getVerzija() {
        return this.verzija;
    }


    public void setVerzija(Integer verzija) {
        this.verzija = verzija;
    }


    public String getUnosKorisnik() {
        return this.unosKorisnik;
    }


    public void setUnosKorisnik(String unosKorisnik) {
        this.unosKorisnik = unosKorisnik;
    }


    public Date getUnosDatum() {
        return this.unosDatum;
    }


    public void setUnosDatum(Date unosDatum) {
        this.unosDatum = unosDatum;
    }


    public String getIzmjenaKorisnik() {
        return this.izmjenaKorisnik;
    }


    public void setIzmjenaKorisnik(String izmjenaKorisnik) {
        this.izmjenaKorisnik = izmjenaKorisnik;
    }


    public Date getIzmjenaDatum() {
        return this.izmjenaDatum;
    }


    public void setIzmjenaDatum(Date izmjenaDatum) {
        this.izmjenaDatum = izmjenaDatum;
    }

}
