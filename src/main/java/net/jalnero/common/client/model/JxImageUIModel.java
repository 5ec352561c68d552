package net.jalnero.common.client.model;

import net.jalnero.common.client.uiModelDef.JxUIModelDef;

public class JxImageUIModel extends JxUIModel
{
	int orgWidth = 100;
	int orgHeight = 120;

	// image size assumed when the real image size is unknown
	static final int defaultImageWidth = 265;
	static final int defaultImageHeight = 315;

	/**
	 * Default Constructor
	 */
	public JxImageUIModel()
	{
	}

	/**
	 * Constructor
	 * 
	 * @param modelDefName
	 *            - model definition name. If you pass a unique name for the model definition, the caller has APIs to
	 *            get to the child UIModelDef via the parent UIModelDef.
	 */
	public JxImageUIModel(String modelDefName)
	{
		this(modelDefName, null);
	}

	/**
	 * This case is used when image path is known from the start, for example in navigation trees
	 * 
	 * @param modelDefName
	 *            - model definition name. If you pass a unique name for the model definition, the caller has APIs to
	 *            get to the child UIModelDef via the parent UIModelDef.
	 */
	public JxImageUIModel(String modelDefName, String srcPath)
	{
		this.modelDefName = modelDefName;
		JxUIModelDef aUIModelDef = getUIModelDef();
		aUIModelDef.putStringProperty("xtype", "jximage");

		if (srcPath != null && srcPath.length() > 0)
		{
			aUIModelDef.putStringProperty("src", srcPath);
		}
	}

	/*
	 * (non-Javadoc)
	 * @see net.jalnero.common.client.model.JxUIModel#getUICategory()
	 */
	public String getUICategory()
	{
		return "base";
	}

	public void setHeight(int height)
	{
		JxUIModelDef aUIModelDef = getUIModelDef();
		aUIModelDef.putNumberProperty("height", height);
		// The definition value and the field are updated together.
		orgHeight = height;
	}

	public void setWidth(int width)
	{
		JxUIModelDef aUIModelDef = getUIModelDef();
		aUIModelDef.putNumberProperty("width", width);
		orgWidth = width;
	}

	public void setSrcPrefix(String srcPrefix)
	{
		String defaultSrcPrefix = "/mainui/getImage?id=";

		// Only null falls back to the default prefix. An empty string is stored as given.
		if (srcPrefix == null)
		{
			srcPrefix = defaultSrcPrefix;
		}

		JxUIModelDef aUIModelDef = getUIModelDef();
		aUIModelDef.putStringProperty("srcPrefix", srcPrefix);
	}

	/**
	 * Method creates underlying UIModel definition.
	 */
	protected JxUIModelDef createUIModelDef()
	{
		JxUIModelDef aUIModelDef = JxUIModelDef.createChild(modelDefName, false, null);
		return aUIModelDef;
	}

	/**
	 * stateIds must not be null. Id "7" with {"3","5"} gives "7&stateIds=3,5".
	 */
	public static StringBuffer addStatesParameter(String id, String[] stateIds)
	{
		StringBuffer result = new StringBuffer(id);
		result.append("&stateIds=");
		for (int i = 0; i < stateIds.length; i++)
		{
			result.append(stateIds[i]).append(',');
		}

		// Drops the trailing comma. With no ids the result ends in "&stateIds=".
		if (stateIds.length > 0)
			result.setLength(result.length() - 1);
		return result;
	}

	/*
	 * Appends the width and the height parameters to the id, each one only when it is positive.
	 */
	public static StringBuffer addWidthHeight(String id, int width, int height)
	{
		StringBuffer result = new StringBuffer(id);

		if (width > 0)
		{
			result.append("&width=").append(width);
		}

		if (height > 0)
		{
			result.append("&height=").append(height);
		}

		return result;
	}

	/**
	 * Fits the image into orgWidth by orgHeight while keeping its aspect ratio. These parameters
	 * shadow the instance fields of the same name.
	 */
	public static StringBuffer addWidthHeightByImgSize(String id, int orgWidth, int orgHeight, int imageWidth, int imageHeight)
	{
		StringBuffer result = new StringBuffer(id);
		int width = 0;
		int height = 0;

		// If either dimension is zero, both fall back to 265x315.
		if (imageWidth == 0 || imageHeight == 0)
		{
			imageWidth = defaultImageWidth;
			imageHeight = defaultImageHeight;
		}

		float r1 = ((float) imageWidth / (float) imageHeight);
		float r2 = (float) imageHeight / (float) imageWidth;
		// A portrait 265x315 image in a 100x120 box first gets width (int)(0.841*120)=100, which
		// fits. That gives "&width=100&height=120".
		if (imageHeight > imageWidth)
		{
			// assume that's imageHeight==orgHeight and imageWidth shrinks
			width = (int) (r1 * orgHeight);
			height = orgHeight;
			// Too wide at full height, so the image is fitted by width instead.
			if (width > orgWidth)
			{ // then can't do the above so assume that imageWidht==orgWidth and imageHeight shrinks
				width = orgWidth;
				height = (int) (width * r2);
			}
		}
		else
		{
			// assume that imageWidth = orgWidth and height shrinks
			height = (int) (r2 * orgWidth);
			width = orgWidth;
			// Too tall at full width, so the image is fitted by height instead.
			if (height > orgHeight)
			{ // then can't do the above so assume that imageHeight==orgHeight and imageWidth shrinks
				height = orgHeight;
				width = (int) (height * r1);
			}
		}

		// A truncated size of zero is left out of the id.
		if (width > 0)
		{
			result.append("&width=").append(width);
		}

		if (height > 0)
		{
			result.append("&height=").append(height);
		}

		return result;
	}
}
