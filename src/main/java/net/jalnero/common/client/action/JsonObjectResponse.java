package net.jalnero.common.client.action;

/**
 * A response that holds rows of data and the number of rows there are in all; written by
 * JxGridJsonSerializer.
 */
public class JsonObjectResponse extends JxActionResponse {

	private Object data;

	private int totalRows;

	public Object getData() {
		return data;
	}

	public void setData(Object data) {
		this.data = data;
	}

	public int getTotalRows() {
		return totalRows;
	}

	public void setTotalRows(int totalRows) {
		this.totalRows = totalRows;
	}
}
