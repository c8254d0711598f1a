package com.syteno.stencil.bean.login;

/**
 * One country of the cloud's country list, in its short JSON form: a = abbreviation, n = name, c = phone code, p = spelling.
 */
public class CountryRespBean {
    /**
     * These one-letter names are the JSON keys. fastjson fills the fields through the accessors,
     * so renaming them leaves the fields null.
     */
    private String a;
    private String n;
    private String c;
    private String p;

    public String getA() {
        return a;
    }

    public void setA(String a) {
        this.a = a;
    }

    public String getN() {
        return n;
    }

    public void setN(String n) {
        this.n = n;
    }

    public String getC() {
        return c;
    }

    public void setC(String c) {
        this.c = c;
    }

    public String getP() {
        return p;
    }

    public void setP(String p) {
        this.p = p;
    }
}
