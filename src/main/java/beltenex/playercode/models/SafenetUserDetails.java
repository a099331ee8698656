/*
 * Plain data holder for seventeen values: three ints (ac, sf and uvtd), one double (sv) and
 * thirteen strings. Each has a plain getter and setter and no other logic.
 */
package beltenex.playercode.models;

import com.google.firebase.firestore.Exclude;

public class SafenetUserDetails {

    /**
     * Numeric fields default to 0 and strings to null when never set, so callers cannot tell an
     * absent value from zero.
     */
    @Exclude
    private int ac;
    /**
     * ad is a String here but a double in SafenetPlayHistory. The same short name does not imply
     * the same type.
     */
    @Exclude
    private String ad;
    @Exclude
    private String e;
    /**
     * e, i, m, mi, ui and ut share names with fields of SafenetLogin. The two classes hold
     * separate values, and nothing here keeps them in step.
     */
    @Exclude
    private String i;
    @Exclude
    private String in;
    @Exclude
    private String inv;
    @Exclude
    private String m;
    @Exclude
    private String mi;
    @Exclude
    private String n;
    @Exclude
    private String sa;
    /**
     * sd is likewise a String here but a double in SafenetPlayHistory.
     */
    @Exclude
    private String sd;
    @Exclude
    private int sf;
    @Exclude
    private double sv;
    @Exclude
    private String ui;
    @Exclude
    private String ut;
    @Exclude
    private String uvd;
    @Exclude
    private int uvtd;

    public int getAc() {
        return ac;
    }

    public String getAd() {
        return ad;
    }

    public String getE() {
        return e;
    }

    public String getI() {
        return i;
    }

    public String getIn() {
        return in;
    }

    public String getInv() {
        return inv;
    }

    public String getM() {
        return m;
    }

    public String getMi() {
        return mi;
    }

    public String getN() {
        return n;
    }

    public String getSa() {
        return sa;
    }

    public String getSd() {
        return sd;
    }

    public int getSf() {
        return sf;
    }

    public double getSv() {
        return sv;
    }

    public String getUi() {
        return ui;
    }

    public String getUt() {
        return ut;
    }

    public String getUvd() {
        return uvd;
    }

    public int getUvtd() {
        return uvtd;
    }

    public void setAc(int ac) {
        this.ac = ac;
    }

    public void setAd(String ad) {
        this.ad = ad;
    }

    public void setE(String e) {
        this.e = e;
    }

    public void setI(String i) {
        this.i = i;
    }

    public void setIn(String in) {
        this.in = in;
    }

    public void setInv(String inv) {
        this.inv = inv;
    }

    public void setM(String m) {
        this.m = m;
    }

    public void setMi(String mi) {
        this.mi = mi;
    }

    public void setN(String n) {
        this.n = n;
    }

    public void setSa(String sa) {
        this.sa = sa;
    }

    public void setSd(String sd) {
        this.sd = sd;
    }

    public void setSf(int sf) {
        this.sf = sf;
    }

    public void setSv(double sv) {
        this.sv = sv;
    }

    public void setUi(String ui) {
        this.ui = ui;
    }

    public void setUt(String ut) {
        this.ut = ut;
    }

    public void setUvd(String uvd) {
        this.uvd = uvd;
    }

    public void setUvtd(int uvtd) {
        this.uvtd = uvtd;
    }
}
