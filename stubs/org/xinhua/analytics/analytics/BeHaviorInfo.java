/*
 * Stands in for the analytics vendor's BeHaviorInfo: the user action that AnalyticsAgent.setEvent logs.
 */
package org.xinhua.analytics.analytics;

/**
 * A user action: what it acted on, the kind of action and a description.
 */
public class BeHaviorInfo {
	private String operateObjID;
	private String operateType;
	private String serviceParm;

	public void setOperateObjID(String operateObjID) {
		this.operateObjID = operateObjID;
	}

	public void setOperateType(String operateType) {
		this.operateType = operateType;
	}

	public void setServiceParm(String serviceParm) {
		this.serviceParm = serviceParm;
	}

	@Override
	public String toString() {
		return "operateObjID=" + operateObjID + " operateType=" + operateType + " serviceParm="
				+ serviceParm;
	}
}
