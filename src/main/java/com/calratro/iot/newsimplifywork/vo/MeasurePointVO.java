package com.calratro.iot.newsimplifywork.vo;

/**
 * A measure point of a device part (DevicePartsVO.list). It carries only the id of
 * BaseEntity; nothing reads more of it.
 */
public class MeasurePointVO extends BaseEntity {
}
