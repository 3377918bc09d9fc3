/*
 * Holds one cached record for a monitored device or patrol point as plain mutable fields on top of
 * BaseEntity, read and written only through its getters and setters. Its natural ordering uses
 * level alone, so sorting a list of these arranges points by display order. No other field takes
 * part in comparison, and the class does no validation or conversion of the values it stores.
 */
package com.calratro.iot.newsimplifywork.vo;

/**
 * @Project newSimplifyWork
 * @Description redis的VO 层
 **/

public class RedisVO extends BaseEntity implements Comparable<RedisVO> {
    /**
     * Java serialization compares this id when reading an object back, so changing it makes
     * streams written with the old value fail to load.
     */
    private static final long serialVersionUID = 6038105603235131664L;

    //监控设备类型
    private String deviceType;

    //状态
    private String state;

    private String projectId;

    /**
     * Kept as a String, while RelationVO stores its orgId as a Long, so ids copied between the two
     * need converting.
     */
    private String orgId;

    //巡更唯一标识
    private String uniqueId;

    //关联二维码标识
    private String uniqueCode;

    //关联二维码名称
    private String uniqueCodeName;

    //位置信息
    private String position;

    //名称
    private String name;

    //安装地点
    private String installPlace;

    //部件id
    private String partId;

    //部件名称
    private String devicePartName;

    //巡更类型
    private Integer type;

    //设备通道号
    private String channelNum;

    //是否设置
    private Integer offLinePush;

    //认证码
    private String authCode;

    //巡更点风险类别
    private Long riskPointCategory;

    //用于巡更点点位的显示顺序
    private Integer level;


    /**
     * Orders by level ascending through Integer.compareTo: for levels 1 and 3 the result is
     * negative, so the level-1 point comes first when sorted.
     */
    @Override
    public int compareTo(RedisVO redisVO) {
        // Both levels must be non-null before comparing, because calling compareTo on or with a
        // null Integer throws NullPointerException.
        if (this.level != null && redisVO.level != null) {
            return this.level.compareTo(redisVO.level);
        }
        // When either level is null the result is 0, so that pair is treated as equal and this
        // comparison moves neither ahead of the other.
        return 0;
    }

    public String getAuthCode() {
        return authCode;
    }

    public String getChannelNum() {
        return channelNum;
    }

    public String getDevicePartName() {
        return devicePartName;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public String getInstallPlace() {
        return installPlace;
    }

    public Integer getLevel() {
        return level;
    }

    public String getName() {
        return name;
    }

    /**
     * offLinePush is an Integer here but a String in ScanSaveVO, so a value passed between them
     * has to be converted.
     */
    public Integer getOffLinePush() {
        return offLinePush;
    }

    public String getOrgId() {
        return orgId;
    }

    public String getPartId() {
        return partId;
    }

    public String getPosition() {
        return position;
    }

    public String getProjectId() {
        return projectId;
    }

    public Long getRiskPointCategory() {
        return riskPointCategory;
    }

    public String getState() {
        return state;
    }

    public Integer getType() {
        return type;
    }

    public String getUniqueCode() {
        return uniqueCode;
    }

    public String getUniqueCodeName() {
        return uniqueCodeName;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }

    public void setChannelNum(String channelNum) {
        this.channelNum = channelNum;
    }

    public void setDevicePartName(String devicePartName) {
        this.devicePartName = devicePartName;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setInstallPlace(String installPlace) {
        this.installPlace = installPlace;
    }

    public void setLevel(Integer level) {
        this.level = level;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOffLinePush(Integer offLinePush) {
        this.offLinePush = offLinePush;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public void setPartId(String partId) {
        this.partId = partId;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public void setRiskPointCategory(Long riskPointCategory) {
        this.riskPointCategory = riskPointCategory;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public void setUniqueCode(String uniqueCode) {
        this.uniqueCode = uniqueCode;
    }

    public void setUniqueCodeName(String uniqueCodeName) {
        this.uniqueCodeName = uniqueCodeName;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }
}
