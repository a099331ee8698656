/*
 * A serializable lecture record held as plain fields, each with a getter and setter. Records are
 * ordered by the integer sr.
 */
package beltenex.playercode.models;

import com.google.firebase.database.Exclude;

import java.io.Serializable;

public class Lecture implements Serializable, Comparable{

    @Exclude
    private String dlu;
    @Exclude
    private String lan;
    @Exclude
    private double ld;
    @Exclude
    private String ln;
    @Exclude
    private String lu;
    @Exclude
    private String pn;
    @Exclude
    private String rlu;
    /**
     * Defaults to 0 when unset, so a lecture without a number sorts ahead of any lecture with a
     * positive sr.
     */
    @Exclude
    private int sr;
    @Exclude
    private String ui;

    /**
     * Sorts ascending by sr: sr 2 against sr 5 gives 2 - 5 = -3, so the first sorts earlier, and
     * equal values give 0. The argument must be a Lecture, such as a SafenetPlayHistory, or the
     * cast throws ClassCastException.
     */
    @Override
    public int compareTo(Object o) {
        int compareQuantity = ((Lecture) o).getSr();
        return this.getSr() - compareQuantity;
    }

    public String getDlu() {
        return dlu;
    }

    public String getLan() {
        return lan;
    }

    public double getLd() {
        return ld;
    }

    public String getLn() {
        return ln;
    }

    public String getLu() {
        return lu;
    }

    public String getPn() {
        return pn;
    }

    public String getRlu() {
        return rlu;
    }

    public int getSr() {
        return sr;
    }

    public String getUi() {
        return ui;
    }

    public void setDlu(String dlu) {
        this.dlu = dlu;
    }

    public void setLan(String lan) {
        this.lan = lan;
    }

    public void setLd(double ld) {
        this.ld = ld;
    }

    public void setLn(String ln) {
        this.ln = ln;
    }

    public void setLu(String lu) {
        this.lu = lu;
    }

    public void setPn(String pn) {
        this.pn = pn;
    }

    public void setRlu(String rlu) {
        this.rlu = rlu;
    }

    public void setSr(int sr) {
        this.sr = sr;
    }

    public void setUi(String ui) {
        this.ui = ui;
    }
}
