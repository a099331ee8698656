/*
 * Adds eight values to Lecture: five doubles (ad, pt, rd, sd and st) and three strings (pd, pui
 * and uid). Each entry also carries every Lecture field and sorts by the inherited sr.
 */
package beltenex.playercode.models;

import com.google.firebase.database.Exclude;

import java.io.Serializable;

/**
 * Lecture is already Serializable, so the fields added here are serialized along with the
 * inherited ones.
 */
public class SafenetPlayHistory extends Lecture implements Serializable {

    @Exclude
    private double ad;
    @Exclude
    private String pd;
    @Exclude
    private double pt;
    @Exclude
    private String pui;
    @Exclude
    private double rd;
    @Exclude
    private double sd;
    @Exclude
    private double st;
    /**
     * uid is separate from the ui inherited from Lecture, and every instance has both.
     */
    @Exclude
    private String uid;

    public double getAd() {
        return ad;
    }

    public String getPd() {
        return pd;
    }

    public double getPt() {
        return pt;
    }

    public String getPui() {
        return pui;
    }

    public double getRd() {
        return rd;
    }

    public double getSd() {
        return sd;
    }

    public double getSt() {
        return st;
    }

    public String getUid() {
        return uid;
    }

    public void setAd(double ad) {
        this.ad = ad;
    }

    public void setPd(String pd) {
        this.pd = pd;
    }

    public void setPt(double pt) {
        this.pt = pt;
    }

    public void setPui(String pui) {
        this.pui = pui;
    }

    public void setRd(double rd) {
        this.rd = rd;
    }

    public void setSd(double sd) {
        this.sd = sd;
    }

    public void setSt(double st) {
        this.st = st;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
