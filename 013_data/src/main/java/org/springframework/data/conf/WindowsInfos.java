/*
 * Supplies the CPU and mainboard serials on Windows by running wmic queries through the inherited
 * execCommand helper.
 */
package org.springframework.data.conf;

/**
 * windows系统获取cpu序列号与主板序列号
 */
public class WindowsInfos extends Infos {

    /**
     * 获取cpu序列号
     */
    @Override
    protected String getCpuSerial() throws Exception {
        return execCommand("wmic cpu get processorid");
    }

    /**
     * 获取主板序列号
     */
    @Override
    protected String getMainBoardSerial() throws Exception {
        return execCommand("wmic baseboard get serialnumber");
    }
}
