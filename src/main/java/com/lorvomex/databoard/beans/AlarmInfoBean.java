/*
 * Holds one alarm record: its id, station, time, reading name, value and unit, all kept as
 * strings. There are getters only, so any value stays null until something fills the fields
 * without setters.
 */
package com.lorvomex.databoard.beans;

/**
 * 报警信息
 */
public class AlarmInfoBean {
    private String id;
    private String station;
    private String time;
    private String name;
    private String value;
    private String unit;

    public String getId() {
        return id;
    }

    public String getStation() {
        return station;
    }

    public String getTime() {
        return time;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public String getUnit() {
        return unit;
    }
}
