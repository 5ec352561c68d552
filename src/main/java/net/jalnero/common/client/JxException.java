package net.jalnero.common.client;

import java.text.MessageFormat;

import net.jalnero.common.client.server.JxAbstractServlet;
import net.jalnero.jmp.constant.MessageCode;

/**
 * Used for encapsulating exceptions inside the context of JX execution. Note
 * that any message format string which contains a '{' '}' parameter
 * substitution syntax is retrieved from the contained {@link MessageCode}.
 * 
 * 
 */
public class JxException extends RuntimeException {
	/**
	 * Fixed serial version keeps serialized instances readable across compatible changes to this
	 * class.
	 */
	private static final long serialVersionUID = -7058282872475162718L;

	/**
	 * The "" initializer is always replaced: every constructor assigns this field, and the
	 * constructors without JSON data store null.
	 */
	private String jsonData = "";
	private String title = "";
	private int messageCode;
	/**
	 * May be null if a caller passes a null array explicitly. getFormattedMessage treats null and
	 * empty alike.
	 */
	private Object[] variableArgs;
	private Throwable originalThrowable;

	/**
	 * Instantiates the reference data to provide additional character data
	 * conform to JavaScript object notation along with the given key-identifier
	 * for the runtime message. {@link MessageFormat#format(String, Object...)}
	 * 
	 * @param additionalJsonData
	 *            The JSON object data to add to the causing exception.
	 * @param messageCode
	 *            The official code, from {@link MessageCode}
	 * @param variableArgs
	 *            The arguments for parameter substitution in the provided
	 *            message string.
	 */
	public JxException(String additionalJsonData, int messageCode,
			Object... variableArgs) {
		this.messageCode = messageCode;
		this.jsonData = additionalJsonData;
		this.variableArgs = variableArgs;
	}

	/**
	 * Instantiates the reference data to provide additional character data
	 * conform to JavaScript object notation along with the given key-identifier
	 * for the runtime message.
	 * 
	 * @param messageCode
	 *            The official code, from {@link MessageCode}
	 */
	public JxException(int messageCode) {
		// An empty array, not null, so getFormattedMessage returns the unformatted message text.
		this(null, messageCode, new Object[0]);
	}

	/**
	 * Instantiates the reference data to provide additional character data
	 * conform to JavaScript object notation along with the given key-identifier
	 * for the runtime message. Convenience for calling
	 * {@link JxException#JxException(String, int, Object...)} with null
	 * additional data
	 * 
	 * @param messageCode
	 *            The official code, from {@link MessageCode}
	 * @param variableArgs
	 *            The arguments for parameter substitution in the provided
	 *            message string.
	 */
	public JxException(int messageCode, Object... variableArgs) {
		this(null, messageCode, variableArgs);
	}

	/**
	 * Sets the message code for the exception.
	 * 
	 * @param code
	 *            The message code identifier.
	 * @see JxException#getMessageCode()
	 *      {@link MessageCode}
	 */
	public void setMessageCode(int code) {
		this.messageCode = code;
	}

	/**
	 * Obtains the message code identifier for the runtime exception
	 * representation.
	 * 
	 * @see JxException#setMessageCode(int)
	 *      {@link MessageCode}
	 */
	public int getMessageCode() {
		return messageCode;
	}

	/**
	 * Adds the given additional data for distribution to the client with the
	 * exception.
	 * 
	 * @param data
	 *            The string representation of JSON object data.
	 * @return Returns the added information in the format set by this
	 *         exception's reference data.
	 */
	public String setAdditionalJsonData(String data) {
		// Returns the value just assigned rather than this exception.
		return this.jsonData = data;
	}

	/**
	 * Obtains the added JSON object data related to this exception for client
	 * configuation.
	 * 
	 * @see JxException#setAdditionalJsonData(String)
	 */
	public String getAdditionalJsonData() {
		return jsonData;
	}

	/**
	 * Adds the given title to the exception instance.
	 * 
	 * @param title
	 *            The data to be added to the object.
	 * @return Returns the same instance of the given object.
	 */
	public String setTitle(String title) {
		// Returns the title just assigned, not this instance.
		return this.title = title;
	}

	/**
	 * Obtains the contents of the user-defined-title for the exception to
	 * display to client.
	 * 
	 * @see JxException#setTitle(String)
	 */
	public String getTitle() {
		return title;
	}

	/**
	 * The arguments used for parameter substitution for
	 * {@link MessageFormat#format(String, Object...)}
	 * 
	 * @return
	 */
	public Object[] getVariableArgs() {
		return variableArgs;
	}

	/**
	 * The arguments used for parameter substitution for
	 * {@link MessageFormat#format(String, Object...)}
	 * 
	 * @param info
	 *            The dynamic variable arguments at runtime for exception
	 *            generation.
	 */
	public void setVariableArgs(Object[] info) {
		this.variableArgs = info;
	}

	/**
	 * Sets the original throwable/caught exception which as used to trigger the
	 * JX exception creation.
	 * 
	 * @param t
	 *            The throwable reference representation which was caught (and
	 *            sometimes wrapped, like a NullPointerException, by the JX
	 *            exception).
	 */
	public void setOriginalThrowable(Throwable t) {
		this.originalThrowable = t;
	}

	/**
	 * Obtains the original throwable/caught exception object instance, if set.
	 * 
	 * @see Throwable
	 */
	public Throwable getOriginalThrowable() {
		return originalThrowable;
	}

	/**
	 * Obtains the formatted message, if variable arguments are available for
	 * parameter subsititution.
	 * 
	 * @return Returns the final message code of the formatted string.
	 */
	public String getFormattedMessage() {
		// In debug-in-war mode the message is always empty, and no message lookup is done.
		if(JxAbstractServlet.isDebugInWar()) {
			return "";
		}
		
		// With no arguments the message text is returned untouched, so placeholders such as {0}
		// and single quotes stay literal.
		if (variableArgs == null || variableArgs.length == 0) {
			return MessageCode.getMessage(messageCode);
		}

		// MessageFormat runs only when arguments exist. It replaces {n} placeholders and treats
		// single quotes as quoting characters.
		return MessageFormat.format(MessageCode.getMessage(messageCode), variableArgs);
	}

}
