/*
 * Carries one print request, made of a LAN IP, a command string, a target id and a page count,
 * with getters and setters on top of BaseDto.
 */
package com.priberix.wms.picker.model;

public class WmsPrintData extends BaseDto {
    private static final String TAG = "WmsPrintData";
    private String lanIp;
    private String command;
    private String printTargetId;
    private int printPage;

    public String getCommand() {
        return command;
    }

    public String getLanIp() {
        return lanIp;
    }

    public int getPrintPage() {
        return printPage;
    }

    public String getPrintTargetId() {
        return printTargetId;
    }

    public void setCommand(String command) {
        this.command = command;
    }

    public void setLanIp(String lanIp) {
        this.lanIp = lanIp;
    }

    public void setPrintPage(int printPage) {
        this.printPage = printPage;
    }

    public void setPrintTargetId(String printTargetId) {
        this.printTargetId = printTargetId;
    }

    public String toSimpleString() {
        // Leaves command out, so the text holds only the address, target and page count; the
        // strings are quoted and printPage is not, e.g. printPage=2.
        return "WmsPrintData{" +
                "lanIp='" + lanIp + '\'' +
                ", printTargetId='" + printTargetId + '\'' +
                ", printPage=" + printPage +
                '}';
    }
}
