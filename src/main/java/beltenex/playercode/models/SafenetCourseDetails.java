/*
 * Plain data holder for four values: the strings c, ui and v and the double d, each read and
 * written only through its getter and setter. d defaults to 0 and the strings to null when unset.
 */
package beltenex.playercode.models;

import com.google.firebase.firestore.Exclude;

public class SafenetCourseDetails {

    @Exclude
    private String c;
    @Exclude
    private double d;
    @Exclude
    private String ui;
    @Exclude
    private String v;

    public String getC() {
        return c;
    }

    public double getD() {
        return d;
    }

    public String getUi() {
        return ui;
    }

    public String getV() {
        return v;
    }

    public void setC(String c) {
        this.c = c;
    }

    public void setD(double d) {
        this.d = d;
    }

    public void setUi(String ui) {
        this.ui = ui;
    }

    public void setV(String v) {
        this.v = v;
    }
}
