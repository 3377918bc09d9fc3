/*
 * Holds one LoRa node or channel reading as a plain bean. Each source fills only the fields it
 * carries, so any field may be null on a given instance, except rssi, which is 0 when unset.
 * Because the JSON keys are the field names, renaming a field such as IP, singnal or channl
 * changes the key that is read. No getter or setter converts, checks or combines values, so a
 * malformed value from any source is kept as is.
 */
package com.calratro.iot.newsimplifywork.vo;

import java.io.Serializable;

/**
 * A LoRa node or channel reading. Filled field by field from the device's frames
 * (7030/7031/7033/7035 replies), from the node-details JSON of the server and from MQTT
 * messages (Gson, so the JSON keys are the field names). rssi is the only number; every other
 * value stays text as received.
 */
public class LoraNetVO implements Serializable {
    /**
     * Identity and addressing fields of the node, stored exactly as received.
     */
    private String mn;
    private String name;
    private String type;
    private String node;
    private String mac;
    private String IP;
    /**
     * Being a primitive int, rssi is 0 both when it is absent and when it really is zero.
     */
    private int rssi;
    /**
     * Kept as text like most fields, so a caller that compares or plots these must parse them
     * itself.
     */
    private String snr;
    private String singnal;
    private String state;
    private String check;
    private String flag;
    private String add;
    /**
     * bag and theoryBag are separate texts; no relation between them is computed here.
     */
    private String bag;
    private String theoryBag;
    private String channl;
    /**
     * All time fields are raw text in whatever format the source used; nothing here parses or
     * formats them.
     */
    private String time;
    private String staDatetime;
    private String dataDatetime;
    /**
     * Measured values of the node, each stored as the text it arrived as.
     */
    private String nodepower;
    private String softVer;
    private String hardVer;
    private String dian;
    private String wen;
    private String voltage;
    private String temperature;
    private String fule;
    private String smogRed;
    private String smogBlue;
    private String yanRed;
    private String yanBlue;
    private String benRed;
    private String benBlue;
    private String backBlue;
    /**
     * The string-prefixed fields are plain text slots like the rest; the prefix adds no behaviour.
     */
    private String stringDu;
    private String stringDu2;
    private String stringGong;
    private String stringHuo;
    private String stringLing;
    private String stringLiu;
    private String stringPin;
    private String stringShi;
    private String stringWu;
    private String stringYa;
    private String stringYou;

