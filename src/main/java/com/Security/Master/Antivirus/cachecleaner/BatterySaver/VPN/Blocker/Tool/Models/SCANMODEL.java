package com.Security.Master.Antivirus.cachecleaner.BatterySaver.VPN.Blocker.Tool.Models;

/**
 * One row of a findings list: a title, a description and the id of the drawable shown beside them.
 */
public class SCANMODEL {
    /**
     * Both strings stay null until their setters run. The getters hand back what was stored, with
     * no checks.
     */
    private String NAME;
    private String DESCRIPTION;
    /**
     * This stays 0 until setIcon is called.
     */
    private int icon;

    public String getNAME() {
        return NAME;
    }

    public void setNAME(String NAME) {
        this.NAME = NAME;
    }

    public String getDESCRIPTION() {
        return DESCRIPTION;
    }

    public void setDESCRIPTION(String DESCRIPTION) {
        this.DESCRIPTION = DESCRIPTION;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }
}
