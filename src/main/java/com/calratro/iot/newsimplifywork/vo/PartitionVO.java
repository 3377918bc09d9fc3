/*
 * Models one node in a tree of partitions. Each node carries identity and numbering, UI flags for
 * its checkbox, click, edit and delete states, attached device details, and a mutable list of
 * child partitions. Every String field starts as "" rather than null. The flags start with the
 * checkbox visible and unselected, click and number editing enabled, and delete hidden, so a fresh
 * instance can be displayed without setup. sortPartition orders a caller's list by id, and
 * toString reaches into the children through the list's own toString.
 */
package com.calratro.iot.newsimplifywork.vo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PartitionVO {
    /**
     * 分区id.
     */
    private int id;
    /**
     * 分区名称
     */
    private String partitionName = "";

    /**
     * 回路类型.
     */
    private String loopName = "";
    /**
     * 分区编号.
     */
    private String partitionNumber = "";
    /**
     * 分区标识.
     */
    private String partitionMark = "";
    /**
     * 上级分区编号.
     */
    private int partition1;
    /**
     * 分区类型.
     */
    private int partition2;
    /**
     * 回路类型转换参数.
     */
    private int loopPartition2;

    /**
     * 复选框是否可见.
     */
    private boolean visibleChb = true;
    /**
     * 复选框是否被选中.
     */
    private boolean selectChb = false;
    /**
     * item是否可点击.
     */
    private boolean isOnClick = true;
    /**
     * 编号是否可编辑.
     */
    private boolean isInputEdit = true;
    /**
     * 删除是否显示.
     */
    private boolean isDelete = false;
    /**
     * 设备详情.
     */
    private String devicesId = "";
    /**
     * 设备详情名称.
     */
    private String devicesName = "";
    /**
     * devicesPosition and devicesInstallPlace default to the empty string like the other device
     * fields, so display code can concatenate them without null checks unless a setter stores
     * null.
     */
    private String devicesPosition = "";
    private String devicesInstallPlace = "";
    /**
     * 下级子分区
     */
    private List<PartitionVO> addPartition = new ArrayList<PartitionVO>();

    /**
     * Returns the live list, not a copy, so adding to it changes this node's children directly.
     */
    public List<PartitionVO> getAddPartition() {
        return this.addPartition;
    }

    public String getDevicesId() {
        return this.devicesId;
    }

    public String getDevicesInstallPlace() {
        return this.devicesInstallPlace;
    }

    public String getDevicesName() {
        return this.devicesName;
    }

    public String getDevicesPosition() {
        return this.devicesPosition;
    }

    public int getId() {
        return this.id;
    }

    public String getLoopName() {
        return this.loopName;
    }

    public int getLoopPartition2() {
        return this.loopPartition2;
    }

    public int getPartition1() {
        return this.partition1;
    }

    public int getPartition2() {
        return this.partition2;
    }

    public String getPartitionMark() {
        return this.partitionMark;
    }

    public String getPartitionName() {
        return this.partitionName;
    }

    public String getPartitionNumber() {
        return this.partitionNumber;
    }

    /**
     * Backed by the isDelete field, which starts false and is changed only by setDelete.
     */
    public boolean isDelete() {
        return this.isDelete;
    }

    public boolean isInputEdit() {
        return this.isInputEdit;
    }

    public boolean isOnClick() {
        return this.isOnClick;
    }

    public boolean isSelectChb() {
        return this.selectChb;
    }

    public boolean isVisibleChb() {
        return this.visibleChb;
    }

    /**
     * Replaces the list reference itself. Passing null makes later getAddPartition calls return
     * null and makes toString print addPartition=null.
     */
    public void setAddPartition(final List<PartitionVO> addPartition) {
        this.addPartition = addPartition;
    }

    public void setDelete(final boolean isDelete) {
        this.isDelete = isDelete;
    }

    public void setDevicesId(final String devicesId) {
        this.devicesId = devicesId;
    }

    public void setDevicesInstallPlace(final String devicesInstallPlace) {
        this.devicesInstallPlace = devicesInstallPlace;
    }

    public void setDevicesName(final String devicesName) {
        this.devicesName = devicesName;
    }

    public void setDevicesPosition(final String devicesPosition) {
        this.devicesPosition = devicesPosition;
    }

    /**
     * id is the only key sortPartition compares, so changing it after sorting leaves the list out
     * of order until it is sorted again.
     */
    public void setId(final int id) {
        this.id = id;
    }

    public void setInputEdit(final boolean isInputEdit) {
        this.isInputEdit = isInputEdit;
    }

    public void setLoopName(final String loopName) {
        this.loopName = loopName;
    }

    public void setLoopPartition2(final int loopPartition2) {
        this.loopPartition2 = loopPartition2;
    }

    public void setOnClick(final boolean isOnClick) {
        this.isOnClick = isOnClick;
    }

    public void setPartition1(final int partition1) {
        this.partition1 = partition1;
    }

    public void setPartition2(final int partition2) {
        this.partition2 = partition2;
    }

    public void setPartitionMark(final String partitionMark) {
        this.partitionMark = partitionMark;
    }

    public void setPartitionName(final String partitionName) {
        this.partitionName = partitionName;
    }

    public void setPartitionNumber(final String partitionNumber) {
        this.partitionNumber = partitionNumber;
    }

    public void setSelectChb(final boolean selectChb) {
        this.selectChb = selectChb;
    }

    public void setVisibleChb(final boolean visibleChb) {
        this.visibleChb = visibleChb;
    }

    /**
     * Sorts the passed list in place by ascending id and reads none of this instance's fields, so
     * it can be called on any PartitionVO. Collections.sort is stable, so partitions with equal
     * ids keep their relative order. It does not descend into each element's addPartition
     * children; sort those with separate calls.
     */
    public void sortPartition(final List<PartitionVO> list) {
        Collections.sort(list, new Comparator<PartitionVO>() {
            @Override
            public int compare(final PartitionVO first, final PartitionVO second) {
                // Integer.valueOf boxes and then unboxes to int, so this is plain int subtraction.
                // For example, ids 7 and 3 give 4, which is returned as 1, so the partition with
                // id 3 is placed first.
                final int id = Integer.valueOf(first.getId()) - Integer.valueOf(second.getId());
                // Collapses the difference to -1, 0 or 1, whatever its size.
                if (id > 0) {
                    return 1;
                } else if (id < 0) {
                    return -1;
                }
                return 0;
            }
        });
    }

    @Override
    public String toString() {
        // addPartition is rendered through List.toString, which calls each child's toString in
        // turn, so the output covers the whole subtree below this node.
        return "PartitionVO{" +
          "id=" + this.id +
          ", partitionName='" + this.partitionName + '\'' +
          ", loopName='" + this.loopName + '\'' +
          ", partitionNumber='" + this.partitionNumber + '\'' +
          ", partitionMark='" + this.partitionMark + '\'' +
          ", partition1=" + this.partition1 +
          ", partition2=" + this.partition2 +
          ", loopPartition2=" + this.loopPartition2 +
          ", visibleChb=" + this.visibleChb +
          ", selectChb=" + this.selectChb +
          ", isOnClick=" + this.isOnClick +
          ", isInputEdit=" + this.isInputEdit +
          ", isDelete=" + this.isDelete +
          ", devicesId='" + this.devicesId + '\'' +
          ", devicesName='" + this.devicesName + '\'' +
          ", devicesPosition='" + this.devicesPosition + '\'' +
          ", devicesInstallPlace='" + this.devicesInstallPlace + '\'' +
          ", addPartition=" + this.addPartition +
          '}';
    }
}
