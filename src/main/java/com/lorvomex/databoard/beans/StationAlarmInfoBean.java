/*
 * Pairs a node id with that node's alarm counts per level. The nested bean keeps the urgent,
 * important, general and total counts as ints, which stay 0 unless something sets them.
 */
package com.lorvomex.databoard.beans;

/**
 * 节点及其各级别报警数量
 */
public class StationAlarmInfoBean {
    private String nodeId;
    private AlarmNumBean alarmInfo;

    public String getNodeId() {
        return nodeId;
    }

    public AlarmNumBean getAlarmInfo() {
        return alarmInfo;
    }

    public static class AlarmNumBean {
        private int urgent;
        private int important;
        private int general;
        /**
         * Total as delivered, not summed here from the other three; in the test data it is 3, for
         * 1 urgent, 2 important and 0 general.
         */
        private int all;

        public int getUrgent() {
            return urgent;
        }

        public int getImportant() {
            return important;
        }

        public int getGeneral() {
            return general;
        }

        public int getAll() {
            return all;
        }
    }
}
