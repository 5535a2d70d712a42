/*
 * Mutable holder that pairs a tag and an integer key value with a flag for whether the key
 * supports long press. MenuViewItem reads the flag once in setOnCostomTouch and passes the whole
 * object back through its listener callbacks.
 */
package com.renleto.btremote.view;

/**
 * 数据模型，标签跟键值，以及长按状态-----作用在menuviewitem控件上面使用
 *
 */
public class RemoteMode {

	private String tag;

	private int keyValue;

	private boolean isLong;

	public RemoteMode(String tag, int keyValue, boolean isLong) {
		super();
		this.tag = tag;
		this.keyValue = keyValue;
		this.isLong = isLong;

	}

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public int getKeyValue() {
		return keyValue;
	}

	public void setKeyValue(int value) {
		this.keyValue = value;
	}

	public boolean isLong() {
		return isLong;
	}

	public void setLong(boolean isLong) {
		this.isLong = isLong;
	}

	@Override
	public String toString() {
		return "RemoteMode{" +
				"tag='" + tag + '\'' +
				", keyValue='" + keyValue + '\'' +
				", isLong=" + isLong +
				'}';
	}
}
