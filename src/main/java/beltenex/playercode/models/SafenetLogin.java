/*
 * Plain data holder that LoginCheckService fills from the user's login document with
 * DocumentSnapshot.toObject. Of its fields, LoginCheckService reads only f, and a value of "0"
 * there triggers the relaunch. The class carries seven boolean flags and ten strings, each with a
 * setter and a getter, prefixed with is for the booleans.
 */
package beltenex.playercode.models;

import com.google.firebase.firestore.Exclude;

public class SafenetLogin {

    /**
     * Unset booleans default to false and unset strings to null, so an absent value cannot be told
     * apart from false.
     */
    @Exclude
    private boolean a;
    @Exclude
    private boolean dd;
    @Exclude
    private String e;
    /**
     * LoginCheckService compares this with the exact string "0" and writes it back as an empty
     * string after acting on it.
     */
    @Exclude
    private String f;
    @Exclude
    private String i;
    @Exclude
    private boolean lc;
    @Exclude
    private String li;
    @Exclude
    private String lid;
    @Exclude
    private String m;
    @Exclude
    private String mi;
    @Exclude
    private boolean ud;
    @Exclude
    private boolean uem;
    @Exclude
    private String ui;
    @Exclude
    private String un;
    @Exclude
    private boolean uofm;
    @Exclude
    private String ut;
    @Exclude
    private boolean vm;

    public String getE() {
        return e;
    }

    /**
     * Returns null when no f value was set, which LoginCheckService treats like any value other
     * than "0".
     */
    public String getF() {
        return f;
    }

    public String getI() {
        return i;
    }

    public String getLi() {
        return li;
    }

    public String getLid() {
        return lid;
    }

    public String getM() {
        return m;
    }

    public String getMi() {
        return mi;
    }

    public String getUi() {
        return ui;
    }

    public String getUn() {
        return un;
    }

    public String getUt() {
        return ut;
    }

    public boolean isA() {
        return a;
    }

    public boolean isDd() {
        return dd;
    }

    public boolean isLc() {
        return lc;
    }

    public boolean isUd() {
        return ud;
    }

    public boolean isUem() {
        return uem;
    }

    public boolean isUofm() {
        return uofm;
    }

    public boolean isVm() {
        return vm;
    }

    public void setA(boolean a) {
        this.a = a;
    }

    public void setDd(boolean dd) {
        this.dd = dd;
    }

    public void setE(String e) {
        this.e = e;
    }

    public void setF(String f) {
        this.f = f;
    }

    public void setI(String i) {
        this.i = i;
    }

    public void setLc(boolean lc) {
        this.lc = lc;
    }

    public void setLi(String li) {
        this.li = li;
    }

    public void setLid(String lid) {
        this.lid = lid;
    }

    public void setM(String m) {
        this.m = m;
    }

    public void setMi(String mi) {
        this.mi = mi;
    }

    public void setUd(boolean ud) {
        this.ud = ud;
    }

    public void setUem(boolean uem) {
        this.uem = uem;
    }

    public void setUi(String ui) {
        this.ui = ui;
    }

    public void setUn(String un) {
        this.un = un;
    }

    public void setUofm(boolean uofm) {
        this.uofm = uofm;
    }

    public void setUt(String ut) {
        this.ut = ut;
    }

    public void setVm(boolean vm) {
        this.vm = vm;
    }
}
