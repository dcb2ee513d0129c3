/*
 * Carries a print command together with its character set name and LAN address, through plain
 * getters and setters.
 */
package com.priberix.wms.picker.model;

/**
 * 拣货中打印请求返回的打印命令实体类
 */
public class PrintCommandEntity extends BaseDto{

    private String charSetName; // 根据协议解析打印命令，必须用制定的编码格式

    private String command; // 打印标签的命令

    private String lanIp; // 批量打印标签时，使用对应的ip

    public String getCharSetName() {
        return charSetName;
    }

    public String getCommand() {
        return command;
    }

    public String getLanIp() {
        return lanIp;
    }

    public void setCharSetName(String charSetName) {
        this.charSetName = charSetName;
    }

    public void setCommand(String command) {
        this.command = command;
    }

    public void setLanIp(String lanIp) {
        this.lanIp = lanIp;
    }

    /**
     * charSetName is left out of this text, so two entities that differ only in their charset
     * produce the same string.
     */
    @Override
    public String toString() {
        return "PrintCommandEntity{" +
                "command='" + command + '\'' +
                ", lanIp='" + lanIp + '\'' +
                '}';
    }

}
