package net.jalnero.common.client.model.grid;

/**
 * The filter types of a grid column; toString() is the type name the client sends back in
 * filter[i][data][type].
 */
public enum JxGridColumnFilterType {
	LIST("list"), STRING("string"), BOOLEAN("boolean"), IP_LONG("iplong"), DATE("date"),
	DATE_TIME("datetime"), STRING_LIST("stringlist"), NUMERIC("numeric");

	private final String type;

	private JxGridColumnFilterType(String type) {
		this.type = type;
	}

	@Override
	public String toString() {
		return type;
	}
}
