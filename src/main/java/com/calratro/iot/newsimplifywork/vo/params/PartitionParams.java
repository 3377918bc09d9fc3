/*
 * Carries a batch request for setting channel partitions: one product and project, then a list of
 * Devices, each with its own list of Point entries describing channels. Both lists start as empty
 * ArrayLists, so a freshly built object returns empty lists rather than null, and the getters hand
 * out the live lists for callers to fill in place. The toString methods nest, so printing the
 * outer object prints every device and, inside each, every point.
 */
package com.calratro.iot.newsimplifywork.vo.params;

import java.util.ArrayList;
import java.util.List;

/**
 * 批量设置分区数对象
 */
public class PartitionParams extends BaseParams {

    /**
     * 产品编号
     */
    private String productNum;
    /**
     * 项目编号
     */
    private String projectId;
    /**
     * 终端产品线类型,0 BESS，9 通用类型,10不带通讯单元
     */
    private String terminalType;

    /**
     * Starts empty rather than null; setPartList replaces the list, and passing null there brings
     * null back.
     */
    private List<Devices> partList = new ArrayList<>();

    /**
     * Returns the stored list itself, so adding to the result changes this object.
     */
    public List<Devices> getPartList() {
        return partList;
    }

    public String getProductNum() {
        return productNum;
    }

    /**
     * Overrides the inherited accessors with this class's own projectId field, so getProjectId and
     * setProjectId read and write the String declared here.
     */
    @Override
    public String getProjectId() {
        return projectId;
    }

    public String getTerminalType() {
        return terminalType;
    }

    public void setPartList(List<Devices> partList) {
        this.partList = partList;
    }

    public void setProductNum(String productNum) {
        this.productNum = productNum;
    }

    @Override
    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public void setTerminalType(String terminalType) {
        this.terminalType = terminalType;
    }

    @Override
    public String toString() {
        // Builds the text by hand; partList is printed through List.toString, which calls
        // Devices.toString for each entry, e.g. PartitionParams{productNum='P1', projectId='7',
        // terminalType=0, partList=[]} for an empty list.
        return "PartitionParams{" +
                "productNum='" + productNum + '\'' +
                ", projectId='" + projectId + '\'' +
                ", terminalType=" + terminalType +
                ", partList=" + partList +
                '}';
    }

    /**
     * 部件对象
     */
    public static class Devices {

        /**
         * 部件编号
         */
        private String productNum;
        /**
         * 主身份
         */
        private String deviceId;
        /**
         * 部件名
         */
        private String deviceName;
        /**
         * 部件位置
         */
        private String position;
        /**
         * 安装地点
         */
        private String installPlace;
        /**
         * 通道信息
         */
        private List<Point> pointList = new ArrayList<>();

        public String getDeviceId() {
            return deviceId;
        }

        public String getDeviceName() {
            return deviceName;
        }

        public String getInstallPlace() {
            return installPlace;
        }

        /**
         * Same live-list rule as partList: the returned list is the field itself and starts empty.
         */
        public List<Point> getPointList() {
            return pointList;
        }

        public String getPosition() {
            return position;
        }

        public String getProductNum() {
            return productNum;
        }

        public void setDeviceId(String deviceId) {
            this.deviceId = deviceId;
        }

        public void setDeviceName(String deviceName) {
            this.deviceName = deviceName;
        }

        public void setInstallPlace(String installPlace) {
            this.installPlace = installPlace;
        }

        public void setPointList(List<Point> pointList) {
            this.pointList = pointList;
        }

        public void setPosition(String position) {
            this.position = position;
        }

        public void setProductNum(String productNum) {
            this.productNum = productNum;
        }

        @Override
        public String toString() {
            // Each Point in pointList appears through Point.toString inside the brackets of
            // pointList=[...].
            return "Devices{" +
                    "productNum='" + productNum + '\'' +
                    ", deviceId='" + deviceId + '\'' +
                    ", deviceName='" + deviceName + '\'' +
                    ", position='" + position + '\'' +
                    ", installPlace='" + installPlace + '\'' +
                    ", pointList=" + pointList +
                    '}';
        }
    }

    /**
     * 通道信息
     */
    public static class Point {
        /**
         * 通道号
         */
        private int partitionNum;
        /**
         * 通道下标
         */
        private String partitionSubscript;
        /**
         * 通道名
         */
        private String partitionName;

        public String getPartitionName() {
            return partitionName;
        }

        /**
         * An int, so a point whose channel number was never set reports 0 rather than null.
         */
        public int getPartitionNum() {
            return partitionNum;
        }

        public String getPartitionSubscript() {
            return partitionSubscript;
        }

        public void setPartitionName(String partitionName) {
            this.partitionName = partitionName;
        }

        public void setPartitionNum(int partitionNum) {
            this.partitionNum = partitionNum;
        }

        public void setPartitionSubscript(String partitionSubscript) {
            this.partitionSubscript = partitionSubscript;
        }

        @Override
        public String toString() {
            // With nothing set this prints Point{partitionNum=0, partitionSubscript='null',
            // partitionName='null'}, since string concatenation turns a null into the text null.
            return "Point{" +
                    "partitionNum=" + partitionNum +
                    ", partitionSubscript='" + partitionSubscript + '\'' +
                    ", partitionName='" + partitionName + '\'' +
                    '}';
        }
    }

}
