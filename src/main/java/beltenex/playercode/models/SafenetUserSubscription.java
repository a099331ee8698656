/*
 * Plain data holder for seven values: two doubles (d and rd), four strings (ui, us, usi and ut)
 * and one boolean (usu). All are reached only through their getters and setters.
 */
package beltenex.playercode.models;

import com.google.firebase.firestore.Exclude;

public class SafenetUserSubscription {

    @Exclude
    private double d;
    @Exclude
    private double rd;
    @Exclude
    private String ui;
    @Exclude
    private String us;
    @Exclude
    private String usi;
    /**
     * usu is the only boolean, so its getter is isUsu rather than getUsu, and it defaults to
     * false.
     */
    @Exclude
    private boolean usu;
    @Exclude
    private String ut;


    public double getD() {
        return d;
    }

    public double getRd() {
        return rd;
    }

    public String getUi() {
        return ui;
    }

    public String getUs() {
        return us;
    }

    public String getUsi() {
        return usi;
    }

    public String getUt() {
        return ut;
    }

    public boolean isUsu() {
        return usu;
    }


    public void setD(double d) {
        this.d = d;
    }

    public void setRd(double rd) {
        this.rd = rd;
    }

    public void setUi(String ui) {
        this.ui = ui;
    }

    public void setUs(String us) {
        this.us = us;
    }

    public void setUsi(String usi) {
        this.usi = usi;
    }

    public void setUsu(boolean usu) {
        this.usu = usu;
    }

    public void setUt(String ut) {
        this.ut = ut;
    }
}
