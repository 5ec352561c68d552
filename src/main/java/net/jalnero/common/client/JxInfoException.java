/*
 * Subclass of JxException with no added state or behaviour; each constructor forwards its
 * arguments unchanged to the matching superclass constructor.
 */
package net.jalnero.common.client;

public class JxInfoException extends JxException {

	public JxInfoException(String additionalJsonData, int messageCode,
			Object... variableArgs) {
		super(additionalJsonData, messageCode, variableArgs);
	}

	public JxInfoException(int messageCode) {
		super(messageCode);
	}

	public JxInfoException(int messageCode, Object... variableArgs) {
		super(messageCode, variableArgs);
	}

}
