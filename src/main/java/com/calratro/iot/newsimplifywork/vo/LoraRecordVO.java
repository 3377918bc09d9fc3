package com.calratro.iot.newsimplifywork.vo;

/**
 * One LoRa log record (CN=7038 reply or getLogRecord): no sequence number, dt time as
 * yyyyMMddHHmmss, obj "<num>-<type>-...", tp operation type, id field type, pt and v the
 * equipment code and value read by DeviceEventParser.describeEvent.
 */
public class LoraRecordVO {
    private String no;
    private String dt;
    private String obj;
    private String tp;
    private String id;
    private String pt;
    private String v;

    public String getNo() {
        return no;
    }

    public String getDt() {
        return dt;
    }

    public String getObj() {
        return obj;
    }

    public String getTp() {
        return tp;
    }

    public String getId() {
        return id;
    }

    public String getPt() {
        return pt;
    }

    public String getV() {
        return v;
    }

    public void setNo(String no) {
        this.no = no;
    }

    public void setDt(String dt) {
        this.dt = dt;
    }

    public void setObj(String obj) {
        this.obj = obj;
    }

    public void setTp(String tp) {
        this.tp = tp;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPt(String pt) {
        this.pt = pt;
    }

    public void setV(String v) {
        this.v = v;
    }
}
