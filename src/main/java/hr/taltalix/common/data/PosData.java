/*
 * Mutable record that carries one entry about a sifraKase: its kind, version, note, user,
 * function, message, outcome status and timestamp. Every getter returns its field and every setter
 * stores its argument unchanged, with no validation. The one exception is setRemovedSpaceFunkcija,
 * which normalises the text before storing it.
 */
package hr.taltalix.common.data;

import java.util.Date;

public class PosData {
    /**
     * Starts at -1 and stays there until setId is called.
     */
    private long id = -1;
    private String sifraKase;
    private DataTip tip;
    private String verzija;
    private String napomena;
    private String korisnik;
    private String funkcija;
    private String poruka;
    private DataStatus status;
    private Date datumIVrijeme;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getSifraKase() {
        return sifraKase;
    }

    public void setSifraKase(String sifraKase) {
        this.sifraKase = sifraKase;
    }

    public DataTip getTip() {
        return tip;
    }

    public void setTip(DataTip tip) {
        this.tip = tip;
    }

    public String getVerzija() {
        return verzija;
    }

    public void setVerzija(String verzija) {
        this.verzija = verzija;
    }

    public String getNapomena() {
        return napomena;
    }

    public void setNapomena(String napomena) {
        this.napomena = napomena;
    }

    public String getKorisnik() {
        return korisnik;
    }

    public void setKorisnik(String korisnik) {
        this.korisnik = korisnik;
    }

    public String getFunkcija() {
        return funkcija;
    }

    public void setFunkcija(String funkcija) {
        this.funkcija = funkcija;
    }

    /**
     * Replaces each run of whitespace (spaces, tabs, newlines) with a single space, so "a \n\t b"
     * becomes "a b". Leading and trailing runs turn into one space and are not trimmed. A null
     * argument throws NullPointerException.
     */
    public void setRemovedSpaceFunkcija(String funkcija) {
        this.funkcija = funkcija.replaceAll("\\s+", " ");
    }

    public String getPoruka() {
        return poruka;
    }

    public void setPoruka(String poruka) {
        this.poruka = poruka;
    }

    public DataStatus getStatus() {
        return status;
    }

    public void setStatus(DataStatus status) {
        this.status = status;
    }

    public Date getDatumIVrijeme() {
        return datumIVrijeme;
    }

    public void setDatumIVrijeme(Date datumIVrijeme) {
        this.datumIVrijeme = datumIVrijeme;
    }
}