    public String getMn() {
        return mn;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getNode() {
        return node;
    }

    public String getMac() {
        return mac;
    }

    /**
     * Getter and setter keep the capitalised name of the IP field, which is also the JSON key.
     */
    public String getIP() {
        return IP;
    }

    /**
     * Returns 0 if nothing ever set rssi, so callers cannot tell a missing reading from a zero
     * one.
     */
    public int getRssi() {
        return rssi;
    }

    public String getSnr() {
        return snr;
    }

    /**
     * The accessor keeps the field's own spelling, which is also the key the JSON must use.
     */
    public String getSingnal() {
        return singnal;
    }

    public String getState() {
        return state;
    }

    public String getCheck() {
        return check;
    }

    public String getFlag() {
        return flag;
    }

    public String getAdd() {
        return add;
    }

    public String getBag() {
        return bag;
    }

    public String getTheoryBag() {
        return theoryBag;
    }

    /**
     * Same as singnal: the channl spelling is both the accessor name and the JSON key.
     */
    public String getChannl() {
        return channl;
    }

    public String getTime() {
        return time;
    }

    /**
     * Returned exactly as stored; callers format or parse the time themselves.
     */
    public String getStaDatetime() {
        return staDatetime;
    }

    public String getDataDatetime() {
        return dataDatetime;
    }

    public String getNodepower() {
        return nodepower;
    }

    public String getSoftVer() {
        return softVer;
    }

    public String getHardVer() {
        return hardVer;
    }

    public String getDian() {
        return dian;
    }

    public String getWen() {
        return wen;
    }

    public String getVoltage() {
        return voltage;
    }

    public String getTemperature() {
        return temperature;
    }

    public String getFule() {
        return fule;
    }

    public String getSmogRed() {
        return smogRed;
    }

    public String getSmogBlue() {
        return smogBlue;
    }

    public String getYanRed() {
        return yanRed;
    }

    public String getYanBlue() {
        return yanBlue;
    }

    public String getBenRed() {
        return benRed;
    }

    public String getBenBlue() {
        return benBlue;
    }

    public String getBackBlue() {
        return backBlue;
    }

    public String getStringDu() {
        return stringDu;
    }

    public String getStringDu2() {
        return stringDu2;
    }

    public String getStringGong() {
        return stringGong;
    }

    public String getStringHuo() {
        return stringHuo;
    }

    public String getStringLing() {
        return stringLing;
    }

    public String getStringLiu() {
        return stringLiu;
    }

    public String getStringPin() {
        return stringPin;
    }

    public String getStringShi() {
        return stringShi;
    }

    public String getStringWu() {
        return stringWu;
    }

    public String getStringYa() {
        return stringYa;
    }

    public String getStringYou() {
        return stringYou;
    }

    public void setMn(String mn) {
        this.mn = mn;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setNode(String node) {
        this.node = node;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    /**
     * Sets the field directly, so a Gson read and a call to this setter end in the same state.
     */
    public void setIP(String IP) {
        this.IP = IP;
    }

    /**
     * Frame data must be turned into an int before this call, unlike the text setters.
     */
    public void setRssi(int rssi) {
        this.rssi = rssi;
    }

    public void setSnr(String snr) {
        this.snr = snr;
    }

    public void setSingnal(String singnal) {
        this.singnal = singnal;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setCheck(String check) {
        this.check = check;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public void setAdd(String add) {
        this.add = add;
    }

    public void setBag(String bag) {
        this.bag = bag;
    }

    public void setTheoryBag(String theoryBag) {
        this.theoryBag = theoryBag;
    }

    public void setChannl(String channl) {
        this.channl = channl;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setStaDatetime(String staDatetime) {
        this.staDatetime = staDatetime;
    }

    public void setDataDatetime(String dataDatetime) {
        this.dataDatetime = dataDatetime;
    }

    public void setNodepower(String nodepower) {
        this.nodepower = nodepower;
    }

    public void setSoftVer(String softVer) {
        this.softVer = softVer;
    }

    public void setHardVer(String hardVer) {
        this.hardVer = hardVer;
    }

    public void setDian(String dian) {
        this.dian = dian;
    }

    public void setWen(String wen) {
        this.wen = wen;
    }

    public void setVoltage(String voltage) {
        this.voltage = voltage;
    }

    public void setTemperature(String temperature) {
        this.temperature = temperature;
    }

    public void setFule(String fule) {
        this.fule = fule;
    }

    public void setSmogRed(String smogRed) {
        this.smogRed = smogRed;
    }

    public void setSmogBlue(String smogBlue) {
        this.smogBlue = smogBlue;
    }

    public void setYanRed(String yanRed) {
        this.yanRed = yanRed;
    }

    public void setYanBlue(String yanBlue) {
        this.yanBlue = yanBlue;
    }

    public void setBenRed(String benRed) {
        this.benRed = benRed;
    }

    public void setBenBlue(String benBlue) {
        this.benBlue = benBlue;
    }

    public void setBackBlue(String backBlue) {
        this.backBlue = backBlue;
    }

    /**
     * The stringDu to stringYou setters only store their argument, so null or empty text from a
     * frame simply replaces the earlier value.
     */
    public void setStringDu(String stringDu) {
        this.stringDu = stringDu;
    }

    public void setStringDu2(String stringDu2) {
        this.stringDu2 = stringDu2;
    }

    public void setStringGong(String stringGong) {
        this.stringGong = stringGong;
    }

    public void setStringHuo(String stringHuo) {
        this.stringHuo = stringHuo;
    }

    public void setStringLing(String stringLing) {
        this.stringLing = stringLing;
    }

    public void setStringLiu(String stringLiu) {
        this.stringLiu = stringLiu;
    }

    public void setStringPin(String stringPin) {
        this.stringPin = stringPin;
    }

    public void setStringShi(String stringShi) {
        this.stringShi = stringShi;
    }

    public void setStringWu(String stringWu) {
        this.stringWu = stringWu;
    }

    public void setStringYa(String stringYa) {
        this.stringYa = stringYa;
    }

    /**
     * A later message that carries this field overwrites the earlier value; one that lacks it
     * leaves the previous value in place.
     */
    public void setStringYou(String stringYou) {
        this.stringYou = stringYou;
    }
}
