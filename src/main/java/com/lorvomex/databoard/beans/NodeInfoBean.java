/*
 * Holds a single node id string, which is exposed through a getter only.
 */
package com.lorvomex.databoard.beans;

/**
 * 节点信息
 */
public class NodeInfoBean {
    private String nodeId;

    public String getNodeId() {
        return nodeId;
    }
}
